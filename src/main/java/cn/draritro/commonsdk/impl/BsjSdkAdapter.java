/*
 * Connects the common SDK plugin interface to the bsj SDK. Payment runs in two async steps. pay()
 * asks the SDK's API for an order, and when that order succeeds the listener starts the SDK
 * payment using the stored chargeInfo. The payment result is then mapped to a code for the game's
 * callback. init() does no SDK setup and always reports success, login opens the SDK window, and
 * the static uid and loginTime are shared with the login callback and the role report task.
 */
package cn.draritro.commonsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkPlugin;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;
import cn.draritro.commonsdk.util.ResultNotifier;

import com.benshouji.fulibaoandroidsdk.Api;
import com.benshouji.fulibaoandroidsdk.ApiAsyncTask;
import com.benshouji.fulibaoandroidsdk.FulibaoSdk;
import com.benshouji.fulibaoandroidsdk.MsgCpOrderRequest;
import com.benshouji.fulibaoandroidsdk.MsgCpOrderResponse;
import com.benshouji.pay.IPayResult;

import java.util.HashMap;
import java.util.Map;

/**
 * <PRE>
 * SDK适配层，分别对接各个SDK提供商接口.
 * <p> 
 * 
 * </PRE>
 */
public class BsjSdkAdapter implements CommonSdkPlugin {

	private final String channel = "bsj";
	/**
	 * Kept so BsjOrderRequestListener can read it when the order reply arrives; a second pay()
	 * before that reply replaces it.
	 */
	private CommonSdkChargeInfo chargeInfo;
	String token;

	Activity activity;
	CommonSdkCallBack callBack;

	@Override
	public void init(Activity mainActivity, CommonSdkInitInfo setting,
			CommonSdkCallBack listener) {
		this.activity = mainActivity;
		this.callBack = listener;
		listener.initOnFinish("初始化成功", 0);
	}

	@Override
	public void login(Activity activity, CommonSdkLoginInfo loginInfo) {
		this.activity = activity;
		loginTime = System.currentTimeMillis();

		PhoneInfoUtil.isFirst = true;
		LogUtil.log("登陆开始--");
		FulibaoSdk.showLoginWindow(activity, new BsjLoginCallback(this));
	}

	@Override
	public void pay(Activity activity, CommonSdkChargeInfo chargeInfo) {
		this.activity = activity;

		this.chargeInfo = chargeInfo;
		MsgCpOrderRequest request = new MsgCpOrderRequest();
		// Taken from the last successful login, so it is null if no login has happened yet.
		request.sdkuid = uid;
		try {
			// A server id that is not a number, such as "s1", falls back to server 1.
			request.serverid = Integer.parseInt(chargeInfo.getServerId());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			request.serverid = 1;
		}
		request.itemid = 1;
		request.itemcount = 1;
		// Same whole-unit conversion as in the listener: an amount of 600 is sent as 6.
		request.amount = chargeInfo.getAmount() / 100;

		// Runs asynchronously; pay() returns before any order or payment result exists.
		Api.requestSeq(activity, new BsjOrderRequestListener(),
				MsgCpOrderResponse.class, request);
	}

	@Override
	public boolean isExitSupported(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean logout(Activity mainActivity) {
		this.activity = mainActivity;
		// Does nothing and reports that logout was not handled.
		return false;
	}

	@Override
	public void setDebugMode(boolean isDebug) {
	}

	@Override
	public boolean isSwitchAccountSupported(Activity activity) {
		return false;
	}

	@Override
	public void switchAccount(Activity mainActivity, CommonSdkLoginInfo loginInfo) {
		this.activity = mainActivity;
		login(activity, loginInfo);
	}

	static long loginTime = 0;
	static String uid;

	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
		this.activity = activity;
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void submitExtendData(Activity activity, CommonSdkExtendData extendData) {
		
		// Role reports start only after a successful login has stored a uid.
		if(!TextUtils.isEmpty(uid)) {
			new Thread(new BsjExtendDataTask(this, activity, extendData)).start();
		}
	}

	
	@Override
	public boolean isRealNameSupported(Activity activity) {
		this.activity = activity;
		// The only capability query in this class that answers true.
		return true;
	}

	@Override
	public String getPayExtra(CommonSdkChargeInfo chargeInfo,
	    Activity activity) {
		return null;
	}

	/**
	 * Inner, not static, so it reads the adapter's current chargeInfo, activity and callBack when
	 * the reply arrives, not when the request was sent.
	 */
	class BsjOrderRequestListener implements ApiAsyncTask.ApiRequestListener {
		@Override
		public void onSuccess(Context context, String apiRequestId, Object result) {
			MsgCpOrderResponse response = (MsgCpOrderResponse) result;
			// An order that did not succeed ends here: no payment window opens and the game
			// receives no result.
			if (!response.isSucceed()) {
				return;
			}
			Map params = new HashMap<>();
			// The game's callback info is sent as the order id, not chargeInfo.getOrderId().
			params.put("orderId", chargeInfo.getCallBackInfo());
			// Example: 1999 becomes "19" if the amount is integral, since the division drops the
			// remainder.
			params.put("amount", String.valueOf(chargeInfo.getAmount() / 100));
			params.put("productName", chargeInfo.getProductName());
			params.put("gameServerId", "" + chargeInfo.getServerId());
			params.put("gameServerName", chargeInfo.getServerName());
			params.put("userGrade", chargeInfo.getRoleLevel());
			params.put("userRole", chargeInfo.getRoleName());
			params.put("occupation", "");

			// Uses the activity stored last, which may differ from the one passed to pay() if
			// another call has changed it in the meantime.
			FulibaoSdk.pay(activity, params, new BsjPayResultListener());

		}

		@Override
		public void onError(Context context, String apiRequestId, int errorCode) {
		}
	}

	private class BsjPayResultListener implements IPayResult {
		@Override
		public void onPayResult(String sdkOrderId, String cpOrderId, int resultCode, String msg) {
			// Result 0 is success; every other code, including a cancel, becomes -2, whereas the
			// Anfan adapter uses -1.
			if (resultCode == 0) {
				ResultNotifier.notifyResult(callBack, 0);
			} else {
				ResultNotifier.notifyResult(callBack, -2);
			}
		}
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void showFloatButton(Activity activity, boolean flag) {
		this.activity = activity;
	}

	@Override
	public boolean isUserCenterSupported(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean isLogoutSupported(Activity activity) {
		this.activity = activity;
		return false;
	}

}
