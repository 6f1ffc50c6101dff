/*
 * Builds the countdown dialog in code, showing the starting count of SECONDS before the first
 * countdown message arrives. ResultNotifier.autoLogin shows it and hands over the completion
 * callback, which runs when the countdown ends.
 */
package cn.draritro.commonsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows "N秒后自动登录" while CountdownHandler counts down, then calls back.
 */
public class AutoLoginDialog extends Dialog {
	/**
	 * autoLogin schedules one update per second from this value, so 3 gives updates at 0, 1 and 2
	 * seconds and the finish at 3 seconds.
	 */
	static final int SECONDS = 3;

	TextView countdownText;
	boolean finished;
	StringSendTask.CompletionCallback callback;

	AutoLoginDialog(Activity activity, StringSendTask.CompletionCallback callback) {
		super(activity);
		this.callback = callback;
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so the back key cannot close it before the login finishes.
		setCancelable(false);

		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.WHITE);
		// 20 dp converted to pixels, for example 40 px at density 2.0.
		int padding = DimensionUtil.dpToPx(activity, 20);
		layout.setPadding(padding, padding, padding, padding);

		countdownText = new TextView(activity);
		countdownText.setTextColor(Color.BLACK);
		countdownText.setTextSize(16);
		countdownText.setText(SECONDS + "秒后自动登录");
		layout.addView(countdownText);

		setContentView(layout);
	}
}
