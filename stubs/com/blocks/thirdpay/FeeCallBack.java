/* Stand-in for the uucun billing SDK's fee callback. */
package com.blocks.thirdpay;

public interface FeeCallBack {
	void onStart();

	void onEnd();

	void onOrderSuccess();

	void onOrderError(int code, String message);
}
