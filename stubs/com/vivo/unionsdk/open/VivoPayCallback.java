/* Stand-in for the vivo SDK's pay callback type (compile only: nothing creates its users). */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
	void onVivoPayResult(String transNo, boolean success, String resultMsg);
}
