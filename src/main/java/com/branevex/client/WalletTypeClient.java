/*
 * Fetches every wallet type from the server; a null reply or any error gives an empty list, never
 * null.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.User;
import com.branevex.db.model.WalletType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WalletTypeClient extends BaseClient {

	public WalletTypeClient(Context context, User user) {
		super(context, user);
	}	
	
	public List<WalletType> getAllWalletTypes() {
		// user.getId() is read before the try, so a client built with a null user throws here
		// instead of returning an empty list.
		Log.i("WalletTypeClient", "getting all wallet types for user (userKey = " + user.getId() + ")");
		
		List<WalletType> walletTypes;
		try {			
			WalletType[] walletTypeArray = get("wallettypes", null, WalletType[].class);
			
			if (walletTypeArray != null) {
				walletTypes = Arrays.asList(walletTypeArray);
			} else {
				walletTypes = Collections.emptyList();
			}
		} catch (Exception e) {
			Log.e("WalletTypeClient", "error getting all wallet types", e);
			walletTypes = Collections.emptyList();
		}
		
		Log.i("WalletTypeClient", "fetched wallet types, count: " + walletTypes.size());
		
		return walletTypes;
	}
}
