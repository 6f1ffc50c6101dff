/*
 * Reports the role to the platform server on a background thread for the uucun channel, sending
 * the seconds since the adapter's loginTime as the duration. For example, a role submitted 90,500
 * ms after login is sent with duration 90. It reads the static UucunSdkImpl.uucunUid, so a login
 * must have set that first. The server's reply is not used.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.ReportClient;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

class UucunExtendDataTask implements Runnable {

	final UucunSdkImpl adapter;
	final Activity activity;
	final CommonSdkExtendData extendData;

	UucunExtendDataTask(UucunSdkImpl adapter, Activity activity,
			CommonSdkExtendData extendData) {
		this.adapter = adapter;
		this.activity = activity;
		this.extendData = extendData;
	}

	@Override
	public void run() {
		// Gives this background thread a looper.
		Looper.prepare();
		// 距登录的时长（秒）
		long duration = (System.currentTimeMillis() - adapter.loginTime) / 1000;
		ReportClient.getInstance(activity).submitRoleData(UucunSdkImpl.uucunUid, extendData,
				"" + duration, "uucun");

		// Set after the report whether or not it reached the server, because post swallows
		// failures.
		PhoneInfoUtil.isFirst = true;

		// Runs what is already posted to this looper, then returns, so the thread ends.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}

}
