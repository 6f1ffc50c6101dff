/*
 * Builds the notice layout in code: a title, the content and a confirm button stacked vertically,
 * with every size given in dp and turned into pixels. Callers fill it through setTitle and
 * setContent after construction. setConfirmListener replaces the button's dismiss listener
 * outright, so a custom listener must dismiss the dialog itself if it should close.
 */
package cn.draritro.commonsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

/**
 * The server's notice: a title, its content and a confirm button. Until setConfirmListener is
 * called, confirm only closes the dialog.
 */
public class ConfirmDialog extends Dialog {

	/**
	 * Keeps the listener last given to setConfirmListener; null until that is called.
	 */
	View.OnClickListener originalClickListener;
	final TextView titleText;
	final TextView contentText;
	final Button confirmButton;

	ConfirmDialog(Activity activity) {
		super(activity);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Must come before setContentView, which the constructor calls last.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.WHITE);
		int padding = DimensionUtil.dpToPx(activity, 10);
		layout.setPadding(padding, padding, padding, padding);

		titleText = new TextView(activity);
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(18);
		layout.addView(titleText);

		contentText = new TextView(activity);
		contentText.setTextColor(Color.BLACK);
		contentText.setTextSize(16);
		layout.addView(contentText);

		confirmButton = new Button(activity);
		confirmButton.setBackgroundDrawable(CommonUtil.createButtonBackground(activity, 0xffff7e00, 0xffe27000, 7));
		confirmButton.setText("确定");
		confirmButton.setTextColor(Color.WHITE);
		// The default action, replaced rather than added to by setConfirmListener.
		confirmButton.setOnClickListener(new DismissClickListener(this));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = DimensionUtil.dpToPx(activity, 13);
		layout.addView(confirmButton, params);

		setContentView(layout);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleText.setText(title);
	}

	public void setContent(String content) {
		contentText.setText(content);
	}

	public void setConfirmListener(View.OnClickListener listener) {
		originalClickListener = listener;
		confirmButton.setOnClickListener(listener);
	}
}
