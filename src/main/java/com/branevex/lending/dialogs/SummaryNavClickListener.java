/*
 * Dismisses the submission success dialog and replaces the current screen with SummaryActivity.
 */
package com.branevex.lending.dialogs;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.SummaryActivity;

class SummaryNavClickListener implements View.OnClickListener{
    final SubmissionSuccessDialog owner;

    SummaryNavClickListener(SubmissionSuccessDialog owner){
        this.owner = owner;
    }

    public void onClick(View view){
        // The dialog is dismissed before the activity finishes so that its window is not left
        // attached to a destroyed activity.
        this.owner.dismiss();
        Intent intent = new Intent(this.owner.activity, SummaryActivity.class);
        // CLEAR_TOP removes any activities above an existing SummaryActivity instead of stacking a
        // new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }
}
