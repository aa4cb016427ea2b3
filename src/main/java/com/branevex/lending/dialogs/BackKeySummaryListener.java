/*
 * Handles key presses on the submission success dialog. Releasing the back key opens
 * SummaryActivity with NEW_TASK and CLEAR_TOP and then finishes the owner's activity.
 */
package com.branevex.lending.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.branevex.activities.SummaryActivity;

class BackKeySummaryListener implements DialogInterface.OnKeyListener{
    final SubmissionSuccessDialog owner;

    BackKeySummaryListener(SubmissionSuccessDialog owner){
        this.owner = owner;
    }

    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Acting only on ACTION_UP keeps the press-and-release pair from starting two
            // activities.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                Intent intent = new Intent(this.owner.activity, SummaryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.owner.activity.startActivity(intent);
                this.owner.activity.finish();
            }
            // Returning true for both the down and up events consumes back, so the dialog's
            // default cancel never runs. Other keys return false and reach the dialog as usual.
            return true;
        }
        return false;
    }
}
