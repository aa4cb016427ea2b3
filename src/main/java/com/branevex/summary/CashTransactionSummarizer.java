/*
 * Treats cash withdrawals and their reversals on debit messages as credits, alongside ordinary
 * credit messages, so drawn cash counts as cash inflow; the debit test is inherited.
 */
package com.branevex.summary;

import com.branevex.activities.BaseActivity;
import com.branevex.db.model.UserTransaction;

public class CashTransactionSummarizer extends TransactionSummarizer {

	public CashTransactionSummarizer(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected boolean isCreditTransaction(UserTransaction ut) {
		return "credit-transaction".equalsIgnoreCase(ut.getMsgType()) ||
				("debit-transaction".equalsIgnoreCase(ut.getMsgType())
						&& ("cash-withdrawal".equalsIgnoreCase(ut.getTxnType()) || "cash-withdrawal-reversal".equalsIgnoreCase(ut.getTxnType()) ));
	}
}
