/*
 * Downloads the multilingual content changed since a date for one language, using a GET with a map
 * of parameters. The language comes either from the app's current locale or from the caller. Each
 * call logs and swallows exceptions and returns an empty list rather than null.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.AppUtils;
import com.branevex.db.model.MultilingualContent;
import com.branevex.db.model.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Client for making calls related to multilingual content
 * 
 */
public class MultilingualContentClient extends BaseClient {

	private static final String TAG = "MltlingualCntentClient";

	public MultilingualContentClient(Context context, User user) {
		super(context, user);
	}


	/**
	 * A null fromDate leaves the date parameter out entirely, so the request carries only the
	 * language. The Date object itself goes into the map, unlike the form calls in the other
	 * clients, which send milliseconds.
	 */
	public List<MultilingualContent> getModifiedMultilingualContent(Date fromDate) {
		Log.i(TAG, "getting all mlingual content modified after:" + fromDate);
		List<MultilingualContent> mContentList = Collections.emptyList();
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			if(fromDate != null) {
				params.put("date", fromDate);
			}
			// The language is taken from the locale held by AppUtils' locale strings, e.g. a
			// locale of en_US sends "en". A failure here is caught in the same way as a request
			// failure.
			Locale currentLocale = AppUtils.getInstanceLocaleStrings(context).getLocale();
			params.put("lang", currentLocale.getLanguage());
			MultilingualContent[] mcontentArray = get("mlingual/modified", params,
					MultilingualContent[].class);
			mContentList = mcontentArray != null ? Arrays.asList(mcontentArray)
					 : Collections.<MultilingualContent>emptyList();
			
			
		} catch (Exception e) {
			Log.e(TAG, "error getting mlingual content", e);
		}
		Log.i(TAG, "fetched user transactions, count: " + mContentList.size());
		return mContentList;
	}
	
	/**
	 * Makes the same request as the method above, but with the language supplied by the caller and
	 * passed through unchanged, so a null lang is put into the map as is.
	 */
	public List<MultilingualContent> getModifiedMultilingualContentForLanguage(Date fromDate, String lang) {
		Log.i(TAG, "getting all mlingual content modified after:" + fromDate);
		List<MultilingualContent> mContentList = Collections.emptyList();
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			if(fromDate != null) {
				params.put("date", fromDate);
			}
			params.put("lang", lang);
			MultilingualContent[] mcontentArray = get("mlingual/modified", params,
					MultilingualContent[].class);
			mContentList = mcontentArray != null ? Arrays.asList(mcontentArray)
					 : Collections.<MultilingualContent>emptyList();
			
			
		} catch (Exception e) {
			Log.e(TAG, "error getting mlingual content", e);
		}
		Log.i(TAG, "fetched user transactions, count: " + mContentList.size());
		return mContentList;
	}
}
