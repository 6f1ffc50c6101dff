/*
 * Drives AutoLoginDialog's countdown on the handler's thread. Message 1 carries the remaining
 * seconds as an Integer in obj and rewrites the dialog's text; message 0 marks the dialog
 * finished, hides it and calls its completion callback if one is set.
 */
package cn.draritro.commonsdk.util;

import android.os.Handler;
import android.os.Message;

public class CountdownHandler extends Handler {

	final AutoLoginDialog dialog;

	CountdownHandler(AutoLoginDialog dialog) {
		this.dialog = dialog;
	}

	public void handleMessage(Message msg) {

		if (msg.what == 1) {
			int countdown = (Integer) msg.obj;
			dialog.countdownText.setText(countdown + "秒后自动登录");

		} else if (msg.what == 0) {

			dialog.finished = true;
			dialog.hide();
			if (dialog.callback != null)
				dialog.callback.onComplete();

		}
	}
}
