/*
 * Dialog button handler for the link screen that only dismisses the dialog, and skips even that
 * when no dialog is passed.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {

   LinkAccountActivity activity;

   DismissDialogListener4(LinkAccountActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {

      if (dialog != null) {
         dialog.dismiss();
      }

   }

}
