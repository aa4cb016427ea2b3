/*
 * Closes the add-account screen when run. When asked to, it first opens the account editor for the
 * given account with the add_debit_card flag set.
 */
package com.branevex.activities;

import android.content.Intent;

import com.branevex.db.model.UserAccount;

class AddAccountFinishRunnable implements Runnable {


    final AddAccountActivity activity;

    final boolean showDebitCard;
    final UserAccount account;


    AddAccountFinishRunnable(AddAccountActivity activity,
            boolean showDebitCard, UserAccount account) {
        this.activity = activity;
        this.showDebitCard = showDebitCard;
        this.account = account;
    }


    @Override
    public void run() {
        // account is read only in this branch, so it is not used when showDebitCard is false.
        if (showDebitCard) {
            Intent intent = new Intent(activity, EditAccountActivity.class);
            intent.putExtra("aId", account.getId());
            intent.putExtra("add_debit_card", true);
            activity.startActivity(intent);
        }
        // Runs in both cases.
        activity.finish();
    }

}
