/*
 * Commits a balance typed into an account row's inline editor. It parses the text, swaps the
 * editor back to the formatted label, and updates the account and the activity's running
 * totalBalance. It then saves the account with SaveAccountTask on the thread pool and logs an
 * analytics event. For a credit-card account the typed figure is the outstanding amount, stored as
 * a negative balance, and the available-credit label is recomputed from the card's total limit.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.db.model.UserAccount;

import java.util.Date;

class BalanceEditorActionListener implements TextView.OnEditorActionListener {

   private OldAllAccountDetailsActivity activity;

   private EditText input;
   private TextView balanceView;
   private UserAccount account;
   private TextView availableView;
   private TextView availableLabel;

   BalanceEditorActionListener(OldAllAccountDetailsActivity activity, EditText input, TextView balanceView,
         UserAccount account, TextView availableView, TextView availableLabel) {
      this.activity = activity;
      this.input = input;
      this.balanceView = balanceView;
      this.account = account;
      this.availableView = availableView;
      this.availableLabel = availableLabel;
   }

   @Override
   public boolean onEditorAction(final TextView view, int actionId, KeyEvent event) {

      final String sBalance = input.getText().toString();
      double mBalance = 0D;
      // Unparsable text leaves the amount at 0 and is rejected like a typed zero. The editor stays
      // visible for another try.
      try {
         mBalance = Double.parseDouble(sBalance);
      } catch (Exception e) {
      }

      if (mBalance == 0) {
         Toast.makeText(activity, R.string.enter_valid_bal_amt, Toast.LENGTH_LONG).show();
         return false;
      }

      balanceView.setVisibility(View.VISIBLE);
      balanceView.setText(AppUtils.getSecondaryNumberFormat().format(mBalance));
      input.setVisibility(View.GONE);

      // The account's old balance leaves the total here and its new one is added back below. For
      // example, a total of 500 with this account at 200, edited to 350, gives 500 - 200 + 350 =
      // 650.
      activity.totalBalance = activity.totalBalance - account.getCurrentBalance();
      account.setCurrentBalance(mBalance);
      if ("credit-card".equals(account.getType())) {
         account.setCurrentOutstanding((mBalance));

         // Entering 3000 for a card stores an outstanding of 3000 and a balance of -3000.
         mBalance = mBalance * -1;

         account.setCurrentBalance(mBalance);

         double totalCreditLimit = account.getCurrentTotalLimit();
         // The limit plus the negative balance is the credit left; for example, a limit of 10000
         // and a balance of -3000 leave 7000. With no limit or nothing left, both available views
         // are hidden. A negative value is shown unsigned in the debit color.
         double creditLimitLeft = totalCreditLimit + mBalance;
         if (totalCreditLimit <= 0 || (creditLimitLeft == 0D)) {
            availableView.setVisibility(View.GONE);
            availableLabel.setVisibility(View.GONE);
         } else {
            availableView.setVisibility(View.VISIBLE);
            availableLabel.setVisibility(View.VISIBLE);
            account.setCurrentAvailable(creditLimitLeft);
            if (creditLimitLeft > 0) {
               availableView.setText(AppUtils.getSecondaryNumberFormat().format(creditLimitLeft));
               availableView.setTextColor(activity.getResources().getColor(R.color.credit_color));
            } else {
               availableView.setText(AppUtils.getSecondaryNumberFormat().format(creditLimitLeft * (-1)));
               availableView.setTextColor(activity.getResources().getColor(R.color.debit_color));
            }
         }
      }

      // For cards mBalance is negative by now, so the outstanding shows unsigned in the debit
      // color.
      if (mBalance > 0) {
         balanceView.setText(AppUtils.getSecondaryNumberFormat().format(mBalance));
         balanceView.setTextColor(activity.getResources().getColor(R.color.credit_color));
      } else {
         balanceView.setText(AppUtils.getSecondaryNumberFormat().format(mBalance * -1));
         balanceView.setTextColor(activity.getResources().getColor(R.color.debit_color));
      }

      account.setDateCurrentUpdated(new Date());
      // The typed value replaces earlier adjustments, so both adjusted totals restart at zero
      // alongside the new update date.
      account.setAdjustedCredit(0D);
      account.setAdjustedDebit(0D);

      activity.totalBalance = activity.totalBalance + account.getCurrentBalance();

      activity.openDatabaseManager();

      new SaveAccountTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, account);

      Bundle bundle = new Bundle();
      bundle.putString("Action", "Done");
      if ("credit-card".equalsIgnoreCase(account.getType())) {
         activity.logEvent("Credit card Outstanding Edit", bundle);
      } else {
         activity.logEvent("Bank Account Balance Edit", bundle);
      }

      return true;
   }

}
