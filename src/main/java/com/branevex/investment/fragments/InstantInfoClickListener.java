/*
 * Shows the instant-redemption status dialog for WithdrawalFragment. Its OK button closes the
 * dialog, and its know-more button opens a help page through KnowMoreDialogListener.
 */
package com.branevex.investment.fragments;

import android.app.AlertDialog;
import android.view.View;

import com.branevex.R;
import com.branevex.utils.StringUtils;

class InstantInfoClickListener implements View.OnClickListener {
    final WithdrawalFragment fragment;

    InstantInfoClickListener(WithdrawalFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The default message always comes first; the fragment's status message follows after a blank
     * line only when it is non-empty.
     */
    public void onClick(View view) {
        (new AlertDialog.Builder(this.fragment.investmentActivity)).setTitle(R.string.mf_txn_status_dailog_title).setMessage(!StringUtils.isEmpty(this.fragment.statusMessage) ? this.fragment.getString(R.string.mf_txn_status_default_message) + "\n\n" + this.fragment.statusMessage : this.fragment.getString(R.string.mf_txn_status_default_message)).setPositiveButton(R.string.okay, new TxnStatusOkListener(this)).setNegativeButton(R.string.know_more, new KnowMoreDialogListener(this)).show();
    }
}
