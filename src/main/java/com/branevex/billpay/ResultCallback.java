package com.branevex.billpay;

import java.util.Map;

/**
 * Receives a result as a map of string names to string values.
 */
public interface ResultCallback {
	public void onResult(Map<String, String> params);
}
