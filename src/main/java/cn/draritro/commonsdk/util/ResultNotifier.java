/*
 * Keeps the latest activity, the latest callback and one main-looper handler in static fields, so
 * only one login is tracked at a time and a new login overwrites the last. notifyLogin stores the
 * user, runs the server's login check on TaskExecutor and moves the reply back to the main looper
 * for ServerResponseHandler. Failure, cancel and payment results go straight to the callback on
 * the calling thread. autoLogin shows a countdown dialog and then calls loginOnFinish with code 0.
 */
package cn.draritro.commonsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.ReportClient;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;

import org.json.JSONObject;

/**
 * Tells the game each result. A channel login first goes through the platform server's login
 * check, whose reply ServerResponseHandler reads on the main looper.
 */
public class ResultNotifier {

	public static Activity activity;
	public static CommonSdkCallBack callback;
	/** Message 200 finishes a login that the server answered with state false. */
	public static Handler handler;

	public static void notifyLogin(Activity activity, final String uid, String name, final String channel,
			CommonSdkCallBack callBack) {
		ResultNotifier.activity = activity;
		callback = callBack;
		final CommonBackLoginInfo info = CommonBackLoginInfo.getInstance();
		info.userId = uid;
		info.userName = name;
		// Created on the first login and reused; it reads ResultNotifier.activity and callback
		// when a message arrives, so it always uses the latest ones.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 200) {
						autoLogin(ResultNotifier.activity, info.userId, info.userName, callback);
					}
				}
			};
		}
		final ResultNotifier notifier = new ResultNotifier();
		// The background task only needs a Context to read meta-data, so it gets the application
		// context.
		final Context context = activity.getApplicationContext();
		TaskExecutor.getInstance().execute(new Runnable() {
			public void run() {
				// Runs off the main thread because post can block for up to 10 s to connect and 10
				// s to read; an unreachable server gives an empty reply.
				final String reply = ReportClient.getInstance(context).checkLogin(uid, channel, info);
				handler.post(new Runnable() {
					public void run() {
						new ServerResponseHandler(notifier).obtainMessage(0, reply).sendToTarget();
					}
				});
			}
		});
	}

	/**
	 * A login that failed (-1) or was cancelled (2).
	 */
	public static void notifyResult(Activity activity, CommonSdkCallBack callBack, int code) {
		ResultNotifier.activity = activity;
		callBack.loginOnFinish(code == 2 ? "取消登录" : "登录失败", code);
	}

	/**
	 * A payment's result: 0 paid, anything else not.
	 */
	public static void notifyResult(CommonSdkCallBack callBack, int code) {
		callBack.payOnFinish(code == 0 ? "支付成功" : "支付失败", code);
	}

	/**
	 * Counts down in a dialog, then tells the game that the login is done; with no live activity
	 * the login finishes at once.
	 */
	public static void autoLogin(Activity activity, String userId, String userName, final CommonSdkCallBack callBack) {
		LogUtil.log("autoLogin " + userId + " " + userName);
		StringSendTask.CompletionCallback done = new StringSendTask.CompletionCallback() {
			public void onComplete() {
				callBack.loginOnFinish("登录成功", 0);
			}
		};
		// A missing or finishing activity cannot show a dialog, so the login completes at once on
		// this thread.
		if (activity == null || activity.isFinishing()) {
			done.onComplete();
			return;
		}
		AutoLoginDialog dialog = new AutoLoginDialog(activity, done);
		dialog.show();
		CountdownHandler countdown = new CountdownHandler(dialog);
		// With SECONDS at 3, messages of kind 1 carrying 3, 2 and 1 go out at 0, 1000 and 2000 ms,
		// then message 0 at 3000 ms.
		for (int i = 0; i < AutoLoginDialog.SECONDS; i++) {
			countdown.sendMessageDelayed(countdown.obtainMessage(1, AutoLoginDialog.SECONDS - i), i * 1000L);
		}
		countdown.sendEmptyMessageDelayed(0, AutoLoginDialog.SECONDS * 1000L);
	}

	/**
	 * Hands the server's info on to CommonBackLoginInfo, where the game reads its login.
	 */
	void notifyInfo(int what, JSONObject json) {
		// Replaces any earlier info; a reply with no info object sets it to null.
		CommonBackLoginInfo.getInstance().info = json.optJSONObject("info");
	}

	/**
	 * An inner class, so it needs a ResultNotifier instance to be created; on click it runs
	 * autoLogin for the user in the given login info.
	 */
	class AutoLoginClickListener implements View.OnClickListener {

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
		public void onClick(View v) {
			autoLogin(activity, loginInfo.userId, loginInfo.userName, callback);

			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
		}
	}
}
