/*
 * Checked-change listener that stores the new state in the activity's showLinkedDebitCards field
 * and in the show_linked_debit_cards preference. It rebuilds the accounts view only after both are
 * updated.
 */
package com.branevex.activities;

import android.widget.CompoundButton;

import com.branevex.AppUtils;

class ShowLinkedCardsListener implements CompoundButton.OnCheckedChangeListener {
    final OldAllAccountDetailsActivity activity;

    ShowLinkedCardsListener(OldAllAccountDetailsActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        this.activity.showLinkedDebitCards = checked;
        AppUtils.putBoolPref(this.activity, "show_linked_debit_cards", this.activity.showLinkedDebitCards);
        this.activity.initializeView();
    }
}
