/*
 * Negative button of the link-bank prompt: it closes the dialog and calls linkExistingAccount with
 * false, leaving the preference untouched.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DeclineLinkBankListener implements DialogInterface.OnClickListener {

   LinkAccountActivity activity;

   DeclineLinkBankListener(LinkAccountActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      activity.linkExistingAccount(false);
   }

}
