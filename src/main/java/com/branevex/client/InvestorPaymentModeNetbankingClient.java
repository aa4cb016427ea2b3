/*
 * Fetches, from the "ipmnb/modified" endpoint, the netbanking payment mode records changed since a
 * given time for the given amcIds list. Any failure or null reply is turned into an empty list, so
 * callers never handle errors or null.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.InvestorPaymentModeNetBanking;
import com.branevex.db.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InvestorPaymentModeNetbankingClient extends BaseClient {
	public InvestorPaymentModeNetbankingClient(Context context, User user){
		super(context, user);
	}
	public List<InvestorPaymentModeNetBanking> getModifiedPaymentModes(String amcIds, Date modified){
		Log.i("InvestorPaymetModeNetbankingClient", "getting investor payment modes netbanking modified after: "+ modified + " for amc: " + amcIds);
		List<InvestorPaymentModeNetBanking> result;
		try{
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			// A null date is sent as an empty "date" field; otherwise the time is sent as epoch
			// milliseconds from getTime.
			if(modified == null){
				nvps.add(new BasicNameValuePair("date", ""));	
			} else {
				nvps.add(new BasicNameValuePair("date", Long.toString(modified.getTime())));
			}
			nvps.add(new BasicNameValuePair("idList", amcIds));	
			InvestorPaymentModeNetBanking[] investorPaymentModeNetBanking = postForm("ipmnb/modified", nvps, InvestorPaymentModeNetBanking[].class);
			if(investorPaymentModeNetBanking != null){
				result = Arrays.asList(investorPaymentModeNetBanking);
			}else{
				result = Collections.emptyList();
			}
		} catch(Exception ex){
			Log.e("InvestorPaymetModeNetbankingClient", "error getting investor payment modes netbanking modified after" + modified, ex);
			result = Collections.emptyList();
		}
		Log.i("InvestorPaymetModeNetbankingClient", "fetched investor payment modes netbanking, count: " + result.size());
		return result;
	}
}
