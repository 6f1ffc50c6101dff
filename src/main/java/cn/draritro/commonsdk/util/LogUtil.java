/*
 * Writes under the tag commonsdk; while isDebug is false, which it is until setDebugMode(true),
 * messages are dropped.
 */
package cn.draritro.commonsdk.util;

import android.util.Log;

/**
 * The one logger: log writes only while isDebug is on, which setDebugMode switches.
 */
public class LogUtil {
	public static boolean isDebug = false;

	public static void log(String msg) {
		if (isDebug) {
			Log.d("commonsdk", msg);
		}
	}
}
