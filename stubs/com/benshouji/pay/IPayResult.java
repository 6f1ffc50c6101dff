/* Stand-in for the bsj channel SDK's pay result. */
package com.benshouji.pay;

public interface IPayResult {
	void onPayResult(String sdkOrderId, String cpOrderId, int resultCode, String msg);
}
