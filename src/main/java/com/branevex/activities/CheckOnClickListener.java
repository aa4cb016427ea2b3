/*
 * Dialog button handler that dismisses the dialog when one is given and then ticks the stored
 * check box, whichever button was pressed.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.widget.CheckBox;

class CheckOnClickListener implements DialogInterface.OnClickListener {
    final OldAllAccountDetailsActivity activity;
    final CheckBox checkBox;

    CheckOnClickListener(OldAllAccountDetailsActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        this.checkBox.setChecked(true);
    }
}
