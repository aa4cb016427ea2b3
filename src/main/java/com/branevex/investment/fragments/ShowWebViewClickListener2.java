/*
 * Click handler on the progress layout that asks, in a show/cancel dialog, whether to reveal the
 * payment web view. Both buttons get this listener, and the confirm button reaches the fragment
 * through its field.
 */
package com.branevex.investment.fragments;

import android.app.AlertDialog;
import android.view.View;

import com.branevex.resources.StringIds;

class ShowWebViewClickListener2 implements View.OnClickListener {
    final RazorpayPaymentFragment fragment;

    ShowWebViewClickListener2(RazorpayPaymentFragment paymentFragment) {
        this.fragment = paymentFragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.investmentActivity);
        builder.setMessage(StringIds.show_webview);
        builder.setPositiveButton(StringIds.show, new ShowWebViewConfirmListener2(this));
        builder.setNegativeButton(StringIds.cancel, new CancelWebViewDialogListener(this));
        builder.create().show();
    }
}
