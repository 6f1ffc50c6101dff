/*
 * Connects the common SDK plugin interface to the Anfan SDK. init() gets the SDK instance, checks
 * for a game update and registers the app key. Each later call reports back through the callback
 * kept from init(). Login, logout and payment answer through the callback classes, which read this
 * adapter's activity, callBack and sdk fields. The static uid and loginTime are shared with the
 * role report task, so reports wait for a login and measure time from it.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkPlugin;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.CommonUtil;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.anfeng.pay.AnFengPaySDK;
import com.anfeng.pay.entity.CPInfo;
import com.anfeng.pay.entity.OrderInfo;

/**
 * <PRE>
 * SDK适配层，分别对接各个SDK提供商接口.
 * <p> 
 * 
 * </PRE>
 */
public class AnfanSdkAdapter implements CommonSdkPlugin {

	private final String channel = "anfan";
	/**
	 * Assigned only in init(); login() and logout() dereference it, so init() must run first.
	 */
	AnFengPaySDK sdk;

	/**
	 * Most calls overwrite this with the activity they receive, and the callbacks use whatever was
	 * stored last.
	 */
	Activity activity;
	CommonSdkCallBack callBack;

	@Override
	public void init(Activity mainActivity, CommonSdkInitInfo setting,
			CommonSdkCallBack listener) {
		this.activity = mainActivity;
		this.callBack = listener;
		// Any exception during SDK setup is reported to the game as code -1 rather than thrown.
		try {
			// 游戏初始化
			sdk = AnFengPaySDK.getInstance();
			// 游戏版本更新
			sdk.checkGameUpdate(activity);
			// 初始化
			CPInfo cpInfo = new CPInfo(CommonUtil.removeWhitespace(PhoneInfoUtil.getAppkey(mainActivity)));
			sdk.init(activity, cpInfo);
			listener.initOnFinish("初始化成功", 0);
		} catch (Exception e) {
			listener.initOnFinish("初始化失败", -1);
		}
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		// Start time for the session length that AnfanExtendDataTask reports.
		loginTime = System.currentTimeMillis();
		PhoneInfoUtil.isFirst = true;
		sdk.anfanLogin(activity, new AnfanLoginCallback(this));
	}

	@Override
	public void pay(Activity activity, CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;
		startPay(activity, chargeInfo);
	}

	protected void startPay(Activity activity, CommonSdkChargeInfo chargeInfo) {
		// Example with an integer amount of 600 and rate 10: 600 / 100 = 6, 6 * 10 = 60, giving
		// "60" followed by the product name.
		String description = chargeInfo.getAmount() / 100 * chargeInfo.getRate() + chargeInfo.getProductName();
		// The price is whole units plus ".00"; an integer amount of 650 gives "6.00", because the
		// remainder is dropped.
		OrderInfo orderInfo = new OrderInfo(chargeInfo.getOrderId(), chargeInfo.getAmount() / 100
		    + ".00", chargeInfo.getProductName(), description);
		String payNotifyUrl = "http://netgame.gameplatform.example/platform_api/?channel=anfan&ac=notify";
		// Fetches the singleton again rather than using the sdk field, so this path does not
		// depend on the field being set.
		AnFengPaySDK.getInstance().anFanPay(activity, orderInfo, payNotifyUrl, new AnfanPayCallback(this));
	}

	@Override
	public boolean isExitSupported(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean logout(Activity mainActivity) {
		this.activity = mainActivity;
		// The result reaches the game through AnfanLogoutCallback as an exit notice.
		sdk.anfanLogout(activity, new AnfanLogoutCallback(this));
		return true;
	}

	@Override
	public void setDebugMode(boolean isDebug) {
		if (isDebug) {
			LogUtil.isDebug = true;
		} else {
			LogUtil.isDebug = false;
		}
	}

	@Override
	public boolean isSwitchAccountSupported(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void switchAccount(Activity mainActivity, CommonSdkLoginInfo loginInfo) {
		this.activity = mainActivity;
		loginTime = System.currentTimeMillis();
		// login() stamps loginTime again, so the assignment above is overwritten almost at once.
		login(activity, loginInfo);
	}

	/**
	 * Static, so it is shared by every adapter instance and read by AnfanExtendDataTask through
	 * the adapter reference.
	 */
	static long loginTime = 0;
	/**
	 * Stays null until a login succeeds, and is never cleared in this class.
	 */
	static String uid;

	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
		
		// No role report is sent until a login has stored a uid; an empty or null uid skips the
		// report without notice.
		if(!TextUtils.isEmpty(uid)) {
			new Thread(new AnfanExtendDataTask(this, activity, extendData)).start();
		}
	}

	
	@Override
	public boolean isRealNameSupported(Activity activity) {
		return false;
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
	public void showFloatButton(Activity activity, boolean flag) {
		this.activity = activity;
	}

	@Override
	public boolean isUserCenterSupported(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean isLogoutSupported(Activity activity) {
		this.activity = activity;
		return false;
	}

}
