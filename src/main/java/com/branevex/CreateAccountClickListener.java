/*
 * Dialog button listener that starts CreateAccountActivity from the stored activity; it ignores
 * which button was pressed and does not dismiss the dialog itself.
 */
package com.branevex;

import android.content.DialogInterface;
import android.content.Intent;

import com.branevex.activities.BaseActivity;
import com.branevex.activities.CreateAccountActivity;

final class CreateAccountClickListener
  implements android.content.DialogInterface.OnClickListener
{

  CreateAccountClickListener(BaseActivity baseactivity)
  {
    activity = baseactivity;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
      Intent intent = new Intent(activity, CreateAccountActivity.class);
      activity.startActivity(intent);
  }

  final BaseActivity activity;
}
