/*
 * Confirm-button listener for ConfirmDialog: it puts the dialog's saved originalClickListener back
 * on the clicked view when there is one, then dismisses the dialog. The inner listener cancels the
 * dialog instead, which also fires any cancel listener.
 */
package cn.draritro.commonsdk.util;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	DismissClickListener(ConfirmDialog confirmDialog) {
		dialog = confirmDialog;
	}

	public void onClick(View v) {
		if (dialog.originalClickListener != null) {
			System.out.println("............dismiss...");
			v.setOnClickListener(dialog.originalClickListener);
		}

		dialog.dismiss();
	}

	class CancelClickListener implements View.OnClickListener {
		public void onClick(View view) {
			dialog.cancel();
		}
	}
}
