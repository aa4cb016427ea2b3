/*
 * Acts on the Bank returned by a lookup for an account. It starts the matching balance-SMS task
 * when the bank has any enquiry number or SMS contact for the account's type, and otherwise hides
 * the given view. A null bank, or a type other than "bank" or "credit-cards", does nothing.
 */
package com.branevex.summary;

import android.os.AsyncTask;
import android.view.View;

import com.branevex.db.model.Bank;
import com.branevex.managers.BalanceSmsTask;
import com.branevex.managers.CreditCardBalanceSmsTask;
import com.branevex.tasks.TaskResultListener;
import com.branevex.utils.StringUtils;

class BankLookupCallback implements TaskResultListener {
	final TransactionSummarizer summary;
	final View view;
	final String bankType, accountId;
	BankLookupCallback(TransactionSummarizer summary, String bankType, String accountId, View view) {
		this.summary = summary;
		this.bankType = bankType;
		this.accountId = accountId;
		this.view = view;
	}
	@Override
	public void onResult(Object result) {
		Bank bankObj = (Bank) result;
		if (bankObj != null) {
			if ("bank".equalsIgnoreCase(this.bankType)) {
				// Any one of the three bank-account contacts being non-empty is enough to start
				// the task with [bankId, accountId].
				if (StringUtils.isNotEmpty(bankObj.getBalanceEnquiryNumber())
						|| StringUtils.isNotEmpty(bankObj.getPrimarySmsContact())
						|| StringUtils.isNotEmpty(bankObj.getPrimarySmsContactShort())) {
					BalanceSmsTask task = new BalanceSmsTask(summary.activity);
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{bankObj.getId(), this.accountId});
				} else {
					if(view != null) {
						view.setVisibility(View.GONE);
					}
				}
			} else if("credit-cards".equalsIgnoreCase(this.bankType)) {
				// Credit cards are checked against the separate credit-card contact fields.
				if (StringUtils.isNotEmpty(bankObj.getCcBalEnquiryNumber())
						|| StringUtils.isNotEmpty(bankObj.getCcPrimarySmsContact())
						|| StringUtils.isNotEmpty(bankObj.getCcPrimarySmsContactShort())) {
					CreditCardBalanceSmsTask task = new CreditCardBalanceSmsTask(summary.activity);
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{bankObj.getId(), this.accountId});
				} else {
					if(view != null) {
						view.setVisibility(View.GONE);
					}
				}
			}
		}
	}
}
