/*
 * Handles the cancel button of the account edit dialog. It hides the keyboard, cancels the dialog,
 * then logs an "Edit Account" event that names the account involved.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.branevex.activities.BaseActivity;

class EditAccountCancelListener implements View.OnClickListener {
    final DebitCardEditorFragment fragment;
    final AlertDialog dialog;
    EditAccountCancelListener(DebitCardEditorFragment fragment,AlertDialog dialog)
    {
        this.fragment=fragment;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v)
    {
        fragment.hideKeyboard();
        // cancel, unlike dismiss, also runs any cancel listener set on the dialog before closing
        // it.
        dialog.cancel();
        Bundle bundle=new Bundle();
        bundle.putString("Action", "Cancelled");
        // When debitCardAccount is null, parentAccount must be set, or the getSystemLabel call below
        // throws.
        if (fragment.debitCardAccount!=null)
        {
            // A debit card being edited is logged as "debit-card" with its own label; otherwise
            // the event is logged as "bank" with the parent account's label.
            bundle.putString("Account Type", "debit-card");
            bundle.putString("Label", fragment.debitCardAccount.getSystemLabel());
        }
        else
        {
            bundle.putString("Account Type", "bank");
            bundle.putString("Label", fragment.parentAccount.getSystemLabel());
        }
        bundle.putString("source", "Edit Account");
        ((BaseActivity) fragment.getActivity()).logEvent("Edit Account", bundle);
    }
}
