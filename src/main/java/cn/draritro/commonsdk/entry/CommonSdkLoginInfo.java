/*
 * An empty class passed to login and switchAccount; it carries no options.
 */
package cn.draritro.commonsdk.entry;

public class CommonSdkLoginInfo {
}
