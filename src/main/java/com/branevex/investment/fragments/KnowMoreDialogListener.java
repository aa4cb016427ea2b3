/*
 * Know-more button handler of the instant-status dialog. It opens the host activity's FAQ with a
 * key built from the scheme id, e.g. id 42 gives "insta_redeem_42".
 */
package com.branevex.investment.fragments;

import android.content.DialogInterface;

class KnowMoreDialogListener implements DialogInterface.OnClickListener {
    final InstantInfoClickListener parentListener;

    KnowMoreDialogListener(InstantInfoClickListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.parentListener.fragment.investmentActivity.startFaq("know more txn dialog", 1, "insta_redeem_" + this.parentListener.fragment.investmentActivity.getScheme().getId());
    }
}
