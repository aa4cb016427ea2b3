/*
 * Dialog button handler that dismisses the dialog and sets the captured checkbox to checked.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.widget.CheckBox;

class CheckBoxCheckListener implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;
    final CheckBox box;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // setChecked(true) runs even if the dialog is null, and it fires the box's checked-change
        // listener only when the state actually changes.
        box.setChecked(true);
    }

    CheckBoxCheckListener(final EditAccountActivity activity, final CheckBox box) {
        this.activity = activity;
        this.box = box;
    }
}
