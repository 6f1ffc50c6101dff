/*
 * Receives Unipay switch-account results for an AccountManager. A completed switch re-reads the
 * current user into the manager's shared userInfo and routes to handleLoginSucceeded or
 * handleLoginFailed. Logout is forwarded to the game callback with code 0, and errors are only
 * printed. The nested vivo adapters write uid and the CommonBackLoginInfo singleton and report
 * login or pay codes through ResultNotifier.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.util.ResultNotifier;
import cn.draritro.commonsdk.util.PhoneInfoUtil;
import cn.draritro.commonsdk.util.LogUtil;

import com.unipay.account.AccountAPI;
import com.unipay.account.UnipayAccountPlatform;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoPayCallback;

import org.json.JSONObject;

class SwitchAccountListener implements AccountAPI.OnSwitchAccountResultListener {

    final AccountManager owner;

    SwitchAccountListener(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void onLogout() {
        owner.callback.logoutOnFinish("注销成功", 0);
        System.out.println("onLogout");
    }

    @Override
    public void onError(int code, String message) {
        System.out.println("onError" + message);
    }

    @Override
    public void onAccountSwitched() {
        // With no callback set the switch is ignored entirely, userInfo included.
        if (owner.callback != null) {
            try {
                // A null user and any exception thrown in the try, including one from
                // handleLoginSucceeded itself, go to handleLoginFailed.
                owner.userInfo = UnipayAccountPlatform.getInstance().getCurrentUserInfo();
                if (owner.userInfo == null) {
                    owner.handleLoginFailed();
                } else {
                    owner.handleLoginSucceeded();
                }
            } catch (Exception e) {
                owner.handleLoginFailed();
            }
        }
    }

    /**
     * vivo 账号信息回调接口适配器
     */
    class SwitchVivoAccountAdapter implements VivoAccountCallback {

        @Override
        public void onVivoAccountLogin(String nickname, String openId, String authToken) {
            owner.uid = openId;
            LogUtil.log("onAccountLogin uid = " + owner.uid);


            // The session JSON holds the vivo token, channel and game id; it is built before
            // notifyLogin, and a failure while building it is dropped.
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
            CommonBackLoginInfo.getInstance().userId = "";
            owner.uid = "";
            owner.callback.ReloginOnFinish("切换成功", 0);
        }
    }

    /**
     * vivo 支付接口回调适配器
     */
    class SwitchVivoPayAdapter implements VivoPayCallback {

        @Override
        public void onVivoPayResult(String orderNumber, boolean currentRepeat, String result) {
            // The code depends only on result equalling "0"; orderNumber and currentRepeat are not
            // read.
            if (result.equals("0")) {
                ResultNotifier.notifyResult(owner.callback, 0);
            } else {
                ResultNotifier.notifyResult(owner.callback, -2);

            }
        }


    }

}
