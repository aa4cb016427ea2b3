package com.branevex.billpay;

import android.os.Bundle;

import com.branevex.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A biller's payment template as PaymentActivity runs it. The template is JSON:
 * {"url": first page, "steps": [{"url": part of a page URL, "type": "BILL_DETAILS", "SCRIPT",
 * "CAPTCHA_HANDLER", "TIMEOUT", "SUCCESS" or "FAILURE", ...}], "errors": {"code": {"title", "message",
 * "positiveButtonMessage", "negativeButtonMessage", "fallback-step"}}}. Steps run in order, each once a page
 * whose URL contains its "url" has loaded.
 */
public class BillPay {

	private final String billerName;
	private JSONObject template;
	private JSONArray steps;
	private int currentStep = -1;
	private boolean loaded;

	/**
	 * A missing or unreadable template leaves the flow invalid, so isValid returns false.
	 */
	public BillPay(String billerName, String templateJson) {
		this.billerName = billerName;
		try {
			template = new JSONObject(templateJson);
			steps = template.getJSONArray("steps");
		} catch (Exception e) {
			steps = null;
		}
	}

	public boolean isValid() {
		return steps != null && StringUtils.isNotEmpty(getStartUrl());
	}

	public String getBillerName() {
		return billerName;
	}

	public String getStartUrl() {
		return template != null ? template.optString("url") : null;
	}

	/**
	 * Index of the step last started, -1 before the first.
	 */
	public int getCurrentStep() {
		return currentStep;
	}

	/**
	 * True once the final (success or failure) page has been reached.
	 */
	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/**
	 * First step at or after from whose "url" occurs in url, ignoring case; -1 if none.
	 */
	public int indexOf(String url, int from) {
		for (int i = Math.max(from, 0); steps != null && url != null && i < steps.length(); i++) {
			String part = steps.optJSONObject(i).optString("url");
			if (StringUtils.isNotEmpty(part) && url.toLowerCase().contains(part.toLowerCase())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Moves on to the next step that handles url and returns it, or returns null and stays put.
	 */
	public JSONObject nextStep(String url) {
		int next = indexOf(url, currentStep + 1);
		if (next < 0) {
			return null;
		}
		currentStep = next;
		return steps.optJSONObject(next);
	}

	/**
	 * Starts the steps over, for a reload of the first page.
	 */
	public void restart() {
		currentStep = -1;
		loaded = false;
	}

	/**
	 * Texts for an error the page script reported: the template's entry for code, with the script's own title
	 * and message where the entry has none.
	 */
	public Bundle getErrorBundle(String title, String message, int code) {
		Bundle bundle = new Bundle();
		JSONObject errors = template != null ? template.optJSONObject("errors") : null;
		JSONObject error = errors != null ? errors.optJSONObject(String.valueOf(code)) : null;
		if (error != null) {
			Iterator<String> keys = error.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				bundle.putString(key, error.optString(key));
			}
		}
		if (!bundle.containsKey("title") && StringUtils.isNotEmpty(title)) {
			bundle.putString("title", title);
		}
		if (!bundle.containsKey("message") && StringUtils.isNotEmpty(message)) {
			bundle.putString("message", message);
		}
		return bundle;
	}
}
