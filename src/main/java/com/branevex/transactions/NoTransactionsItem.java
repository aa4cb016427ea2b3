/*
 * Marks the list row shown when there are no transactions. It records whether it was built with a
 * CashTransactionsActivity, so the adapter can show the cash-specific message.
 */
package com.branevex.transactions;

import android.content.Context;

import com.branevex.activities.CashTransactionsActivity;
import com.branevex.db.interfaces.ViewType;

public class NoTransactionsItem implements ViewType {

    private boolean fromCashActivity = false;

    public NoTransactionsItem(Context context) {
        // Only the constructor sets the flag. Any other context leaves it false.
        if ( context instanceof CashTransactionsActivity)
            fromCashActivity = true;
    }

    public boolean isFromCashActivity() {
        return fromCashActivity;
    }

    @Override
    public int getViewType() {
        // "no transactions" row
        return 243;
    }
}
