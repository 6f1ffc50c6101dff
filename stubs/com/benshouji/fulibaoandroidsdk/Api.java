/* Stand-in for the bsj channel SDK's order request: the order is always accepted. */
package com.benshouji.fulibaoandroidsdk;

import android.content.Context;

public class Api {
	public static MsgCpOrderRequest lastRequest;

	public static void requestSeq(Context context, ApiAsyncTask.ApiRequestListener listener, Class<?> responseType,
			MsgCpOrderRequest request) {
		lastRequest = request;
		listener.onSuccess(context, "requestSeq", new MsgCpOrderResponse(true));
	}
}
