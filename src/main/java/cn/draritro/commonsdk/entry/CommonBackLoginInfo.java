/*
 * Holds the one logged-in user for the whole process. The plug-ins write userId, userName,
 * hasCheck and the session data, ReportClient.checkLogin sends them, and the server's info is
 * stored back here.
 */
package cn.draritro.commonsdk.entry;

import org.json.JSONObject;

/**
 * The logged-in user, shared by the channel plug-ins and the login check. info is the platform
 * server's answer to the last login check.
 */
public class CommonBackLoginInfo {
	private static final CommonBackLoginInfo instance = new CommonBackLoginInfo();

	public String userId;
	public String userName;
	public boolean hasCheck;
	public JSONObject info;
	private JSONObject sessionData;

	public static CommonBackLoginInfo getInstance() {
		return instance;
	}

	public JSONObject getSessionData() {
		return sessionData;
	}

	public void setSessionData(JSONObject sessionData) {
		this.sessionData = sessionData;
	}
}
