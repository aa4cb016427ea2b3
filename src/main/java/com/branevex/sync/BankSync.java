/*
 * Writes each bank in the given list through BankDao in list order, as a Callable task; call
 * delegates to saveBanks and always yields null.
 */
package com.branevex.sync;

import com.branevex.db.BankDao;
import com.branevex.db.model.Bank;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Used for saving banks to database.
 */
final class BankSync implements Callable<Object> {

    final BankDao bankDao;

    final List banks;

    BankSync(List banks, BankDao bankDao) {
        this.banks = banks;
        this.bankDao = bankDao;
    }

    @Override
    public Object call() throws SQLException {
        return saveBanks();
    }

    public Void saveBanks() throws SQLException {

        // An empty list writes nothing; the first SQLException stops the loop and reaches the
        // caller of call, leaving later banks unwritten.
        for (Bank b : (List<Bank>) banks) {
            bankDao.createOrUpdate(b);
        }
        return null;
    }

}
