/*
 * Retrieves bank records from the server, either the full set or those changed since a given time,
 * through the inherited get call. Failures and null responses both become an empty list, so the
 * result is never null.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.Bank;
import com.branevex.db.model.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankClient extends BaseClient {

	public BankClient(Context context, User user) {
		super(context, user);
	}
	
	public List<Bank> getAllBanks() {
		Log.i("BankClient", "getting all banks for user (userKey = " + user.getId() + ")");
		
		List<Bank> banks;
		try {			
			// The returned list is a fixed-size view over the response array.
			Bank[] bankArray = get("banks/all", null, Bank[].class);
			
			if (bankArray != null) {
				banks = Arrays.asList(bankArray);
			} else {
				banks = Collections.emptyList();
			}
		} catch (Exception e) {
			Log.e("BankClient", "error getting all banks", e);
			banks = Collections.emptyList();
		}
		
		Log.i("BankClient", "fetched banks, count: " + banks.size());
		
		return banks;
	}
	
	public List<Bank> getBanksModifiedAfter(Date modifiedDate) {
		Log.i("BankClient", "getting banks modified after: " + modifiedDate);
		
		List<Bank> banks;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			// Sends the cutoff as epoch milliseconds in text form; a null date throws inside the
			// try and yields an empty list.
			params.put("date", Long.toString(modifiedDate.getTime()));
			Bank[] bankArray = get("banks/all/modified", params, Bank[].class);
			
			if (bankArray != null) {
				banks = Arrays.asList(bankArray);
			} else {
				banks = Collections.emptyList();
			}
		} catch (Exception e) {
			Log.e("BankClient", "error getting banks modified after: " + modifiedDate, e);
			banks = Collections.emptyList();
		}
		
		Log.i("BankClient", "fetched banks, count: " + banks.size());
		
		return banks;
	}
}
