/*
 * Long-press handler for an account details row: when the activity's hasBankSmsAccess flag is set
 * it calls dumpSharedPrefs and consumes the press.
 */
package com.branevex.activities;

import android.view.View;

class AccountLongClickListener implements android.view.View.OnLongClickListener {

   private OldAllAccountDetailsActivity activity;

   AccountLongClickListener(OldAllAccountDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onLongClick(View v) {
      if (activity.hasBankSmsAccess) {
         activity.dumpSharedPrefs();
         return true;
      }
      return false;
   }
}
