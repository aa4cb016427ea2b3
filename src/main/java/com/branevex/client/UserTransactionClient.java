/*
 * Sends transactions to the server to get merchant identifiers for them, to delete them, or to
 * categorize a set of strings. The two list methods return null on a null reply or error, and
 * deleteTransactions returns false on error.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.MerchantIdentifier;
import com.branevex.db.model.User;
import com.branevex.db.model.UserTransaction;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class UserTransactionClient extends BaseClient {

	public UserTransactionClient(Context context, User user) {
		super(context, user);
	}	
	
	public List<MerchantIdentifier> identifyTransactionMerchants(List<UserTransaction> userTransactions) {
		List<MerchantIdentifier> result = null;
		
		try {
			MerchantIdentifier[] merchantIdentifiers = post("usertransactions", userTransactions.toArray(), MerchantIdentifier[].class);
			
			if (merchantIdentifiers != null) {
				result = Arrays.asList(merchantIdentifiers);
			}
			
		} catch (Exception e) {
			Log.e("UserTransactionClient", "error posting", e);
		}
		
		return result;
	}
	
	public boolean deleteTransactions(List<UserTransaction> userTransactions) {
		boolean result = false;
		
		try {
			// The reply is read as a primitive boolean; a failure of any kind leaves the initial
			// false.
			result = post("usertransactions/delete", userTransactions.toArray(), boolean.class);
		} catch (Exception e) {
			Log.e("UserTransactionClient", "error posting", e);
		}
		
		return result;
	}

	public List<MerchantIdentifier> categorizeTransactions(Set<String> userTransactions) {
		List<MerchantIdentifier> result = null;
		
		try {
			// The array follows the set's iteration order, which depends on the Set implementation
			// passed in.
			MerchantIdentifier[] merchantIdentifiers = post("usertransactions/categorize", userTransactions.toArray(), MerchantIdentifier[].class);
			
			if (merchantIdentifiers != null) {
				result = Arrays.asList(merchantIdentifiers);
			}
			
		} catch (Exception e) {
			Log.e("UserTransactionClient", "error posting", e);
		}
		
		return result;
	}
}
