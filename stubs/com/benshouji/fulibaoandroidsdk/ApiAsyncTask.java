/* Stand-in for the bsj channel SDK's request listener type. */
package com.benshouji.fulibaoandroidsdk;

import android.content.Context;

public class ApiAsyncTask {
	public interface ApiRequestListener {
		void onSuccess(Context context, String apiRequestId, Object result);

		void onError(Context context, String apiRequestId, int errorCode);
	}
}
