/* Stand-in for the bsj channel SDK's login result. */
package com.benshouji.fulibaoandroidsdk;

public interface ILoginResult {
	void onLoginResult(String sdkuid, String token, int result, String data);
}
