/*
 * Checks the amount typed into CashForwardDialog. When it is above zero and not above
 * maxCashForward, it stores the amount truncated to an int and starts the carry-forward; otherwise
 * it shows the matching error.
 */
package com.branevex.fragments;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.branevex.resources.StringIds;
import com.branevex.utils.StringUtils;

class CarryForwardClickListener implements View.OnClickListener {

    final CashForwardDialog dialog;

    CarryForwardClickListener(final CashForwardDialog dialog) {
        this.dialog = dialog;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(final View v) {
        double amt = 0;
        // Everything except digits and dots is dropped, including the rupee prefix and grouping
        // commas, so "₹ 1,200.75" is read as 1200.75.
        final String input = dialog.amountEdit.getText().toString().replaceAll("[^0-9\\.]+", "");
        if (StringUtils.isBlank(input)) {
            dialog.showError(StringIds.error_cash_fwd_no_amount);
        } else {
            try {
                if (StringUtils.isNotBlank(input)) {
                    try {
                        // A parse failure, such as from two dots, is only logged and leaves amt at
                        // 0, so it reaches the zero-amount error below.
                        amt = Double.parseDouble(input.replaceAll("[^0-9\\.]+", ""));
                    } catch (final Exception ex) {
                        Log.e("CashForwardDialog", "error while parsing double in cash forward",
                            ex);
                    }
                }
                if (amt > dialog.maxCashForward) {
                    dialog.showError(StringIds.error_cash_fwd_invalid_amount);
                } else if (amt == 0) {
                    dialog.showError(StringIds.error_cash_fwd_zero_amount);
                } else {
                    // Fractions are cut off: with maxCashForward 1500, an input of 1200.75 is
                    // stored as 1200, and the remaining 300 is later booked as a spend.
                    dialog.forwardAmount = (int) amt;
                    dialog.carryForward();
                }
            } catch (final Exception ex) {
                dialog.showError(StringIds.error_cash_fwd_invalid_amount2);
            }
        }
    }
}
