/*
 * Fetches investment products changed after a given date by posting the date as a form field,
 * instead of using a GET query like the coupon and biller lookups. A null reply or any exception,
 * including one from a null date, leaves an empty immutable list. The count is logged either way.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InvestmentProductClient extends BaseClient {

	public InvestmentProductClient(Context context, User user) {
		super(context, user);
	}
	
	public List<InvestmentProduct> getInvestmentProducts(Date date) {
		Log.i("InvestmentProductClient", "getting investment products modified after: " + date);
		List<InvestmentProduct> resultList = Collections.emptyList();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("date", Long.toString(date.getTime())));
			// The reply is parsed as an array, and the returned list is a fixed-size view of it,
			// so callers cannot add or remove entries.
			InvestmentProduct[] array = postForm("iproducts/modified", params, InvestmentProduct[].class);
			if (array != null) {
				resultList = Arrays.asList(array);
			}
		} catch (Exception ex) {
			Log.e("InvestmentProductClient", "error getting investment products modified after: " + date, ex);
		}
		Log.i("InvestmentProductClient", "fetched investment products, count: " + resultList.size());
		return resultList;
	}

}
