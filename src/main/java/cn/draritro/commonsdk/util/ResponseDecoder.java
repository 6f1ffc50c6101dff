/*
 * Decodes Base64 text into a UTF-8 string; bad Base64 throws IllegalArgumentException to the
 * caller.
 */
package cn.draritro.commonsdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class ResponseDecoder {
	/**
	 * The reply's "s" field is Base64 text.
	 */
	public static String decode(String text) {
		return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
	}
}
