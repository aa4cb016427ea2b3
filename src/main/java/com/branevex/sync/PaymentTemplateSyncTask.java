/*
 * Creates or updates each PaymentTemplate in a list through PaymentTemplateDao.createOrUpdate, in
 * list order, as a Callable returning null.
 */
package com.branevex.sync;

import com.branevex.db.PaymentTemplateDao;
import com.branevex.db.model.PaymentTemplate;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

final class PaymentTemplateSyncTask
    implements Callable
{

    public Object call()
        throws SQLException
    {
        return saveAll();
    }

    public Void saveAll()
        throws SQLException
    {
        PaymentTemplate paymenttemplate;
        // The body only fetches the next template and the update clause saves it, so an empty list
        // makes no DAO calls and a failing save skips the rest.
        for(Iterator iterator = templates.iterator(); iterator.hasNext(); paymentTemplateDao.createOrUpdate(paymenttemplate))
            paymenttemplate = (PaymentTemplate)iterator.next();

        return null;
    }

    final List templates;
    final PaymentTemplateDao paymentTemplateDao;

    PaymentTemplateSyncTask(List list, PaymentTemplateDao paymenttemplatedao)
    {
        templates = list;
        paymentTemplateDao = paymenttemplatedao;
    }
}
