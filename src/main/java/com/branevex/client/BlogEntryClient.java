/*
 * Pages through blog entries from one source that changed after a given time, using a GET with
 * offset and limit parameters. It returns a mutable ArrayList in every case, which is empty on a
 * null reply or an error.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.BlogEntry;
import com.branevex.db.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlogEntryClient extends BaseClient {

	public BlogEntryClient(Context context, User user) {
		super(context, user);
	}
	
	public List<BlogEntry> getBlogEntries(String source, long offset, long limit, Date date) {
		Log.i("BlogEntryClient", "getting blog entries modified after: " + date);
		List<BlogEntry> entries = null;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("source", source);
			params.put("offset", Long.toString(offset));
			params.put("limit", Long.toString(limit));
			// A null date is sent as "0", which asks for entries modified since epoch zero.
			params.put("date", date != null ? Long.toString(date.getTime()) : Long.toString(0L));
			BlogEntry[] data = get("rssfeed/modified", params, BlogEntry[].class);
			if (data != null) {
				// The entries are copied into an ArrayList so callers may add or remove them. This
				// path returns early, so the count log below runs only on the fallback path and
				// always reports zero.
				entries = new ArrayList<BlogEntry>(Arrays.asList(data));
				return entries;
			}
		} catch (Exception ex) {
			Log.e("BlogEntryClient", "error getting blog entries modified after: " + date, ex);
		}
		entries = new ArrayList<BlogEntry>();
		Log.i("BlogEntryClient", "fetched blog entries, count: " + entries.size());
		return entries;
	}

}
