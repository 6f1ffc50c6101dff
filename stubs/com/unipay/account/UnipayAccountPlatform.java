/* Stand-in for the unipay account platform (sign-in service, not rebuilt). It signs in the account
 * set with signIn, as the person at its login window; login answers 1 when none is set. While a
 * user is signed in and a status listener is registered, signIn and signOut tell that listener, as
 * the platform's own account window does. setInitResult lets a test's own call make init fail. */
package com.unipay.account;

import android.content.Context;

public class UnipayAccountPlatform {
	public static class UserInfo {
		public final String userId;
		public final String userName;
		public final String token;

		UserInfo(String userId, String userName, String token) {
			this.userId = userId;
			this.userName = userName;
			this.token = token;
		}
	}

	private static final UnipayAccountPlatform INSTANCE = new UnipayAccountPlatform();
	private UserInfo account;
	private UserInfo current;
	private int initResult;
	private AccountAPI.OnAccountStatusChangedListener statusListener;

	public static UnipayAccountPlatform getInstance() {
		return INSTANCE;
	}

	public void signIn(String userId, String userName, String token) {
		account = userId == null ? null : new UserInfo(userId, userName, token);
		if (current != null && statusListener != null) {
			current = account;
			statusListener.onAccountSwitched();
		}
	}

	public void signOut() {
		account = null;
		current = null;
		if (statusListener != null) {
			statusListener.onLogout();
		}
	}

	public void setInitResult(int result) {
		initResult = result;
	}

	public void init(Context context, AccountAPI.OnInitResultListener listener) {
		current = null;
		statusListener = null;
		listener.onResult(initResult, initResult == 0 ? "ok" : "init failed");
	}

	public void login(Context context, AccountAPI.OnLoginResultListener listener) {
		current = account;
		listener.onLoginResult(current != null ? 0 : 1);
	}

	public void logout(AccountAPI.OnLogoutResultListener listener) {
		if (current == null) {
			listener.onLogoutResult(1, "not logged in");
		} else {
			current = null;
			listener.onLogoutResult(0, "ok");
		}
	}

	public void switchAccount(Context context, AccountAPI.OnSwitchAccountResultListener listener) {
		current = account;
		listener.onAccountSwitched();
	}

	public UserInfo getCurrentUserInfo() {
		return current;
	}

	public void setAccountStatusChangedListener(AccountAPI.OnAccountStatusChangedListener listener) {
		statusListener = listener;
	}
}
