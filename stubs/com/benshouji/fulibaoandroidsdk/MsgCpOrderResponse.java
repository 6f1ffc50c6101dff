/* Stand-in for the bsj channel SDK's order response. */
package com.benshouji.fulibaoandroidsdk;

public class MsgCpOrderResponse {
	private final boolean succeed;

	public MsgCpOrderResponse(boolean succeed) {
		this.succeed = succeed;
	}

	public boolean isSucceed() {
		return succeed;
	}
}
