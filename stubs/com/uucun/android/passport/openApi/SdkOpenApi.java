/* Stand-in for the uucun passport SDK (sign-in service, not rebuilt). openPassportSdk opens the
 * passport and answers its callback; login signs in the account set with signIn, as the person at
 * its login window, and answers not signed in when none is set. */
package com.uucun.android.passport.openApi;

import android.app.Activity;
import android.app.Application;

public class SdkOpenApi {
	public static class UserInfo {
		public String uuptid;
		public String nickName;
		public String accessToken;
	}

	private static UserInfo account;
	private static UserInfo current;
	public static boolean started;
	public static Application application;
	public static boolean floatShown;

	public static void signIn(String uuptid, String nickName, String accessToken) {
		if (uuptid == null) {
			account = null;
			return;
		}
		account = new UserInfo();
		account.uuptid = uuptid;
		account.nickName = nickName;
		account.accessToken = accessToken;
	}

	public static void sdkStart() {
		started = true;
	}

	public static void initSdk(Application app) {
		application = app;
	}

	public static void openPassportSdk(Activity activity, SdkCallback callback) {
		callback.onResult(started);
	}

	public static void login(Activity activity, SdkCallback callback) {
		current = account;
		callback.onResult(current != null);
	}

	public static boolean isLogined() {
		return current != null;
	}

	public static UserInfo getUserInfo() {
		return current;
	}

	public static void restoreFloatState() {
		floatShown = true;
	}

	public static void hideFloatButton(boolean animate) {
		floatShown = false;
	}
}
