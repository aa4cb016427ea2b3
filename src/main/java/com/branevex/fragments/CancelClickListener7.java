/*
 * Negative-button listener for UnlinkBankAccountDialog; its onClick does nothing, so cancel leaves
 * the switch states unsaved.
 */
package com.branevex.fragments;

import android.content.DialogInterface;

class CancelClickListener7  implements android.content.DialogInterface.OnClickListener {
        final UnlinkBankAccountDialog unlinkDialog;

         CancelClickListener7(UnlinkBankAccountDialog unlinkDialog) {
                this.unlinkDialog = unlinkDialog;
            }

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }
