/*
 * Handles the UUCun passport result for a UucunPassportCallback owner, whose sdk member carries
 * the loginName, uupayPassId, activity and callBack state it updates. When the passport reports a
 * logged-in user with a new uuptid, it records the uid statically and fills the sdk's loginName
 * and uupayPassId. It then stores a uucun session JSON in the CommonBackLoginInfo singleton and
 * reports the login. When no user is logged in it reports -1. The vivo adapters write the same sdk
 * fields and report through its callBack.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.util.ResultNotifier;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.uucun.android.passport.openApi.SdkCallback;
import com.uucun.android.passport.openApi.SdkOpenApi;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoPayCallback;

import org.json.JSONObject;

class UucunLoginCallback extends SdkCallback {

    final UucunPassportCallback owner;

    UucunLoginCallback(UucunPassportCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success) {
        // The success flag is not read; the decision rests on SdkOpenApi.isLogined().
        if (SdkOpenApi.isLogined()) {
            // uucunUid is null until the first login, so the passport's uuptid is compared to it.
            if (!SdkOpenApi.getUserInfo().uuptid.equals(UucunSdkImpl.uucunUid)) {//同一用户不重复处理
                // A repeat result for the same uuptid is skipped entirely, so nothing is reported
                // to the game. For a new user, relogin code 1 is sent before any field is updated.
                owner.sdk.callBack.ReloginOnFinish("注销成功", 1);
                UucunSdkImpl.uucunUid = SdkOpenApi.getUserInfo().uuptid;
                owner.sdk.loginName = SdkOpenApi.getUserInfo().nickName;
                owner.sdk.uupayPassId = SdkOpenApi.getUserInfo().uuptid;
                LogUtil.log("loginname-- " + owner.sdk.loginName + "uupayPassId--" + owner.sdk.uupayPassId);

                // The session JSON carries the passport accessToken, the uid just stored, the
                // channel name and the game id; errors while building it are swallowed.
                JSONObject object = new JSONObject();
                try {
                    object.put("token", SdkOpenApi.getUserInfo().accessToken);
                    object.put("uid", UucunSdkImpl.uucunUid);
                    object.put("channel", "uucun");
                    object.put("game_id", PhoneInfoUtil.getGameId(owner.sdk.activity));
                    CommonBackLoginInfo.getInstance().hasCheck = true;
                    CommonBackLoginInfo.getInstance().setSessionData(object);
                } catch (Exception e) {
                }
                // The login is reported even if the JSON step above failed.
                ResultNotifier.notifyLogin(owner.activity, UucunSdkImpl.uucunUid, owner.sdk.loginName, "uucun", owner.sdk.callBack);
            }
        } else {
            // Not logged in: code -1 is reported with the sdk's activity.
            ResultNotifier.notifyResult(owner.sdk.activity, owner.sdk.callBack, -1);
        }
    }


    /**
     * vivo 账号信息回调接口适配器
     */
    class LoginVivoAccountAdapter implements VivoAccountCallback {

        @Override
        public void onVivoAccountLogin(String nickname, String openId, String authToken) {

            // openId overwrites loginName, which the uucun path fills with the nickname.
            owner.sdk.loginName = openId;
            LogUtil.log("onAccountLogin uid = " + owner.sdk.loginName);

            JSONObject object = new JSONObject();
            try {
                object.put("access_token", authToken);
                object.put("channel", "vivo");
                object.put("game_id", PhoneInfoUtil.getGameId(owner.activity));
                CommonBackLoginInfo.getInstance().hasCheck = true;
                CommonBackLoginInfo.getInstance().setSessionData(object);
            } catch (Exception e) {
            }
            ResultNotifier.notifyLogin(owner.activity, openId, nickname, "vivo", owner.sdk.callBack);
        }

        @Override
        public void onVivoAccountLoginCancel() {
            owner.sdk.handleLoginCancelled(2);
        }

        @Override
        public void onVivoAccountLogout(int result) {
            CommonBackLoginInfo.getInstance().userId = "";
            owner.sdk.loginName = "";
            owner.sdk.callBack.ReloginOnFinish("切换成功", 0);
        }
    }

    /**
     * vivo 支付接口回调适配器
     */
    class LoginVivoPayAdapter implements VivoPayCallback {

        @Override
        public void onVivoPayResult(String transNo, boolean success, String resultMsg) {

            if (resultMsg.equals("0")) {
                ResultNotifier.notifyResult(owner.sdk.callBack, 0);
            } else {
                ResultNotifier.notifyResult(owner.sdk.callBack, -2);

            }
        }


    }

}
