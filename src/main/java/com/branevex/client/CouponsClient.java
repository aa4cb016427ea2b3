/*
 * Loads coupons from the server with GET, either all of them or only those changed after a date.
 * Each request sends the installed app's version code as maxAppVersion. Null replies and
 * exceptions leave an empty list, and each call logs its request and the resulting count.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.AppUtils;
import com.branevex.db.model.Coupons;
import com.branevex.db.model.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsClient extends BaseClient {

	public CouponsClient(Context context, User user) {
		super(context, user);
	}

	public List<Coupons> getCoupons() {
		// This log line runs outside the try, so an exception from user.getId() or from the
		// version lookup reaches the caller.
		Log.i("CouponsClient", "getting all coupons for user (userKey = " + user.getId() + ", appVersion <= " + AppUtils.getAppVersionCode(context) + ")");
		List<Coupons> resultList = Collections.emptyList();
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("maxAppVersion", AppUtils.getAppVersionCode(context));
			Coupons[] array = get("coupons", params, Coupons[].class);
			if (array != null) {
				resultList = Arrays.asList(array);
			}
		} catch (Exception ex) {
			Log.e("CouponsClient", "error getting all coupons", ex);
		}
		Log.i("CouponsClient", "fetched coupons, count: " + resultList.size());
		return resultList;
	}
	
	public List<Coupons> getCouponsModifiedAfter(Date date) {
		Log.i("CouponsClient", "getting coupons modified after: " + date + " and appVersion <= " + AppUtils.getAppVersionCode(context));
		List<Coupons> resultList = Collections.emptyList();
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			// Sends the same version parameter as getCoupons, plus the date as epoch milliseconds.
			// A null date throws inside the try and yields an empty list.
			params.put("date", Long.toString(date.getTime()));
			params.put("maxAppVersion", AppUtils.getAppVersionCode(context));
			Coupons[] array = get("coupons/modified", params, Coupons[].class);
			if (array != null) {
				resultList = Arrays.asList(array);
			}
		} catch (Exception ex) {
			Log.e("CouponsClient", "error getting coupons modified after: " + date, ex);
		}
		Log.i("CouponsClient", "fetched coupons, count: " + resultList.size());
		return resultList;
	}

}
