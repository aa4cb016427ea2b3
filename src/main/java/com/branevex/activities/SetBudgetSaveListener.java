/*
 * Reads the budget field, keeps only digits and dots, and parses the result as a whole number
 * before saving it to default shared preferences under "pref_key_set_budget". A zero budget is
 * rejected unless the screen was opened from Settings, where it is saved and reported as disabling
 * the budget. After saving, the event is logged three ways and the activity finishes.
 */
package com.branevex.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.utils.StringUtils;


class SetBudgetSaveListener implements View.OnClickListener {
	
	final SetBudgetActivity activity;
	
	SetBudgetSaveListener(SetBudgetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int budget = -1;
		try {
			String newAmount = activity.budgetEditText.getText().toString().replaceAll("[^0-9\\.]+", "");
			if (StringUtils.isEmpty(newAmount)) {
				com.branevex.utils.AppUtils.showToast(activity.context, "Enter valid amount");
				return;
			}
			// Decimals fail here: "₹ 1,500.50" becomes "1500.50", parseInt throws, and budget
			// stays at the -1 sentinel, so nothing is saved.
			budget = Integer.parseInt(newAmount);
		} catch (Exception e) {
			Log.e(SetBudgetActivity.TAG, "error in getting budget amount", e);
			com.branevex.utils.AppUtils.showToast(activity.context, "Enter valid amount");
		}
		if (budget != -1) {
			if (budget == 0) {
				if (!"Settings".equalsIgnoreCase(activity.source)) {
					com.branevex.utils.AppUtils.showToast(activity.context, "Please enter a non-zero amount");
					return;
				} else {
					com.branevex.utils.AppUtils.showToast(activity.context, "Budget disabled successfully");
				}
			}
			
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity.context);
			sp.edit().putInt("pref_key_set_budget", budget).commit();
			Bundle eventProperties = new Bundle();
			eventProperties.putString("Action", "Done");
			eventProperties.putString("source", activity.source);
			eventProperties.putInt("amount", budget);
			((BaseActivity) activity.context).logEvent("Set Budget", eventProperties);
			AppUtils.logContextEvent(activity.context, "Set Budget", eventProperties);
			AppUtils.trackMatEventOnce(activity, "BUDGET_SET");
			activity.finish();
		}
	}
}
