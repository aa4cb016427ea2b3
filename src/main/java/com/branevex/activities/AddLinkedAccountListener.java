/*
 * Dialog button handler that dismisses the dialog and then links the captured account to the
 * account being edited through addLinkedAccount.
 */
package com.branevex.activities;

import android.content.DialogInterface;

import com.branevex.db.model.UserAccount;

class AddLinkedAccountListener implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;
    final UserAccount account;
    final UserAccount linkedAccount;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // The link is added even when the dialog reference is null; only the dismissal is skipped.
        account.addLinkedAccount(this.linkedAccount);
    }

    AddLinkedAccountListener(final EditAccountActivity activity, final UserAccount account, final UserAccount linkedAccount) {
        this.activity = activity;
        this.account = account;
        this.linkedAccount = linkedAccount;
    }
}
