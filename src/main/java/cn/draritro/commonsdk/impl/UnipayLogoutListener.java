/*
 * Reports Unipay logout results to the AccountManager's callback: code 0 with the stored user
 * dropped on success, -1 otherwise. Its inner vivo adapters handle login by saving openId as uid,
 * storing a vivo session JSON in CommonBackLoginInfo and notifying the game. They map cancel to
 * handleLoginCancelled(2) and turn a pay result message into 0 or -2.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.util.ResultNotifier;
import cn.draritro.commonsdk.util.PhoneInfoUtil;
import cn.draritro.commonsdk.util.LogUtil;

import com.unipay.account.AccountAPI;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoPayCallback;

import org.json.JSONObject;

/**
 * 注销监听者
 */
class UnipayLogoutListener implements AccountAPI.OnLogoutResultListener {

    final AccountManager owner;

    UnipayLogoutListener(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void onLogoutResult(int result, String description) {
        if (result == 0) {
            // The game is told before userInfo is cleared, so code running inside logoutOnFinish
            // still sees the old user.
            owner.callback.logoutOnFinish("注销成功", 0);
            //注销时清空用户信息
            owner.userInfo = null;
        } else {
            owner.callback.logoutOnFinish("注销失败", -1);
        }
    }

    /**
     * vivo 账号信息回调接口适配器
     */
    class LogoutVivoAccountAdapter implements VivoAccountCallback {

        @Override
        public void onVivoAccountLogin(String nickname, String openId, String authToken) {
            // openId becomes the manager's uid before the session JSON is built, so uid is set
            // even if that JSON step fails.
            owner.uid = openId;
            LogUtil.log("onAccountLogin uid = " + owner.uid);

            JSONObject object = new JSONObject();
            try {
                object.put("access_token", authToken);
                object.put("channel", "vivo");
                object.put("game_id", PhoneInfoUtil.getGameId(owner.context));
                CommonBackLoginInfo.getInstance().hasCheck = true;
                CommonBackLoginInfo.getInstance().setSessionData(object);
            } catch (Exception e) {
            }
            ResultNotifier.notifyLogin(owner.context, openId, nickname, "vivo", owner.callback);
        }

        @Override
        public void onVivoAccountLoginCancel() {
            owner.handleLoginCancelled(2);
        }

        @Override
        public void onVivoAccountLogout(int result) {
            // Logout here only reports relogin code 0; uid and the shared userId keep their
            // values.
            owner.callback.ReloginOnFinish("切换成功", 0);
        }
    }

    /**
     * vivo 支付接口回调适配器
     */
    class LogoutVivoPayAdapter implements VivoPayCallback {

        @Override
        public void onVivoPayResult(String transNo, boolean success, String resultMsg) {
            if (resultMsg.equals("0")) {
                ResultNotifier.notifyResult(owner.callback, 0);
            } else {
                ResultNotifier.notifyResult(owner.callback, -2);

            }
        }


    }

}
