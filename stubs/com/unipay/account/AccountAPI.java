/* Stand-in for the unipay account SDK's listener types. */
package com.unipay.account;

public class AccountAPI {
	public interface OnInitResultListener {
		void onResult(int result, String description);
	}

	public interface OnLoginResultListener {
		void onLoginResult(int code);
	}

	public interface OnLogoutResultListener {
		void onLogoutResult(int result, String description);
	}

	public interface OnSwitchAccountResultListener {
		void onLogout();

		void onError(int code, String message);

		void onAccountSwitched();
	}

	public interface OnAccountStatusChangedListener {
		void onAccountSwitched();

		void onLogout();
	}
}
