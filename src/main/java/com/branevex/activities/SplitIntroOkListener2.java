/*
 * OK button handler for the split intro dialog that dismisses the dialog it was given and then
 * calls the activity's updateFilterText.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.view.View;

class SplitIntroOkListener2 implements View.OnClickListener {

    final SplitButtonClickListener owner;
    final AlertDialog          dialog;
    SplitIntroOkListener2(SplitButtonClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.activity.updateFilterText();
    }
}
