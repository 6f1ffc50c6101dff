/*
 * Checks CommonUtil and its helper classes one behaviour at a time. It covers decimal arithmetic,
 * random ids, text helpers, package lookup, response decoding, environment checks, drawable
 * builders, toast and progress dialog, and TaskExecutor. Doubles are compared with delta 0, so
 * results must match exactly. unsafeEnvironment changes the shared application flags and a system
 * property, and clears the property in finally.
 */
package cn.draritro.commonsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Base64;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void money() {
		// Plain double arithmetic gives 0.30000000000000004 for 0.1 × 3, so with delta 0 multiply2
		// is expected to avoid that error. divide2 keeps 10 decimal places for 1/3.
		assertEquals(0.3, CommonUtil.multiply2(0.1, 3), 0);
		assertEquals(0.3333333333, CommonUtil.divide2(1, 3), 0);
		// 2/3 at scale 2 rounds up to 0.67, and a negative scale must throw
		// IllegalArgumentException.
		assertEquals(0.67, CommonUtil.divideScaled(2, 3, 2), 0);
		try {
			CommonUtil.divideScaled(1, 3, -1);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void randomIds() {
		assertTrue(CommonUtil.randomAlphaNumeric().matches("[0-9a-z]{10}"));
		assertTrue(CommonUtil.randomDigits().matches("[0-9]{10}"));
	}

	@Test
	public void text() {
		// Whitespace inside the text is removed too, not only at the ends, and null gives the
		// empty string.
		assertEquals("abc", CommonUtil.removeWhitespace(" a\tb\r\nc "));
		assertEquals("", CommonUtil.removeWhitespace(null));
		// The default comes first and the candidate second.
		assertEquals("default", CommonUtil.defaultIfEmpty("default", ""));
		assertEquals("given", CommonUtil.defaultIfEmpty("default", "given"));
		CommonSdkChargeInfo charge = new CommonSdkChargeInfo();
		charge.setProductName("gems");
		// getDescriptionOrName prefers des once it is set, and otherwise gives the product name.
		assertEquals("gems", CommonUtil.getDescriptionOrName(charge));
		charge.setDes("60 gems");
		assertEquals("60 gems", CommonUtil.getDescriptionOrName(charge));
		// CommonUtil.sampleChars takes every third character from the first: a, d, g.
		// StringSampler.sampleChars differs: it gives 16 characters from 60, and null from null.
		assertEquals("adg", CommonUtil.sampleChars("abcdefghi"));
		assertEquals(16, StringSampler.sampleChars("x".repeat(60)).length());
		assertNull(StringSampler.sampleChars(null));
		assertEquals("cba", StringSampler.reverse("abc"));
	}

	@Test
	public void packageInstalled() {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.game";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = "com.example.game";
		shadowOf(context.getPackageManager()).installPackage(info);
		// The name is trimmed before lookup, and a blank name gives false.
		assertTrue(CommonUtil.isPackageInstalled(context, " com.example.game "));
		assertFalse(CommonUtil.isPackageInstalled(context, "com.example.other"));
		assertFalse(CommonUtil.isPackageInstalled(context, "  "));
	}

	@Test
	public void parseResponseField() throws Exception {
		// s is the base64 of a 24-character text, and the key is StringSampler.sampleChars of that
		// text written twice. AES accepts only 16-, 24- or 32-byte keys. r is the base64 of hello
		// encrypted under that key with AES/ECB, which parseResponseField is expected to decrypt.
		// Empty, unparseable or r-less input gives the empty string.
		String s = Base64.encodeToString("0123456789abcdefghijklmn".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
		String key = StringSampler.sampleChars("0123456789abcdefghijklmn0123456789abcdefghijklmn");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		String r = Base64.encodeToString(cipher.doFinal("hello".getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		assertEquals("hello", CommonUtil.parseResponseField("{\"r\":\"" + r + "\",\"s\":\"" + s + "\"}"));
		assertEquals("", CommonUtil.parseResponseField(""));
		assertEquals("", CommonUtil.parseResponseField("{bad"));
		assertEquals("", CommonUtil.parseResponseField("{\"s\":\"" + s + "\"}"));
	}

	@Test
	public void unsafeEnvironment() {
		Context context = RuntimeEnvironment.getApplication();
		// Clears the debuggable flag first, so the first check has no proxy and no debug flag and
		// must give false.
		context.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
		assertFalse(CommonUtil.isUnsafeEnvironment(context));
		// A proxy host system property alone makes isUnsafeEnvironment true. The finally block
		// clears it so later tests see no proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		try {
			assertTrue(CommonUtil.isUnsafeEnvironment(context));
		} finally {
			System.clearProperty("http.proxyHost");
		}
		// The debuggable flag alone is also enough.
		context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		assertTrue(CommonUtil.isUnsafeEnvironment(context));
	}

	@Test
	public void drawables() {
		Context context = RuntimeEnvironment.getApplication();
		StateListDrawable background = CommonUtil.createButtonBackground(context, 0xffff7e00, 0xffe27000, 7);
		assertEquals(3, background.getStateCount());
		// getCornerRadii holds eight values, an x and a y radius for each corner. Each factory is
		// pinned by one value in that array, or by the alpha taken from the last argument.
		// RoundedCornerDrawableHelper keeps the last drawable it built in a static field.
		GradientDrawable rounded = CommonUtil.RoundedCornerDrawableHelper.createGradient(1, 2, 7, 0);
		assertEquals(12f, rounded.getCornerRadii()[0], 0);
		assertSame(rounded, CommonUtil.RoundedCornerDrawableHelper.drawable);
		assertEquals(0f, StringSampler.CornerGradientFactory.createGradient(1, 2, 1, 0).getCornerRadii()[4], 0);
		assertEquals(12f, QueuedTaskRunnable.RoundedGradientFactory.createGradient(1, 2, 2, 0).getCornerRadii()[4], 0);
		assertEquals(100, ToastUtils.CornerGradientHelper.createGradient(1, 2, 9, 100).getAlpha());
	}

	@Test
	public void toastAndProgress() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ToastUtils.showToast(activity, "hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		boolean[] cancelled = { false };
		ProgressDialog dialog = ProgressDialogHelper.showProgress(activity, "t", "m", d -> cancelled[0] = true);
		assertTrue(dialog.isShowing());
		dialog.cancel();
		// Dialog.cancel delivers the cancel listener through a message on the main looper, so the
		// looper must run before the flag changes.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(cancelled[0]);
	}

	@Test
	public void executorRunsOnThePool() throws Exception {
		CountDownLatch ran = new CountDownLatch(1);
		Thread[] thread = new Thread[1];
		TaskExecutor.getInstance().execute(() -> {
			thread[0] = Thread.currentThread();
			ran.countDown();
		});
		// A null task must not throw, since an exception here fails the test.
		TaskExecutor.getInstance().execute(null);
		assertTrue(ran.await(5, TimeUnit.SECONDS));
		// The task ran on a pool thread, not on the caller's thread.
		assertFalse(thread[0] == Thread.currentThread());
	}
}
