/*
 * Keeps the split feature in step with a checkbox on the add-transaction screen. Checking it makes
 * the split not editable and shows the disabled split icon; unchecking it makes the split editable
 * and shows the active icon.
 */
package com.branevex.activities;

import android.widget.CompoundButton;

import com.branevex.AppResources;

class SplitCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AddNeoTransactionActivity activity;

    SplitCheckChangeListener(AddNeoTransactionActivity addNeoTransactionActivity) {
        this.activity = addNeoTransactionActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.splitEditable = false;
            activity.splitIcon.setImageDrawable(activity.getResources().getDrawable(AppResources.DrawableRes.ic_split_disabled));
            // The early return stops the unchecked branch below from overwriting the state just
            // set.
            return;
        }
        activity.splitEditable = true;
        activity.splitIcon.setImageDrawable(activity.getResources().getDrawable(AppResources.DrawableRes.ic_split_active));
    }
}
