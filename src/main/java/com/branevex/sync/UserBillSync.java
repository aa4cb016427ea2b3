/*
 * Marks each user bill in the given list as synced and writes it with update(bill, false), as a
 * Callable task whose result is always null.
 */
package com.branevex.sync;

import com.branevex.db.UserBillDao;
import com.branevex.db.model.UserBill;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Used for marking user bills as synced in the database.
 */
final class UserBillSync implements Callable<Object> {

    final UserBillDao userBillDao;

    final List bills;

    UserBillSync(List bills, UserBillDao userBillDao) {
        this.bills = bills;
        this.userBillDao = userBillDao;
    }

    @Override
    public Object call() throws SQLException {
        return markBillsSynced();
    }

    public Void markBillsSynced() throws SQLException {

        for (UserBill bill : (List<UserBill>) bills) {
            // The caller's object is changed before the write; a SQLException ends the loop, so
            // later bills stay unmarked and unwritten.
            bill.setSynced(true);
            userBillDao.update(bill, false);
        }
        return null;
    }

}
