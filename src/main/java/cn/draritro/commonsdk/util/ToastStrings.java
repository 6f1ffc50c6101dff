/*
 * Holds one static, mutable message string shared by the whole process.
 */
package cn.draritro.commonsdk.util;

public class ToastStrings {
	public static String message;
}
