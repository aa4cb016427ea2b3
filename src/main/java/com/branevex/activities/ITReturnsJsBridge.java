/*
 * Receives data that injected page scripts push from the tax-return web pages and stores it as
 * JSON in shared preferences through Gson. Profile and contact details are merged into one string
 * map under PROPERTY_ITRETURNS_PROFILE_INFO, while salary data is kept as a map from financial
 * year to ITReturnsSalaryInfo under PROPERTY_ITRETURNS_SALARY_INFO. Each salary method loads that
 * whole map, updates one year's entry and writes the whole map back. Empty payloads are reported
 * through the activity's reportMissingData, failures inside the try blocks are logged rather than
 * rethrown, and the checkout and payment methods only send tracking events.
 */
package com.branevex.activities;

import android.content.Context;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.branevex.db.model.ITReturnsSalaryInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ITReturnsJsBridge {

	final FileITReturnsActivity activity;
	
	/**
	 * A single Gson instance serves every read and write of the stored JSON.
	 */
	com.google.gson.Gson gson;
	
	/**
	 * Used for preference access and, in hideKeyboard, cast to BaseActivity, so it must be an
	 * activity of that type.
	 */
	Context context;
	
	ITReturnsJsBridge(FileITReturnsActivity activity, Context context) {
		this.activity = activity;
		gson = new com.google.gson.Gson();
		this.context = context;
	}

	/**
	 * Returns null, not an empty map, when nothing is stored yet; callers replace null with a new
	 * HashMap before adding to it.
	 */
	private Map<String, ITReturnsSalaryInfo> loadSalaryInfoMap() {
		String prefStr = com.branevex.AppUtils.getStringPrefWithDefault(context, "PROPERTY_ITRETURNS_SALARY_INFO", (String)null);
		Map<String, ITReturnsSalaryInfo> salaryInfoMap = null;
		
		if (com.branevex.utils.StringUtils.isNotEmpty(prefStr)) {
			// The TypeToken subclass keeps the generic value type, so Gson builds
			// ITReturnsSalaryInfo values rather than generic maps.
			Type infoMapType = new SalaryInfoMapType(ITReturnsJsBridge.this).getType();
			salaryInfoMap = (Map) gson.fromJson(prefStr, infoMapType);
		}
		
		return salaryInfoMap;
	}
	
	/**
	 * Overwrites the whole stored salary map, so callers pass the map they loaded plus their
	 * change; passing anything less would drop other years.
	 */
	private void saveSalaryInfoMap(Map<String, ITReturnsSalaryInfo> salaryInfoMap) {
		String prefStr = gson.toJson(salaryInfoMap);
		com.branevex.AppUtils.putStringPref(context, "PROPERTY_ITRETURNS_SALARY_INFO", prefStr);
	}
	
	@JavascriptInterface
	public void hideKeyboard() {
		// A cast to BaseActivity that throws ClassCastException if the context is any other type.
		BaseActivity baseActivity = (BaseActivity)context;
		baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	@JavascriptInterface
	public void dumpUserProfileData(String params) {
		if (com.branevex.utils.StringUtils.isEmpty(params)) {
			activity.reportMissingData("User Profile Data");
			return;
		}
		
		// The query-string payload replaces the stored profile map outright, discarding any
		// contact entries merged into it earlier.
		Map<String, String> paramsMap = com.branevex.AppUtils.parseQueryParams(params);
		String prefStr = gson.toJson(paramsMap);
		com.branevex.AppUtils.putStringPref(context, "PROPERTY_ITRETURNS_PROFILE_INFO", prefStr);
	}
	
	@JavascriptInterface
	public void dumpUserContactData(String params) {
		if (com.branevex.utils.StringUtils.isEmpty(params)) {
			activity.reportMissingData("User Contact Data");
			return;
		}
		
		try {
			// Expects a JSON object whose "data" member holds a query string; without "data",
			// getString throws and the catch below logs it, storing nothing.
			JSONObject infoObj = new JSONObject(params);
			String request = infoObj.getString("data");
			
			String infoStr = com.branevex.AppUtils.getStringPrefWithDefault(context, "PROPERTY_ITRETURNS_PROFILE_INFO", (String)null);
			Map<String, String> infoMap;
			
			if (com.branevex.utils.StringUtils.isEmpty(infoStr)) {
				infoMap = new HashMap<String, String>();
			}
			else {
				Type infoMapType = new ProfileInfoMapType(ITReturnsJsBridge.this).getType();
				infoMap = (Map) gson.fromJson(infoStr, infoMapType);
			}

			Map<String, String> paramsMap = com.branevex.AppUtils.parseQueryParams(request);
			// Contact pairs are written over the stored profile pairs, so a shared key takes the
			// contact value; because dumpUserProfileData overwrites the whole map, contact entries
			// survive only if the profile dump came first.
			infoMap.putAll(paramsMap);
			
			infoStr = gson.toJson(infoMap);
			com.branevex.AppUtils.putStringPref(context, "PROPERTY_ITRETURNS_PROFILE_INFO", infoStr);
		}
		catch (Exception ex) {
			Log.e("FileITRetActivity", "", ex);
		}
	}
	
	@JavascriptInterface
	public void dumpUserForm16SalaryData(String params) {
		if (com.branevex.utils.StringUtils.isEmpty(params)) {
			activity.reportMissingData("Salary Info Json");
			return;
		}
		
		try {
			JSONObject infoObj = new JSONObject(params);
			// FY is read without an emptiness check; it is replaced below whenever an AssesYear
			// value is present.
			String fin_yr = infoObj.getString("FY");
			String request = infoObj.getString("data");
			
			if (com.branevex.utils.StringUtils.isEmpty(request)) {
				activity.reportMissingData("Salary Info Data");
			}
			else {
				activity.trackEvent("IT Return Form 16 Uploaded");
				
				// The parsed pairs are kept whole as raw data; only AssesYear is read out of them
				// here.
				Map<String, String> rawDataFormSalaryInfo = com.branevex.AppUtils.parseQueryParams(request);
				
				Map<String, ITReturnsSalaryInfo> salaryInfoMap = loadSalaryInfoMap();
				ITReturnsSalaryInfo salaryInfo = null;
				
				if (salaryInfoMap != null) {
					// The existing entry is looked up under the payload's FY, but the entry is
					// saved under the year derived from AssesYear, so the two keys can differ.
					salaryInfo = salaryInfoMap.get(fin_yr);
				}
				else {
					salaryInfoMap = new HashMap<String, ITReturnsSalaryInfo>();
				}
				
				if (salaryInfo == null) {
					salaryInfo = new ITReturnsSalaryInfo();
				}
				
				String year = null; 
				
				for (String key : rawDataFormSalaryInfo.keySet()) {
					String value = rawDataFormSalaryInfo.get(key);
					if (key.equals("AssesYear")) {
						year = value;
					}
				}
				
				// the financial year is the year before the assessment year
				if (com.branevex.utils.StringUtils.isNotEmpty(year)) {
					// Expects the form "YY-YY": "19-20" gives year1 "19" and year2 "20", so fin_yr
					// becomes "2018-19"; a shorter or non-numeric value throws, the catch logs it
					// and nothing is saved.
					String year1 = year.substring(0, 2);
					String year2 = year.substring(3, 5);
					fin_yr = "20" + (Integer.parseInt(year1) - 1) + "-" + (Integer.parseInt(year2) - 1);
				}
				else {
					activity.reportMissingData("Salary Info AY");
				}
				
				// Without AssesYear, the payload's FY is kept as the key after the gap is
				// reported.
				salaryInfo.setFinancialYear(fin_yr);
				salaryInfo.addRawDataSalaryInfo(rawDataFormSalaryInfo);
				salaryInfoMap.put(fin_yr, salaryInfo);
				
				saveSalaryInfoMap(salaryInfoMap);
			}
		}
		catch (Exception ex) {
			Log.e("FileITRetActivity", "", ex);
		}
	}
	
	@JavascriptInterface
	public void dumpUserForm16MoreSalaryData(String params) {
		
		if (com.branevex.utils.StringUtils.isEmpty(params)) {
			activity.reportMissingData("More Salary Info Json");
			return;
		}
		
		try {
			JSONObject infoObj = new JSONObject(params);
			String fin_yr = infoObj.getString("FY");
			String request = infoObj.getString("data");
			
			// Unlike the Form 16 handler, FY is used as given and must be non-empty.
			if (com.branevex.utils.StringUtils.isEmpty(fin_yr)) {
				activity.reportMissingData("More Salary Info FY");
			} 
			else if (com.branevex.utils.StringUtils.isEmpty(request)) {
				activity.reportMissingData("More Salary Info Data");
			}
			else {
				Map<String, String> rawDataMoreSalaryInfo = com.branevex.AppUtils.parseQueryParams(request);
				
				Map<String, ITReturnsSalaryInfo> salaryInfoMap = loadSalaryInfoMap();
				ITReturnsSalaryInfo salaryInfo = null;
				
				if (salaryInfoMap != null) {
					salaryInfo = salaryInfoMap.get(fin_yr);
				}
				else {
					salaryInfoMap = new HashMap<String, ITReturnsSalaryInfo>();
				}
				
				if (salaryInfo == null) {
					// Only a newly created entry gets its financial year set; an existing entry
					// keeps the year it was stored with.
					salaryInfo = new ITReturnsSalaryInfo();
					salaryInfo.setFinancialYear(fin_yr);
				}
				
				// The extra salary pairs go into the same per-year entry that the Form 16 handler
				// fills.
				salaryInfo.addRawDataMoreSalaryInfo(rawDataMoreSalaryInfo);
				salaryInfoMap.put(fin_yr, salaryInfo);
				
				saveSalaryInfoMap(salaryInfoMap);
			}
		}
		catch (Exception ex) {
			Log.e("FileITRetActivity", "", ex);
		}
	}
	
	@JavascriptInterface
	public void dumpUserEmployerSalaryData(String params) {
		
		if (com.branevex.utils.StringUtils.isEmpty(params)) {
			activity.reportMissingData("Employer Salary Json");
			return;
		}
		
		try {
			// Only JSONException is caught in this method, so other runtime exceptions thrown
			// while parsing or saving leave it.
			JSONObject infoObj = new JSONObject(params);
			
			String request = infoObj.getString("data");
			String fin_yr = infoObj.getString("FY");

			if (com.branevex.utils.StringUtils.isEmpty(fin_yr)) {
				activity.reportMissingData("Employer Salary FY");
			} 
			else if (com.branevex.utils.StringUtils.isEmpty(request)) {
				activity.reportMissingData("Employer Salary Data");
			}
			else {
				Map<String, ITReturnsSalaryInfo> salaryInfoMap = loadSalaryInfoMap();
				ITReturnsSalaryInfo salaryInfo = null;
				
				if (salaryInfoMap != null) {
					salaryInfo = salaryInfoMap.get(fin_yr);
				}
				else {
					salaryInfoMap = new HashMap<String, ITReturnsSalaryInfo>();
				}
				
				if (salaryInfo == null) {
					salaryInfo = new ITReturnsSalaryInfo();
					salaryInfo.setFinancialYear(fin_yr);
				}
				
				Map<String, String> employerSalaryInfoRawData = com.branevex.AppUtils.parseQueryParams(request);
				// Employer pairs are added to the year's entry alongside any Form 16 data already
				// stored there.
				salaryInfo.addRawDataEmployerSalaryInfo(employerSalaryInfoRawData);
				salaryInfoMap.put(fin_yr, salaryInfo);
				
				saveSalaryInfoMap(salaryInfoMap);
			}
		}
		catch (JSONException ex) {
			Log.e("FileITRetActivity", "", ex);
		}
	}
	
	@JavascriptInterface
	public void dumpFinalSummaryData(String params) {
		
		if (com.branevex.utils.StringUtils.isEmpty(params)) {
			activity.reportMissingData("Final Summary Json");
			return;
		}
		
		try {
			JSONObject infoObj = new JSONObject(params);
			// The summary is stored only when FY is non-empty, under that year in the salary map.
			String fin_yr = infoObj.getString("FY");

			if (com.branevex.utils.StringUtils.isEmpty(fin_yr)) {
				activity.reportMissingData("Final Summary FY");
			} 
			else {
				activity.trackEvent("IT Return Final summary seen");
				
				Map<String, ITReturnsSalaryInfo> salaryInfoMap = loadSalaryInfoMap();
				ITReturnsSalaryInfo salaryInfo = null;
				
				if (salaryInfoMap != null) {
					salaryInfo = salaryInfoMap.get(fin_yr);
				}
				else {
					salaryInfoMap = new HashMap<String, ITReturnsSalaryInfo>();
				}
				
				if (salaryInfo == null) {
					salaryInfo = new ITReturnsSalaryInfo();
					salaryInfo.setFinancialYear(fin_yr);
				}
				
				Type summaryInfoType = new FinalSummaryMapType(ITReturnsJsBridge.this).getType();
				// The whole params object, not a "data" member, is read as string pairs, so FY
				// itself ends up among the stored summary pairs.
				Map<String, String> summaryInfoMap = (Map) gson.fromJson(params, summaryInfoType);
				salaryInfo.setRawDataFinalSummaryInfo(summaryInfoMap);
				salaryInfoMap.put(fin_yr, salaryInfo);
				
				saveSalaryInfoMap(salaryInfoMap);
			}
		}
		catch (JSONException ex) {
			Log.e("FileITRetActivity", "", ex);
		}
	}
	
	@JavascriptInterface
	public void checkoutClicked(String params)
	{
		if (com.branevex.utils.StringUtils.isEmpty(params)) {
			activity.reportMissingData("Checkout Clicked Json");
			return;
		}
		
		try {
			JSONObject infoObj = new JSONObject(params);
			// Only sends a tracking event once FY is present; nothing is stored.
			String fin_yr = infoObj.getString("FY");

			if (com.branevex.utils.StringUtils.isEmpty(fin_yr)) {
				activity.reportMissingData("Checkout Clicked FY");
			} 
			else {
				activity.trackEvent("IT Return Checkout clicked");
			}
		}
		catch (Exception ex) {
			Log.e("FileITRetActivity", "", ex);
		}
	}
	
	@JavascriptInterface
	public void paymentMethodSelected(String params) 
	{
		try {
			// There is no empty-payload check here, so an empty or malformed string goes straight
			// to the catch and is only logged.
			JSONObject infoObj = new JSONObject(params);
			String fin_yr = infoObj.getString("FY");

			if (com.branevex.utils.StringUtils.isEmpty(fin_yr)) {
				activity.reportMissingData("Payment Method Selected FY");
			} 
			else {
				activity.trackEvent("IT Return Payment initiated");
			}
		}
		catch (Exception ex) {
			Log.e("FileITRetActivity", "", ex);
		}
	}
	
	@JavascriptInterface
	public void printHtml(String html) 
	{
	}
}
