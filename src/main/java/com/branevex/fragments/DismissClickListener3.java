/*
 * Positive-button listener set when UnlinkBankAccountDialog is built; it dismisses the dialog, but
 * onStart later replaces the button's listener with SaveClickListener2.
 */
package com.branevex.fragments;

import android.content.DialogInterface;

class DismissClickListener3  implements android.content.DialogInterface.OnClickListener {
       final UnlinkBankAccountDialog unlinkDialog;

        DismissClickListener3(UnlinkBankAccountDialog unlinkDialog) {
                this.unlinkDialog = unlinkDialog;
            }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
