/* Stand-in for the uucun billing SDK's set-up call: it keeps the keys it is given. */
package com.loft.thirdsdk.action;

import android.content.Context;

public class UUCUNAction {
	public static String[] keys;

	public static void initAction(Context context, String appId, String appKey) {
		keys = new String[] { appId, appKey };
	}
}
