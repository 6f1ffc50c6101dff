/*
 * Handler bound to the given looper that shows ToastStrings.message as a short toast when it
 * receives message 1. The text is read when the message is handled, not when it is sent, and other
 * message codes are ignored.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public final class ToastHandler extends Handler {
	public interface ActionCallback {
		void onAction();
	}

	final Context context;

	ToastHandler(Looper looper, Context ctx) {
		super(looper);
		context = ctx;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			Toast.makeText(context, ToastStrings.message, Toast.LENGTH_SHORT).show();
		}
	}
}
