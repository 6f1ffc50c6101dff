/* Stand-in for the anfan channel SDK (sign-in and billing service, not rebuilt). It signs in the
 * account set with signIn, as the person at its login window; with none it answers cancel. Billing
 * answers unpaid unless a test's own call to setPaid says otherwise. */
package com.anfeng.pay;

import android.app.Activity;

import com.anfeng.pay.entity.CPInfo;
import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.LoginCallback;
import com.anfeng.pay.inter.LogoutCallback;
import com.anfeng.pay.inter.PayCallback;

public class AnFengPaySDK {
	private static final AnFengPaySDK INSTANCE = new AnFengPaySDK();
	private static String[] account;
	private static boolean paid;
	public CPInfo cpInfo;
	public OrderInfo lastOrder;
	public String lastNotifyUrl;
	public String[] roleData;
	public boolean floatBall;

	public static AnFengPaySDK getInstance() {
		return INSTANCE;
	}

	public static void signIn(String uid, String uuid, String ucid) {
		account = uid == null ? null : new String[] { uid, uuid, ucid };
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void checkGameUpdate(Activity activity) {
	}

	public void init(Activity activity, CPInfo info) {
		if (info.appKey == null || info.appKey.isEmpty()) {
			throw new IllegalArgumentException("appKey is empty");
		}
		cpInfo = info;
	}

	public void anfanLogin(Activity activity, LoginCallback callback) {
		if (cpInfo == null) {
			callback.onLoginFailure();
		} else if (account == null) {
			callback.onLoginCancel();
		} else {
			callback.onLoginSuccess(account[0], account[1], account[2]);
		}
	}

	public void anfanLogout(Activity activity, LogoutCallback callback) {
		account = null;
		floatBall = false;
		callback.onLogout();
	}

	public void anFanPay(Activity activity, OrderInfo order, String notifyUrl, PayCallback callback) {
		lastOrder = order;
		lastNotifyUrl = notifyUrl;
		if (paid) {
			callback.onPaySuccess(order.orderId);
		} else {
			callback.onPayFailure("unpaid");
		}
	}

	public void addFloatBall(Activity activity) {
		floatBall = true;
	}

	public void setRoleData(Activity activity, String roleId, String roleName, String roleLevel, String serverId,
			String serverName) {
		roleData = new String[] { roleId, roleName, roleLevel, serverId, serverName };
	}
}
