/*
 * Summarizes an activity's transactions and accounts through the activity's database connection:
 * credit and debit totals, account and cash transaction lists, cash and investment balances, and
 * the start of balance-SMS syncs. Credits and debits are classified through overridable methods,
 * and computeTotals switches to a lazily created CashTransactionSummarizer. For affiliate linking,
 * handleAffiliateIntent starts AffiliateLinkTask and BankFetchTask side by side;
 * BankLookupCallback acts on the fetched bank, and the linking task calls back into
 * linkAffiliateAccounts. The list, existence and balance methods log query failures instead of
 * throwing.
 */
package com.branevex.summary;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.activities.AccountTransactionsActivity;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.CashTransactionsActivity;
import com.branevex.activities.SbiAffiliateBanksActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.managers.BalanceSmsTask;
import com.branevex.managers.CreditCardBalanceSmsTask;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TransactionSummarizer {

    final BaseActivity activity;
    /**
     * Created on first need and never cleared: once it exists, computeTotals classifies with it on
     * every later call, even when cashFlow is false.
     */
    private CashTransactionSummarizer cashSummarizer;

    public TransactionSummarizer(BaseActivity activity) {
        this.activity = activity;
    }

    public CashTransactionSummarizer getCashSummarizer() {
        if(this.cashSummarizer == null) {
            this.cashSummarizer = new CashTransactionSummarizer(this.activity);
        }
        return this.cashSummarizer;
    }

    /**
     * Returns {totalCredit, totalDebit}. Each transaction counts once and the credit test is
     * checked first; a cash-forward debit lowers the credit total instead of raising the debit
     * total.
     */
    public double[] computeTotals(List<UserTransaction> uTxns, boolean cashFlow) {
	    if(cashFlow) {
		    this.getCashSummarizer();
	    }
        double totalCredit = 0.0;
        double totalDebit = 0.0;
	    for (UserTransaction ut : uTxns) {
		    // With the cash summarizer, a debit message of type cash-withdrawal for 500 passes the
		    // credit test and adds 500 to credits.
		    boolean credit = (cashSummarizer != null ? cashSummarizer.isCreditTransaction(ut) : isCreditTransaction(ut));
		    boolean debit = (cashSummarizer != null ? cashSummarizer.isDebitTransaction(ut) : isDebitTransaction(ut));
		    if (credit) {
			    totalCredit += getTransactionAmount(ut);

		    } else if (debit) {
			    if("cash-forward".equalsIgnoreCase(ut.getTxnType())) {
				    totalCredit -= getTransactionAmount(ut);
			    } else {
				    // Only these two activities apply the split and loan rules of
				    // getTransactionAmount to debits; everywhere else the raw amount is used.
				    if(activity instanceof AccountTransactionsActivity || activity instanceof CashTransactionsActivity) {
					    totalDebit += getTransactionAmount(ut);
				    } else {
					    totalDebit += ut.getAmount();
				    }
			    }
		    }
	    }
	    return new double[]{totalCredit, totalDebit};
    }

    /**
     * For a split transaction (non-empty split id), a loan uses the full amount and any other row
     * uses the amount paid when it is positive; everything else uses the full amount, and null
     * gives 0. A split, non-loan row of 1000 with 400 paid yields 400, or 1000 when nothing was
     * paid.
     */
    public static double getTransactionAmount(UserTransaction ut) {
        double amt = 0.0;
        if(ut != null) {
            if (StringUtils.isNotEmpty(ut.getSplitTransactionDataId()) ) {
                if(AppUtils.isLoanTransaction(ut) || ut.getAmountPaid() > 0) {
                    amt = AppUtils.isLoanTransaction(ut) ? ut.getAmount() : ut.getAmountPaid();
                } else {
                    amt = ut.getAmount();
                }
            } else {
                amt = ut.getAmount();
            }
        }
	    return amt;
    }

    public static boolean hasTransactions(ConnectionSource cs, String accId) {
	    boolean flag = false;
	    if(cs != null) {
		    try {
			    List<UserTransaction> uTxns = DaoFactory.getUserTransactionDao(cs).getTxnsByAccountId(accId, null, 1l);
			    // True only when the query returns a non-empty list; no connection or a failed
			    // query gives false.
			    flag = (uTxns != null && !uTxns.isEmpty());
		    } catch (Exception e) {
			    Log.e("WhizLib", "error initializing transactions for account with ID: " + accId, e);
		    }
	    }
	    return flag;
    }

    protected boolean isCreditTransaction(UserTransaction ut) {
        return "credit-transaction".equalsIgnoreCase(ut.getMsgType());
    }

    protected boolean isDebitTransaction(UserTransaction ut) {
	    return "debit-transaction".equalsIgnoreCase(ut.getMsgType());
    }

    public List<UserTransaction> listAccountTransactions(Date start, Date end, UserAccount uAccount
		    , String accountName) {
	    ConnectionSource cs = activity.getConnection();
	    if(cs != null) {
		    try {
			    List<String> accountNames = new ArrayList<String>();
			    // For "All" in any case, or a null account, the id list stays empty; otherwise it
			    // holds the account's own id followed by the ids of its linked accounts.
			    if("All".equalsIgnoreCase(accountName)==false && uAccount != null) {
				    accountNames.add(uAccount.getId());
				    List<UserAccount> linkedAccounts = uAccount.getLinkedAccounts();
				    for(UserAccount linkedAccount : linkedAccounts) {
					    accountNames.add(linkedAccount.getId());
				    }
			    }
			    return DaoFactory.getUserTransactionDao(cs).getTxnsByAccountIds(accountNames, start, end);
		    } catch (Exception e) {
			    Log.e("WhizLib", "error initializing transactions for account: " + accountName, e);
		    }
	    }
        // Collections.EMPTY_LIST is immutable and shared, so callers must not add to the result.
        return Collections.EMPTY_LIST;
    }

    public List<UserTransaction> listCashTransactions(Date startDate, Date endDate) {
	    ConnectionSource cs = activity.getConnection();
	    if(cs != null) {
		    try {
				return DaoFactory.getUserTransactionDao(cs, true).getCashTransactions(startDate, endDate);
		    } catch (Exception e) {
			    Log.e("WhizLib", "error getting transactions list", e);
		    }
	    }
	    // Unlike listAccountTransactions, a missing connection or failed query gives null here, so
	    // callers need a null check.
	    return null;
    }

    public void handleAffiliateIntent(Intent intent, final View view) {
		// link account with bank id
	    String bankId = intent.getStringExtra("bank_id");
	    String accountId = intent.getStringExtra("account_id");
	    String bankType = intent.getStringExtra("bank_type");
	    // Both ids are required; bankType may be null, in which case BankLookupCallback ignores
	    // the fetched bank.
	    if(StringUtils.isNotEmpty(bankId) && StringUtils.isNotEmpty(accountId)) {
			// update account entry
		    AffiliateLinkTask linkTask = new AffiliateLinkTask(this);
		    // The link update and the bank lookup run on the thread pool with no ordering between
		    // them.
		    linkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{accountId, bankId});

			// look up the bank, then start a balance sync or hide the view
		    BankFetchTask bankTask = new BankFetchTask(this);
		    bankTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{bankId});
			final TransactionSummarizer summarizer = this;
			bankTask.setResultListener(new BankLookupCallback(summarizer, bankType, accountId, view));
	    }
    }

	/**
	 * Runs on AffiliateLinkTask's background thread. It marks every account linked to accountId as
	 * unsynced and grouped under bankId, and leaves any SQLException for that task to log.
	 */
	final void linkAffiliateAccounts(UserAccountDao dao, String accountId, String bankId) throws SQLException {
		// update linked accounts
		List<UserAccount> linkedAccounts = dao.getLinkedAccounts(accountId);
		if(!linkedAccounts.isEmpty()) {
			for(UserAccount linkedAccount : linkedAccounts) {
				linkedAccount.setSynced(false);
				linkedAccount.setGroupBankAccount(true);
				linkedAccount.setAffiliateBankdId(bankId);
				dao.update(linkedAccount);
			}
		}
	}

	/**
	 * Group accounts that have an affiliate bank start a balance-SMS task for it. Group accounts
	 * without one open SbiAffiliateBanksActivity with request code 1011, using the same extra keys
	 * that handleAffiliateIntent reads. Other accounts look up their bank by name in the cached
	 * alias map and do nothing when no bank matches.
	 */
	public void syncBankAccount(final UserAccount account) {
		if(account.isGroupBankAccount()) {
			if(StringUtils.isNotEmpty(account.getAffiliateBankdId())) {
				BalanceSmsTask task = new BalanceSmsTask(this.activity);
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{account.getAffiliateBankdId(), account.getId()});
			} else {
				Intent affiliateIntent = new Intent(this.activity, SbiAffiliateBanksActivity.class);
				affiliateIntent.putExtra("account_id", account.getId());
				affiliateIntent.putExtra("bank_type", "bank");
				if(StringUtils.isNotEmpty(account.getBankId())) {
					affiliateIntent.putExtra("bank_id", account.getBankId());
				}
				activity.startActivityForResult(affiliateIntent, 1011);
			}
		} else {
			final Bank bank = DataCache.getInstance(this.activity).getBanksByAlias().get(account.getBankName());
			if(bank != null) {
				BalanceSmsTask task = new BalanceSmsTask(this.activity);
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{bank.getId(), account.getId()});
			}
		}
	}

	/**
	 * Same flow as syncBankAccount, but with the credit-card SMS task and bank type
	 * "credit-cards", which selects BankLookupCallback's credit-card branch.
	 */
	public void syncCreditCardAccount(final UserAccount account) {
		if(account.isGroupBankAccount()) {
			if(StringUtils.isNotEmpty(account.getAffiliateBankdId())) {
				CreditCardBalanceSmsTask task = new CreditCardBalanceSmsTask(this.activity);
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{account.getAffiliateBankdId(), account.getId()});
			} else {
				Intent affiliateIntent = new Intent(this.activity, SbiAffiliateBanksActivity.class);
				affiliateIntent.putExtra("account_id", account.getId());
				affiliateIntent.putExtra("bank_type", "credit-cards");
				if(StringUtils.isNotEmpty(account.getBankId())) {
					affiliateIntent.putExtra("bank_id", account.getBankId());
				}
				activity.startActivityForResult(affiliateIntent, 1011);
			}
		} else {
			final Bank bank = DataCache.getInstance(this.activity).getBanksByAlias().get(account.getBankName());
			if(bank != null) {
				CreditCardBalanceSmsTask task = new CreditCardBalanceSmsTask(this.activity);
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{bank.getId(), account.getId()});
			}
		}
	}

	/**
	 * The balance is credits plus withdrawals minus spends, with cash forwards subtracted from
	 * credits. Credit 1000, withdrawal 500, spend 300 and forward 200 give 800 + 500 - 300 = 1000.
	 * No connection gives 0, and a failure mid-loop returns the totals gathered so far.
	 */
	public double getCashBalance(Date start, Date end) {
		ConnectionSource cs = activity.getConnection();
		double totalCashTxnSpends = 0.0d;
		double totalCashTxnCredits = 0.0d;
		double totalCashTxnDebits = 0.0d;
		if(cs != null) {
			try {
				final List<UserTransaction> cashTxns = DaoFactory.getUserTransactionDao(cs, true).getCashTransactions(start, end);
				for(UserTransaction uTxn : cashTxns) {
					final String msgType = uTxn.getMsgType(), txnType = uTxn.getTxnType();
					if("debit-transaction".equalsIgnoreCase(msgType)) {
						if("cash-withdrawal".equalsIgnoreCase(txnType) ||
								"cash-withdrawal-reversal".equalsIgnoreCase(txnType)) {
							totalCashTxnDebits += uTxn.getAmount();
						}
						else if("cash-spend".equalsIgnoreCase(txnType)) {
							// Spends follow the split and loan rules of getSpendAmount, while
							// withdrawals, forwards and credits use the raw amount.
							totalCashTxnSpends += getSpendAmount(uTxn);
						} else if("cash-forward".equalsIgnoreCase(txnType)) {
							totalCashTxnCredits -= uTxn.getAmount();
						}
					} else if("credit-transaction".equalsIgnoreCase(msgType)) {
						totalCashTxnCredits += uTxn.getAmount();
					}
				}

			} catch(Exception e) {
				Log.e("WhizLib", "Error while getting cash txns", e);
			}
		}
		return totalCashTxnCredits + totalCashTxnDebits - totalCashTxnSpends;
	}

	/**
	 * Sums getBankBalanceAsOfNow over every investment account; no connection gives 0, and a
	 * failure returns the partial sum.
	 */
	public double getInvestmentBalance(ConnectionSource cs) {
		double totalInvestmentAmount = 0.0d;
		if(cs != null) {
			try {
				UserAccountDao dao = DaoFactory.getUserAccountDao(cs, true);
				List<UserAccount> greenAccounts = dao.getAllInvestmentAccounts();
				if(!greenAccounts.isEmpty()) {
					for(UserAccount uAccount : greenAccounts) {
						totalInvestmentAmount += uAccount.getBankBalanceAsOfNow();
					}
				}
			} catch (Exception e) {
				Log.e("WhizLib", "error in green account summary fragment", e);
			}
		}
		return totalInvestmentAmount;
	}

	/**
	 * Same rule as getTransactionAmount: a split loan uses the full amount, any other split row
	 * uses the amount paid when positive, and everything else uses the full amount.
	 */
	private double getSpendAmount(UserTransaction ut) {
		double amt = 0.0;
		if(ut != null) {
			if (StringUtils.isNotEmpty(ut.getSplitTransactionDataId()) ) {
				if(AppUtils.isLoanTransaction(ut) || ut.getAmountPaid() > 0) {
					amt = AppUtils.isLoanTransaction(ut) ? ut.getAmount() : ut.getAmountPaid();
				} else {
					amt = ut.getAmount();
				}
			} else {
				amt = ut.getAmount();
			}
		}
		return amt;
	}

}
