/* Stand-in for the uucun billing SDK (billing service, not rebuilt). It keeps the last order and
 * answers unpaid: the fee callback hears start, an order error and end. */
package com.blocks.thirdpay;

import android.content.Context;

public class AppConnect {
	private static final AppConnect INSTANCE = new AppConnect();
	public String activationKey;
	public Object[] lastPay;

	public static AppConnect getInstance(Context context) {
		return INSTANCE;
	}

	public void sendActivation(String key) {
		activationKey = key;
	}

	public void pay(String exOrderNo, String appId, String appKey, String price, String callbackUrl, String extra,
			Integer nums, String commodityName, String gameName, Integer quantity, String payType, String callDate,
			String sign, FeeCallBack callBack, String passId, String uid) {
		lastPay = new Object[] { exOrderNo, appId, appKey, price, callbackUrl, extra, nums, commodityName, gameName,
				quantity, payType, callDate, sign, callBack, passId, uid };
		callBack.onStart();
		callBack.onOrderError(1, "unpaid");
		callBack.onEnd();
	}
}
