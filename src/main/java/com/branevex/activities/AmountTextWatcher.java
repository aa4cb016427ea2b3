/*
 * Keeps the split fragment's total in step with the amount field as the user types, and warns once
 * when setting the new total fails.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.branevex.resources.StringIds;

class AmountTextWatcher implements TextWatcher {

	@Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (activity.splitFragment != null) {
			try{
			    // Everything except digits and dots is stripped before parsing, so "1,250.50"
			    // becomes 1250.5. Text with no digits, or with two dots, throws
			    // NumberFormatException, which is only logged.
			    double amount = Double.parseDouble(s.toString().replaceAll("[^0-9\\.]+", ""));
			    try {
			    	activity.splitFragment.setTotalAmount(amount);
			    } catch (RuntimeException e) {
			    	// splitFlagUnused lives on the activity, so the warning shows at most once for
			    	// it, even if setTotalAmount fails on every keystroke.
			    	if (!activity.splitFlagUnused) {
			    		new AlertDialog.Builder(activity)
			    						.setTitle(StringIds.title_text_warning)
			    						.setMessage(StringIds.alert_msg_split_unequal)
			    						.setNeutralButton(StringIds.ok, new AmountAlertDismissListener(this))
			    						.show();
			    		activity.splitFlagUnused = true;
			    	}
			    }
			} catch(NumberFormatException e){
				Log.e("WhizLib", "", e);
			}
		}
	}
	
	final AddNeoTransactionActivity activity;
	
	AmountTextWatcher(AddNeoTransactionActivity activity) {
		this.activity = activity;
	}
}
