/*
 * Shows the activity's script-error dialog on the UI thread for an error reported by the page. It
 * stops any page controller, asks billPay for an error bundle, and fills each missing entry with a
 * default.
 */
package com.branevex.activities;

import android.os.Bundle;

import com.branevex.resources.StringIds;

class ScriptErrorRunnable implements Runnable {
	/**
	 * The parameters land in fields with other names: errTitle becomes source, errMsg becomes
	 * detail and errCode becomes errorCode.
	 */
	ScriptErrorRunnable(JavascriptBridge javascriptBridge, String errTitle, String errMsg, String errCode) {
		this.bridge = javascriptBridge;
		this.source = errTitle;
		this.detail = errMsg;
		this.errorCode = errCode;
	}

	final JavascriptBridge bridge;
	final String source;
	final String detail;
	final String errorCode;

	@Override
	public void run() {
		if (bridge.activity.pageController != null) {
			bridge.activity.pageController.stop();
		}
		// errorCode must hold an integer string; from JavascriptBridge it is the page's
		// positiveAction, and Integer.parseInt throws NumberFormatException for anything else,
		// including null.
		Bundle bundle = bridge.activity.billPay.getErrorBundle(source, detail, Integer.parseInt(errorCode));
		String title = bundle.containsKey("title") ? bundle.getString("title") : bridge.activity.getString(StringIds.sorry);
		String message = bundle.containsKey("message") ? bundle.getString("message") : bridge.activity.getString(StringIds.something_went_again_try_later);
		// Missing keys fall back to the sorry and try-later strings, an Ok button, no negative
		// button and no fallback step.
		String pButton = bundle.containsKey("positiveButtonMessage") ? bundle.getString("positiveButtonMessage") : "Ok";
		String nButton = bundle.containsKey("negativeButtonMessage") ? bundle.getString("negativeButtonMessage") : null;
		String extra = bundle.containsKey("fallback-step") ? bundle.getString("fallback-step") : null;
		// The log text puts Script Error: in front of the final message, and 400 is passed as the
		// code.
		bridge.activity.showScriptError(title, message, pButton, nButton, "Script Error: " + message, extra, 400);
	}
}
