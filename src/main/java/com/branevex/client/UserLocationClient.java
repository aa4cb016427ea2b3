/*
 * Uploads a batch of user locations in encrypted form and returns the server's decrypted reply as
 * a list. The key and data fields are built with the shared SecureKeyStore instance, and the same
 * store decrypts the response.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.User;
import com.branevex.db.model.UserLocation;
import com.branevex.utils.SecureKeyStore;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserLocationClient extends BaseClient {

	public UserLocationClient(Context context, User user) {
		super(context, user);
	}
	
	public List<UserLocation> addUserLocations(List<UserLocation> userLocations) {
		Log.i("UserLocationClient", "adding user locations for user (userKey = " + user.getId() + ")");
		
		try {
			List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
			
			// key and data
			SecureKeyStore keyStore = SecureKeyStore.getInstance();
			final String key = keyStore.encryptKeyForServer();
			bodyParams.add(new BasicNameValuePair("key", key));			
			final String data = keyStore.encryptObject(createGson(), userLocations);
			bodyParams.add(new BasicNameValuePair("data", data));
			
			String userLocationResponse = this.postForm("userlocations/v2", bodyParams, String.class);
			UserLocation[] userLocationArray;
			// An empty reply, a null parse result and any exception all return null rather than an
			// empty list.
			if (StringUtils.isEmpty(userLocationResponse)) {
				userLocationArray = null;
			} else {
				userLocationArray = keyStore.decryptAndParse(userLocationResponse, createGson(), UserLocation[].class);
			}

			if (userLocationArray != null) {
				// This is a fixed-size list backed by the decrypted array.
				return Arrays.asList(userLocationArray);
			}
		} catch (Exception e) {
			Log.e("UserLocationClient", "error posting", e);
		}
		
		return null;
	}
}
