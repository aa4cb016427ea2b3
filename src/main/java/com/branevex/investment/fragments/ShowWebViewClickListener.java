/*
 * Attached to the progress view only when AppUtils.isQaWhizTester returns true. A tap opens a
 * dialog whose Show button reveals the WebView early through ShowWebViewConfirmListener and whose
 * Cancel button only closes it.
 */
package com.branevex.investment.fragments;

import android.app.AlertDialog;
import android.view.View;

import com.branevex.R;

class ShowWebViewClickListener implements View.OnClickListener {
    final InvestmentPaymentFragment owner;

    ShowWebViewClickListener(InvestmentPaymentFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.investmentActivity);
        builder.setMessage(R.string.show_webview);
        builder.setPositiveButton(R.string.show, new ShowWebViewConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
        builder.create().show();
    }
}
