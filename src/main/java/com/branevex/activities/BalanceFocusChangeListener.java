/*
 * Focus handler for an account row's inline balance editor. Gaining focus logs whether a card
 * outstanding or a bank balance edit was touched, and forces the soft keyboard open. Losing focus
 * hides the keyboard and swaps the editor back for the read-only balance label.
 */
package com.branevex.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.branevex.db.model.UserAccount;

class BalanceFocusChangeListener implements android.view.View.OnFocusChangeListener {

   private OldAllAccountDetailsActivity activity;

   private UserAccount account;
   private TextView balanceView;
   private EditText balanceEdit;

   BalanceFocusChangeListener(OldAllAccountDetailsActivity activity, UserAccount account, TextView balanceView,
         EditText balanceEdit) {
      this.activity = activity;
      this.account = account;
      this.balanceView = balanceView;
      this.balanceEdit = balanceEdit;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      if (hasFocus) { //Focus gained
         if ("credit-card".equalsIgnoreCase(account.getType())) {
            activity.logEvent("Touch Credit card Outstanding Edit");
         } else {
            activity.logEvent("Touch Bank Account Balance Edit");
         }

         InputMethodManager mgr = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
         mgr.showSoftInput(view, InputMethodManager.SHOW_FORCED);
      } else { //Focus Lost
         InputMethodManager mgr = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
         mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);

         // Nothing is saved here. Leaving the field only hides the typed text, and only
         // BalanceEditorActionListener writes a new balance to the account.
         balanceView.setVisibility(View.VISIBLE);
         balanceEdit.setVisibility(View.GONE);
      }
   }

}
