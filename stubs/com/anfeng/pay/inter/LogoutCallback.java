/* Stand-in for the anfan channel SDK's logout callback. */
package com.anfeng.pay.inter;

public interface LogoutCallback {
	void onLogout();
}
