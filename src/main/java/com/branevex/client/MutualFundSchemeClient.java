/*
 * Fetches the mutual fund schemes changed after a date for an id list supplied by the caller,
 * using a form post. Any error is logged and swallowed, and an empty list is returned rather than
 * null.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.MutualFundScheme;
import com.branevex.db.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Client for making calls related to mutual fund schemes
 * 
 */
public class MutualFundSchemeClient extends BaseClient {

	private static final String TAG = "MutualFundSchemeClient";

	public MutualFundSchemeClient(Context context, User user) {
		super(context, user);
	}

	public List<MutualFundScheme> getModifiedMutualFundSchemes(String isinList, Date fromDate) {
		Log.i(TAG, "getting referral campaigns modified after: " + fromDate);
		List<MutualFundScheme> mutualFundSchemeList = Collections.emptyList();
		try {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			// A null fromDate sends an empty date value instead of failing, so the request still
			// goes out. Otherwise the time is sent in milliseconds since the epoch, e.g. new
			// Date(1000) gives "1000".
			if(fromDate == null) {
				params.add(new BasicNameValuePair("date", ""));
			} else {
				params.add(new BasicNameValuePair("date", Long.toString(fromDate.getTime())));
			}
			// isinList is sent exactly as given, with no joining done here, so the caller is
			// responsible for formatting it.
			params.add(new BasicNameValuePair("idList", isinList));
			MutualFundScheme[] mutualFundSchemeArray = postForm("mfscheme/modified",
					params, MutualFundScheme[].class);
			mutualFundSchemeList = mutualFundSchemeArray != null ? Arrays.asList(mutualFundSchemeArray)
					 : Collections.<MutualFundScheme>emptyList();
			
		} catch (Exception e) {
			Log.e(TAG, "error getting mutual fund schemes modified after" + fromDate, e);
		}
		Log.i(TAG, "fetched mutual fund schemes, count: " + mutualFundSchemeList.size());
		return mutualFundSchemeList;
	}
}
