/*
 * Tracks the biller picked in the bill spinner. Spinner position n maps to visibleBillers index
 * n-1, and position 0 means no biller is selected.
 */
package com.branevex.activities;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.db.model.UserBiller;

class SelectBillItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final SelectBillActivity activity;

	SelectBillItemSelectedListener(SelectBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		int addBillButtonIndex = 0;
		int selected = arg2 - 1;
		if (selected >= 0) {
			Log.i("WhizLib", "Setting item selected at: " + selected);
			// With four visible billers, position 4 gives index 3, the last entry. That entry
			// starts adding a new biller and resets the spinner to position 0 instead of being
			// selected.
			if(selected == activity.visibleBillers.size() - 1) {
				activity.addNewBiller();
				activity.selectedBiller = null;
				activity.billerSpinner.setSelection(addBillButtonIndex);
			} else {
				activity.selectedBiller = activity.visibleBillers.get(selected);
			}
		} else {
			Log.i("WhizLib", "No account selected");
			activity.selectedBiller = null;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		return;
	}
}
