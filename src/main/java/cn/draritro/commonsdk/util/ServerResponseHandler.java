/*
 * Turns a server reply string from msg.obj into one outcome: auto-login, a notice dialog, a
 * callback message or a toast. An empty reply or a JSONException leads to ResultNotifier.autoLogin
 * with the user id and name stored in CommonBackLoginInfo. If the reply has "info", it is first
 * passed to the parent's notifyInfo together with msg.what. The handler shares its state through
 * ResultNotifier's static activity, handler and callback fields.
 */
package cn.draritro.commonsdk.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

class ServerResponseHandler extends Handler {
	/**
	 * Overrides add so every insertion goes through enqueue, which also schedules a
	 * QueuedTaskRunnable on TaskExecutor's shared pool.
	 */
	private class SerialTaskQueue extends ConcurrentLinkedQueue {
		/**
		 * 序列化的将任务放到母线程池中
		 */
		@Override
		public boolean add(Object object) {
			return enqueue((Runnable) object);
		}

		public boolean enqueue(Runnable object) {
			super.add(object);
			LogUtil.log("网络任务队列的个数--> " + size());
			// size() is at least 1 right after the add, so every enqueue starts a
			// QueuedTaskRunnable.
			if (size() >= 1) {
				TaskExecutor.getInstance().execute(new QueuedTaskRunnable(SerialTaskQueue.this, object));
			}

			return true;
		}
	}
	final ResultNotifier parent;

	ServerResponseHandler(ResultNotifier outer) {
		parent = outer;
	}

	@Override
	public void handleMessage(Message msg) {
		String result = (String) msg.obj;

		if (TextUtils.isEmpty(result)) {
			ResultNotifier.autoLogin(ResultNotifier.activity, CommonBackLoginInfo.getInstance().userId, CommonBackLoginInfo.getInstance().userName, ResultNotifier.callback);
		} else {
			try {
				JSONObject json = new JSONObject(result);
				// Both flags default to false, so a reply with neither key takes the
				// not-forbidden, state-false path.
				boolean state = json.optBoolean("state", false);
				boolean isForbid = json.optBoolean("forbid", false);
				if (json.has("info")) {
					parent.notifyInfo(msg.what, json);
				}
				if (!isForbid) {
					if (state) {
						// When state is true but there is no "data" object, nothing further
						// happens: no dialog and no auto-login. When "content" is empty,
						// auto-login runs instead of the dialog.
						JSONObject data = json.optJSONObject("data");
						if (data != null) {
							String title = data.optString("title");
							String content = data.optString("content");
							if (TextUtils.isEmpty(content)) {

								ResultNotifier.autoLogin(ResultNotifier.activity, CommonBackLoginInfo.getInstance().userId, CommonBackLoginInfo.getInstance().userName, ResultNotifier.callback);
							} else {

								// The dialog appears only when the activity exists and is not
								// finishing; otherwise nothing is shown and no login starts.
								if (ResultNotifier.activity != null && !ResultNotifier.activity.isFinishing()) {
									ConfirmDialog dialog = new ConfirmDialog(ResultNotifier.activity);
									dialog.setTitle(title);
									dialog.setContent(content);
									dialog.setConfirmListener(parent.new AutoLoginClickListener(ResultNotifier.activity, dialog, CommonBackLoginInfo.getInstance(), ResultNotifier.callback));
									dialog.show();
								}
							}
						}
					} else {
						if (ResultNotifier.handler != null) {
							// getJSONObject throws when "info" is missing, and the catch below
							// turns that into auto-login.
							JSONObject info = json.getJSONObject("info");
							if (info.has("ext")) {
								LogUtil.log("json.ext = " + info.getString("ext"));
								// An "ext" of "[]" sends a bare message 200. Any other "ext" text
								// is attached under the bundle key "data".
								if (info.getString("ext").equals("[]")) {
									LogUtil.log("mCallBackHanlder.sendEmptyMessage(200)");
									ResultNotifier.handler.sendEmptyMessage(200);
								} else {
									Message message = new Message();
									message.what = 200;
									Bundle bundle = new Bundle();
									bundle.putString("data", info.getString("ext"));
									message.setData(bundle);
									LogUtil.log("mCallBackHanlder.sendMessage(message)");
									ResultNotifier.handler.sendMessage(message);
								}

							} else {
								LogUtil.log("mCallBackHanlder.sendEmptyMessage(200)");
								ResultNotifier.handler.sendEmptyMessage(200);
							}

						} else
							ResultNotifier.autoLogin(ResultNotifier.activity, CommonBackLoginInfo.getInstance().userId, CommonBackLoginInfo.getInstance().userName, ResultNotifier.callback);

					}

				} else {
					// getString throws if "msg" is missing, which the catch also turns into
					// auto-login.
					String msgs = json.getString("msg");
					ToastUtils.showToast(ResultNotifier.activity, msgs);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ResultNotifier.autoLogin(ResultNotifier.activity, CommonBackLoginInfo.getInstance().userId, CommonBackLoginInfo.getInstance().userName, ResultNotifier.callback);
			}
		}
	}
}
