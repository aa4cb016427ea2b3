/*
 * Cancel button of the delete-category confirmation. It closes the dialog and records the
 * cancellation through logEventCancelled; nothing is deleted.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DeleteCategoryCancelListener implements DialogInterface.OnClickListener {

   private MoreCategoriesActivity activity;

   DeleteCategoryCancelListener(MoreCategoriesActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int i) {
      dialog.dismiss();
      activity.logEventCancelled("Delete Category");
   }

}
