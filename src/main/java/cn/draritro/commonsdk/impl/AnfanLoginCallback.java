/*
 * Handles the SDK's login results for the Anfan adapter. On success it stores the uid in the
 * adapter's static field, which gates later role reports. It also builds the session JSON held by
 * CommonBackLoginInfo, then reports the login to the game and shows the float ball. Failure and
 * cancel only send a result code to the game's callback.
 */
package cn.draritro.commonsdk.impl;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.util.PhoneInfoUtil;
import cn.draritro.commonsdk.util.ResultNotifier;

import com.anfeng.pay.inter.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AnfanLoginCallback implements LoginCallback {

	final AnfanSdkAdapter adapter;

	AnfanLoginCallback(AnfanSdkAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoginSuccess(String uid, String uuid, String ucid) {
		// Set before anything else, so submitExtendData() sees a non-empty uid even if building
		// the session fails.
		AnfanSdkAdapter.uid = uid;

		JSONObject session = new JSONObject();
		try {
			session.put("uid", uid);
			session.put("uuid", uuid);
			session.put("ucid", ucid);
			session.put("appid", PhoneInfoUtil.getRealAppid(adapter.activity));
			session.put("channel", "anfan");
			session.put("game_id", PhoneInfoUtil.getGameId(adapter.activity));
			CommonBackLoginInfo.getInstance().setSessionData(session);
			// Marked as already checked, unlike the bsj login, which sets this to false.
			CommonBackLoginInfo.getInstance().hasCheck = true;
		} catch (JSONException e) {
			// If a put fails, the session may be left unset, but the game is still told of the
			// login below.
			e.printStackTrace();
		}

		// No token is passed on for this channel; the session JSON carries uuid and ucid instead.
		ResultNotifier.notifyLogin(adapter.activity,
				AnfanSdkAdapter.uid, "", "anfan", adapter.callBack);
		adapter.sdk.addFloatBall(adapter.activity);
	}

	@Override
	public void onLoginFailure() {
		ResultNotifier.notifyResult(adapter.activity, adapter.callBack, -1);
	}

	@Override
	public void onLoginCancel() {
		// Cancel reports code 2, while failure reports -1, so the game can tell them apart.
		ResultNotifier.notifyResult(adapter.activity, adapter.callBack, 2);
	}

}
