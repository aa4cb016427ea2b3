/*
 * Opens a debit card editor dialog for the account being edited, passing the account's id as the
 * "account_id" argument.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

import com.branevex.fragments.DebitCardEditorFragment;

class AddDebitCardClickListener implements View.OnClickListener {
    final EditAccountActivity activity;

    AddDebitCardClickListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebitCardEditorFragment fragment = new DebitCardEditorFragment();
        Bundle args = new Bundle();
        args.putString("account_id", this.activity.account.getId());
        fragment.setArguments(args);
        // The tag "add-debit-card-dialog" names the dialog inside the support fragment manager, so
        // it can be looked up there later.
        fragment.show(this.activity.getSupportFragmentManager(), "add-debit-card-dialog");
    }
}
