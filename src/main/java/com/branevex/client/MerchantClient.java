/*
 * Fetches from the server the merchants changed after a given time, posting that time and the
 * caller's known ids as a form through postForm and turning the returned array into a list. Errors
 * never reach the caller: they are logged and an empty list comes back.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.Merchant;
import com.branevex.db.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Client for making calls related to merchants
 * 
 */
public class MerchantClient extends BaseClient {

	private static final String TAG = "MerchantClient";

	public MerchantClient(Context context, User user) {
		super(context, user);
	}

	public List<Merchant> getModifiedMerchants(Date fromDate,
			List<String> nonModifiedIds) {
		Log.i(TAG, "getting merchants modified after: " + fromDate);
		// Starts as the empty list so that any exception below leaves an empty result rather than
		// null, including one from a null fromDate or nonModifiedIds.
		List<Merchant> mercList = Collections.emptyList();
		try {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("date", Long.toString(fromDate.getTime())));
			StringBuilder builder = new StringBuilder();
			// Joins the ids with commas and no spaces, e.g. ["7","9","12"] gives "7,9,12"; an
			// empty list sends an empty idList.
			for(String id : nonModifiedIds) {
				if(builder.length() > 0) {
					builder.append(",");
				}
				builder.append(id);
			}
			params.add(new BasicNameValuePair("idList", builder.toString()));
			Merchant[] merchantArray = postForm("merchants/modified",
					params, Merchant[].class);
			mercList = merchantArray != null ? Arrays.asList(merchantArray)
					 : Collections.<Merchant>emptyList();
			
		} catch (Exception e) {
			Log.e(TAG, "error getting merchants modified after: " + fromDate, e);
		}
		Log.i(TAG, "fetched merchants, count: " + mercList.size());
		return mercList;
	}
}
