/*
 * Click handler that ties one bank and one of its accounts to a row. When the row is tapped, it
 * asks the account details activity to fetch that account's balance for the pair.
 */
package com.branevex.activities;

import android.view.View;

import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;

class BankAccountClickListener implements android.view.View.OnClickListener {

   private OldAllAccountDetailsActivity activity;

   private Bank bank;
   private UserAccount account;

   BankAccountClickListener(OldAllAccountDetailsActivity activity, Bank bank, UserAccount account) {
      this.activity = activity;
      this.bank = bank;
      this.account = account;
   }

   @Override
   public void onClick(View v) {
      activity.fetchBankAccountBalance(bank, account);
   }

}
