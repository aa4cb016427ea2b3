/*
 * Fetches investment product schemes changed after a given date by posting the date as epoch
 * milliseconds in a form field. It works like the product lookup: a null reply or any exception
 * yields an empty immutable list. Each outcome is logged under the IPSClient tag with its count.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.InvestmentProductScheme;
import com.branevex.db.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InvestmentProductSchemeClient extends BaseClient {

	public InvestmentProductSchemeClient(Context context, User user) {
		super(context, user);
	}
	
	public List<InvestmentProductScheme> getInvestmentProductSchemes(Date date) {
		Log.i("IPSClient", "getting investment product schemes modified after: " + date);
		List<InvestmentProductScheme> resultList = Collections.emptyList();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
            // A null date throws at getTime inside the try, so it is logged and treated like a
            // failed request.
            params.add(new BasicNameValuePair("date", Long.toString(date.getTime())));
			InvestmentProductScheme[] array = postForm("iproducts/schemes/modified", params, InvestmentProductScheme[].class);
			if (array != null) {
				resultList = Arrays.asList(array);
			}
		} catch (Exception ex) {
			Log.e("IPSClient", "error getting investment product schemes modified after: " + date, ex);
		}
		Log.i("IPSClient", "fetched investment product schemes, count: " + resultList.size());
		return resultList;
	}

}
