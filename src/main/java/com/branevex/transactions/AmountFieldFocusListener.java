/*
 * Click handler that makes an amount EditText focusable again, including in touch mode, when the
 * field is tapped so its unequal-split value can be edited.
 */
package com.branevex.transactions;

import android.view.View;
import android.widget.EditText;

class AmountFieldFocusListener implements View.OnClickListener {
    final SplitContactsAdapter adapter;
    final EditText amountField;

    AmountFieldFocusListener(SplitContactsAdapter adapter, EditText amountET) {
        this.adapter = adapter;
        amountField = amountET;
    }

    @Override
    public void onClick(View view) {
        amountField.setFocusable(true);
        amountField.setFocusableInTouchMode ( true );
    }
}
