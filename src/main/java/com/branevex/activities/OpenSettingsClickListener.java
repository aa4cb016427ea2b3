/*
 * Dialog button on the credits screen that closes the dialog and opens the device's main Settings
 * screen through Settings.ACTION_SETTINGS.
 */
package com.branevex.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenSettingsClickListener implements android.content.DialogInterface.OnClickListener {

   private MoneyViewCreditsActivity activity;

   OpenSettingsClickListener(MoneyViewCreditsActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dlg, int which) {
      dlg.dismiss();
      activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
   }
}
