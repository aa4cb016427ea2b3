/*
 * Logs the activity's stored lower-cased page HTML through logPageDump; JavascriptBridge.dumpHtml
 * posts it to the UI thread.
 */
package com.branevex.activities;

class PageDumpRunnable implements Runnable {
	PageDumpRunnable(JavascriptBridge javascriptBridge) {
		bridge = javascriptBridge;
	}
	final JavascriptBridge bridge;

	@Override
	public void run() {
		bridge.activity.logPageDump(bridge.activity.pageHtml);
	}
}
