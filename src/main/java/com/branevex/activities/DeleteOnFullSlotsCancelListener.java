/*
 * Cancel button of the all-slots-used dialog raised by AddCategoryClickListener. It closes the
 * dialog and logs the cancellation through that listener's activity.
 */
package com.branevex.activities;

import android.content.DialogInterface;

class DeleteOnFullSlotsCancelListener implements DialogInterface.OnClickListener {

   private AddCategoryClickListener parent;

   DeleteOnFullSlotsCancelListener(AddCategoryClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      parent.activity.logEventCancelled("Delete Category On Full Slots");
   }

}
