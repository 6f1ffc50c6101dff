/*
 * Reports a role's data on a new thread for the bsj channel. It sends the uid from the last
 * successful login, the record and the whole seconds since the adapter's login time to the report
 * client, then sets the shared first-use flag. A looper is prepared and then ended so code run
 * here can use a Looper.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.ReportClient;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

class BsjExtendDataTask implements Runnable {

	final BsjSdkAdapter adapter;
	final Activity activity;
	final CommonSdkExtendData extendData;

	BsjExtendDataTask(BsjSdkAdapter adapter, Activity activity,
			CommonSdkExtendData extendData) {
		this.adapter = adapter;
		this.activity = activity;
		this.extendData = extendData;
	}

	@Override
	public void run() {
		Looper.prepare();
		// 距登录的时长（秒）
		long duration = (System.currentTimeMillis() - adapter.loginTime) / 1000;
		// Example: a login 3,999 ms ago gives 3, because the division drops the fraction.
		ReportClient.getInstance(activity).submitRoleData(BsjSdkAdapter.uid, extendData,
				"" + duration, "bsj");

		// Same flag that login() sets to true.
		PhoneInfoUtil.isFirst = true;

		// Runs what is already posted to this looper, then returns, so the thread ends.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}

}
