/*
 * Recomputes stored account figures from bank aliases and recent transactions, then saves every
 * account. All accounts are loaded once and also keyed by id, so a sub-account can push its
 * balance onto its master in memory. Each account gets a bank id from the cached alias table, and
 * credit cards get their outstanding, available and limit fields rebuilt. Bank, debit-card and
 * credit-card accounts with a non-zero balance and a last-update date get adjusted debit and
 * credit totals from transactions up to now. A preference flag is written at the end whether or
 * not the work succeeded.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.cache.DataCache;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.DateUtils2;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatcherV14 extends BasePatcher {

	public static final String TAG = "PatcherV14";

	@Override
	public void apply(){
	    ConnectionSource connectionSource = getConnection();
	    if(connectionSource != null){
    		try {
    		    UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSource);
    		    UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource);
    		    Date currentDate = DateUtils2.getDate(null);
    		    List<UserAccount> accounts = userAccountDao.queryForAll();
    		    // Holds the same objects as the list, so edits made to a master through this map
    		    // reach the database only if the loop saves that master after the edit.
    		    Map<String, UserAccount> accountMap = new HashMap<String, UserAccount>();
    		    for(UserAccount a : accounts){
    		        accountMap.put(a.getId(), a);
    		    }
    		    for(UserAccount a : accounts){
    		        // Null bank names become empty and others are trimmed before the alias lookup
    		        // below.
    		        a.setBankName(a.getBankName() == null ? "" : a.getBankName().trim());
    		        Bank bank = a.getBankName() != null ? DataCache.getInstance(context).getBanksByAlias().get(a.getBankName()) : null;
    		        if (bank != null){
                        a.setBankId(bank.getId());
                    }
                    if("credit-card".equalsIgnoreCase(a.getType())){
                        // populate current outstanding, available, limit
                        if (a.getCurrentOutstanding() != 0){
                            // Example: balance -500 and outstanding 2000 give available 2000,
                            // total limit 500 + 2000 = 2500 and outstanding 500; an outstanding of
                            // 0 leaves all three untouched.
                            a.setCurrentAvailable(a.getCurrentOutstanding());
                            a.setCurrentTotalLimit((-1 * a.getCurrentBalance()) + a.getCurrentOutstanding());
                            a.setCurrentOutstanding(-1 * a.getCurrentBalance());
                        }
                    }
                    // update current balance from latest UserTransaction
                    if("bank".equalsIgnoreCase(a.getType()) || "debit-card".equalsIgnoreCase(a.getType()) || "credit-card".equalsIgnoreCase(a.getType())){
                        // Totals are reset for every account of these types, so accounts with a
                        // zero balance or no last-update date keep both at zero.
                        a.setAdjustedDebit(0);
                        a.setAdjustedCredit(0);
                        // update current balance only if not marked as zero balance
                        if(a.getCurrentBalance() != 0){
                            if(a.getDateCurrentUpdated() != null){
                                double totalDebits = 0, totalCredits = 0;
                                // The query window runs from the last-update date to the date read
                                // before the loop.
                                List<UserTransaction> sortedTxns = userTransactionDao.getTxnsByAccountId(a.getId(), a.getDateCurrentUpdated(), currentDate);
                                for(UserTransaction tx : sortedTxns){
                                    // Transactions on or after the last update only add to the
                                    // running totals; other message types are ignored.
                                    if(DateUtils2.isOnOrAfter(tx.getTxnDate(), a.getDateCurrentUpdated())){
                                        if("debit-transaction".equalsIgnoreCase(tx.getMsgType())) {
                                            totalDebits += tx.getAmount();
                                        }
                                        else if("credit-transaction".equalsIgnoreCase(tx.getMsgType()) ) {
                                            totalCredits += tx.getAmount();
                                        }
                                    }
                                    else{ // otherwise correct the current balance from the transaction
                                        // Earlier transactions overwrite the balance fields
                                        // instead, so when several qualify the last one in list
                                        // order wins for each non-zero field.
                                        if("credit-card".equalsIgnoreCase(a.getType())){
                                            if(tx.getOutstanding() != 0){
                                                a.setCurrentOutstanding(tx.getOutstanding());
                                                a.setCurrentBalance(-1 * tx.getOutstanding()); // invert the balance sign for credit card accounts
                                            }
                                            if(tx.getAvailableLimit() != 0){
                                                a.setCurrentAvailable(tx.getAvailableLimit());
                                            }
                                            if(tx.getCreditLimit() != 0){
                                                a.setCurrentTotalLimit(tx.getCreditLimit());
                                            }
                                            if(tx.getAvailableLimit() != 0 && tx.getCreditLimit() != 0){
                                                // Available 7000 with limit 10000 gives balance
                                                // -3000 and, if no outstanding was set, outstanding
                                                // 3000.
                                                a.setCurrentBalance(tx.getAvailableLimit() - tx.getCreditLimit());
                                                if(a.getCurrentOutstanding() == 0){
                                                    a.setCurrentOutstanding(-1 * a.getCurrentBalance());
                                                }
                                            }
                                            // derive missing params
                                            if(a.getCurrentTotalLimit() == 0 && a.getCurrentOutstanding() != 0 && a.getCurrentAvailable() != 0){
                                                // Fills a missing limit from the other two, e.g.
                                                // 7000 + 3000 = 10000; the next step does the
                                                // reverse, 10000 - 3000 = 7000 available.
                                                a.setCurrentTotalLimit(a.getCurrentAvailable() + a.getCurrentOutstanding());
                                            }
                                            if(a.getCurrentAvailable() == 0 && a.getCurrentOutstanding() != 0 && a.getCurrentTotalLimit() != 0){
                                                a.setCurrentAvailable(a.getCurrentTotalLimit() - a.getCurrentOutstanding());
                                            }
                                        }
                                        else{
                                            // A zero balance in the transaction leaves the account
                                            // balance unchanged.
                                            if (tx.getBalance() != 0){
                                                a.setCurrentBalance(tx.getBalance());
                                                // link balance of master account
                                                String parentAccountId = a.getParentAccountId();
                                                if(parentAccountId != null){
                                                    UserAccount masterAcc = accountMap.get(parentAccountId);
                                                    if(masterAcc != null){
                                                        // The master takes this balance and date with its
                                                        // adjustments cleared, so its own replay later
                                                        // starts from this transaction.
                                                        masterAcc.setCurrentBalance(tx.getBalance());
                                                        masterAcc.setDateCurrentUpdated(tx.getTxnDate());
                                                        masterAcc.setAdjustedDebit(0);
                                                        masterAcc.setAdjustedCredit(0);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Sums replace the zeros set above once the whole list is read.
                                a.setAdjustedCredit(totalCredits);
                                a.setAdjustedDebit(totalDebits);
                            }
                        }
                    }
                    // Every account is saved, including ones with no changed fields.
                    userAccountDao.update(a);
    		    }
            } catch (Exception e) {
                // A failure ends the loop; accounts already saved keep their new values.
                Log.e(PatcherV14.TAG, "error applying patch - venus128", e);
            }
            finally{
                // Runs even after a failure, but only when a connection was available.
                AppUtils.putBoolPref(getContext(), "alert.v13.first_load", true);
            }
	    }
	}
}
