/*
 * Proceed button of the all-slots-used dialog. It closes the dialog and logs a Delete Category On
 * Full Slots event with Action set to Show, reaching the activity through its parent listener.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.os.Bundle;

class DeleteOnFullSlotsConfirmListener implements DialogInterface.OnClickListener {

   private AddCategoryClickListener parent;

   DeleteOnFullSlotsConfirmListener(AddCategoryClickListener parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      Bundle bundle = new Bundle();
      bundle.putString("Action", "Show");
      parent.activity.logEvent("Delete Category On Full Slots", bundle);
   }

}
