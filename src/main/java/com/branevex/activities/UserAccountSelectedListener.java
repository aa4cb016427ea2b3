/*
 * Keeps the link screen's selectedAccount in step with the account spinner, the same way
 * BankSelectedListener handles banks.
 */
package com.branevex.activities;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.db.model.UserAccount;

class UserAccountSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

   LinkAccountActivity activity;

   UserAccountSelectedListener(LinkAccountActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int selIndex, long id) {
      // Spinner position p maps to accountOptions index p-1. Position 0, the no-choice entry,
      // clears selectedAccount, while position 2 picks the second account.
      selIndex--;
      if(selIndex >= 0) {
         Log.i("WhizLib", "Setting item selected at: " + selIndex);
         activity.selectedAccount = activity.accountOptions.get(selIndex);
      } else {
         Log.i("WhizLib", "No account selected");
         activity.selectedAccount = null;
      }
   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {
      //ignore
   }

}
