package com.branevex.billpay;

import android.os.Bundle;

import com.branevex.activities.BaseActivity;
import com.branevex.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler that passes a script and a display message from the response on to the listener.
 */
public class SimpleScriptHandler extends BillerPaymentBase {

	private final String processorName = "SimpleScriptProcessor";

	public SimpleScriptHandler(BaseActivity activity, BillerCallback callback, Bundle appConfig) {
		super(activity, callback, appConfig);
	}

	@Override
	public void onStart() {
		//Do nothing for now
	}

	@Override
	public void handleResponse(JSONObject script) {
		try {
			String scriptString = script.getString("script");
			String displayMessage = script.getString("displayMessage");
			// A blank message falls back to a default text.
			if (StringUtils.isBlank(displayMessage)) {
				displayMessage = "Processing request";
			}
			// A missing "script" or "displayMessage" key makes getString throw, and then the
			// listener is told of the error instead.
			listener.onError(scriptString);
			listener.onInfo(displayMessage);
		} catch (JSONException e) {
			listener.onError(e.getMessage());
		}
	}
}
