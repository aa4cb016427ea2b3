/*
 * Fetches Biller records from the server with GET, either the full set or only those changed after
 * a given date. Both methods log the request and the resulting count. They fall back to an empty,
 * unmodifiable list when the reply is null or the call throws.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.Biller;
import com.branevex.db.model.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillerClient extends BaseClient {

	public BillerClient(Context context, User user) {
		super(context, user);
	}
	
	public List<Biller> getBillers() {
		Log.i("BillerClient", "getting all billers for user (userKey = " + user.getId() + ")");
		List<Biller> resultList = Collections.emptyList();
		try {
			Biller[] array = get("billers", null, Biller[].class);
			if (array != null) {
				resultList = Arrays.asList(array);
			}
		} catch (Exception ex) {
			Log.e("BillerClient", "error getting all billers", ex);
		}
		Log.i("BillerClient", "fetched billers, count: " + resultList.size());
		return resultList;
	}
	
	public List<Biller> getBillersModifiedAfter(Date date) {
		Log.i("BillerClient", "getting billers modified after: " + date);
		List<Biller> resultList = Collections.emptyList();
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			// The date travels as epoch milliseconds in text form, so 1,500,000,000 seconds
			// becomes "1500000000000". A null date throws here, inside the try, and ends in an
			// empty list.
			params.put("date", Long.toString(date.getTime()));
			Biller[] array = get("billers/modified", params, Biller[].class);
			if (array != null) {
				resultList = Arrays.asList(array);
			}
		} catch (Exception ex) {
			Log.e("BillerClient", "error getting billers modified after: " + date, ex);
		}
		Log.i("BillerClient", "fetched billers, count: " + resultList.size());
		return resultList;
	}

}
