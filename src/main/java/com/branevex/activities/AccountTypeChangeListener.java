/*
 * Reacts to the radio choice on the link screen between creating a new account and picking an
 * existing one. It updates the activity's spinners, its selected bank or account, and which of its
 * two containers is shown.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.RadioGroup;

import com.branevex.R;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;

class AccountTypeChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {

   LinkAccountActivity activity;

   AccountTypeChangeListener(LinkAccountActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCheckedChanged(RadioGroup radioGroup, int id) {

      if (id == R.id.radio_create_new) {
         // Choosing to create resets the account spinner to position 0, which the selected
         // listeners treat as no choice.
         if (activity.accountOptions.size() > 0) {
            activity.accountSpinner.setSelection(0);
         }

         if (activity.bankOptions.size() > 0) {

            // With several options the spinner is opened for the user. With exactly one, that
            // option is chosen outright and shown at position 1, its spinner slot. The containers
            // switch only when there is at least one option.
            if (activity.bankOptions.size() > 1) {
               activity.bankSpinner.performClick();
            } else {
               activity.selectedBank = activity.bankOptions.get(0);
               activity.bankSpinner.setSelection(1);
            }
            activity.oldAccountsContainer.setVisibility(View.GONE);
            activity.newAccountsContainer.setVisibility(View.VISIBLE);
         }
      } else if (id == R.id.radio_select_existing) {
         if (activity.accountOptions.size() > 0) {
            if (activity.accountOptions.size() > 1) {
               activity.accountSpinner.performClick();
            } else {
               activity.selectedAccount = activity.accountOptions.get(0);
               activity.accountSpinner.setSelection(1);
            }
            activity.newAccountsContainer.setVisibility(View.GONE);
            activity.oldAccountsContainer.setVisibility(View.VISIBLE);
         }
      }
   }

}
