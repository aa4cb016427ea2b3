package com.branevex.services.rules;

import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;
import com.branevex.services.BaseIntentService;

import java.util.Date;
import java.util.List;

/**
 * Gives cash withdrawals that have no account the account of a later list entry with the same
 * address and equal positive amount.
 */
public class CashWithdrawalRuleEngineService extends BaseIntentService {

	private UserTransactionDao userTransactionDao;

	public CashWithdrawalRuleEngineService() {
		super("CashWithdrawalRuleEngineService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			ConnectionSource connectionSource = getConnection();
			if (connectionSource != null) {
				try {
					userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource);

					// fetch cash withdrawal txns
					List<UserTransaction> txns = userTransactionDao.getCashWithdrawalTxns(null);
					// The search for entry i looks only at entries after i, up to the next
					// withdrawal, so it depends on the order of the returned list.
					for (int i = 0; i < txns.size(); i++) {
						UserTransaction outerTxn = txns.get(i);
						if (outerTxn.getAmount() < 0) {
							if ((outerTxn.getAccountId() == null || outerTxn.getAccountId().length() ==0)) {
								// Negated for matching: a withdrawal of -500 matches an entry of
								// 500. Amounts must be exactly equal as doubles.
								double outerTxnCashAmt = outerTxn.getAmount() * -1;

								// search through rest of the txns list to find a txn of the same amount within 24hrs
								for (int j = i + 1; j < txns.size(); j++) {
									UserTransaction innerTxn = txns.get(j);
									if (innerTxn.getAmount() < 0) {
										// another withdrawal ends the search for this txn
										break;
									} else if (innerTxn.getAddress().equalsIgnoreCase(outerTxn.getAddress())) {
										Date outerTxnDate = outerTxn.getTxnDate();
										Date innerTxnDate = innerTxn.getTxnDate();
										// The window is 86,400,000 ms. The difference is outer
										// minus inner, so an inner entry later than the outer one
										// always passes.
										if (outerTxnDate.getTime() - innerTxnDate.getTime() < 24 * 60 * 60 * 1000l) {
											if (innerTxn.getAmount() == outerTxnCashAmt) {
												// found a matching bank account for this particular withdrawal
												outerTxn.setAccountId(innerTxn.getAccountId());
												userTransactionDao.update(outerTxn);
												break;
											}
										} else {
											// 24hrs or more apart, no need to search any further
											break;
										}
									}
								}
							}
						}
					}

				} catch (Exception e) {
					Log.e("CashWithdrawalRuleEngineService", "error processing rules for cash withdrawals", e);
				}
			}
		} finally {
			// In finally so the wakeful intent is finished even with no connection or after an
			// error.
			finishWakefulIntent(intent);
		}
	}
}
