/*
 * Reports a role's data on a new thread, measuring the time since the last login from the
 * adapter's shared login time. It sends the role record to the report client with that duration,
 * sets the shared first-use flag and passes the role and server fields to the Anfan SDK instance
 * held by the adapter. A looper is prepared first and ended last, so code called during the run
 * can use a Looper on this thread.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.ReportClient;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

class AnfanExtendDataTask implements Runnable {

	final AnfanSdkAdapter adapter;
	final Activity activity;
	final CommonSdkExtendData extendData;

	AnfanExtendDataTask(AnfanSdkAdapter adapter, Activity activity,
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

		// Example: a login 95,500 ms ago gives duration 95, sent as the string "95" along with the
		// uid stored by the login callback.
		ReportClient.getInstance(activity).submitRoleData(AnfanSdkAdapter.uid, extendData,
				duration + "", "anfan");

		// Set back to true, as login() also does.
		PhoneInfoUtil.isFirst = true;

		adapter.sdk.setRoleData(activity, extendData.getRoleId(),
				extendData.getRoleName(), extendData.getRoleLevel(),
				extendData.getServceId(), extendData.getServceName());

		// Runs what is already posted to this looper, then returns, so the thread ends.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}

}
