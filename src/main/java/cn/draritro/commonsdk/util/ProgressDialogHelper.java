/*
 * Builds, configures and shows a cancellable ProgressDialog in one call and returns it so the
 * caller can dismiss it later. The cancel listener runs when the user cancels the dialog. If
 * construction or show() throws, the error is printed and null is returned, so callers must check
 * for null.
 */
package cn.draritro.commonsdk.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressDialogHelper {

	public interface ProgressCallback {
		void onCancel();
	}

	public static ProgressDialog showProgress(Context context, String title, String message,
			DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog progressDialog = null;

		try {
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle(title);
			progressDialog.setMessage(message);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(cancelListener);
			progressDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
			progressDialog = null;
		}

		return progressDialog;

	}
}
