/*
 * Keeps the link screen's selectedBank in step with the bank spinner's current position.
 */
package com.branevex.activities;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.db.model.Bank;

class BankSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

   LinkAccountActivity activity;

   BankSelectedListener(LinkAccountActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int selIndex, long id) {
      // Spinner position 0 is the no-choice entry, so position p maps to bankOptions index p-1.
      // Position 1 picks the first bank, while position 0 gives -1 and clears selectedBank.
      selIndex--;
      if(selIndex >= 0) {
         Log.i("WhizLib", "Setting item selected at: " + selIndex);
         activity.selectedBank = activity.bankOptions.get(selIndex);
      } else {
         Log.i("WhizLib", "No bank selected");
         activity.selectedBank = null;
      }
   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {
      //ignore
   }

}
