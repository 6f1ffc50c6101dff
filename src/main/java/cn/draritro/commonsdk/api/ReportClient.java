/*
 * Sends form-encoded POSTs to the platform server, with the channel and an action name (role,
 * report or login) in the query string, and returns the reply body as text. getInstance first
 * overwrites the static baseUrl from meta-data, which changes the URL of every later instance too;
 * forSource keeps baseUrl and tags reports with a source key. Failures never throw: post logs them
 * and returns an empty string.
 */
package cn.draritro.commonsdk.api;

import android.content.Context;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Posts to the platform server, http://netgame.gameplatform.example/platform_api/?channel=..&ac=..,
 * or to the base that the game's meta-data "platform_url" names.
 */
public class ReportClient {
	/**
	 * Shared by all instances; replaced whenever getInstance finds a platform_url, and kept
	 * otherwise.
	 */
	static String baseUrl = "http://netgame.gameplatform.example/platform_api/";
	/**
	 * Channel value that send uses; getInstance leaves it null, which encode turns into an empty
	 * channel parameter.
	 */
	private final String source;

	ReportClient(String source) {
		this.source = source;
	}

	public static ReportClient getInstance(Context context) {
		String url = PhoneInfoUtil.getMetaData(context, "platform_url");
		if (url != null) {
			baseUrl = url;
		}
		return new ReportClient(null);
	}

	public static ReportClient forSource(String sourceKey) {
		return new ReportClient(sourceKey);
	}

	/**
	 * Every field is encoded, so a null role value is sent as an empty parameter.
	 */
	public String submitRoleData(String uid, CommonSdkExtendData data, String duration, String channel) {
		return post(channel, "role", "uid=" + encode(uid) + "&role_id=" + encode(data.getRoleId()) + "&role_name="
				+ encode(data.getRoleName()) + "&role_level=" + encode(data.getRoleLevel()) + "&server_id="
				+ encode(data.getServceId()) + "&server_name=" + encode(data.getServceName()) + "&duration="
				+ encode(duration));
	}

	public String send(String text) {
		return post(source, "report", "data=" + encode(text));
	}

	/**
	 * The login check: the user and the channel's session data; the reply is the server's JSON.
	 */
	public String checkLogin(String uid, String channel, CommonBackLoginInfo info) {
		// hasCheck goes as 1 or 0; each session entry then becomes its own form field, so
		// {"token":"t","uid":"u"} adds &token=t&uid=u in the JSON object's key order.
		StringBuilder form = new StringBuilder("uid=" + encode(uid) + "&has_check=" + (info.hasCheck ? 1 : 0));
		JSONObject session = info.getSessionData();
		if (session != null) {
			for (Iterator<String> keys = session.keys(); keys.hasNext();) {
				String key = keys.next();
				form.append('&').append(encode(key)).append('=').append(encode(session.optString(key)));
			}
		}
		return post(channel, "login", form.toString());
	}

	private static String encode(String value) {
		try {
			// A null value becomes an empty parameter rather than the text null.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Returns the reply body, or "" when the server cannot be reached.
	 */
	private String post(String channel, String ac, String form) {
		try {
			// The action name is not encoded, so it must stay URL-safe.
			HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + "?channel=" + encode(channel) + "&ac=" + ac)
					.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.getBytes("UTF-8"));
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				in.transferTo(reply);
			}
			return reply.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.log("platform " + ac + " failed: " + e);
			return "";
		}
	}
}
