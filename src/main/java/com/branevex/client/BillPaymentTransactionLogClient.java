package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.BillPaymentTransactionLog;
import com.branevex.db.model.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BillPaymentTransactionLogClient extends BaseClient {

	public BillPaymentTransactionLogClient(Context context, User user) {
		super(context, user);
	}	
	
	/**
	 * Never returns null. A null reply and an error both give an empty list. A non-empty result is
	 * a fixed-size list over the reply array.
	 */
	public List<BillPaymentTransactionLog> addBillPaymentTransactionLogs(List<BillPaymentTransactionLog> billPaymentTransactionLogs) {
		Log.i("BillPaymentTransactionLogClient", "adding user billPaymentTransactionLogs for user (userKey = " + user.getId() + ")");
		
		List<BillPaymentTransactionLog> result;
		
		try {
			BillPaymentTransactionLog[] userFeedbackArray = post("billpaymenttxnlogs", billPaymentTransactionLogs.toArray(), BillPaymentTransactionLog[].class);
			
			if (userFeedbackArray != null) {
				result = Arrays.asList(userFeedbackArray);
			} else {
				result = Collections.emptyList();
			}
			
		} catch (Exception e) {
			Log.e("BillPaymentTransactionLogClient", "error posting", e);
			result = Collections.emptyList();
		}
		
		Log.i("BillPaymentTransactionLogClient", "saved user billPaymentTransactionLogs, count: " + result.size());
		
		return result;
	}
}
