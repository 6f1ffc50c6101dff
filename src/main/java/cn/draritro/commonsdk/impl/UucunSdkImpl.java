/*
 * Implements the common SDK plugin for the UUCun channel. init loads the channel keys and
 * activates the app, and login and switchAccount open the UUCun passport with a
 * UucunPassportCallback. pay builds an AppConnect order from the charge info and the login state
 * that callback leaves behind: uucunUid, uupayPassId and loginTime. Most capability queries return
 * false and several lifecycle hooks do nothing. Many entry points store the given Activity in the
 * activity field, which callbacks and notifications later read.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkPlugin;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;
import cn.draritro.commonsdk.util.ResultNotifier;

import com.blocks.thirdpay.AppConnect;
import com.blocks.thirdpay.FeeCallBack;
import com.loft.thirdsdk.action.UUCUNAction;
import com.uucun.android.passport.openApi.SdkOpenApi;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoPayCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class UucunSdkImpl implements CommonSdkPlugin {

    private final String channelName = "uucun";

    Activity activity;
    /**
     * Static, so the UUCun uid outlives any single instance; it is null until the first passport
     * login, and submitExtendData and doPay read it.
     */
    static String uucunUid;
    /**
     * Null until init; doPay indexes it without a check, so pay requires a successful init first.
     * Element 0 serves as the activation id and app id, element 1 as the second UUCUNAction key.
     */
    private String[] uucunKeys;
    CommonSdkCallBack callBack;
    String loginName;
    /**
     * Set at each login and later formatted as the pay timestamp; it stays 0 until the first
     * login.
     */
    static long loginTime = 0;
    /**
     * Filled with the passport uuptid by the login callback and passed as the pass id on each
     * payment.
     */
    String uupayPassId = "";

    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        uucunKeys = PhoneInfoUtil.getUUCunKey(activity);
        // Missing keys end init with code -1 and skip passport start-up and activation.
        if (uucunKeys == null) {
            callBack.initOnFinish("参数为空", -1);
        } else {
            SdkOpenApi.sdkStart();
            AppConnect.getInstance(this.activity).sendActivation(uucunKeys[0]);
            callBack.initOnFinish("初始化成功", 0);
        }
    }


    @Override
    public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity = activity;
        // loginTime and isFirst are set before the passport opens, so they change even if this
        // login is cancelled.
        loginTime = System.currentTimeMillis();
        PhoneInfoUtil.isFirst = true;
        SdkOpenApi.openPassportSdk(this.activity, new UucunPassportCallback(this, activity));
    }

    @Override
    public void switchAccount(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.activity = activity;
        // switchAccount is a plain login, so it also resets loginTime and isFirst.
        login(activity, loginInfo);
    }

    @Override
    public void pay(Activity activity, CommonSdkChargeInfo chargeInfo) {
        this.activity = activity;
        doPay(activity, chargeInfo);
    }

    protected void doPay(final Activity activity, final CommonSdkChargeInfo chargeInfo) {
        UUCUNAction.initAction(activity, uucunKeys[0], uucunKeys[1]);
        String exOrderNo = chargeInfo.getOrderId();
        // Amount and rate are turned into text; Integer.valueOf on the rate text below throws
        // NumberFormatException unless it reads as a plain integer such as "10".
        String price = "" + chargeInfo.getAmount();
        String nums = "" + chargeInfo.getRate();
        String commodityname = chargeInfo.getProductName();
        String gamename = PhoneInfoUtil.getGameName(activity);
        String quantity = "1";
        String callbackUrl = "http://netgame.example/platform_api/uucun_notify.php";
        String payType = "10002";
        // The date sent to the pay SDK is the last login time as yyyyMMddHHmmss in the device's
        // default time zone, not the moment of payment.
        String CPCallDate = new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date(loginTime));
        LogUtil.log("--时间--" + CPCallDate);

        // Each payment gets its own UucunFeeCallback, and the uupayPassId and static uucunUid from
        // the last passport login travel with the order.
        AppConnect.getInstance(activity).pay(exOrderNo, uucunKeys[0], "YOUR_UUCUN_APP_KEY", price, callbackUrl, null,
                Integer.valueOf(nums), commodityname, gamename,
                Integer.valueOf(quantity), payType, CPCallDate, null,
                createFeeCallBack(), uupayPassId, uucunUid);
    }

    private FeeCallBack createFeeCallBack() {
        return new UucunFeeCallback(this);
    }

    @Override
    public void setDebugMode(boolean flag) {
        if (flag) {
            LogUtil.isDebug = true;
        } else {
            LogUtil.isDebug = false;
        }
    }

    @Override
    public String getPayExtra(CommonSdkChargeInfo chargeInfo,
                                  Activity activity) {
        return null;
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public boolean logout(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public boolean isRealNameSupported(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    /**
     * Used by the vivo adapters for a cancelled login; the code is passed through with the stored
     * activity and callBack.
     */
    void handleLoginCancelled(int code) {
        ResultNotifier.notifyResult(activity, callBack, code);
    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData data) {
        // Extended data is sent only once a UUCun uid exists, on a new thread per call, so this
        // method returns at once.
        if (!TextUtils.isEmpty(uucunUid)) {
            new Thread(new UucunExtendDataTask(this, activity, data)).start();
        }
    }

    @Override
    public void showFloatButton(Activity activity, boolean flag) {
        this.activity = activity;
        LogUtil.log("图标显示");
        if (flag) {
            LogUtil.log("图标显示2");
            // Showing restores the float state only for a logged-in user; hiding is unconditional.
            if (SdkOpenApi.isLogined()) {
                LogUtil.log("图标显示3");
                SdkOpenApi.restoreFloatState();
            }
        } else {
            LogUtil.log("图标显示4");
            SdkOpenApi.hideFloatButton(false);
        }
    }

    @Override
    public boolean isExitSupported(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public boolean isSwitchAccountSupported(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public boolean isUserCenterSupported(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public boolean isLogoutSupported(Activity activity) {
        return false;
    }

    /**
     * Static hook taking the Application; it needs no plugin instance.
     */
    public static void initApplication(Application application) {
        SdkOpenApi.initSdk(application);
    }

    /**
     * vivo 账号信息回调接口适配器
     */
    class UucunVivoAccountAdapter implements VivoAccountCallback {

        @Override
        public void onVivoAccountLogin(String nickname, String openId, String authToken) {
            // The vivo openId replaces loginName, and the session JSON is stored before the login
            // is reported; JSON errors are swallowed.
            loginName = openId;
            LogUtil.log("onAccountLogin uid = " + loginName);

            JSONObject object = new JSONObject();
            try {
                object.put("access_token", authToken);
                object.put("channel", "vivo");
                object.put("game_id", PhoneInfoUtil.getGameId(activity));
                CommonBackLoginInfo.getInstance().hasCheck = true;
                CommonBackLoginInfo.getInstance().setSessionData(object);
            } catch (Exception e) {
            }
            ResultNotifier.notifyLogin(activity, openId, nickname, "vivo", callBack);
        }

        @Override
        public void onVivoAccountLoginCancel() {
            handleLoginCancelled(2);
        }

        @Override
        public void onVivoAccountLogout(int result) {
            // Logout clears the shared userId and loginName, then reports relogin code 0.
            CommonBackLoginInfo.getInstance().userId = "";
            loginName = "";
            callBack.ReloginOnFinish("切换成功", 0);
        }
    }

    /**
     * vivo 支付接口回调适配器
     */
    class UucunVivoPayAdapter implements VivoPayCallback {

        @Override
        public void onVivoPayResult(String transNo, boolean success, String resultMsg) {
            // Only resultMsg is compared; "0" gives 0, anything else -2.
            if (resultMsg.equals("0")) {
                ResultNotifier.notifyResult(callBack, 0);
            } else {
                ResultNotifier.notifyResult(callBack, -2);

            }
        }
    }

}
