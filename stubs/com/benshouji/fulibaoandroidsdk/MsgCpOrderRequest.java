/* Stand-in for the bsj channel SDK's order request. */
package com.benshouji.fulibaoandroidsdk;

public class MsgCpOrderRequest {
	public String sdkuid;
	public int serverid;
	public int itemid;
	public int itemcount;
	public int amount;
}
