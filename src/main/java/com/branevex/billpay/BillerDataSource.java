/*
 * Declares what a biller data provider exposes for a multi-step form: the current step, field
 * names, values, errors and options, display text, JSON details and payload, request building from
 * a response, reset, an enabled flag and a page count.
 */
package com.branevex.billpay;

import android.os.Bundle;

import java.util.List;

import org.json.JSONObject;

public interface BillerDataSource {

	void setStep(int type);
	
	List<String> getFieldNames();

	List<String> getValues();
	
	List<String> getErrors();
	
	List<String> getOptions();

	String getSelectedId();
	
	String getLabel();
	
	String getHint();
	
	String getSummary();
	
	String getFooter();
	
	String getIcon();

	JSONObject getPayload();

	JSONObject getDetails(String name);

	String getBillerId();

	Bundle buildRequest(String responseVal, String responseFormat, int type);

	void reset();

	JSONObject getDetailsFor(String name, String saveVar);

	String formatResponse(JSONObject object);

	boolean isEnabled();

	int getPageCount();
}
