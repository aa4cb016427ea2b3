/*
 * Keeps the transaction editor's split fragment in line with the amount being typed. Each text
 * change is stripped down to digits and dots, parsed, and passed to the split as its new total.
 * When the fragment rejects the total, a warning dialog appears, tracked by the activity's
 * reservedFlagTwo. Text that cannot be parsed is only logged, and nothing happens while
 * splitFragment is null.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.branevex.resources.StringIds;

class SplitAmountWatcher implements TextWatcher
{
    final EditNeoTransactionActivity activity;



    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        if (activity.splitFragment != null) {
            try {
                // Every character other than a digit or dot is removed first, so "$1,250.75"
                // parses as 1250.75 and "-5" becomes 5.0. Text that is empty after stripping, or
                // that has two dots like "1.2.3", throws NumberFormatException.
                final double amount = Double.parseDouble(charSequence.toString().replaceAll("[^0-9\\.]+", ""));
                try {
                    // Any RuntimeException from setTotalAmount is caught here as a split mismatch and
                    // never reaches the outer handler. That includes a NumberFormatException.
                    activity.splitFragment.setTotalAmount(amount);
                }
                catch (RuntimeException e) {
                    // Warn only once that the split no longer matches the amount
                    if (!activity.reservedFlagTwo) {
                        // The OK button's listener only dismisses the dialog; the split itself is
                        // left as it was.
                        new AlertDialog.Builder(activity).setTitle(StringIds.title_text_warning).setMessage(StringIds.alert_msg_split_unequal).setNeutralButton(StringIds.text_ok, new SplitWarningDismissListener(this)).show();
                        activity.reservedFlagTwo = true;
                    }
                }
            }
            catch (NumberFormatException ex) {
                // Parse failures, such as a field cleared to empty, are logged and leave the split
                // total unchanged.
                Log.e("WhizLib", "", ex);
            }
        }
    }

    SplitAmountWatcher(final EditNeoTransactionActivity activity) {
        this.activity = activity;
    }
}
