/* Stand-in for the unipay billing SDK (billing service, not rebuilt). A pay answers unpaid (result
 * 3) unless a test's own call to setPayResult gives another result. */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String payCode, int result, int flag, String error);
	}

	private static final Utils INSTANCE = new Utils();
	private static int payResult = 3;
	public UnipayPayResultListener initListener;

	public static Utils getInstances() {
		return INSTANCE;
	}

	public static void setPayResult(int result) {
		payResult = result;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		initListener = listener;
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		listener.PayResult(payCode, payResult, 0, payResult == 3 ? "unpaid" : "");
	}
}
