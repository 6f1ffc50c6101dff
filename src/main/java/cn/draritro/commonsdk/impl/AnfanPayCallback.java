/*
 * Maps the SDK's payment outcome to a result code for the game's callback. Success gives 0, and
 * both failure and cancel give -1, so the game cannot tell them apart. The order id and failure
 * message are not passed on.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.util.ResultNotifier;

import com.anfeng.pay.inter.PayCallback;

class AnfanPayCallback implements PayCallback {
	final AnfanSdkAdapter adapter;

	AnfanPayCallback(AnfanSdkAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPaySuccess(String orderId) {

		ResultNotifier.notifyResult(adapter.callBack, 0);

	}

	@Override
	public void onPayFailure(String message) {
		ResultNotifier.notifyResult(adapter.callBack, -1);
	}

	@Override
	public void onPayCancel() {
		ResultNotifier.notifyResult(adapter.callBack, -1);
	}

}
