/*
 * Fetches app property records from the server through the inherited get call and always hands
 * back a list, never null. Both methods turn a null response array or any thrown exception into an
 * empty immutable list, so callers can only tell "no data" from a failure through the error log.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.AppProperty;
import com.branevex.db.model.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppPropertyClient extends BaseClient {

	public AppPropertyClient(Context context, User user) {
		super(context, user);
	}	
	
	/**
	 * Calls the "appproperty" endpoint with no query parameters. The list from Arrays.asList is
	 * fixed-size and backed by the response array, so add or remove on it throws.
	 */
	public List<AppProperty> getAllAppProperties() {
		Log.i("AppPropertyClient", "getting all app property for user (userKey = " + user.getId() + ")");
		
		List<AppProperty> appProperties;
		try {			
			AppProperty[] appPropertyArray = get("appproperty", null, AppProperty[].class);
			
			if (appPropertyArray != null) {
				appProperties = Arrays.asList(appPropertyArray);
			} else {
				appProperties = Collections.emptyList();
			}
		} catch (Exception e) {
			Log.e("AppPropertyClient", "error getting all app property", e);
			appProperties = Collections.emptyList();
		}
		
		Log.i("AppPropertyClient", "fetched app property, count: " + appProperties.size());
		
		return appProperties;
	}

	public List<AppProperty> getAppPropertiesModifiedAfter(Date modifiedDate) {
		Log.i("AppPropertyClient", "getting app property modified after: " + modifiedDate);
		
		List<AppProperty> appProperties;
		try {			
			Map<String, Object> params = new HashMap<String, Object>();
			// The cutoff goes as epoch milliseconds in decimal text; for example a Date at 1000 ms
			// sends "1000". A null modifiedDate throws here and is caught below, giving an empty
			// list.
			params.put("date", Long.toString(modifiedDate.getTime()));
			AppProperty[] appPropertyArray = get("appproperty/modified", params, AppProperty[].class);
			
			if (appPropertyArray != null) {
				appProperties = Arrays.asList(appPropertyArray);
			} else {
				appProperties = Collections.emptyList();
			}
		} catch (Exception e) {
			Log.e("AppPropertyClient", "error getting app property modified after: " + modifiedDate, e);
			appProperties = Collections.emptyList();
		}
		
		Log.i("AppPropertyClient", "fetched app property, count: " + appProperties.size());
		
		return appProperties;
	}

}
