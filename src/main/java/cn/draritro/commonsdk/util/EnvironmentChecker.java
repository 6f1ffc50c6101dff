/*
 * Each method answers one yes-or-no question about the device or the process from a single
 * platform source: application flags, a system property, connectivity, a secure setting, fixed su
 * paths, the presence of a class, Build fields or the debugger state. None of them caches a
 * result, so each call checks again.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;

/**
 * One plain platform check each, as CommonUtil.isUnsafeEnvironment asks them.
 */
public class EnvironmentChecker {
	public static boolean isDebuggable(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean isProxyEnabled(Context context) {
		// Reads only the http.proxyHost system property; an empty or unset value counts as no
		// proxy.
		return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
	}

	public static boolean isVpnActive(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Network network = manager.getActiveNetwork();
		// No active network and no capabilities both count as no VPN.
		NetworkCapabilities caps = network == null ? null : manager.getNetworkCapabilities(network);
		return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
	}

	public static boolean isMockLocationEnabled(Context context) {
		// True only when the setting reads exactly 1; a missing setting gives false.
		return "1".equals(Settings.Secure.getString(context.getContentResolver(), "mock_location"));
	}

	public static boolean isRootedDevice() {
		return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
	}

	public static boolean isHookDetected() {
		try {
			// Whether this class can be loaded is the whole test.
			Class.forName("de.robv.android.xposed.XposedBridge");
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public static boolean isEmulator() {
		// Matches only these two hardware names.
		return Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
	}

	public static boolean isDebuggerAttached() {
		return Debug.isDebuggerConnected();
	}

	public static boolean isTampered() {
		return Build.TAGS != null && Build.TAGS.contains("test-keys");
	}
}
