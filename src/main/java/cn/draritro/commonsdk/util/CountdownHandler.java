package cn.draritro.commonsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;

public class CountdownHandler extends Handler {

	final AutoLoginDialog dialog;

	CountdownHandler(AutoLoginDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * what 1 carries the remaining seconds as an Integer in obj, and what 0 ends the countdown.
	 * Other values are ignored.
	 */
	public void handleMessage(Message msg) {

		if (msg.what == 1) {
			int countdown = (Integer) msg.obj;
			dialog.countdownText.setText(countdown + "秒后自动登录");

		} else if (msg.what == 0) {

			// finished is set before hide and the callback, so the callback already sees the
			// countdown as done.
			dialog.finished = true;
			dialog.hide();
			if (dialog.callback != null)
				dialog.callback.onComplete();

		}
	}

	class AutoLoginClickListener implements android.view.View.OnClickListener {

		private Activity activity;

		private Dialog dialog;

		private CommonBackLoginInfo loginInfo;

		private CommonSdkCallBack callback;

		public AutoLoginClickListener(Activity activity, Dialog dialog, CommonBackLoginInfo loginInfo,
				CommonSdkCallBack callback) {
			this.activity = activity;

			this.loginInfo = loginInfo;
			this.callback = callback;
			this.dialog = dialog;
		}

		/**
		 * Auto-login starts before the dialog closes. dismiss is called only if the dialog is
		 * still showing.
		 */
		public void onClick(View arg0) {
			CountdownHandler.autoLogin(activity, loginInfo.userId, loginInfo.userName, callback);

			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
		}
	}
}
