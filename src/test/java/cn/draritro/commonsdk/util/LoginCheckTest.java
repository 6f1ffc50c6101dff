/*
 * Tests ResultNotifier's login follow-up. notifyLogin sends a login request to PlatformServer, and
 * the reply set for uid u1 decides what happens before the game hears login 0. The default reply
 * gives a countdown AutoLoginDialog, a forbid reply gives a toast and no login, and a notice reply
 * gives a ConfirmDialog that waits for its button. The remaining tests cover plain login and pay
 * results and a login with no activity. Dialogs and toasts are read through Robolectric shadows
 * after running the main looper.
 */
package cn.draritro.commonsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.commonsdk.GameRecorder;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginCheckTest {
	private GameRecorder game;

	@After
	public void stop() {
		game.server.stop();
	}

	/**
	 * Builds a new GameRecorder and server on each call, and null keeps the server's default
	 * reply. The session token t1 is set first because the request is expected to carry it. The
	 * helper returns once the server has a login request.
	 */
	private void login(String reply) throws Exception {
		game = new GameRecorder(false);
		if (reply != null) {
			game.server.setReply("u1", reply);
		}
		CommonBackLoginInfo.getInstance().setSessionData(new JSONObject().put("token", "t1"));
		ResultNotifier.notifyLogin(game.activity, "u1", "name", "anfan", game);
		assertTrue(game.request("ac=login") != null);
	}

	@Test
	public void loginCountsDownThenFinishes() throws Exception {
		login(null);
		assertTrue(game.request("channel=anfan&ac=login").contains("uid=u1&has_check=0&token=t1"));
		// Polls up to 50 × 30 ms until a dialog is shown, running ready main-looper work without
		// moving its clock.
		for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		AutoLoginDialog dialog = (AutoLoginDialog) ShadowDialog.getLatestDialog();
		assertEquals("3秒后自动登录", dialog.countdownText.getText().toString());
		// Moving the looper clock 1.5 s is expected to take the countdown from 3 to 2 while the
		// game is still not told. await then runs the clock on until login 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals("2秒后自动登录", dialog.countdownText.getText().toString());
		assertTrue(game.calls.isEmpty());
		assertTrue(game.await("login 0"));
		assertTrue(dialog.finished);
	}

	@Test
	public void forbidShowsMessageAndLogsNobodyIn() throws Exception {
		// A forbid:true reply is expected to show msg as a toast. Each polling round moves the
		// clock 1 s until the toast appears, and then 5 more seconds pass with nobody logged in.
		login("{\"forbid\":true,\"msg\":\"banned\"}");
		for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		assertEquals("banned", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(game.calls.isEmpty());
	}

	@Test
	public void noticeWaitsForConfirm() throws Exception {
		login("{\"state\":true,\"data\":{\"title\":\"Notice\",\"content\":\"Maintenance\"},\"info\":{\"vip\":1}}");
		Dialog dialog = null;
		for (int i = 0; i < 50 && !((dialog = ShadowDialog.getLatestDialog()) instanceof ConfirmDialog); i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ConfirmDialog confirm = (ConfirmDialog) dialog;
		assertEquals("Notice", confirm.titleText.getText().toString());
		assertEquals("Maintenance", confirm.contentText.getText().toString());
		// The reply's info object is expected to be stored on CommonBackLoginInfo before the
		// player confirms.
		assertEquals(1, CommonBackLoginInfo.getInstance().info.getInt("vip"));
		// Five seconds of looper time pass with no callback, so the login waits for the confirm
		// click, not for a timer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(game.calls.isEmpty());
		confirm.confirmButton.performClick();
		assertFalse(confirm.isShowing());
		assertTrue(game.await("login 0"));
	}

	@Test
	public void stateFalseFinishesThroughMessage200() throws Exception {
		// ext holds JSON as a string. Both an array text and an object text are expected to end in
		// login 0.
		login("{\"state\":false,\"info\":{\"ext\":\"[]\"}}");
		assertTrue(game.await("login 0"));
		login("{\"state\":false,\"info\":{\"ext\":\"{\\\"a\\\":1}\"}}");
		assertTrue(game.await("login 0"));
	}

	@Test
	public void emptyOrUnreadableReplyStillLogsIn() throws Exception {
		login("not json");
		assertTrue(game.await("login 0"));
		// login() replaces game and @After stops only the last server, so the first one is stopped
		// here.
		game.server.stop();
		login("");
		assertTrue(game.await("login 0"));
	}

	@Test
	public void failedAndCancelledLoginsAndPayResults() throws Exception {
		game = new GameRecorder(false);
		// The overload that takes an activity reports login results and passes the code through;
		// the one without reports pay results.
		ResultNotifier.notifyResult(game.activity, game, -1);
		ResultNotifier.notifyResult(game.activity, game, 2);
		ResultNotifier.notifyResult(game, 0);
		ResultNotifier.notifyResult(game, -2);
		assertEquals("[login -1, login 2, pay 0, pay -2]", game.calls.toString());
	}

	@Test
	public void noLiveActivityFinishesAtOnce() throws Exception {
		game = new GameRecorder(false);
		// With no activity there is no dialog, so login 0 is expected at once, without running the
		// looper.
		ResultNotifier.autoLogin(null, "u1", "n", game);
		assertEquals("[login 0]", game.calls.toString());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
