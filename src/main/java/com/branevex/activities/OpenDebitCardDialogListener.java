/*
 * Click handler that opens a DebitCardEditorFragment as a dialog for a debit card account. It
 * passes two string arguments: the edited account's id and the captured card account's id.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.view.View;

import com.branevex.db.model.UserAccount;
import com.branevex.fragments.DebitCardEditorFragment;

class OpenDebitCardDialogListener implements View.OnClickListener
{
    final EditAccountActivity activity;
    final UserAccount account;



    @Override
    public void onClick(final View view) {
        final DebitCardEditorFragment debitCardEditorFragment = new DebitCardEditorFragment();
        final Bundle arguments = new Bundle();
        // account_id comes from the activity's current account, not the captured one. The keys
        // "account_id" and "debit_card_account_id" must match the names the fragment reads.
        arguments.putString("account_id", activity.account.getId());
        arguments.putString("debit_card_account_id", account.getId());
        debitCardEditorFragment.setArguments(arguments);
        // The fragment is shown through the support fragment manager under the tag
        // "edit-debit-card-dialog".
        debitCardEditorFragment.show(activity.getSupportFragmentManager(), "edit-debit-card-dialog");
    }

    OpenDebitCardDialogListener(final EditAccountActivity activity, final UserAccount account) {
        this.activity = activity;
        this.account = account;
    }
}
