/*
 * Defines the calls the game makes on any channel. init hands over the callback that later results
 * come back on, so it must come first. login, pay, logout and switchAccount report through that
 * callback, while the is...Supported methods answer directly. The lifecycle methods receive the
 * activity's own events.
 */
package cn.draritro.commonsdk.api;

import android.app.Activity;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

/**
 * One channel's SDK as the game sees it.
 */
public interface CommonSdkPlugin {
	void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack);

	void login(Activity activity, CommonSdkLoginInfo loginInfo);

	void pay(Activity activity, CommonSdkChargeInfo chargeInfo);

	boolean logout(Activity activity);

	void switchAccount(Activity activity, CommonSdkLoginInfo loginInfo);

	void setDebugMode(boolean isDebug);

	void submitExtendData(Activity activity, CommonSdkExtendData extendData);

	boolean isExitSupported(Activity activity);

	boolean isSwitchAccountSupported(Activity activity);

	boolean isRealNameSupported(Activity activity);

	String getPayExtra(CommonSdkChargeInfo chargeInfo, Activity activity);

	void onWindowFocusChanged(Activity activity, boolean hasFocus);

	void onPause(Activity activity);

	void onDestroy(Activity activity);

	void showFloatButton(Activity activity, boolean flag);

	boolean isUserCenterSupported(Activity activity);

	boolean isLogoutSupported(Activity activity);
}
