/*
 * Plays the game's side in the SDK tests. The constructor starts a PlatformServer and installs the
 * game's settings, including that server's url, as the metadata of a Robolectric activity's
 * application, where channel code reads them. Each CommonSdkCallBack method appends "name code" to
 * calls. await polls that list while running the main looper, and request polls the server's
 * recorded requests. Tests build one recorder each and stop its server afterwards.
 */
package cn.draritro.commonsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import cn.draritro.commonsdk.api.CommonSdkCallBack;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;

import platformserver.PlatformServer;

/** The game's side in tests: an activity with the game's settings, and each callback recorded. */
public class GameRecorder implements CommonSdkCallBack {
	/**
	 * A thread-safe list lets the test thread call contains or toString while another thread adds
	 * a callback, without ConcurrentModificationException.
	 */
	public final List<String> calls = new CopyOnWriteArrayList<>();
	public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	public final PlatformServer server;

	public GameRecorder(boolean withUucunKeys) throws Exception {
		server = new PlatformServer();
		Bundle meta = new Bundle();
		meta.putString("game_id", "1001");
		// The spaces are part of the value. PluginTest expects the anfan adapter to hand
		// AnFengPaySDK this key as key1, with the whitespace removed.
		meta.putString("app_key", " key 1 ");
		meta.putString("real_appid", "2002");
		meta.putString("platform_url", server.url());
		if (withUucunKeys) {
			meta.putString("uucun_app_id", "uu-app");
			meta.putString("uucun_app_key", "uu-key");
		}
		// Writes the bundle into the package info that Robolectric reports for this app, so later
		// metadata lookups return it. Tests may still edit this same bundle;
		// anfanInitFailureThenLoginFails removes app_key from it.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
	}

	/** Runs the main looper, letting time pass, until the call is recorded. */
	public boolean await(String call) throws InterruptedException {
		// Runs at most 100 rounds. Each round sleeps 30 ms of real time for worker threads, then
		// moves the paused main looper's clock 500 ms so delayed posts run. That is about 3 s real
		// and 50 s looper time before giving up.
		for (int i = 0; i < 100 && !calls.contains(call); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		return calls.contains(call);
	}

	/** Waits for the platform server to record a request that contains the text. */
	public String request(String text) throws InterruptedException {
		// Returns the first recorded request that contains the text, or null after 100 polls 30 ms
		// apart. Unlike await, it never runs the main looper.
		for (int i = 0; i < 100; i++) {
			for (String request : server.requests) {
				if (request.contains(text)) {
					return request;
				}
			}
			Thread.sleep(30);
		}
		return null;
	}

	public void initOnFinish(String msg, int code) {
		calls.add("init " + code);
	}

	public void loginOnFinish(String msg, int code) {
		calls.add("login " + code);
	}

	public void ReloginOnFinish(String msg, int code) {
		calls.add("relogin " + code);
	}

	public void payOnFinish(String msg, int code) {
		calls.add("pay " + code);
	}

	public void logoutOnFinish(String msg, int code) {
		calls.add("logout " + code);
	}

	public void exitViewOnFinish(String msg, int code) {
		calls.add("exit " + code);
	}
}
