/*
 * Retrieves message templates for a set of addresses. getAllMsgTemplates returns all of them by
 * posting the address array as the body, and getModifiedMsgTemplates returns only those changed
 * after a time by posting a form. Both methods log and swallow exceptions and return an empty list
 * on failure or on a null response, never null.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.MsgTemplate;
import com.branevex.db.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Client for making calls related to msg templates
 * 
 */
public class MsgTemplateClient extends BaseClient {

	private static final String TAG = "MsgTemplateClient";

	public MsgTemplateClient(Context context, User user) {
		super(context, user);
	}

	/**
	 * Sends the addresses as an array in TreeSet order, which is sorted. A null set throws inside
	 * the try and yields an empty list. The inherited user must not be null, because its id is
	 * read before the try.
	 */
	public List<MsgTemplate> getAllMsgTemplates(TreeSet<String> addresses) {
		Log.i(TAG, "getting all msg templates for user (userKey = " + user.getId() + ")");
		Log.i(TAG, "addresses: " + addresses);
		List<MsgTemplate> msgTemplates = Collections.emptyList();
		try {
			MsgTemplate[] msgTemplateArray = post("msgtemplates/all/addresses", addresses.toArray(),
					MsgTemplate[].class);
			msgTemplates = msgTemplateArray != null ? Arrays.asList(msgTemplateArray)
					 : Collections.<MsgTemplate>emptyList();
			
		} catch (Exception e) {
			Log.e(TAG, "error getting all msg templates", e);
		}
		Log.i(TAG, "fetched msg templates, count: " + msgTemplates.size());
		return msgTemplates;
	}

	public List<MsgTemplate> getModifiedMsgTemplates(Date fromDate, TreeSet<String> addresses) {
		Log.i(TAG, "getting msg templates modified after: " + fromDate);
		List<MsgTemplate> msgTemplates = Collections.emptyList();
		try {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("date", Long.toString(fromDate.getTime())));
			StringBuilder builder = new StringBuilder();
			// Because addresses is a TreeSet, the comma list comes out sorted, e.g. {"b","a"}
			// gives "a,b"; an empty set sends an empty addressList. A null fromDate throws at
			// getTime inside the try and ends in an empty list.
			for(String address : addresses) {
				if (builder.length() > 0) {
					builder.append(",");
				}
				builder.append(address);
			}
			params.add(new BasicNameValuePair("addressList", builder.toString()));
			MsgTemplate[] templateArray = postForm("msgtemplates/modified/addresses",
					params, MsgTemplate[].class);
			msgTemplates = templateArray != null ? Arrays.asList(templateArray)
					: Collections.<MsgTemplate> emptyList();
			
		} catch (Exception e) {
			Log.e(TAG, "error getting msg templates modified after: " + fromDate, e);
		}
		Log.i(TAG, "fetched msg templates, count: " + msgTemplates.size());
		return msgTemplates;
	}
}
