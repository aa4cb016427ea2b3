/*
 * Marks each user account in the given list as synced and writes it with update(account, false),
 * as a Callable task whose result is always null.
 */
package com.branevex.sync;

import com.branevex.db.UserAccountDao;
import com.branevex.db.model.UserAccount;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Used for marking user accounts as synced in the database.
 */
final class UserAccountSync implements Callable<Object> {

    final UserAccountDao userAccountDao;

    final List accounts;

    UserAccountSync(List accounts, UserAccountDao userAccountDao) {
        this.accounts = accounts;
        this.userAccountDao = userAccountDao;
    }

    @Override
    public Object call() throws SQLException {
        return markAccountsSynced();
    }

    public Void markAccountsSynced() throws SQLException {

        for (UserAccount account : (List<UserAccount>) accounts) {
            // The flag is set on the caller's own object before the write, so the caller sees it
            // set even if the update then throws a SQLException.
            account.setSynced(true);
            userAccountDao.update(account, false);
        }
        return null;
    }

}
