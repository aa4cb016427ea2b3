/*
 * Dialog button listener that dismisses the dialog, then opens the system Settings screen with
 * ACTION_SETTINGS from the stored activity; it ignores which button was pressed.
 */
package com.branevex;

import android.content.DialogInterface;
import android.content.Intent;

import com.branevex.activities.BaseActivity;
import android.provider.Settings;

final class SettingsClickListener
  implements android.content.DialogInterface.OnClickListener
{

  SettingsClickListener(BaseActivity baseactivity)
  {
    activity = baseactivity;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
    dialoginterface.dismiss();
    Intent intent = new Intent(Settings.ACTION_SETTINGS);
    activity.startActivity(intent);
  }

  final BaseActivity activity;
}
