/*
 * Writes a list of bank SMS templates through BankSmsTemplateDao as a Callable task. call
 * delegates to saveBankSmsTemplates, whose result is always null, so a caller gets no data back
 * from this task.
 */
package com.branevex.sync;

import com.branevex.db.BankSmsTemplateDao;
import com.branevex.db.model.BankSmsTemplate;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Used for saving bank sms templates to database.
 */
final class BankSmsTemplateSync implements Callable<Object> {

    final BankSmsTemplateDao bankSmsTemplateDao;

    /**
     * A raw list; each element is cast to BankSmsTemplate as the loop reaches it, so an element of
     * another type fails with ClassCastException at that point.
     */
    final List templates;

    BankSmsTemplateSync(List templates, BankSmsTemplateDao bankSmsTemplateDao) {
        this.templates = templates;
        this.bankSmsTemplateDao = bankSmsTemplateDao;
    }

    @Override
    public Object call() throws SQLException {
        return saveBankSmsTemplates();
    }

    public Void saveBankSmsTemplates() throws SQLException {

        // Items are written one at a time in list order; a SQLException on any item ends the loop
        // and propagates out of call, so later items are not written.
        for (BankSmsTemplate bt : (List<BankSmsTemplate>) templates) {
            bankSmsTemplateDao.createOrUpdate(bt);
        }
        return null;
    }

}
