/*
 * Retrieves every BillerType from "billertypes/all" with a plain GET and no parameters of its own.
 * A null reply or any exception leaves the empty list in place, and the logged count shows how
 * many types arrived.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.BillerType;
import com.branevex.db.model.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BillerTypeClient extends BaseClient {

	public BillerTypeClient(Context context, User user) {
		super(context, user);
	}
	
	public List<BillerType> getBillerTypes() {
		Log.i("BillerTypeClient", "getting all biller types for user (userKey = " + user.getId() + ")");
		List<BillerType> resultList = Collections.emptyList();
		try {
			BillerType[] array = get("billertypes/all", null, BillerType[].class);
			if (array != null) {
				resultList = Arrays.asList(array);
			}
		} catch (Exception ex) {
			Log.e("BillerTypeClient", "error getting all biller types", ex);
		}
		Log.i("BillerTypeClient", "fetched biller types, count: " + resultList.size());
		return resultList;
	}

}
