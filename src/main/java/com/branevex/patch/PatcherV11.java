/*
 * Migrates cash-management data by making sure a cash account exists and retyping transfer-style
 * accounts as bank accounts. It then walks every transaction to drop duplicates of realtime rows
 * and remap cash withdrawals, expenses and income to the newer type scheme, re-extracting the
 * amount or date for two specific templates. Transaction changes and deletions are only collected
 * during the loop and written together in one batched call at the end. A preference marks the
 * migration as loaded whenever a connection was obtained, even after a failure.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.TransactionProcessor;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class PatcherV11 extends BasePatcher {

	public static final String TAG = "PatcherV11";

	@Override
	public void apply() {
		// With no connection the whole patch is skipped, including the first-load flag in the
		// finally block.
		final ConnectionSource connection = getConnection();
		if (connection != null) {
			try {
				UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connection);
				// The cash account has the fixed id "cash" and is created only if missing; the
				// rules below use its id, type and name as sender or receiver.
				UserAccount cashAccount = userAccountDao.queryForId("cash");
				if (cashAccount == null) {
					cashAccount = new UserAccount();
					cashAccount.setId("cash");
					cashAccount.setType("cash");
					cashAccount.setBankName("Cash Spend");
					cashAccount.setUserId(user.getId());
					cashAccount.setName("cash");
					userAccountDao.createOrUpdate(cashAccount);
				}
				List<UserAccount> useraccounts = userAccountDao.queryForAll();
				for (UserAccount account : useraccounts) {
					String type = account.getType();
					if ("online-transfer".equalsIgnoreCase(type) || "cheque".equalsIgnoreCase(type) || "netbanking".equalsIgnoreCase(type)) {
						// set the above accounts as bank accounts
						account.setType("bank");
						userAccountDao.update(account);
					}
				}

				final UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(connection);
				List<UserTransaction> txns = txnDao.getAllTxns();

				// markForDelete collects duplicates of realtime transactions and update collects
				// rows whose fields changed; neither is written until the batch at the end.
				final List<UserTransaction> markForDelete = new ArrayList<>();
				final List<UserTransaction> update = new ArrayList<>();

				// The processor is used only to re-parse the amount and date for the two template
				// ids handled below.
				final TransactionProcessor processor = new TransactionProcessor(context, user);
				processor.initDao(txnDao);

				// 1. debit-transaction/cash-withdrawal --> transfer-out/cash
				// 2. credit-transaction/cash-withdrawal --> debit-transaction/transfer-out/cash
				// 3. cash-expense --> debit-transaction/expense/cash-spend
				// 4. cash-income --> credit-transaction/income/cash-income
				// 5. 2c9f8e9f4733f343014743ee5e801c14 -> Re-extract the date
				// 6. 2c9f8ce54912d16f014917a59a3900a6 -> Re-extract the amount
				for (UserTransaction txn : txns) {

					String msgType = txn.getMsgType();
					String subType = txn.getMsgSubType();
					String txnType = txn.getTxnType();
					String templateId = txn.getMsgTemplateId();

					// Rows already flagged as duplicates are left untouched.
					if (msgType != null && msgType.startsWith("duplicate-")) {
						continue;
					}

					boolean changed = false;
					boolean rttMarkedForDelete = false;

					if (txn.isRealtime()){
						// When a realtime row has a duplicate, the duplicate is queued for
						// deletion, its message id is added to a preference list, and this row
						// stops being realtime.
						UserTransaction possibleDup = txnDao.findDuplicateForRealtime(txn);
						if (possibleDup != null) {
							markForDelete.add(possibleDup);
							AppUtils.addToPrefList(getContext(),"txns_marked_for_delete", possibleDup.getMsgId());
							txn.setRealtime(false);
							changed = true;
						}
					} else {
                        // A non-realtime row is skipped if an earlier realtime row marked it for
                        // deletion; the comparison is by id, and it only catches rows reached
                        // after the one that marked them.
                        for (UserTransaction userTransaction : markForDelete) {
                            if (userTransaction.getId() == txn.getId()) {
                                rttMarkedForDelete = true;
                                break;
                            }
                        }
					}

					if (!rttMarkedForDelete) {
						// The branches are exclusive and withdrawals are matched first, so a
						// cash-withdrawal row with a cash-expense sub type is handled as a
						// withdrawal.
						if ("debit-transaction".equalsIgnoreCase(msgType) && "cash-withdrawal".equalsIgnoreCase(txnType)) {
							txn.setMsgSubType("transfer-out");
							txn.setReceiverAccountId(cashAccount.getId());
							txn.setReceiverAccountType(cashAccount.getType());
							txn.setReceiverName(cashAccount.getName());
							changed = true;
						} else if ("credit-transaction".equalsIgnoreCase(msgType) && "cash-withdrawal".equalsIgnoreCase(txnType)) {
							txn.setMsgType("debit-transaction");
							txn.setMsgSubType("transfer-out");
							txn.setSenderAccountId(cashAccount.getId());
							txn.setSenderAccountType(cashAccount.getType());
							txn.setSenderName(cashAccount.getName());
							// A credit withdrawal turned into a debit gets a negative amount: 500
							// becomes -500.
							if (txn.getAmount() > 0d) {
								txn.setAmount(-1d * txn.getAmount());
							}
							changed = true;
						} else
							// Migrate old expense to debit-transaction/expense
							if ("cash-expense".equalsIgnoreCase(subType)) {
								txn.setMsgType("debit-transaction");
								txn.setMsgSubType("expense");
								txn.setTxnType("cash-spend");
								changed = true;
							} else
								// Migrate the old income to cash-income
								if ("cash-income".equalsIgnoreCase(subType)) {
									txn.setMsgType("credit-transaction");
									txn.setMsgSubType("income");
									txn.setTxnType("cash-income");
									changed = true;
								}

						// This check reads the type as the branches above left it, so a row they
						// turned into a debit keeps its sub type.
						if ("credit-transaction".equalsIgnoreCase(txn.getMsgType())) {
							// credit with an expense sub type becomes income
							if ("cash-expense".equalsIgnoreCase(subType)
									|| "expense".equalsIgnoreCase(subType)) {
								// subType holds the value read before the branches, so a credit
								// row whose sub type was plain expense becomes income, while a
								// migrated cash-income row is not touched here.
								txn.setMsgSubType("income");
								changed = true;
							} else if ("transfer-out".equalsIgnoreCase(subType)) {
								txn.setMsgSubType("transfer-in");
								changed = true;
							}
						}

						if ("2c9f8ce54912d16f014917a59a3900a6".equalsIgnoreCase(templateId)) {
							// set correct amount
							try {
								double amount = processor.getAmountFromTemplate(txn);
								// A zero amount from the template counts as no result and keeps
								// the stored value.
								if (amount != 0d && amount != txn.getAmount()) {
									txn.setAmount(amount);
									changed = true;
								}
							} catch (Exception e) {
								Log.e(TAG, "error processing txn: " + txn.getMsg());
								// On failure the row is skipped entirely and never added to
								// update, so changes made to it above are not saved either.
								continue;
							}
						} else if ("2c9f8e9f4733f343014743ee5e801c14".equalsIgnoreCase(templateId)) {
							// set correct date
							try {
								Date date = processor.getDateFromTemplate(txn);
								// A null date keeps the stored value; the row changes only when
								// the extracted date differs.
								if (date != null && !date.equals(txn.getTxnDate())) {
									txn.setDate(date);
									changed = true;
								}
							} catch (Exception e) {
								Log.e(TAG, "error processing txn: " + txn.getMsg());
								continue;
							}
						}

						if (changed) {
							update.add(txn);
						}
					}
				}

				// Updates are written before deletes, all within one callBatchTasks call.
				txnDao.callBatchTasks(new Callable<Object>() {
					@Override
					public Object call() throws SQLException {
						// save changed transactions and delete the ones marked for deletion
						for (UserTransaction t : update) {
							txnDao.update(t);
						}
						for (UserTransaction t : markForDelete) {
							txnDao.deleteById(t.getId());
						}
						return null;
					}
				});

			} catch (Exception e) {
				Log.e(TAG, "error applying patch - venus127", e);
			} finally {
				// Placed in finally, so the flag is recorded whether or not the migration above
				// succeeded.
				AppUtils.putBoolPref(getContext(), "cash.mgmt.v12.first_load", true);
			}
		}
	}
}
