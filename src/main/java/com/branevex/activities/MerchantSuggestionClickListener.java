/*
 * When a merchant suggestion is picked, records its name and, if a merchant-to-category mapping
 * exists for it, preselects that category.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.AdapterView;

import com.branevex.cache.DataCache;
import com.branevex.db.model.Category;
import com.branevex.db.model.MerchantCategory;
import com.branevex.utils.StringUtils;

class MerchantSuggestionClickListener implements AdapterView.OnItemClickListener {
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Adapter items are cast to String, so the suggestion adapter must hold merchant names as
		// strings.
		String mn = (String) parent.getItemAtPosition(position);
		activity.autocompletedMerchant = mn;
		
		boolean categoryFound = false;
		String categoryId = null;
		if (activity.merchantCategories != null) {
			// Names match without regard to case and the first match wins, so a later duplicate
			// mapping is ignored.
			for (MerchantCategory mc: activity.merchantCategories) {
				if (mn.equalsIgnoreCase(mc.getMerchantName())) {
					categoryFound = true;
					categoryId = mc.getCategoryId();
					break;
				}
			}
		}
		
		// A match with an empty category id leaves the current category as it is. A non-empty id
		// is looked up in the data cache, and updateFilterText refreshes the category shown.
		if (categoryFound && StringUtils.isNotEmpty(categoryId)) {
			DataCache cache = DataCache.getInstance(activity);
			activity.selectedCategory = cache.getCategoriesById().get(categoryId);
			activity.updateFilterText();
		}
	}
	
	final AddNeoTransactionActivity activity;
	
	MerchantSuggestionClickListener(AddNeoTransactionActivity activity) {
		this.activity = activity;
	}

}
