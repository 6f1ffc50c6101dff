/*
 * Receives UUCun fee-flow events for a UucunSdkImpl and only logs them; none of the four stage
 * callbacks reaches the game callback. The inner vivo adapters work on the same UucunSdkImpl.
 * Login stores openId in its loginName, saves a vivo session JSON to the CommonBackLoginInfo
 * singleton and reports through ResultNotifier. Cancel becomes handleLoginCancelled(2), logout
 * clears the name and the shared userId, and a pay result message maps to 0 or -2.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.ResultNotifier;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.blocks.thirdpay.FeeCallBack;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoPayCallback;

import org.json.JSONObject;

/**
 * UUCun计费过程回调
 */
class UucunFeeCallback implements FeeCallBack {

    final UucunSdkImpl owner;

    UucunFeeCallback(UucunSdkImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        LogUtil.log("callback:支付开始");
    }

    @Override
    public void onEnd() {
        LogUtil.log("callback:支付结束");
    }

    @Override
    public void onOrderSuccess() {
        LogUtil.log("callback:订单提交成功");
    }

    @Override
    public void onOrderError(int code, String message) {
        // The code and message are only logged; the game gets no failure code from this path.
        LogUtil.log("callback:支付错误:" + code + " " + message);
    }


    /**
     * vivo 账号信息回调接口适配器
     */
    class FeeVivoAccountAdapter implements VivoAccountCallback {

        @Override
        public void onVivoAccountLogin(String nickname, String openId, String authToken) {
            // openId lands in loginName, the same field the UUCun login fills with a nickname, so
            // its meaning depends on which login ran last.
            owner.loginName = openId;
            LogUtil.log("onAccountLogin uid = " + owner.loginName);
            JSONObject object = new JSONObject();
            try {
                object.put("access_token", authToken);
                object.put("channel", "vivo");
                object.put("game_id", PhoneInfoUtil.getGameId(owner.activity));
                CommonBackLoginInfo.getInstance().hasCheck = true;
                // If building the JSON throws, hasCheck stays unset but login success is still
                // reported through ResultNotifier.
                CommonBackLoginInfo.getInstance().setSessionData(object);
            } catch (Exception e) {
            }
            ResultNotifier.notifyLogin(owner.activity, openId, nickname, "vivo", owner.callBack);
        }

        @Override
        public void onVivoAccountLoginCancel() {
            owner.handleLoginCancelled(2);
        }

        @Override
        public void onVivoAccountLogout(int result) {
            // Both the shared userId and loginName are cleared before the relogin report with code
            // 0.
            CommonBackLoginInfo.getInstance().userId = "";
            owner.loginName = "";
            owner.callBack.ReloginOnFinish("切换成功", 0);
        }


    }

    /**
     * vivo 支付接口回调适配器
     */
    class FeeVivoPayAdapter implements VivoPayCallback {

        @Override
        public void onVivoPayResult(String transNo, boolean success, String resultMsg) {
            // Only resultMsg is compared; "0" gives 0 and any other text gives -2.
            if (resultMsg.equals("0")) {
                ResultNotifier.notifyResult(owner.callBack, 0);
            } else {
                ResultNotifier.notifyResult(owner.callBack, -2);

            }
        }
    }

}
