package com.branevex.fragments;

import android.content.DialogInterface;
import android.os.Bundle;

import com.branevex.activities.BaseActivity;

/**
 * Cancelling fires the dialog's cancel handling. The event is logged only when an account is
 * known. The host activity must be a BaseActivity.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
        final SmsBankingDialog dialog;

        CancelClickListener(SmsBankingDialog d) {
            dialog = d;
        }

        @Override
        public void onClick(DialogInterface dialogFace, int which) {
            if (dialogFace != null) {
                dialogFace.cancel();
            }
            if (dialog.account != null) {
                Bundle params = new Bundle();
                params.putString("Bank", dialog.account.getBankName());
                params.putString("Action", "Cancelled");
                ((BaseActivity) dialog.getActivity()).logEvent("SMS Banking", params);
            }
        }
    }
