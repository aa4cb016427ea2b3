/*
 * Migrates accounts to bank-prefixed ids and refreshes reference data in one pass. Banks are
 * loaded from secure storage, saved and indexed by id; each account except cash then gets a new id
 * built from its bank code, and its transactions are moved to that id. After that all accounts and
 * transactions are marked personal and the category table is replaced with the sorted list from
 * storage. Everything shares one try block, so a failure skips all later steps.
 */
package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.branevex.AppUtils;
import com.branevex.db.BankDao;
import com.branevex.db.CategoryDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Bank;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserAccount;
import com.branevex.utils.SecureKeyStore;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public class PatcherV24 extends BasePatcher {

	public static final String TAG = "PatcherV24";

	@Override
	public void apply(){
		try {
            connectionSource = getConnection();
            BankDao bankDao = DaoFactory.getBankDao(connectionSource);
            final UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSource);
            final UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource);
            // import banks.json
            Bank[] banks = SecureKeyStore.load(getStorage(), "banks.json", Bank[].class);
            final HashMap<String,Bank> banksById = new HashMap<String, Bank>();
            // A missing banks file leaves the map empty, so every account falls back to its bank
            // name.
            if(banks != null){
                for(Bank b : banks){
                    bankDao.createOrUpdate(b);
                    banksById.put(b.getId(), b);
                }
            }
            Log.i(PatcherV24.TAG, "PatcherV24: Banks imported");
            final List<UserAccount> userAccounts = userAccountDao.queryForAll();
            // update user account and txn ids
            userAccountDao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    for(UserAccount userAccount : userAccounts) {
                        String oldUserAccId = userAccount.getId();
                        // The cash account keeps its id in any letter case.
                        if(oldUserAccId.equalsIgnoreCase("cash")){
                            continue;
                        }
                        Bank bank = userAccount.getBankId() != null ? banksById.get(userAccount.getBankId()) : null;
                        String bankCode = bank != null && StringUtils.isNotEmpty(bank.getBankCode()) ? bank.getBankCode() : userAccount.getBankName();
                        if(StringUtils.isEmpty(bankCode)){
                            bankCode = "UNKNOWN";
                        }
                        // Only letters survive: code "hdfc" with id "123" gives "HDFC-123", bank
                        // name "Axis Bank 2" gives "AXISBANK-123", and no usable code or name
                        // gives "UNKNOWN-123".
                        String newUserAccId = bankCode.toUpperCase(Locale.ROOT).replaceAll("[^a-zA-Z]+", "") + "-" + oldUserAccId;
                        // update user_account
                        userAccountDao.updateAccountId(oldUserAccId, newUserAccId, null, false);
                        // update txns
                        userTransactionDao.updateAccountIdForTransactions(oldUserAccId, newUserAccId, null);
                    }
                    return null;
                }
            });
            // mark all accounts as personal type
            userAccountDao.markAllAccountsPersonal();
            // mark all transactions as personal type
            userTransactionDao.markAllTransactionsPersonal();
            // update category json
            final Category[] categorys = SecureKeyStore.load(getStorage(), "category.json", Category[].class);
            final CategoryDao categoryDao = DaoFactory.getCategoryDao(getConnection());
            categoryDao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws SQLException {
                    // A missing category file leaves existing categories untouched; otherwise all
                    // rows are deleted and the sorted list recreated inside one batch.
                    if (categorys != null) {
                        // truncate all old entries
                        DeleteBuilder<Category, Integer> deleteBuilder = categoryDao
                                .deleteBuilder();
                        categoryDao.delete(deleteBuilder.prepare());
                        // Sorting before insert sets the order in which categories are created.
                        List<Category> sortedCategories = AppUtils
                                .sortCategories(new ArrayList<Category>(Arrays
                                        .asList(categorys)));
                        for (Category category : sortedCategories.toArray(new Category[sortedCategories.size()])) {
                            categoryDao.create(category);
                        }
                    }
                    return null;
                }
            });
        }
        catch (Exception e) {
            Log.e(PatcherV24.TAG, "error marking user account and transactions as personal type", e);
        }
	}
}
