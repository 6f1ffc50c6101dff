/*
 * Reports Unipay account-platform initialisation to the AccountManager's callback, with code 0 on
 * success and -1 otherwise, after logging the raw code and message. On success it also registers
 * the manager's statusListener with the platform for account switches and logouts. The inner vivo
 * adapters write the manager's uid and the CommonBackLoginInfo session and forward login, cancel,
 * logout and pay outcomes.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.util.ResultNotifier;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.unipay.account.AccountAPI;
import com.unipay.account.UnipayAccountPlatform;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoPayCallback;

import org.json.JSONObject;

class UnipayInitListener implements AccountAPI.OnInitResultListener {

    final AccountManager owner;

    UnipayInitListener(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int result, String description) {
        LogUtil.log(String.format("INIT-E c(%d), m(%s)", result, description));
        // The status listener is registered only when result is 0, and only after the game has
        // been told init succeeded.
        if (result == 0) {
            owner.callback.initOnFinish("初始化成功", 0);
            UnipayAccountPlatform.getInstance().setAccountStatusChangedListener(owner.statusListener);
        } else {
            owner.callback.initOnFinish("初始化失败", -1);
        }

    }

    /**
     * vivo 账号信息回调接口适配器
     */
    class InitVivoAccountAdapter implements VivoAccountCallback {

        @Override
        public void onVivoAccountLogin(String nickname, String openId, String authToken) {
            owner.uid = openId;
            LogUtil.log("onAccountLogin uid = " + owner.uid);

            // The vivo session JSON (token, channel, game id) is stored and hasCheck set before
            // the game hears of the login; exceptions are swallowed.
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

        /**
         * Unlike the pay and switch adapters, this logout leaves uid and the shared userId as they
         * were and only reports relogin code 0.
         */
        @Override
        public void onVivoAccountLogout(int result) {
            owner.callback.ReloginOnFinish("切换成功", 0);
        }
    }

    /**
     * vivo 支付接口回调适配器
     */
    class InitVivoPayAdapter implements VivoPayCallback {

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
