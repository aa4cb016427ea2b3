/*
 * Cancel button of the link account dialog. It dismisses the dialog when one is given, logs the
 * cancellation, then finishes the activity so cancelling leaves the screen.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class LinkAccountCancelListener implements DialogInterface.OnClickListener {

   LinkAccountActivity activity;

   LinkAccountCancelListener(LinkAccountActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dlgInterface, int which) {

      if (dlgInterface != null) {
         dlgInterface.dismiss();
      }

      activity.logEventCancelled("Link Account");

      // cancelled. finish activity.
      activity.finish();
   }

}
