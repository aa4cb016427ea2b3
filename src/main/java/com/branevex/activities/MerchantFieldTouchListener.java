/*
 * On touch, gives the merchant field focus. If the field is empty, it also loads suggestions for
 * the current category type and opens the drop-down.
 */
package com.branevex.activities;

import android.view.MotionEvent;
import android.view.View;

import com.branevex.utils.StringUtils;

class MerchantFieldTouchListener implements View.OnTouchListener {
	
	public boolean onTouch(View view, MotionEvent event) {
		view.requestFocus();
		
		if (StringUtils.isEmpty(activity.merchantNameEdit.getText().toString())) {
			boolean merchantLoaded = activity.loadMerchantSuggestions(activity.categoryType);
			// The drop-down opens only when loadMerchantSuggestions reports that suggestions were
			// loaded.
			if (merchantLoaded) {
				activity.merchantNameEdit.showDropDown();
			}
		}
		
		// Returning false leaves the event unconsumed, so the field still handles the touch as
		// usual.
		return false;
	}
	
	final AddNeoTransactionActivity activity;
	
	MerchantFieldTouchListener(AddNeoTransactionActivity activity) {
		this.activity = activity;
	}

}
