/* Stand-in for the anfan channel SDK's login callback. */
package com.anfeng.pay.inter;

public interface LoginCallback {
	void onLoginSuccess(String uid, String uuid, String ucid);

	void onLoginFailure();

	void onLoginCancel();
}
