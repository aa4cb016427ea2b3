/*
 * Runs a series of one-time data repairs against the local database, each in its own try block, so
 * a failure is logged and the next repair still runs. It reloads the bank SMS templates from a
 * bundled encrypted JSON asset and adjusts KYC mode and upgrade flags based on the first
 * investor-details row. It then unlinks same-account debit transactions from credit-card bills and
 * rewrites those bills' linked lists, turns fixable refund reversals into negative expenses, and
 * logs a language analytics event for users created after a fixed cutoff. All steps share
 * connectionSource and context from BasePatcher.
 */
package com.branevex.patch;

import android.os.Bundle;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.table.TableUtils;
import com.branevex.AppUtils;
import com.branevex.AppUtils2;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.MerchantDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.BankSmsTemplate;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.Merchant;
import com.branevex.db.model.User;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.InvestmentUtils;
import com.branevex.utils.EncryptedJsonLoader;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

public class PatcherV105 extends BasePatcher {

	public static final String TAG = "PatcherV105";

	@Override
	public void apply() {
		try {
			// Clearing before loading makes the import a full replacement rather than a merge; if
			// loading then fails, the table is left empty and the error is only logged.
			TableUtils.clearTable(connectionSource, BankSmsTemplate.class);
			EncryptedJsonLoader.loadList(TAG, DaoFactory.getBankSmsTemplateDao(connectionSource), context, "bank_sms_template.json", BankSmsTemplate.class);
		} catch (Exception e){
			Log.e(TAG,"error importing sms banking templates Json", e);
		}

		try {
			InvestorDetailsDao dao = DaoFactory.getInvestorDetailsDao(connectionSource);
			List<InvestorDetails> investorDetailsList = dao.queryForAll();
			// Only the first InvestorDetails row is considered; an empty table skips the step.
			if (investorDetailsList.size() > 0) {
				InvestorDetails details = investorDetailsList.get(0);
				// Treat the user who have completed KYC earlier as VKYC, VALID
				if (details != null && StringUtils.isNotEmpty(details.getKycFatherSpouseName()) && "VALID".equalsIgnoreCase(details.getPanStatus())) {
					details.setKycMode("vkyc");
					dao.update(details);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Failed to update kyc mode for investor", e);
		}

		try {
			InvestorDetailsDao dao = DaoFactory.getInvestorDetailsDao(connectionSource);
			List<InvestorDetails> investorDetailsList = dao.queryForAll();
			if (investorDetailsList != null && !investorDetailsList.isEmpty()) {
				InvestorDetails details = investorDetailsList.get(0);
				// A PAN status other than VALID, including null since equalsIgnoreCase on the
				// literal returns false, triggers the upgrade; this is the complement of the VALID
				// check above, so one row never takes both paths in a single run.
				if (!"VALID".equalsIgnoreCase(details.getPanStatus())) {
					// Set the following flag to upgrade the kyc data
					AppUtils2.putPrefBoolean(context, "UPGRADE_VKYC_DATA", true);
					AppUtils2.putPrefString(context, "pref.kyc.page.mode", "MULTI_PAGE");

					// Without a network the preferences are still set, so the upgrade flag stays
					// recorded; submission is attempted only when connected.
					if (AppUtils.isNetworkConnected(context)) {
						InvestmentUtils.submitKycDetails(context, connectionSource);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Failed to upgrade kyc data", e);
		}

		try {
			UserBillerDao billerDao = DaoFactory.getUserBillerDao(connectionSource);
			List<UserBiller> billers = billerDao.getUserBillerByBillerTypeId(1);
			// this is restricted to credit card billers only
			if (!billers.isEmpty()) {
				// count tallies rewritten bills and sb gathers distinct message template ids of
				// unlinked transactions, both feeding the analytics event at the end; debitTxnSet
				// and offTxnSet are reused for every bill and cleared at its start.
				int count = 0;
				StringBuilder sb = new StringBuilder();
				Date now = new Date();
				Set<Integer> debitTxnSet = new HashSet<>();
				List<Integer> offTxnSet = new ArrayList<>();
				UserBillDao billDao = DaoFactory.getUserBillDao(connectionSource);
				MerchantDao merchantDao = DaoFactory.getMerchantDao(connectionSource);
				UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(connectionSource);
				for (UserBiller biller : billers) {
					try {
						List<UserBill> bills = billDao.getBillsForBiller(biller.getId());
						for (UserBill bill : bills) {
							try {
								debitTxnSet.clear();
								offTxnSet.clear();

								// The off transaction id and the comma-separated debit list are
								// merged into one set so duplicates collapse, and pieces that fail
								// to parse are skipped; for example offTxnId 7 and list "7,9,x"
								// give {7, 9}.
								int offTxnId = bill.getOffTransactionId();
								if (offTxnId > 0) {
									debitTxnSet.add(offTxnId);
								}

								String debitTxnList = bill.getDebitTxnList();
								if (StringUtils.isNotEmpty(debitTxnList)) {
									String[] debitTxnIds = debitTxnList.split(",");
									if (debitTxnIds.length > 0) {
										for (String debitTxnId : debitTxnIds) {
											try {
												debitTxnSet.add(Integer.valueOf(debitTxnId));
											} catch (Exception ign) {
											}
										}
									}
								}

								if (debitTxnSet.size() > 0) {
									Integer[] debitTxnArr = new Integer[debitTxnSet.size()];
									debitTxnSet.toArray(debitTxnArr);

									// Ids with no matching row simply don't come back from the
									// query, so they are neither unlinked nor removed from the
									// set.
									List<UserTransaction> debitTxnList2 = txnDao.queryForIdIn(Arrays.asList(debitTxnArr));
									boolean validOffTxn = false;
									for (UserTransaction offTxn : debitTxnList2) {
										// lets unlink the txn, only in case the txn is for the same accountId
										if ("debit-transaction".equalsIgnoreCase(offTxn.getMsgType()) && biller.getAccountId().equalsIgnoreCase(offTxn.getAccountId())) {
											// validOffTxn records that the bill's current off
											// transaction is among those being unlinked, so it
											// must be replaced below.
											if (offTxn.getId() == bill.getOffTransactionId() && offTxn.getId() > 0){
												validOffTxn = true;
											}
											offTxnSet.add(offTxn.getId());
											// Unlinking resets the transaction to a regular
											// expense with no bill payment or merchant account,
											// first giving it the fixed default category and then,
											// when its merchant is found, the merchant's category
											// instead.
											offTxn.setBillPaymentId(0);
											offTxn.setDateModified(now);
											offTxn.setMerchantAccountId(null);
											offTxn.setTxnType("regular");
											offTxn.setMsgSubType("expense");
											offTxn.setCategoryId("2c9f8ce5491ed27301491f9875040879");
											if (StringUtils.isNotEmpty(offTxn.getMerchantId())) {
												Merchant merchant = merchantDao.getMerchantById(offTxn.getMerchantId());
												if (merchant != null)
													offTxn.setCategoryId(merchant.getCategoryId());
											}
											txnDao.update(offTxn);
											// indexOf on the whole builder is a substring check,
											// so a template id contained inside one already
											// appended also counts as present.
											if (offTxn.getMsgTemplateId() != null && sb.indexOf(offTxn.getMsgTemplateId()) == -1) {
												sb.append(offTxn.getMsgTemplateId()).append(",");
											}

										}
									}
									// A bill is rewritten only when at least one of its
									// transactions was unlinked.
									if (offTxnSet.size() > 0) {
										// What remains are the linked transactions that were kept;
										// if the off transaction was unlinked, the first remaining
										// id in HashSet iteration order becomes the new one. For
										// example {7, 9, 12} with 7 unlinked leaves {9, 12}, which
										// become the new comma-joined debit list.
										debitTxnSet.removeAll(offTxnSet);
										if (debitTxnSet.size() > 0) {
											StringBuilder linkedTxns = new StringBuilder();
											Iterator<Integer> i = debitTxnSet.iterator();
											int textSize = 0;
											while (i.hasNext()) {
												int txnId = i.next();
												if (validOffTxn){
													bill.setOffTransactionId(txnId);
													validOffTxn = false;
												}
												// textSize only decides whether a separator is
												// needed, so no leading comma is written.
												if (textSize != 0) {
													linkedTxns.append(",");
												}
												linkedTxns.append(txnId);
												textSize++;
											}
											bill.setDebitTxnList(linkedTxns.toString());
										} else {
											// With nothing left linked, the off transaction is set
											// to -1 only if it was among those unlinked, and the
											// bill returns to active status.
											if (validOffTxn)
												bill.setOffTransactionId(-1);
											bill.setDebitTxnList(null);
											bill.setStatus(UserBill.STATUS_ACTIVE);
										}
										++count;
										bill.setDateModified(now);
										billDao.update(bill);
									}
								}
							} catch (Exception e) {
								Log.e(TAG, "Failed to correct UserBill[" + bill.getId() + "] for CC account " + biller.getAccountId());
							}
						}
					} catch (Exception ignored) {
						Log.e(TAG, "Failed to correct CC Payment for " + biller.getAccountId());
					}
				}
				// The event is sent only when some bill changed and at least one unlinked
				// transaction had a template id.
				if (count > 0 && sb.length() > 0) {
					// log an event
					Bundle bundle = new Bundle();
					bundle.putString("date", now.toString());
					bundle.putInt("count", count);
					bundle.putString("Msg_Template_ids", sb.toString());
					AppUtils.logNamedEvent("CC_TXN_MARKS_SAME_CCBILL_PAID", bundle);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "error unlinking the bill payment transactions", e);
		}

		try {
			final UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(connectionSource);
			final List<UserTransaction> fixableRefundReversalTransactions = txnDao.getFixableRefundReversalTransactions();
			if (fixableRefundReversalTransactions.size() > 0) {
				final Date now = new Date();
				// ORMLite's callBatchTasks groups all the refund updates into one batch call.
				txnDao.callBatchTasks(new Callable<Object>() {
					@Override
					public Object call() throws SQLException {
						for (UserTransaction t : fixableRefundReversalTransactions) {
							t.setMsgType("debit-transaction");
							t.setMsgSubType("expense");
							// Amounts are forced negative to match the debit type, and negative
							// values are left alone: 250 becomes -250, -250 stays.
							if (t.getAmount() > 0d) {
								t.setAmount(-1d * t.getAmount());
							}
							t.setDateModified(now);
							txnDao.update(t);
						}
						return null;
					}
				});
			}
		} catch (Exception e) {
			Log.e(TAG, "Failed to update refund txns", e);
		}

		try {
			User user = getUser();
			// The cutoff is held in milliseconds; only users whose creation time is strictly after
			// it get the event.
			long date = DateUtils2.buildDate(3, 7, 2016, 21, 45).getTime();
			if (user != null && user.getDateCreated().getTime() > date) {
				// The chosen language is null when the preference is unset and goes into the
				// bundle as is; the deeplink language is always empty and the user type is fixed.
				String chosenLanguage = AppUtils.getStringPrefWithDefault(context, "newUserChosenLanguage", null);
				Bundle result = new Bundle();
				result.putString("Chosen Language", chosenLanguage);
				result.putString("System Language", Locale.getDefault().getDisplayLanguage());
				result.putString("Deeplink Language", "");
				result.putString("User Type", "Existing User");
				AppUtils.logBundleEvent(context, "Language Chosen", result);
			}
		} catch (Exception e) {
			Log.e(TAG, "Failed to send language chosen event in patcher", e);
		}

	}
}
