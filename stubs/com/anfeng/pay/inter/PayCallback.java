/* Stand-in for the anfan channel SDK's pay callback. */
package com.anfeng.pay.inter;

public interface PayCallback {
	void onPaySuccess(String orderId);

	void onPayFailure(String message);

	void onPayCancel();
}
