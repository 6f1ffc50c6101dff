/* Stand-in for the anfan channel SDK's app settings. */
package com.anfeng.pay.entity;

public class CPInfo {
	public final String appKey;

	public CPInfo(String appKey) {
		this.appKey = appKey;
	}
}
