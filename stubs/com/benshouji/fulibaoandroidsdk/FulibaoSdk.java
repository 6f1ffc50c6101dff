/* Stand-in for the bsj channel SDK (sign-in and billing service, not rebuilt). Its login window
 * signs in the account set with signIn, and answers result 1 when none is set. Billing answers
 * unpaid unless a test's own call to setPaid says otherwise. */
package com.benshouji.fulibaoandroidsdk;

import android.app.Activity;

import com.benshouji.pay.IPayResult;

import java.util.Map;

public class FulibaoSdk {
	private static String[] account;
	private static boolean paid;
	public static Map<?, ?> lastPayParams;

	public static void signIn(String sdkuid, String token) {
		account = sdkuid == null ? null : new String[] { sdkuid, token };
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void showLoginWindow(Activity activity, ILoginResult result) {
		if (account == null) {
			result.onLoginResult(null, null, 1, "cancel");
		} else {
			result.onLoginResult(account[0], account[1], 0, "");
		}
	}

	public static void pay(Activity activity, Map<?, ?> params, IPayResult result) {
		lastPayParams = params;
		String cpOrderId = String.valueOf(params.get("orderId"));
		result.onPayResult(paid ? "sdk-" + cpOrderId : null, cpOrderId, paid ? 0 : 1, paid ? "paid" : "unpaid");
	}

	public static void logoff(Activity activity) {
		account = null;
	}
}
