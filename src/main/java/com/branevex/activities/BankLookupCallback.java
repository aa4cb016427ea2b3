/*
 * Result listener for a bank lookup that decides how balance refresh works for one account on the
 * owning activity. For the "bank" and "credit-cards" types, it either hides the refresh button or
 * starts the matching balance SMS task on the thread pool. The SMS task receives the bank id and
 * the account id.
 */
package com.branevex.activities;

import android.os.AsyncTask;

import com.branevex.db.model.Bank;
import com.branevex.managers.BalanceSmsTask;
import com.branevex.managers.CreditCardBalanceSmsTask;
import com.branevex.tasks.TaskResultListener;
import com.branevex.utils.StringUtils;
import android.view.View;

class BankLookupCallback implements TaskResultListener {
    final OldAllAccountDetailsActivity activity;
    final String type;
    final String accountId;

    BankLookupCallback(OldAllAccountDetailsActivity activity, String type, String accountId) {
        this.activity = activity;
        this.type = type;
        this.accountId = accountId;
    }

    public void onResult(Object result) {
        Bank bank = (Bank) result;
        // A null bank, or a type other than "bank" or "credit-cards" (matched ignoring case),
        // leaves everything unchanged.
        if (bank != null) {
            // hide the refresh button when the bank has no balance enquiry contact
            if ("bank".equalsIgnoreCase(this.type)) {
                // The button is hidden only when all three contacts are empty; a single non-empty
                // contact starts the SMS task instead. The credit-card branch applies the same
                // rule to the card contacts.
                if (!StringUtils.isNotEmpty(bank.getBalanceEnquiryNumber()) && !StringUtils.isNotEmpty(bank.getPrimarySmsContact()) && !StringUtils.isNotEmpty(bank.getPrimarySmsContactShort())) {
                    if (this.activity.refreshBalanceButton != null) {
                        this.activity.refreshBalanceButton.setVisibility(View.GONE);
                    }
                } else {
                    new BalanceSmsTask(this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{bank.getId(), this.accountId});
                }
            } else if ("credit-cards".equalsIgnoreCase(this.type)) {
                if (!StringUtils.isNotEmpty(bank.getCcBalEnquiryNumber()) && !StringUtils.isNotEmpty(bank.getCcPrimarySmsContact()) && !StringUtils.isNotEmpty(bank.getCcPrimarySmsContactShort())) {
                    if (this.activity.refreshBalanceButton != null) {
                        this.activity.refreshBalanceButton.setVisibility(View.GONE);
                    }
                } else {
                    new CreditCardBalanceSmsTask(this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{bank.getId(), this.accountId});
                }
            }
        }
    }
}
