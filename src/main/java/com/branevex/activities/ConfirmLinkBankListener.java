/*
 * Positive button of the link-bank prompt: it closes the dialog, stores SET_LINK_BANK_ACCOUNT as
 * true, then calls linkExistingAccount with true.
 */
package com.branevex.activities;

import android.content.DialogInterface;

import com.branevex.AppUtils;

class ConfirmLinkBankListener implements DialogInterface.OnClickListener {

   LinkAccountActivity activity;

   ConfirmLinkBankListener(LinkAccountActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      AppUtils.putBoolPref(activity.context, "SET_LINK_BANK_ACCOUNT", true);
      activity.linkExistingAccount(true);
   }

}
