/*
 * Opens the FAQ through the invitation dialog's host activity. The click is skipped when onAttach
 * has not yet stored a host.
 */
package com.branevex.lending;

import android.view.View;

class FaqClickListener implements View.OnClickListener {
    final LendInvitationDialog dialog;

    FaqClickListener(LendInvitationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        if (dialog.activity != null)
            dialog.activity.startFaq("Dialog", 2, null);
    }
}
