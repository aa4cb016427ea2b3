/*
 * Runs on the UI thread for an info message from the page: it stops any page controller, then
 * shows the zero-balance screen with the page's title and message, the label zero balance, code
 * 403 and true.
 */
package com.branevex.activities;

class ZeroBalanceRunnable implements Runnable {
	ZeroBalanceRunnable(JavascriptBridge javascriptBridge, String title, String message) {
		this.bridge = javascriptBridge;
		this.title = title;
		this.message = message;
	}

	final JavascriptBridge bridge;
	final String title;
	final String message;

	@Override
	public void run() {
		if (bridge.activity.pageController != null) {
			bridge.activity.pageController.stop();
		}
		bridge.activity.showZeroBalance(title, message, "zero balance", 403, true);
	}
}
