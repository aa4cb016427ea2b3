package com.branevex.activities;

import com.branevex.billpay.BillerPaymentBase;

import org.json.JSONObject;

/**
 * Runs one payment template step on the page that has just loaded. The handler is null for steps the
 * activity handles itself (bill details, success, failure). Stopping or aborting cancels a pending timeout.
 */
class PageController {
	private final String stepType;
	private final BillerPaymentBase handler;
	private boolean running;

	PageController(String stepType, BillerPaymentBase handler) {
		this.stepType = stepType;
		this.handler = handler;
	}

	void start(JSONObject step) {
		running = true;
		if (handler != null) {
			handler.onStart();
			handler.handleResponse(step);
		}
	}

	/**
	 * The handler's own title when it has one (the captcha step's is "CAPTCHA_VERIFICATION"), else the
	 * template's step type.
	 */
	String getStepType() {
		return handler != null && handler.getTitle() != null ? handler.getTitle() : stepType;
	}

	boolean isRunning() {
		return running;
	}

	void stop() {
		running = false;
		if (handler != null) {
			// onStart cancels a timeout that handleResponse or onPause has posted.
			handler.onStart();
		}
	}

	void abort() {
		stop();
	}
}
