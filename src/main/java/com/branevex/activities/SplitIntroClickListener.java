/*
 * Handles a tap on the split control. When splitting is allowed, it shows a one-time intro dialog
 * first, or goes straight to unverifyUser if the intro has already been seen.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;

class SplitIntroClickListener implements View.OnClickListener {
	
	@Override
	public void onClick(View v) {
		if (activity.splitEditable) {
			// The preference defaults to true, so the intro appears on the first tap and is
			// switched off right after it is shown. From the dialog, the OK button, not this
			// method, goes on to unverifyUser.
			if (AppUtils.getBoolPref(activity.context, "SHOW_SPLIT_INTRO", true)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
				View focusView = activity.getLayoutInflater().inflate(LayoutRes.dialog_split_intro, null);
				builder.setView(focusView);
				// Back presses and outside touches do not close the dialog, so OK is the way
				// forward.
				builder.setCancelable(false);
				builder.setOnCancelListener(new SplitIntroCancelListener(this));

				final AlertDialog adialog = builder.create();

				focusView.findViewById(ViewIds.dialog_ok).setOnClickListener(new SplitIntroOkListener(this, adialog));   
				adialog.show();
				
				AppUtils.putBoolPref(activity.context, "SHOW_SPLIT_INTRO", false);
			} else {
				activity.unverifyUser();
			}
		}
	}
	
	final AddNeoTransactionActivity activity;
	
	SplitIntroClickListener(AddNeoTransactionActivity activity) {
		this.activity = activity;
	}
}
