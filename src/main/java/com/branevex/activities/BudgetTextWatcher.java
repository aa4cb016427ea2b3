package com.branevex.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.branevex.AppUtils;
import com.branevex.utils.StringUtils;

class BudgetTextWatcher implements TextWatcher {
	// Set while the formatted text is written back, so that change is skipped
	boolean updating;
	final SetBudgetActivity activity;
	
	
	BudgetTextWatcher(SetBudgetActivity activity) {
		this.activity = activity;
		updating = false;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// setText below triggers this watcher again; the flag makes that call only clear itself
		// instead of reformatting again.
		if (updating) {
			updating = false;
		} else {
			updating = true;
			String digits = editable.toString().replaceAll("[^0-9\\.]+", "");
			// Empty input shows only the rupee sign and a space.
			String formatedBalance = "\u20b9 ";
			if (StringUtils.isNotEmpty(digits)) {
				try {
					formatedBalance = AppUtils.getSecondaryNumberFormat().format(Double.valueOf(digits));
				} catch (NumberFormatException e) {
					// Text that is not a number yet (such as a lone ".") is left as typed.
					updating = false;
					return;
				}
			}
			activity.budgetEditText.setText(formatedBalance);
			// Moves the cursor to the end after the text is rewritten.
			activity.budgetEditText.setSelection(formatedBalance.length());
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after){}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count){}
}
