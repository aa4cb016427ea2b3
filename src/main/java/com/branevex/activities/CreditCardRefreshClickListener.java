/*
 * Refresh button handler for a credit card row. It asks the account details activity to fetch the
 * balance for its bank and card, then logs a refresh analytics event.
 */
package com.branevex.activities;

import android.view.View;

import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;

class CreditCardRefreshClickListener implements android.view.View.OnClickListener {

   private OldAllAccountDetailsActivity activity;

   private Bank bank;
   private UserAccount account;

   CreditCardRefreshClickListener(OldAllAccountDetailsActivity activity, Bank bank, UserAccount account) {
      this.activity = activity;
      this.bank = bank;
      this.account = account;
   }

   @Override
   public void onClick(View view) {
      activity.fetchCreditCardBalance(bank, account);
      activity.logEvent("Credit Card Refresh");
   }

}
