/*
 * All readers go through getMetaData, which turns any stored value into text with String.valueOf,
 * so a number in the manifest comes back as its digits. A missing bundle, a missing key and an
 * unknown package all give null, which callers must handle. isFirst is a flag shared by the whole
 * process that the plug-ins set.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The game's own values, from the meta-data of its manifest's application: game_id, app_key,
 * real_appid, uucun_app_id and uucun_app_key.
 */
public class PhoneInfoUtil {
	/**
	 * Starts false; the plug-ins only ever set it to true.
	 */
	public static boolean isFirst = false;

	public static String getMetaData(Context context, String name) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = meta == null ? null : meta.get(name);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getGameId(Context context) {
		return getMetaData(context, "game_id");
	}

	public static String getAppkey(Context context) {
		return getMetaData(context, "app_key");
	}

	public static String getRealAppid(Context context) {
		return getMetaData(context, "real_appid");
	}

	public static String getGameName(Context context) {
		// Takes the application's label, not a meta-data value.
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * Both uucun keys, or null when either is not set.
	 */
	public static String[] getUUCunKey(Context context) {
		String appId = getMetaData(context, "uucun_app_id");
		String appKey = getMetaData(context, "uucun_app_key");
		return appId == null || appKey == null ? null : new String[] { appId, appKey };
	}
}
