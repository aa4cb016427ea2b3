/*
 * Closes the invitation dialog and opens the summary screen, clearing the activities above it.
 * getActivity() is called after dismiss, so the dialog must still be attached to its host when
 * this runs.
 */
package com.branevex.lending;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.SummaryActivity;

class DismissClickListener implements View.OnClickListener {
    final LendInvitationDialog dialog;

    DismissClickListener(LendInvitationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.dismiss();
        Intent ugLoan = new Intent(dialog.getActivity(), SummaryActivity.class);
        ugLoan.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dialog.getActivity().startActivity(ugLoan);
    }
}
