/*
 * Dialog button handler that dismisses the dialog and then unlinks the captured linked account
 * from the account being edited through removeLinkedAccount.
 */
package com.branevex.activities;

import android.content.DialogInterface;

import com.branevex.db.model.UserAccount;

class RemoveLinkedAccountListener implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;
    final UserAccount account;
    final UserAccount linkedAccount;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // The unlink happens even when the dialog reference is null. The account pair is fixed at
        // construction, so each pair needs its own listener.
        account.removeLinkedAccount(this.linkedAccount);
    }

    RemoveLinkedAccountListener(final EditAccountActivity activity, final UserAccount account, final UserAccount linkedAccount) {
        this.activity = activity;
        this.account = account;
        this.linkedAccount = linkedAccount;
    }
}
