/*
 * Holds one fixed source key, set at construction.
 */
package cn.draritro.commonsdk.util;

class ReportSource {
	final String sourceKey;

	ReportSource(String sourceKey) {
		this.sourceKey = sourceKey;
	}
}
