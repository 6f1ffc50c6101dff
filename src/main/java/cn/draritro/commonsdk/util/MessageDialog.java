/*
 * Titleless dialog with a transparent window that shows one black message above a single orange
 * cancel button, on a padded white vertical layout. The back key does nothing, so the button is
 * how the user closes it.
 */
package cn.draritro.commonsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

public class MessageDialog extends Dialog {

	public Activity activity;

	// 成员变量

	private LinearLayout layout; // 布局
	private StateListDrawable backgroundDrawable; // 背景样式

	MessageDialog(Activity activity, String text) {
		super(activity);

		this.activity = activity;
		// 设置背景
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.WHITE);

		// Sizes are given in dp and converted to pixels through DimensionUtil so the spacing
		// scales with screen density.
		int padding = DimensionUtil.dpToPx(activity, 10);
		layout.setPadding(padding, padding, padding, padding);

		// 提示文字
		TextView messageTextView = new TextView(activity);
		messageTextView.setTextColor(Color.BLACK);

		messageTextView.setTextSize(16);
		messageTextView.setText(text);

		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		textParams.topMargin = DimensionUtil.dpToPx(activity, 5);
		textParams.rightMargin = DimensionUtil.dpToPx(activity, 20);
		textParams.leftMargin = DimensionUtil.dpToPx(activity, 20);
		textParams.topMargin = DimensionUtil.dpToPx(activity, 5);

		layout.addView(messageTextView, textParams);

		// 普通按钮
		Button closeButton = new Button(activity);
		// The field is always null in a fresh instance, so the background is built here. Corner
		// code 7 rounds all four corners, with the lighter orange for normal and the darker for
		// pressed.
		if (backgroundDrawable == null) {
			backgroundDrawable = CommonUtil.createButtonBackground(activity, 0xffff7e00, 0xffe27000, 7);
		}
		closeButton.setBackgroundDrawable(backgroundDrawable);

		LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeButton.setText("取消");
		closeButton.setTextColor(Color.WHITE);
		closeButton.setTextSize(18);

		closeParams.gravity = Gravity.CENTER;
		closeParams.topMargin = DimensionUtil.dpToPx(activity, 13);
		closeParams.bottomMargin = DimensionUtil.dpToPx(activity, 10);
		closeButton.setPadding(DimensionUtil.dpToPx(activity, 20), DimensionUtil.dpToPx(activity, 5),
				DimensionUtil.dpToPx(activity, 20), DimensionUtil.dpToPx(activity, 5));

		closeButton.setOnClickListener(new CancelButtonListener());
		layout.addView(closeButton, closeParams);

		// Content is set last, after requestWindowFeature, because Android requires window
		// features to be requested before content is added.
		setContentView(layout);

	}

	/**
	 * Calls cancel() rather than dismiss(), so any OnCancelListener registered on the dialog runs.
	 */
	class CancelButtonListener implements View.OnClickListener {
		public void onClick(View v) {
			MessageDialog.this.cancel();
		}
	}

	// 屏蔽返回键
	@Override
	public void onBackPressed() {
	}

}
