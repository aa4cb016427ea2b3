/*
 * Gson TypeToken subclass capturing a map from financial year to ITReturnsSalaryInfo, used when
 * loading salary data.
 */
package com.branevex.activities;

import com.branevex.db.model.ITReturnsSalaryInfo;

import java.util.Map;

class SalaryInfoMapType extends com.google.gson.reflect.TypeToken<Map<String, ITReturnsSalaryInfo>> {

	final ITReturnsJsBridge bridge;
	
	SalaryInfoMapType(ITReturnsJsBridge bridge) {
		this.bridge = bridge;
	}
}
