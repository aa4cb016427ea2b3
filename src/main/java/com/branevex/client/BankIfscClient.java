/*
 * Looks up bank branch data in three narrowing steps: the states for a bank, then the cities in a
 * state, then the IFSC records for a city. It also checks a single IFSC code. Each lookup posts
 * form fields with postForm and turns a null reply or any exception into an empty list, so callers
 * never get null.
 */
package com.branevex.client;

import android.content.Context;

import com.branevex.db.model.IFSC;
import com.branevex.db.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BankIfscClient extends BaseClient {

	public BankIfscClient(Context context, User user) {
		super(context, user);
	}
	
	/**
	 * The returned list is either fixed-size or immutable, so callers must copy it before adding
	 * or removing entries.
	 */
	public List<String> getStates(String bankId) {
		List<String> resultList = Collections.emptyList();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("bankId", bankId));
		try {
			String[] array = postForm("bankifsc/state", params, String[].class);
			if (array != null) {
				resultList = Arrays.asList(array);
			}
		} catch (Exception ex) {
			// ignore
			resultList = Collections.emptyList();
		}
		return resultList;
	}
	
	public List<String> getCities(String bankId, String state) {
		List<String> resultList = Collections.emptyList();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("bankId", bankId));
        params.add(new BasicNameValuePair("state", state));
		try {
			String[] array = postForm("bankifsc/city", params, String[].class);
			if (array != null) {
				resultList = Arrays.asList(array);
			}
		} catch (Exception ex) {
			// ignore
			resultList = Collections.emptyList();
		}
		return resultList;
	}
	
	public List<IFSC> getIfscs(String bankId, String state, String city) {
		List<IFSC> resultList = Collections.emptyList();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("bankId", bankId));
        params.add(new BasicNameValuePair("state", state));
        params.add(new BasicNameValuePair("city", city));
		try {
			// Uses the same bankId and state fields as getCities, plus the city, and parses the
			// reply as full IFSC records rather than strings.
			IFSC[] array = postForm("bankifsc/city/all", params, IFSC[].class);
			if (array != null) {
				resultList = Arrays.asList(array);
			}
		} catch (Exception ex) {
			// ignore
			resultList = Collections.emptyList();
		}
		return resultList;
	}
	
	/**
	 * Returns 0 when the server answers true, 1 when it answers false, and 2000 on any failure. A
	 * null reply also ends at 2000, because unboxing null in data.booleanValue() throws inside the
	 * try.
	 */
	public int validateIfsc(String ifscCode) {
		int response = 2000;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ifscCode", ifscCode));
		try {
			Boolean data = postForm("bankifsc/validate/ifsc", params, boolean.class);
			response = data.booleanValue() ? 0 : 1;
		} catch (Exception ex) {
			// 2000
		}
		
		return response;
	}

}
