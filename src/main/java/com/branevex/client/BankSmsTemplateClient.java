/*
 * Posts a set of bank ids to the server and returns the SMS templates it sends back for those
 * banks, or an empty list on a null reply or any error.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.BankSmsTemplate;
import com.branevex.db.model.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public class BankSmsTemplateClient extends BaseClient {

	public BankSmsTemplateClient(Context context, User user) {
		super(context, user);
	}
	
	public List<BankSmsTemplate> getBankSmsTemplates(TreeSet<String> bankIds) {
		Log.i("BankSmsTemplateClient", "getting all bank sms templates for user (userKey = " + user.getId() + ")");
		Log.i("BankSmsTemplateClient", "bankIds: " + bankIds);
		
		List<BankSmsTemplate> bankSmsTemplates;
		try {			
			// TreeSet keeps the ids sorted, so toArray sends them in ascending string order. A
			// null bankIds throws here, after the log line above has printed "null", and ends in
			// an empty list.
			BankSmsTemplate[] bankSmsTemplatesArray = post("smsbanking/banks", bankIds.toArray(), BankSmsTemplate[].class);
			
			if (bankSmsTemplatesArray != null) {
				bankSmsTemplates = Arrays.asList(bankSmsTemplatesArray);
			} else {
				bankSmsTemplates = Collections.emptyList();
			}
		} catch (Exception e) {
			Log.e("BankSmsTemplateClient", "error getting all bank sms templates", e);
			bankSmsTemplates = Collections.emptyList();
		}
		
		Log.i("BankSmsTemplateClient", "fetched bank sms templates, count: " + bankSmsTemplates.size());
		
		return bankSmsTemplates;
	}
	
}
