/*
 * String helpers used to build a key. sampleChars keeps every third character, up to 16, and is
 * the one parseResponseField calls. reverse returns the text backwards. Both catch the
 * NullPointerException from null input and return null. Also holds another copy of the
 * corner-gradient factory.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class StringSampler {

	/**
	 * Indexes 0, 3, 6 and so on, capped at 16 characters: "abcdefghij" gives "adgj". The cap is
	 * reached only for text of at least 46 characters. Empty text gives "".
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

	/**
	 * Walks from the last char back to the first: "abc" gives "cba", and empty gives "". It works
	 * on char units, so a surrogate pair comes out with its two halves swapped.
	 */
	public static String reverse(String text) {
		String keyString = null;
		try {
			keyString = new String();
			int length = text.length();
			for (int i = 0; i < length; i++) {
				char c = text.charAt(length - 1 - i);
				keyString += c;
			}

		} catch (Exception e) {
			e.printStackTrace();
			keyString = null;
		}
		return keyString;
	}

	/**
	 * Same corner codes 1 to 7 as CommonUtil's helper: 1 top, 2 bottom, 3 right, 4 left, 5 and 6
	 * diagonals, 7 all, each with a 12 px radius.
	 */
	public static class CornerGradientFactory extends View {
		public static GradientDrawable drawable;

		CornerGradientFactory(Context context) {
			super(context);
		}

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
			// Zero means keep the default opacity, not full transparency.
			if (alpha != 0) {
				drawable.setAlpha(alpha);
			}

			return drawable;
		}

		static GradientDrawable applyCorners(GradientDrawable drawable, float tl, float tr, float br, float bl) {
			drawable.setCornerRadii(new float[] { tl, tl, tr, tr, br, br, bl, bl });
			return drawable;
		}
	}
}
