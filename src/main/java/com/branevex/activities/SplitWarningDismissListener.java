/*
 * OK-button handler for the split mismatch warning that only dismisses the dialog. It calls
 * dismiss directly, so a dialog must be passed in.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class SplitWarningDismissListener implements DialogInterface.OnClickListener
{
    final SplitAmountWatcher watcher;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }

    SplitWarningDismissListener(final SplitAmountWatcher watcher) {
        this.watcher = watcher;
    }
}
