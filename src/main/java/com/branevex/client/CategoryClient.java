/*
 * Downloads the complete category list with a GET to "categories/all". The result is the server's
 * array wrapped as a fixed-size list. If nothing came back or the request threw, the result is an
 * empty immutable list instead. Both outcomes are logged with their count.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.branevex.db.model.Category;
import com.branevex.db.model.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CategoryClient extends BaseClient {

	public CategoryClient(Context context, User user) {
		super(context, user);
	}
	
	public List<Category> getCategories() {
		Log.i("CategoryClient", "getting all categories for user (userKey = " + user.getId() + ")");
		List<Category> resultList = Collections.emptyList();
		try {
			Category[] array = get("categories/all", null, Category[].class);
			if (array != null) {
				resultList = Arrays.asList(array);
			}
		} catch (Exception ex) {
			Log.e("CategoryClient", "error getting all categories", ex);
		}
		Log.i("CategoryClient", "fetched categories, count: " + resultList.size());
		return resultList;
	}

}
