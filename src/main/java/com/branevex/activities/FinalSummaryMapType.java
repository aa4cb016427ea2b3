/*
 * Gson TypeToken subclass capturing Map<String, String>, used to read the final summary JSON.
 */
package com.branevex.activities;

import java.util.Map;

class FinalSummaryMapType extends com.google.gson.reflect.TypeToken<Map<String, String>> {

	final ITReturnsJsBridge bridge;
	
	FinalSummaryMapType(ITReturnsJsBridge bridge) {
		this.bridge = bridge;
	}
}
