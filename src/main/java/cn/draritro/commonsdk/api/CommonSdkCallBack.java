/*
 * Receives each plug-in result as a message and an int code; ResultNotifier uses 0 for success, -1
 * for a failed login and 2 for a cancelled one.
 */
package cn.draritro.commonsdk.api;

/**
 * Implemented by the game: every result of a plug-in call comes back through here.
 */
public interface CommonSdkCallBack {
	void initOnFinish(String msg, int code);

	void loginOnFinish(String msg, int code);

	void ReloginOnFinish(String msg, int code);

	void payOnFinish(String msg, int code);

	void logoutOnFinish(String msg, int code);

	void exitViewOnFinish(String msg, int code);
}
