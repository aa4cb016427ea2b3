/*
 * Runs a one-time data migration. It imports biller types, billers and banks from JSON files in
 * storage, then turns each stored user alert into a user biller plus a user bill, and finally
 * rewrites the ids of bank, debit-card and credit-card accounts into a bank-code-plus-last-digits
 * form. Each stage sits in its own try block, so a failure in one is logged and the next stage
 * still runs. The biller array and the biller-type map loaded by the first two stages feed the
 * alert migration's choice of biller type.
 */
package com.branevex.patch;

import android.util.Log;
import android.util.SparseArray;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.cache.DataCache;
import com.branevex.db.BankDao;
import com.branevex.db.BillerDao;
import com.branevex.db.BillerTypeDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserAlertDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Bank;
import com.branevex.db.model.Biller;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserAlert;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.SecureKeyStore;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatcherV32 extends BasePatcher {

	public static final String TAG = "PatcherV32";

	@Override
	public void apply() {
		try {
			// Stores the connection in the inherited field before any DAO is built from it.
			connectionSource = getConnection();
			UserAccountDao accountDao = DaoFactory.getUserAccountDao(connectionSource);
			UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(connectionSource);
			UserAlertDao alertDao = DaoFactory.getUserAlertDao(connectionSource);

			// Keyed by biller type id so getBillerTypeId can resolve the ids listed on a biller;
			// it stays empty if the file is missing or fails to load.
			SparseArray<BillerType> billerTypes = new SparseArray<BillerType>();
			try {
				BillerType[] types = SecureKeyStore.load(getStorage(), "biller_type.json", BillerType[].class);
				if (types != null) {
					BillerTypeDao dao = DaoFactory.getBillerTypeDao(connectionSource);
					for (BillerType type : types) {
						dao.createOrUpdate(type);
						billerTypes.put(type.getId(), type);
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "error importing billers type Json", e);
			}
			// Declared outside the try so the alert migration can read it; it stays null if
			// loading fails, and getBillerTypeId treats null as no billers.
			Biller[] billers = null;
			try {
				billers = SecureKeyStore.load(getStorage(), "billers.json", Biller[].class);
				if (billers != null) {
					BillerDao dao = DaoFactory.getBillerDao(connectionSource);
					for (Biller biller : billers) {
						dao.createOrUpdate(biller);
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "error importing billers Json", e);
			}

			// import bank definition file
			try {
				BankDao dao = DaoFactory.getBankDao(connectionSource);
				Bank[] banks = SecureKeyStore.load(getStorage(), "banks.json", Bank[].class);
				if (banks != null) {
					for (Bank bank : banks) {
						dao.createOrUpdate(bank);
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "error importing banks Json", e);
			}

			try {
				List<UserAlert> alerts = alertDao.queryForAll();
				if (alerts.size() > 0) {
					UserBillDao billDao = DaoFactory.getUserBillDao(connectionSource);
					UserBillerDao billerDao = DaoFactory.getUserBillerDao(connectionSource);
					// Only credit-card accounts are candidates for linking a new user biller to an
					// account.
					List<UserAccount> accounts = accountDao.queryForEq("type", "credit-card");
					for (UserAlert alert : alerts) {
						// Attaches the alert's on-transaction so createUserBiller can take the
						// merchant account id from it.
						alert.setOnTransaction(txnDao.queryForId(alert.getOnTransactionId()));
						UserBiller userBiller = createUserBiller(alert, getBillerTypeId(alert, billers, billerTypes), billerDao, accounts);
						// A null result means creation failed, so no bill is written for that
						// alert.
						if (userBiller != null) {
							createUserBill(alert, userBiller, billDao);
						}
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "error migrating the user alert to user biller/bill", e);
			}

			try {
				// Runs whether or not the alert migration succeeded.
				fixUserAccounts(accountDao, txnDao);
			} catch (Exception e) {
				Log.e(TAG, "error fixing the account id", e);
			}
		} catch (Exception e) {
			Log.e(TAG, "error running the PatcherV32", e);
		}
	}

	/**
	 * Finds every biller whose id matches the alert's biller id ignoring case and reads its
	 * comma-separated type ids; a single type present in the map is chosen, and a second present
	 * type resets the choice to 0. For example "3,,7" with both 3 and 7 known gives 0, while
	 * "3,99" with only 3 known gives 3. The chosen id is then resolved through DataCache.
	 */
	private int getBillerTypeId(UserAlert alert, Biller[] billers, SparseArray<BillerType> billerTypesObj) {
		int billerTypeId = 0;
		for (Biller biller : billers != null ? billers : new Biller[0]) {
			if (alert.getBillerId().equalsIgnoreCase(biller.getId())) {
				String bTypeIds = biller.getBillTypeIds();
				if (StringUtils.isNotEmpty(bTypeIds)) {
					String[] billerTypeIds = bTypeIds.split(",");
					int count = 0;
					for (String billerTypeIdStr : billerTypeIds) {
						if (StringUtils.isNotEmpty(billerTypeIdStr)) {
							// Integer.parseInt throws on a non-numeric entry, which escapes to the
							// alert-migration catch in apply and stops the remaining alerts from
							// migrating.
							BillerType billerType = billerTypesObj.get(Integer.parseInt(billerTypeIdStr));
							if (billerType != null) {
								count++;
								billerTypeId = billerType.getId();
								if (count > 1) {
									billerTypeId = 0;
									break;
								}
							}
						}
					}
				}
			}
		}
		// Returns the id of the type DataCache holds for the chosen value, not the local value
		// itself.
		return DataCache.getInstance(context, true).getBillerType(String.valueOf(billerTypeId)).getId();
	}

	/**
	 * Copies an alert's fields into a new user bill that reuses the alert's id, linked to the
	 * given user biller and marked not system-generated; any failure is printed and swallowed, so
	 * apply moves on to the next alert.
	 */
	private void createUserBill(UserAlert userAlert, UserBiller userBiller, UserBillDao billDao) {
		try {
			if (userAlert != null && userBiller != null) {
				UserBill bill = new UserBill();
				bill.setId(userAlert.getId());
				bill.setUserBillerId(userBiller.getId());
				bill.setStatus(userAlert.getStatus());
				// Falls back to the current user's id when the alert carries none.
				if (StringUtils.isNotEmpty(userAlert.getUserId())) {
					bill.setUserId(userAlert.getUserId());
				} else {
					bill.setUserId(getUser().getId());
				}
				bill.setBillName(userAlert.getMerchantName());
				bill.setBillAccountId(userAlert.getMerchantAccountId());
				bill.setBillDate(userAlert.getBegDate());
				bill.setDueDate(userAlert.getActionByDate());
				bill.setTotalAmount(userAlert.getTotalAmount());
				bill.setMinAmount(userAlert.getMinAmount());
				bill.setDebitTxnList(userAlert.getDebitTxnList());
				bill.setOnTransactionId(userAlert.getOnTransactionId());
				bill.setOffTransactionId(userAlert.getOffTransactionId());
				bill.setSystemGenerated(false);
				bill.setDateCreated(userAlert.getDateCreated());
				bill.setDateModified(new Date());
				billDao.create(bill);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first existing user biller with the alert's key; otherwise it builds and saves a
	 * new active, monthly biller labelled "personal". It returns null when the alert is null or
	 * saving throws. A failed key lookup is only printed, so a new biller is still created.
	 */
	private UserBiller createUserBiller(UserAlert userAlert, int billerTypeId, UserBillerDao billerDao, List<UserAccount> accounts) {
		UserBiller userBiller = null;
		if (userAlert != null) {
			try {
				String key = userAlert.getKey(), merchantName = userAlert.getMerchantName(), accountId = userAlert.getMerchantAccountId();
				// accountId1 prefers the on-transaction's merchant account id, while accountId
				// keeps the alert's own value; both are stored on the biller.
				String accountId1 = accountId;
				UserTransaction txn = userAlert.getOnTransaction();
				if (txn != null && StringUtils.isNotEmpty(txn.getMerchantAccountId())) {
					accountId1 = txn.getMerchantAccountId();
				}
				try {
					List<UserBiller> userBillers = billerDao.getUserBillerByKey(key);
					if (userBillers != null && userBillers.size() > 0) {
						return userBillers.get(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				userBiller = new UserBiller();
				userBiller.setBillerKey(key);
				userBiller.setActive(true);
				if (accounts != null && accounts.size() > 0) {
					// && binds tighter than ||, so this holds when either the key or the merchant
					// name contains "credit card" in any letter case.
					if (StringUtils.isNotEmpty(key) && key.toLowerCase().contains("credit card") || StringUtils.isNotEmpty(merchantName) && merchantName.toLowerCase().contains("credit card")) {
						for (UserAccount account : accounts) {
							// Matches by suffix, and the first match wins: an account id such as
							// "ABC-x1234" matches an alert account id of "1234".
							if (account.getId().endsWith(accountId)) {
								userBiller.setAccountId(account.getId());
								break;
							}
						}
					}
				}
				if (StringUtils.isNotEmpty(userAlert.getUserId())) {
					userBiller.setUserId(userAlert.getUserId());
				} else {
					userBiller.setUserId(getUser().getId());
				}
				userBiller.setBillerId(userAlert.getBillerId());
				userBiller.setBillerName(merchantName);
				userBiller.setSystemLabel("personal");
				userBiller.setBillerAccountId(accountId);
				userBiller.setBillerAccountId1(accountId1);
				userBiller.setBillerTypeId(billerTypeId);
				userBiller.setBillCycle(UserBiller.BILLER_CYCLE.MONTHLY.getDisplayName());
				Date dueDate = userAlert.getActionByDate();
				if (dueDate != null) {
					Calendar cal = new GregorianCalendar();
					cal.setTime(dueDate);
					// Calendar.MONTH is zero-based, so a March due date stores 2.
					userBiller.setDueMonth(cal.get(Calendar.MONTH));
					userBiller.setDueDay(cal.get(Calendar.DAY_OF_MONTH));
				}
				userBiller.setAmountDue(userAlert.getAmount());
				userBiller.setDateCreated(userAlert.getDateCreated());
				userBiller.setDateModified(new Date());
				billerDao.createOrUpdate(userBiller);
			} catch (Exception e) {
				e.printStackTrace();
				userBiller = null;
			}
		}
		return userBiller;
	}

	/**
	 * For each bank, debit-card or credit-card account whose bank is in DataCache, builds the
	 * expected id: the bank code, or the upper-cased bank name reduced to letters, followed by
	 * "-x" and four characters from the old id's tail. When the expected id differs ignoring case,
	 * the account is renamed, or deleted if an account with the new id existed at the start. In
	 * both cases its transactions are repointed to the new id.
	 */
	public void fixUserAccounts(UserAccountDao dao, UserTransactionDao txnDao) throws SQLException {
		List<UserAccount> list = dao.queryForAll();
		// Snapshot of the ids taken before any rename; it is never updated, so collisions are
		// checked only against the original ids.
		Map<String, UserAccount> userAccounts = new HashMap<String, UserAccount>();
		for (UserAccount acc : list) {
			userAccounts.put(acc.getId(), acc);
		}
		for (UserAccount account : list) {
			if ("bank".equalsIgnoreCase(account.getType()) || "debit-card".equalsIgnoreCase(account.getType()) || "credit-card".equalsIgnoreCase(account.getType())) {
				Bank bank = DataCache.getInstance(context).getBanksById().get(account.getBankId());
				if (bank != null) {
					String oldAccountId = account.getId();
					// Requires an id of at least four characters; a shorter id makes substring
					// throw, which ends the whole method.
					String accnum = account.getId().substring(account.getId().length() - 4);
					accnum = AppUtils.toSlug(accnum).replaceAll("[xX]+", "");
					if (accnum.length() > 4) {
						accnum = accnum.substring(accnum.length() - 4);
					}
					// Pads on the left with "x" to four characters and then adds one more "x", so
					// "123" becomes "x123" and then "xx123", while "5678" becomes "x5678".
					while (accnum.length() < 4) {
						accnum = "x" + accnum;
					}
					accnum = "x" + accnum;
					String newAccountId;
					if (StringUtils.isNotEmpty(bank.getBankCode())) {
						newAccountId = bank.getBankCode().toUpperCase() + "-" + accnum;
					} else {
						newAccountId = bank.getName().toUpperCase(java.util.Locale.ROOT).replaceAll("[^a-zA-Z]+", "") + "-" + accnum;
					}
					if (!newAccountId.equalsIgnoreCase(oldAccountId)) {
						Log.e(TAG, "found an account with wrong generated id: " + oldAccountId + " (should have been: " + newAccountId + ")");

						// When the target id already exists, this account is dropped instead of
						// renamed, and its transactions still move to the surviving account.
						if (userAccounts.get(newAccountId) == null) {
							dao.updateAccountId(oldAccountId, newAccountId, bank.getName(), false);
						} else {
							dao.delete(account);
						}
						txnDao.updateAccountIdForTransactions(oldAccountId, newAccountId, bank.getName());
					}
				}
			}
		}
	}
}
