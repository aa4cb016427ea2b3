/*
 * Dialog button handler that dismisses the dialog and clears the captured checkbox.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.widget.CheckBox;

class UncheckBoxDialogListener implements DialogInterface.OnClickListener
{
    final EditAccountActivity activity;
    final CheckBox box;



    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        // setChecked(false) runs even without a dialog. It fires only the checked-change listener,
        // never an OnClickListener, so ToggleLinkedCheckBoxListener is not re-entered.
        box.setChecked(false);
    }

    UncheckBoxDialogListener(final EditAccountActivity activity, final CheckBox box) {
        this.activity = activity;
        this.box = box;
    }
}
