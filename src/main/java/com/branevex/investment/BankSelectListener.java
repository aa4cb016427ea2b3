/*
 * Dialog item handler for picking a debit card: it closes the dialog, then fills the card number
 * field with the id of the card at the tapped position.
 */
package com.branevex.investment;

import android.content.DialogInterface;

class BankSelectListener implements DialogInterface.OnClickListener {

    final InvestPayByDebitActivity activity;
    final DebitCardAdapter items;

    BankSelectListener(InvestPayByDebitActivity activity, DebitCardAdapter items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.cardNumberInput.setText(items.getCard(which).getId());
    }
}
