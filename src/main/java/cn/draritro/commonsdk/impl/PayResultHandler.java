/*
 * Turns Unipay loader payment results into game pay codes sent through ResultNotifier to the
 * AccountManager's callback, after logging all four raw arguments. The two inner vivo adapters
 * report through the same manager. The account adapter records the openId as uid, stores a vivo
 * session JSON in the CommonBackLoginInfo singleton and reports the login; the pay adapter maps a
 * result message to 0 or -2. Each path reads owner.callback when the event arrives, so it has to
 * be set before then.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.util.ResultNotifier;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.unicom.dcLoader.Utils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoPayCallback;

import org.json.JSONObject;

/**
 * 支付消息回调监听
 */
class PayResultHandler implements Utils.UnipayPayResultListener {

    final AccountManager owner;

    PayResultHandler(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void PayResult(String payCode, int result, int flag, String error) {
        //支付结果回调
        LogUtil.log("payCode = " + payCode);
        LogUtil.log("result = " + result);
        LogUtil.log("flag = " + flag);
        LogUtil.log("error = " + error);
        // result values 1 and 2 both map to pay result 0, and 3 maps to -2. Any other value sends no
        // result to the game.
        switch (result) {
            case 1:
                ResultNotifier.notifyResult(owner.callback, 0);
                break;
            case 2:
                ResultNotifier.notifyResult(owner.callback, 0);
                break;
            case 3:
                ResultNotifier.notifyResult(owner.callback, -2);
                break;
            default:
                break;
        }
    }


    /**
     * Inner class, so it reaches the enclosing handler's owner; login, cancel and logout all act
     * on that manager's shared fields.
     */
    class PayVivoAccountAdapter implements VivoAccountCallback {

        @Override
        public void onVivoAccountLogin(String nickname, String openId, String authToken) {
            owner.uid = openId;
            LogUtil.log("onAccountLogin uid = " + owner.uid);

            // The session carries the vivo token, the channel name and the game id; any exception
            // here is swallowed and the login is still reported below.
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
            // Logout clears both the shared userId and the manager's uid, then reports relogin
            // code 0.
            CommonBackLoginInfo.getInstance().userId = "";
            owner.uid = "";
            owner.callback.ReloginOnFinish("切换成功", 0);
        }
    }

    /**
     * vivo 支付接口回调适配器
     */
    class PayVivoPayAdapter implements VivoPayCallback {

        @Override
        public void onVivoPayResult(String transNo, boolean success, String resultMsg) {

            // Only resultMsg decides the code; transNo and success are not read.
            if (resultMsg.equals("0")) {
                ResultNotifier.notifyResult(owner.callback, 0);
            } else {
                ResultNotifier.notifyResult(owner.callback, -2);

            }
        }


    }

}
