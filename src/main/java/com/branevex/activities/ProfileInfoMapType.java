/*
 * Gson TypeToken subclass capturing Map<String, String>, used to read the stored profile map.
 */
package com.branevex.activities;

import java.util.Map;

class ProfileInfoMapType extends com.google.gson.reflect.TypeToken<Map<String, String>> {

	final ITReturnsJsBridge bridge;
	
	ProfileInfoMapType(ITReturnsJsBridge bridge) {
		this.bridge = bridge;
	}
}
