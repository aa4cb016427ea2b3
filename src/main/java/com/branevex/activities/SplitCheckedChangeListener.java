/*
 * Checked-state listener that keeps split availability opposite to the button: checking disables
 * splitting and shows the disabled split icon, and unchecking enables it.
 */
package com.branevex.activities;

import android.widget.CompoundButton;

import com.branevex.AppResources;

class SplitCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final EditNeoTransactionActivity activity;
    SplitCheckedChangeListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // TransactionTypeSelectListener applies the same mapping from the reimbursable switch when
        // Spend is selected.
        if (isChecked) {
            activity.splitEnabled = false;
            activity.splitIcon.setImageDrawable(activity.getResources().getDrawable(AppResources.DrawableRes.ic_split_disabled));
        } else {
            activity.splitEnabled = true;
            activity.splitIcon.setImageDrawable(activity.getResources().getDrawable(AppResources.DrawableRes.ic_split_active));
        }
    }
}
