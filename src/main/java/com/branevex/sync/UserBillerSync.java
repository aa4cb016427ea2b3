/*
 * Marks each user biller in the given list as synced and writes it with update(biller, false), as
 * a Callable task whose result is always null.
 */
package com.branevex.sync;

import com.branevex.db.UserBillerDao;
import com.branevex.db.model.UserBiller;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Used for marking user billers as synced in the database.
 */
final class UserBillerSync implements Callable<Object> {

    final UserBillerDao userBillerDao;

    final List billers;

    UserBillerSync(List billers, UserBillerDao userBillerDao) {
        this.billers = billers;
        this.userBillerDao = userBillerDao;
    }

    @Override
    public Object call() throws SQLException {
        return markBillersSynced();
    }

    public Void markBillersSynced() throws SQLException {

        for (UserBiller biller : (List<UserBiller>) billers) {
            // The caller's object is changed before the write; a SQLException on one biller stops
            // the loop, so later billers are neither marked nor written.
            biller.setSynced(true);
            userBillerDao.update(biller, false);
        }
        return null;
    }

}
