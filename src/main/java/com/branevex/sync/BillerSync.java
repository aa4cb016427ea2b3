/*
 * Writes each biller in the given list through BillerDao in list order, as a Callable task; call
 * delegates to saveBillers and always yields null.
 */
package com.branevex.sync;

import com.branevex.db.BillerDao;
import com.branevex.db.model.Biller;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Used for saving billers to database.
 */
final class BillerSync implements Callable<Object> {

    final BillerDao billerDao;

    final List billers;

    BillerSync(List billers, BillerDao billerDao) {
        this.billers = billers;
        this.billerDao = billerDao;
    }

    @Override
    public Object call() throws SQLException {
        return saveBillers();
    }

    public Void saveBillers() throws SQLException {

        // An empty list writes nothing; the first SQLException ends the loop and propagates out of
        // call, so billers after the failing one are not written.
        for (Biller b : (List<Biller>) billers) {
            billerDao.createOrUpdate(b);
        }
        return null;
    }

}
