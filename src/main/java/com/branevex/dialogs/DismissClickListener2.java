/*
 * Fallback listener that AlertMessageDialog uses for any button without its own listener; it only
 * dismisses the dialog.
 */
package com.branevex.dialogs;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final AlertMessageDialog owner;

    DismissClickListener2(final AlertMessageDialog alertMessageDialog) {
        owner  = alertMessageDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
