/*
 * Click handler for the link checkbox on an account row. The checkbox state after the click
 * decides the action: a newly checked box asks the activity to confirm linking the two accounts,
 * and an unchecked one asks it to confirm unlinking them.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.CheckBox;

import com.branevex.db.model.UserAccount;

class LinkCheckClickListener implements android.view.View.OnClickListener {

   private OldAllAccountDetailsActivity activity;

   private CheckBox checkBox;
   private UserAccount account;
   private UserAccount otherAccount;

   LinkCheckClickListener(OldAllAccountDetailsActivity activity, CheckBox checkBox, UserAccount account, UserAccount otherAccount) {
      this.activity = activity;
      this.checkBox = checkBox;
      this.account = account;
      this.otherAccount = otherAccount;
   }

   @Override
   public void onClick(View view) {
      if (checkBox.isChecked()) {
         activity.confirmLinkDebitCard(checkBox, account, otherAccount);
      } else {
         activity.confirmUnlinkDebitCard(checkBox, account, otherAccount);
      }
   }

}
