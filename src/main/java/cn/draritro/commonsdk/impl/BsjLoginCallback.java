/*
 * Handles the login result from the bsj SDK's login window. A result of 0 is taken as success: the
 * SDK uid is stored for role reports and payment orders, a session JSON with the token is set, and
 * the game is notified. Any other result sends code -1 to the game's callback.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.util.PhoneInfoUtil;
import cn.draritro.commonsdk.util.ResultNotifier;

import com.benshouji.fulibaoandroidsdk.ILoginResult;

import org.json.JSONException;
import org.json.JSONObject;

class BsjLoginCallback implements ILoginResult {

	final BsjSdkAdapter adapter;

	BsjLoginCallback(BsjSdkAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoginResult(String sdkuid, String token, int result,
			String data) {
		// Only 0 is treated as success; the data argument is not read in either branch.
		if (result == 0) {
			BsjSdkAdapter.uid = sdkuid;

			adapter.token = sdkuid;
			JSONObject session = new JSONObject();
			try {
				session.put("token", token);
				session.put("channel", "bsj");
				session.put("game_id", PhoneInfoUtil.getGameId(adapter.activity));
				CommonBackLoginInfo.getInstance().setSessionData(session);
				// Left unchecked, unlike the Anfan login, which marks the session as already
				// checked.
				CommonBackLoginInfo.getInstance().hasCheck = false;
				// Inside the try, so if building the session throws, the game gets no login notice
				// at all.
				ResultNotifier.notifyLogin(adapter.activity,
						BsjSdkAdapter.uid, adapter.token, "bsj", adapter.callBack);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Every non-zero result code is reduced to -1 for the game.
			ResultNotifier.notifyResult(adapter.activity, adapter.callBack, -1);
		}
	}
}
