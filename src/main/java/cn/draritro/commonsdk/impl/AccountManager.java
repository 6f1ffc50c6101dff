/*
 * Maps the plug-in calls onto the unipay account platform and the dcLoader payment SDK, each of
 * which answers through listener objects built with this instance. handleLoginSucceeded,
 * handleLoginFailed and handleLoginCancelled are package-visible, so objects in this package can
 * report back. handleLoginSucceeded reads userInfo, which must be set before it runs. context is
 * refreshed by nearly every call, so results go to the latest activity. init must come before
 * login or pay, because it stores the game's callback.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;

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

import com.unicom.dcLoader.Utils;
import com.unipay.account.AccountAPI;
import com.unipay.account.UnipayAccountPlatform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The unipay channel: the account platform answers its listeners, the dcLoader SDK its payments.
 */
public class AccountManager implements CommonSdkPlugin {

    /**
     * Set only by init; every result this plug-in reports goes to it.
     */
    CommonSdkCallBack callback;
    Activity context;
    /**
     * Copied from userInfo on a successful login.
     */
    String uid;
    /**
     * Filled before handleLoginSucceeded runs; that method reads its userId, userName and token.
     */
    UnipayAccountPlatform.UserInfo userInfo;
    /**
     * One listener per plug-in instance, built once at construction.
     */
    final AccountAPI.OnAccountStatusChangedListener statusListener = new AccountStatusListener(this);

    @Override
    public void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack) {
        this.context = activity;
        this.callback = callBack;
        // The payment SDK gets its own listener at init; each order later gets its own
        // PayResultHandler in pay.
        Utils.getInstances().initSDK(activity, new EmptyPayResultListener());
        UnipayAccountPlatform.getInstance().init(activity, new UnipayInitListener(this));
    }

    @Override
    public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.context = activity;
        // Set before the login starts; PhoneInfoUtil.isFirst is shared by the whole process and is
        // also set by the uucun role report.
        PhoneInfoUtil.isFirst = true;
        UnipayAccountPlatform.getInstance().login(activity, new UnipayLoginListener(this));
    }

    @Override
    public void pay(Activity activity, CommonSdkChargeInfo chargeInfo) {
        this.context = activity;
        // Only the order id is passed on from the order here.
        Utils.getInstances().pay(activity, chargeInfo.getOrderId(), new PayResultHandler(this));
    }

    @Override
    public boolean logout(Activity activity) {
        this.context = activity;
        UnipayAccountPlatform.getInstance().logout(new UnipayLogoutListener(this));
        // Returns true without waiting for the platform's answer.
        return true;
    }

    @Override
    public void switchAccount(Activity activity, CommonSdkLoginInfo loginInfo) {
        this.context = activity;
        UnipayAccountPlatform.getInstance().switchAccount(activity, new SwitchAccountListener(this));
    }

    /**
     * Builds the session that the server's login check needs: the token, the uid, the channel name
     * and game_id from meta-data. Setting hasCheck makes ReportClient.checkLogin send has_check=1.
     * If a put throws, the error is printed and ResultNotifier is still called, using whatever was
     * set before the throw.
     */
    void handleLoginSucceeded() {
        uid = userInfo.userId;
        JSONObject session = new JSONObject();
        try {
            session.put("token", userInfo.token);
            session.put("uid", uid);
            session.put("channel", "unipay");
            session.put("game_id", PhoneInfoUtil.getGameId(context));
            CommonBackLoginInfo.getInstance().hasCheck = true;
            CommonBackLoginInfo.getInstance().setSessionData(session);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ResultNotifier.notifyLogin(context, uid, userInfo.userName, "unipay", callback);
    }

    void handleLoginFailed() {
        // A failure is always reported as -1, which ResultNotifier turns into the failed-login
        // message.
        ResultNotifier.notifyResult(context, callback, -1);
    }

    void handleLoginCancelled(int code) {
        // The code is passed through unchanged; ResultNotifier shows the cancel message only for 2
        // and treats anything else as a failure.
        ResultNotifier.notifyResult(context, callback, code);
    }

    @Override
    public void setDebugMode(boolean isDebug) {
        // Switches logging for every plug-in at once, because LogUtil.isDebug is static.
        LogUtil.isDebug = isDebug;
    }

    @Override
    public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
    }

    /**
     * These answers are fixed; the activity is stored only so that later results use it.
     */
    @Override
    public boolean isExitSupported(Activity activity) {
        this.context = activity;
        return false;
    }

    @Override
    public boolean isSwitchAccountSupported(Activity activity) {
        this.context = activity;
        return false;
    }

    @Override
    public boolean isRealNameSupported(Activity activity) {
        return false;
    }

    @Override
    public String getPayExtra(CommonSdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void showFloatButton(Activity activity, boolean flag) {
        this.context = activity;
    }

    @Override
    public boolean isUserCenterSupported(Activity activity) {
        this.context = activity;
        return false;
    }

    @Override
    public boolean isLogoutSupported(Activity activity) {
        this.context = activity;
        return false;
    }
}
