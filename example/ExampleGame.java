/*
 * Runs every channel plug-in end to end under Robolectric against a local PlatformServer, whose
 * URL goes into the activity's application meta-data. Each channel's sign-in is set before any
 * plug-in starts. Each plug-in then goes through init, login, pay, role report and logout in turn,
 * with this class as the callback for all of them. The shared callbacks counter lets the test wait
 * on asynchronous results: every callback raises it, and waitFor runs the main looper until it
 * reaches a target. The requests the server recorded are printed last.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.CommonSdkPlugin;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.impl.AccountManager;
import cn.draritro.commonsdk.impl.AnfanSdkAdapter;
import cn.draritro.commonsdk.impl.BsjSdkAdapter;
import cn.draritro.commonsdk.impl.UucunSdkImpl;

import com.anfeng.pay.AnFengPaySDK;
import com.benshouji.fulibaoandroidsdk.FulibaoSdk;
import com.unipay.account.UnipayAccountPlatform;
import com.uucun.android.passport.openApi.SdkOpenApi;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platformserver.PlatformServer;

/**
 * The game's part: gives its settings, signs a player in on each channel's stand-in, and drives
 * every plug-in, printing each callback. Run with: mvn -B test -Dtest=ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame implements CommonSdkCallBack {
	/**
	 * Total callbacks received across all plug-ins; it only grows, so every wait is set relative
	 * to its current value.
	 */
	private int callbacks;

	@Test
	public void play() throws Exception {
		PlatformServer server = new PlatformServer();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bundle meta = new Bundle();
		meta.putString("game_id", "1001");
		meta.putString("app_key", "demo-app-key");
		meta.putString("real_appid", "2002");
		meta.putString("uucun_app_id", "uu-app");
		meta.putString("uucun_app_key", "uu-key");
		meta.putString("platform_url", server.url());
		// Written into the shadowed package info so that PhoneInfoUtil.getMetaData and
		// ReportClient.getInstance read these values; it must be in place before any plug-in's
		// init or login reads it.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;

		AnFengPaySDK.signIn("anfan-player", "uuid-1", "ucid-1");
		FulibaoSdk.signIn("bsj-player", "bsj-token");
		SdkOpenApi.signIn("uucun-player", "Nick", "uu-token");
		UnipayAccountPlatform.getInstance().signIn("unipay-player", "Uni", "uni-token");
		UucunSdkImpl.initApplication(activity.getApplication());

		CommonSdkPlugin[] plugins = { new AnfanSdkAdapter(), new BsjSdkAdapter(), new UucunSdkImpl(), new AccountManager() };
		for (CommonSdkPlugin plugin : plugins) {
			System.out.println("== " + plugin.getClass().getSimpleName());
			plugin.setDebugMode(true);
			plugin.init(activity, new CommonSdkInitInfo(), this);
			plugin.login(activity, new CommonSdkLoginInfo());
			// Waits for two more callbacks than already seen, the init and login results; for
			// example, with 3 callbacks so far it waits until callbacks reaches 5.
			waitFor(activity, 2 + callbacks);

			CommonSdkChargeInfo order = new CommonSdkChargeInfo();
			order.setOrderId("order-1");
			order.setAmount(600);
			order.setRate(10);
			order.setProductName("60 gems");
			order.setServerId("3");
			order.setServerName("S3");
			order.setCallBackInfo("cb-1");
			order.setRoleName("Hero");
			order.setRoleLevel("12");
			plugin.pay(activity, order);

			CommonSdkExtendData role = new CommonSdkExtendData();
			role.setRoleId("r1");
			role.setRoleName("Hero");
			role.setRoleLevel("12");
			role.setServceId("3");
			role.setServceName("S3");
			plugin.submitExtendData(activity, role);
			System.out.println("logout asked: " + plugin.logout(activity));
		}
		// Gives requests still running on other threads time to reach the server before its record
		// is printed.
		Thread.sleep(1000);
		System.out.println("platform server recorded:");
		for (String request : server.requests) {
			System.out.println("  " + request);
		}
		server.stop();
	}

	/**
	 * Polls at most 100 times, each round sleeping 50 ms of real time and then advancing the
	 * paused main looper by one second so that posted and delayed messages, such as the auto-login
	 * countdown, run. On timeout it returns silently, so a missing callback shows only as a
	 * shorter print-out.
	 */
	private void waitFor(Activity activity, int count) throws InterruptedException {
		for (int i = 0; i < 100 && callbacks < count; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	/**
	 * Every callback goes through here, so the counter counts every kind of result, including pay
	 * and logout.
	 */
	private void print(String name, String msg, int code) {
		callbacks++;
		System.out.println(name + "(" + msg + ", " + code + ")");
	}

	public void initOnFinish(String msg, int code) {
		print("initOnFinish", msg, code);
	}

	public void loginOnFinish(String msg, int code) {
		print("loginOnFinish", msg, code);
		System.out.println("  userId " + CommonBackLoginInfo.getInstance().userId);
	}

	public void ReloginOnFinish(String msg, int code) {
		print("ReloginOnFinish", msg, code);
	}

	public void payOnFinish(String msg, int code) {
		print("payOnFinish", msg, code);
	}

	public void logoutOnFinish(String msg, int code) {
		print("logoutOnFinish", msg, code);
	}

	public void exitViewOnFinish(String msg, int code) {
		print("exitViewOnFinish", msg, code);
	}
}
