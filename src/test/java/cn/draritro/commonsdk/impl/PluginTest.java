/*
 * Runs the anfan, bsj, uucun and unipay channel classes through init, login, pay, role data, float
 * button and logout, against the channel SDK classes and a local PlatformServer. Each test then
 * compares the whole list of callbacks that GameRecorder recorded. The SDK classes keep the
 * signed-in account, paid flag, settings and last order in static fields, and the adapters keep
 * uid statics, so reset clears them all after every test. A player's sign-in is simulated by
 * calling signIn on an SDK class before the adapter's login or switchAccount.
 */
package cn.draritro.commonsdk.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.draritro.commonsdk.GameRecorder;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.LogUtil;

import com.anfeng.pay.AnFengPaySDK;
import com.benshouji.fulibaoandroidsdk.Api;
import com.benshouji.fulibaoandroidsdk.FulibaoSdk;
import com.blocks.thirdpay.AppConnect;
import com.loft.thirdsdk.action.UUCUNAction;
import com.unicom.dcLoader.Utils;
import com.unipay.account.UnipayAccountPlatform;
import com.uucun.android.passport.openApi.SdkOpenApi;

import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
	private GameRecorder game;

	@After
	public void reset() {
		// Every test assigns game first, so it is set here. A later test builds its own server.
		game.server.stop();
		// Statics outlive a test. For example, an AnFengPaySDK account left signed in would make a
		// later first anfan login succeed instead of answering cancel with login 2.
		AnfanSdkAdapter.uid = null;
		BsjSdkAdapter.uid = null;
		UucunSdkImpl.uucunUid = null;
		AnFengPaySDK.signIn(null, null, null);
		AnFengPaySDK.setPaid(false);
		AnFengPaySDK.getInstance().cpInfo = null;
		FulibaoSdk.signIn(null, null);
		FulibaoSdk.setPaid(false);
		SdkOpenApi.signIn(null, null, null);
		UnipayAccountPlatform.getInstance().signIn(null, null, null);
		// Puts back init result 0 after unipayFailedInit sets 5, and pay result 3 after the unipay
		// pay loop leaves 4.
		UnipayAccountPlatform.getInstance().setInitResult(0);
		Utils.setPayResult(3);
	}

	/**
	 * The amount is 650 at rate 10. The tests expect anfan price 6.00 and description 60gems (6 ×
	 * 10), bsj amount 6, and uucun price 650 with nums 10. bsj turns serverId s3 into 1 and 12
	 * into 12.
	 */
	private static CommonSdkChargeInfo order(String serverId) {
		CommonSdkChargeInfo order = new CommonSdkChargeInfo();
		order.setOrderId("o1");
		order.setAmount(650);
		order.setRate(10);
		order.setProductName("gems");
		order.setServerId(serverId);
		order.setCallBackInfo("cb1");
		return order;
	}

	private static CommonSdkExtendData role() {
		CommonSdkExtendData role = new CommonSdkExtendData();
		role.setRoleId("r1");
		role.setRoleName("Hero");
		role.setRoleLevel("7");
		role.setServceId("3");
		role.setServceName("S3");
		return role;
	}

	/** Waits for every thread that runs the task to end. */
	private static boolean taskThreadsEnd(Class<?> task) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			if (Thread.getAllStackTraces().values().stream().noneMatch(
					stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().equals(task.getName())))) {
				return true;
			}
			Thread.sleep(30);
		}
		return false;
	}

	@Test
	public void anfanInitLoginPayRoleAndLogout() throws Exception {
		game = new GameRecorder(false);
		AnfanSdkAdapter anfan = new AnfanSdkAdapter();
		anfan.init(game.activity, new CommonSdkInitInfo(), game);
		assertEquals("key1", AnFengPaySDK.getInstance().cpInfo.appKey);
		// No account is signed in yet, so anfanLogin answers cancel and the game is expected to
		// hear login 2.
		anfan.login(game.activity, new CommonSdkLoginInfo());
		AnFengPaySDK.signIn("a1", "uu", "uc");
		anfan.login(game.activity, new CommonSdkLoginInfo());
		assertTrue(game.await("login 0"));
		assertEquals("a1", CommonBackLoginInfo.getInstance().userId);
		// The session appid comes from the real_appid metadata, 2002, not from game_id 1001.
		assertEquals("2002", CommonBackLoginInfo.getInstance().getSessionData().getString("appid"));
		assertTrue(game.request("channel=anfan&ac=login").contains("uuid=uu&ucid=uc"));

		// AnFengPaySDK answers failure while unpaid, which is reported as pay -1. setPaid(true)
		// then turns the second pay into pay 0.
		anfan.pay(game.activity, order("3"));
		assertEquals("6.00", AnFengPaySDK.getInstance().lastOrder.price);
		assertEquals("60gems", AnFengPaySDK.getInstance().lastOrder.description);
		AnFengPaySDK.setPaid(true);
		anfan.pay(game.activity, order("3"));

		anfan.submitExtendData(game.activity, role());
		// The expected role request carries the signed-in uid a1 and role()'s fields. request
		// returns null if it never arrives, which fails this check.
		assertTrue(game.request("channel=anfan&ac=role uid=a1&role_id=r1&role_name=Hero&role_level=7&server_id=3") != null);
		// The server request alone doesn't show that setRoleData has run, so roleData is also
		// polled, up to 100 × 30 ms.
		for (int i = 0; i < 100 && AnFengPaySDK.getInstance().roleData == null; i++) {
			Thread.sleep(30);
		}
		assertArrayEquals(new String[] { "r1", "Hero", "7", "3", "S3" }, AnFengPaySDK.getInstance().roleData);
		assertTrue(taskThreadsEnd(AnfanExtendDataTask.class));
		// anfan logout is expected to return true and report through exitViewOnFinish, so the list
		// ends with exit 0 rather than a logout entry.
		assertTrue(anfan.logout(game.activity));
		assertEquals("[init 0, login 2, login 0, pay -1, pay 0, exit 0]", game.calls.toString());
	}

	@Test
	public void anfanInitFailureThenLoginFails() throws Exception {
		game = new GameRecorder(false);
		// Removing app_key from the recorder's own bundle leaves AnFengPaySDK.init with a missing
		// or empty key, which it rejects, so init reports -1. cpInfo stays null from reset, so
		// switchAccount's anfanLogin takes its failure branch and reports login -1.
		shadowOf(game.activity.getPackageManager()).getInternalMutablePackageInfo(game.activity.getPackageName()).applicationInfo.metaData.remove("app_key");
		AnfanSdkAdapter anfan = new AnfanSdkAdapter();
		anfan.init(game.activity, new CommonSdkInitInfo(), game);
		anfan.switchAccount(game.activity, new CommonSdkLoginInfo());
		assertEquals("[init -1, login -1]", game.calls.toString());
	}

	@Test
	public void bsjLoginPayAndRole() throws Exception {
		game = new GameRecorder(false);
		BsjSdkAdapter bsj = new BsjSdkAdapter();
		bsj.init(game.activity, new CommonSdkInitInfo(), game);
		// With no account set, FulibaoSdk's login window answers result 1, which the game is
		// expected to hear as login -1.
		bsj.login(game.activity, new CommonSdkLoginInfo());
		FulibaoSdk.signIn("b1", "tok");
		bsj.switchAccount(game.activity, new CommonSdkLoginInfo());
		assertTrue(game.await("login 0"));
		assertTrue(game.request("channel=bsj&ac=login").contains("uid=b1&has_check=0&token=tok"));

		// s3 is not a number and is expected to become server 1, and 650 becomes amount 6.
		// FulibaoSdk receives the callBackInfo cb1 as orderId, not o1. While unpaid, result code 1
		// is reported as pay -2, unlike anfan's -1.
		bsj.pay(game.activity, order("s3"));
		assertEquals(1, Api.lastRequest.serverid);
		assertEquals(6, Api.lastRequest.amount);
		assertEquals("b1", Api.lastRequest.sdkuid);
		assertEquals("cb1", FulibaoSdk.lastPayParams.get("orderId"));
		assertEquals("6", FulibaoSdk.lastPayParams.get("amount"));
		FulibaoSdk.setPaid(true);
		bsj.pay(game.activity, order("12"));
		assertEquals(12, Api.lastRequest.serverid);

		bsj.submitExtendData(game.activity, role());
		assertTrue(game.request("channel=bsj&ac=role uid=b1&role_id=r1") != null);
		assertTrue(taskThreadsEnd(BsjExtendDataTask.class));
		// bsj logout is expected to return false and add no callback.
		assertFalse(bsj.logout(game.activity));
		assertTrue(bsj.isRealNameSupported(game.activity));
		assertEquals("[init 0, login -1, login 0, pay -2, pay 0]", game.calls.toString());
		game.calls.clear();
		// This fresh login succeeds again, which shows that the FulibaoSdk account set by signIn
		// survived logout.
		bsj.login(game.activity, new CommonSdkLoginInfo());
		assertTrue(game.await("login 0"));
	}

	@Test
	public void uucunInitLoginPayRoleAndFloat() throws Exception {
		game = new GameRecorder(true);
		UucunSdkImpl uucun = new UucunSdkImpl();
		uucun.init(game.activity, new CommonSdkInitInfo(), game);
		assertEquals("uu-app", AppConnect.getInstance(game.activity).activationKey);
		// Submitted before any uucun login. The single ac=role request counted below shows that
		// this call sends nothing.
		uucun.submitExtendData(game.activity, role());
		uucun.login(game.activity, new CommonSdkLoginInfo());
		SdkOpenApi.signIn("p1", "Nick", "tok");
		// switchAccount is expected to report relogin 1 before the new login 0.
		uucun.switchAccount(game.activity, new CommonSdkLoginInfo());
		assertTrue(game.await("login 0"));
		assertTrue(game.request("channel=uucun&ac=login").contains("token=tok&uid=p1&channel=uucun&game_id=1001"));
		// The exact list checked next shows that this login, with an account already signed in,
		// adds no entry by the time it returns.
		uucun.login(game.activity, new CommonSdkLoginInfo());
		assertEquals("[init 0, login -1, relogin 1, login 0]", game.calls.toString());

		// Fixes the login time used for callDate. Calendar months count from 0, so month index 11
		// shows as 12 in the year-month-day-hour-minute-second string checked at pay[11].
		UucunSdkImpl.loginTime = new GregorianCalendar(2026, 11, 16, 15, 4, 5).getTimeInMillis();
		uucun.pay(game.activity, order("3"));
		// pay is expected to hand the uucun app id and key from the metadata to
		// UUCUNAction.initAction.
		assertArrayEquals(new String[] { "uu-app", "uu-key" }, UUCUNAction.keys);
		// lastPay holds AppConnect.pay's arguments in order: 0 is the order id, 3 the price, 6
		// nums (the rate), 11 callDate, and 14 passId and 15 uid, both the uucun uid p1.
		Object[] pay = AppConnect.getInstance(game.activity).lastPay;
		assertEquals("o1", pay[0]);
		assertEquals("650", pay[3]);
		assertEquals(10, pay[6]);
		assertEquals("20261216150405", pay[11]);
		assertEquals("p1", pay[14]);
		assertEquals("p1", pay[15]);

		uucun.submitExtendData(game.activity, role());
		assertTrue(game.request("channel=uucun&ac=role uid=p1&role_id=r1") != null);
		assertEquals(1, game.server.requests.stream().filter(r -> r.contains("ac=role")).count());
		assertTrue(taskThreadsEnd(UucunExtendDataTask.class));
		uucun.showFloatButton(game.activity, true);
		assertTrue(SdkOpenApi.floatShown);
		uucun.showFloatButton(game.activity, false);
		assertFalse(SdkOpenApi.floatShown);
		UucunSdkImpl.initApplication(game.activity.getApplication());
		assertEquals(game.activity.getApplication(), SdkOpenApi.application);
	}

	@Test
	public void uucunInitWithoutKeys() throws Exception {
		game = new GameRecorder(false);
		new UucunSdkImpl().init(game.activity, new CommonSdkInitInfo(), game);
		assertEquals("[init -1]", game.calls.toString());
	}

	@Test
	public void unipayInitLoginStatusSwitchPayAndLogout() throws Exception {
		game = new GameRecorder(false);
		UnipayAccountPlatform platform = UnipayAccountPlatform.getInstance();
		AccountManager unipay = new AccountManager();
		unipay.init(game.activity, new CommonSdkInitInfo(), game);
		assertTrue(Utils.getInstances().initListener instanceof EmptyPayResultListener);
		// Before any platform sign-in this login is expected to fail with login -1. The entry is
		// cleared before the list is first compared.
		unipay.login(game.activity, new CommonSdkLoginInfo());
		platform.signIn("n1", "Uni", "tok");
		unipay.login(game.activity, new CommonSdkLoginInfo());
		assertTrue(game.await("login 0"));
		// Unlike anfan and bsj, the unipay login request is expected to send has_check=1.
		assertTrue(game.request("channel=unipay&ac=login").contains("uid=n1&has_check=1&token=tok&uid=n1&channel=unipay"));

		game.calls.clear();
		// A platform sign-in as another user, with no adapter call, is expected to reach the game
		// as relogin 4 then login 0. signOut is expected to reach it as logout 0.
		platform.signIn("n2", "Two", "tok2");
		assertTrue(game.await("login 0"));
		assertEquals("n2", CommonBackLoginInfo.getInstance().userId);
		platform.signOut();
		assertEquals("[relogin 4, login 0, logout 0]", game.calls.toString());

		game.calls.clear();
		unipay.switchAccount(game.activity, new CommonSdkLoginInfo());
		platform.signIn("n3", "Three", "tok3");
		unipay.switchAccount(game.activity, new CommonSdkLoginInfo());
		assertTrue(game.await("login 0"));
		// Four pay results are tried, but the expected list holds only three pay entries (0, 0 and
		// -2), so one result is expected to report nothing.
		for (int result : new int[] { 1, 2, 3, 4 }) {
			Utils.setPayResult(result);
			unipay.pay(game.activity, order("3"));
		}
		assertTrue(unipay.logout(game.activity));
		assertNull(unipay.userInfo);
		// A second logout with no user signed in is expected to report logout -1.
		unipay.logout(game.activity);
		assertEquals("[login -1, login 0, pay 0, pay 0, pay -2, logout 0, logout -1]", game.calls.toString());
	}

	@Test
	public void unipayFailedInit() throws Exception {
		game = new GameRecorder(false);
		UnipayAccountPlatform.getInstance().setInitResult(5);
		new AccountManager().init(game.activity, new CommonSdkInitInfo(), game);
		// After a failed init, a platform sign-in is expected to add nothing.
		UnipayAccountPlatform.getInstance().signIn("n1", "Uni", "tok");
		assertEquals("[init -1]", game.calls.toString());
	}

	@Test
	public void setDebugModeSwitchesLogging() throws Exception {
		// The recorder is built only so that reset has a server to stop. LogUtil.isDebug is one
		// static shared by all adapters, so the last setDebugMode call wins.
		game = new GameRecorder(false);
		new AnfanSdkAdapter().setDebugMode(true);
		assertTrue(LogUtil.isDebug);
		new UucunSdkImpl().setDebugMode(false);
		assertFalse(LogUtil.isDebug);
		new AccountManager().setDebugMode(true);
		assertTrue(LogUtil.isDebug);
	}
}
