/*
 * Close-icon handler for EkycLimitWarningDialog that dismisses the whole fragment through
 * DialogFragment.dismiss.
 */
package com.branevex.dialogs;

import android.view.View;

class EkycCloseClickListener implements View.OnClickListener {
    final EkycLimitWarningDialog owner;

    EkycCloseClickListener(EkycLimitWarningDialog ekycLimitWarningDialog) {
        owner = ekycLimitWarningDialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
