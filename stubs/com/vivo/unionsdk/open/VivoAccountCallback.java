/* Stand-in for the vivo SDK's account callback type (compile only: nothing creates its users). */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
	void onVivoAccountLogin(String nickname, String openId, String authToken);

	void onVivoAccountLoginCancel();

	void onVivoAccountLogout(int result);
}
