/*
 * Runnable that, when run, sends the buffer's text at that moment through the ReportClient looked
 * up by the source's sourceKey. Changes made to the buffer before run() are therefore included.
 */
package cn.draritro.commonsdk.util;

import cn.draritro.commonsdk.api.ReportClient;

class StringSendTask implements Runnable {
	public interface CompletionCallback {
		void onComplete();
	}

	final ReportSource source;
	final StringBuffer buffer;

	StringSendTask(ReportSource source, StringBuffer out) {
		this.source = source;
		buffer = out;
	}

	public void run() {
		ReportClient client = ReportClient.forSource(source.sourceKey);
		client.send(buffer.toString());
	}
}
