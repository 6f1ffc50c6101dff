/*
 * Static helpers shared across the SDK. They build two-colour gradient button backgrounds with
 * selectable rounded corners, make random ten-character strings, do decimal-exact multiply and
 * divide on doubles, clean and sample strings, probe whether a package is installed, decode one
 * JSON response field and fold several environment checks into one flag. createButtonBackground
 * hands its colours to the nested gradient helper, whose single static field is replaced on every
 * call. parseResponseField runs ResponseDecoder, then StringSampler, then CipherUtil, each step
 * feeding the next.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;

import java.math.BigDecimal;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {

	/**
	 * StateListDrawable matches states in the order they were added, so the pressed and selected
	 * entries win over plain enabled. Those two entries swap the colours so the pressed colour
	 * sits on top: with 0xffff7e00 normal and 0xffe27000 pressed, a pressed button fades from
	 * 0xffe27000 at the top to 0xffff7e00 at the bottom.
	 */
	public static StateListDrawable createButtonBackground(Context context, int colorNormal, int colorPressed,
			int cornerType) {

		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed, }, RoundedCornerDrawableHelper
				.createGradient(colorPressed, colorNormal, cornerType, 0));

		stateListDrawable.addState(new int[] { android.R.attr.state_selected, }, RoundedCornerDrawableHelper
				.createGradient(colorPressed, colorNormal, cornerType, 0));

		stateListDrawable.addState(new int[] { android.R.attr.state_enabled, }, RoundedCornerDrawableHelper
				.createGradient(colorNormal, colorPressed, cornerType, 0));

		return stateListDrawable;
	}

	public static class RoundedCornerDrawableHelper extends View {

		/**
		 * Holds only the result of the latest createGradient call, since each call overwrites it,
		 * so callers keep the returned reference rather than reading this field.
		 */
		public static GradientDrawable drawable;

		RoundedCornerDrawableHelper(Context context) {
			super(context);
		}

		/**
		 * Corner codes: 1 rounds the top corners, 2 the bottom, 3 the right side, 4 the left side,
		 * 5 top-left and bottom-right, 6 top-right and bottom-left, and 7 all four, each with a
		 * radius of 12 px; any other code leaves square corners. An alpha of 0 keeps the
		 * drawable's default opacity instead of making it transparent.
		 */
		public static GradientDrawable createGradient(int color1, int color2, int corner, int alpha) {

			drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { color1, color2 });

			drawable.setShape(GradientDrawable.RECTANGLE);
			drawable.setGradientRadius((float) (Math.sqrt(2) * 60));

			if (corner == 1) {
				drawable = applyCorners(drawable, 12, 12, 0, 0);
			}
			if (corner == 2) {
				drawable = applyCorners(drawable, 0, 0, 12, 12);
			}
			if (corner == 3) {
				drawable = applyCorners(drawable, 0, 12, 12, 0);
			}
			if (corner == 4) {
				drawable = applyCorners(drawable, 12, 0, 0, 12);
			}
			if (corner == 5) {
				drawable = applyCorners(drawable, 12, 0, 12, 0);
			}
			if (corner == 6) {
				drawable = applyCorners(drawable, 0, 12, 0, 12);
			}
			if (corner == 7) {
				drawable = applyCorners(drawable, 12, 12, 12, 12);
			}
			if (alpha != 0) {
				drawable.setAlpha(alpha);
			}

			return drawable;
		}

		/**
		 * setCornerRadii wants an x and y radius for each corner, clockwise from top-left, so each
		 * argument is written twice to make circular corners.
		 */
		static GradientDrawable applyCorners(GradientDrawable drawable, float tl, float tr, float br, float bl) {
			drawable.setCornerRadii(new float[] { tl, tl, tr, tr, br, br, bl, bl });
			return drawable;
		}
	}

	/**
	 * Picks 10 characters uniformly from a 36-entry table that holds each digit and lowercase
	 * letter once; the table's order does not change the odds. It returns null only if an
	 * exception is thrown.
	 */
	public static String randomAlphaNumeric() {
		String keyString = null;
		try {
			keyString = "";
			char[] c = { '0', 'a', 'q', '1', 'b', 's', '2', 'r', 'c', '3', 't', 'd', '4', 'u', 'e', '5', 'g', 'v',
					'6', 'f', 'p', '7', 'h', 'w', '8', 'o', 'x', '9', 'i', 'j', 'k', 'l', 'm', 'n', 'y', 'z' };

			// Prints the table size, 36, to standard output on every call.
			System.out.println("数字长度:" + c.length);
			Random random = new Random();

			// 随机生成10位字符
			while (keyString.length() < 10) {
				int randomNumber = random.nextInt(c.length);

				keyString += c[randomNumber];
			}

		} catch (Exception e) {
			e.printStackTrace();
			keyString = null;
		}
		return keyString;
	}

	public static String randomDigits() {
		String keyString = "";
		for (int i = 0; i < 10; i++) {
			// Math.random() * 10 truncated gives 0 to 9, and string concatenation keeps leading
			// zeros, so the result is always exactly 10 digits, such as "0472918365".
			int result = (int) (Math.random() * 10);
			keyString += result;
		}

		return keyString;
	}

	// 获得乘法运算的精确结果
	public static double multiply2(double d1, double d2) {
		// Double.toString gives the shortest decimal form, so 0.1 * 0.2 multiplies 0.1 by 0.2
		// exactly and returns 0.02 rather than 0.020000000000000004.
		BigDecimal b1 = new BigDecimal(Double.toString(d1));
		BigDecimal b2 = new BigDecimal(Double.toString(d2));

		return b1.multiply(b2).doubleValue();

	}

	public static double divide2(double d1, double d2) {
		// Fixed at 10 decimal places: 1 / 3 returns 0.3333333333 after half-up rounding.
		int scale = 10;
		return divideScaled(d1, d2, scale);

	}

	public static double divideScaled(double d1, double d2, int scale) {
		// A negative scale throws IllegalArgumentException. A zero divisor makes BigDecimal.divide
		// throw ArithmeticException. NaN or infinite inputs make the BigDecimal constructor throw
		// NumberFormatException. For example, 2 / 3 at scale 2 rounds half-up to 0.67.
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		} else {
			BigDecimal b1 = new BigDecimal(Double.toString(d1));
			BigDecimal b2 = new BigDecimal(Double.toString(d2));
			return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
		}
	}

	/**
	 * Returns value unless it is null or empty, in which case it returns defaultValue. The default
	 * is the first argument.
	 */
	public static String defaultIfEmpty(String defaultValue, String value) {

		return TextUtils.isEmpty(value) ? defaultValue : value;
	}

	// 补充订单描述
	public static String getDescriptionOrName(CommonSdkChargeInfo chargeInfo) {
		// Falls back to the product name when the description is null or empty; chargeInfo itself
		// must be non-null.
		return !TextUtils.isEmpty(chargeInfo.getDes()) ? chargeInfo.getDes() : chargeInfo.getProductName();
	}

	/** * 检查当前为此给定包名相关联的软件包是否安装 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean installed = false;
		// A null or all-blank name returns false without asking PackageManager; otherwise the
		// trimmed name is looked up.
		if ((packageName == null) || "".equals(packageName.trim())) {
			return installed;
		}
		try {
			// Only whether the lookup succeeds matters: NameNotFoundException leaves installed
			// false, and the returned info is discarded.
			context.getPackageManager().getPackageInfo(packageName.trim(), PackageManager.GET_GIDS);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return installed;
	}

	// 去除字符串中的空格,回车,换行符,制表符
	public static String removeWhitespace(String str) {
		String dest = "";
		if (str != null) {
			// \s already covers tabs, carriage returns and newlines. The \s* branch can also match
			// the empty string, and replacing that with "" changes nothing, so every whitespace
			// character goes: " a\tb\n" becomes "ab". Null input returns "".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/**
	 * Takes the characters at indexes 0, 3, 6 and so on, stopping at 16 of them: "abcdefg" gives
	 * "adg". Reaching 16 needs at least 46 characters, because the 16th is at index 45. Null input
	 * throws inside the try and returns null.
	 */
	public static String sampleChars(String text) {
		String keyString = null;
		try {
			keyString = new String();
			int length = text.length();
			for (int i = 0; i <= length - 1 && keyString.length() < 16; i += 3) {
				char c = text.charAt(i);
				keyString += c;
			}

		} catch (Exception e) {
			e.printStackTrace();
			keyString = null;
		}
		return keyString;
	}

	public static String parseResponseField(String jsonStr) {
		// Null or empty input returns "" without parsing.
		if (TextUtils.isEmpty(jsonStr))
			return "";

		else {
			String result = "";
			try {
				JSONObject json = new JSONObject(jsonStr);
				String res = json.getString("r");
				// The decoded "s" value is doubled before sampling so shorter content still yields
				// more characters: 23 decoded characters become 46, enough for the full
				// 16-character key.
				String content = ResponseDecoder.decode(json.getString("s"));
				String chars = StringSampler.sampleChars(content + content);
				// A missing "r" or "s" key or malformed JSON throws JSONException, which is
				// printed, and the method returns "".
				result = CipherUtil.decrypt(res, chars);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	public static boolean isUnsafeEnvironment(Context context) {
		boolean unsafe = false;
		try {
			// 任一检测命中即视为不安全
			if (EnvironmentChecker.isDebuggable(context.getApplicationContext())
					|| EnvironmentChecker.isProxyEnabled(context.getApplicationContext())
					|| EnvironmentChecker.isVpnActive(context.getApplicationContext())
					|| EnvironmentChecker.isMockLocationEnabled(context.getApplicationContext())
					|| EnvironmentChecker.isRootedDevice()
					|| EnvironmentChecker.isHookDetected()
					|| EnvironmentChecker.isEmulator()
					|| EnvironmentChecker.isDebuggerAttached()
					|| EnvironmentChecker.isTampered()) {
				unsafe = true;
			}
		} catch (Exception e) {
		}
		return unsafe;
	}
}
