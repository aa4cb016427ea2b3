/*
 * Handles the negative button: it cancels the dialog and logs a "Split/Loan Link Txn" event with
 * action "Cancelled" and the fragment's source argument. SaveLinkClickListener logs under the same
 * event name with action "Save".
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.activities.BaseActivity;

class CancelClickListener4 implements DialogInterface.OnClickListener {

    final LinkTransactionDialogFragment fragment;

    CancelClickListener4(LinkTransactionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Cancelled");
        bundle.putString("source", fragment.source);
        ((BaseActivity) fragment.getActivity()).logEvent("Split/Loan Link Txn", bundle);
    }
}
