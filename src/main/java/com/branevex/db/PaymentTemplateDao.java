/*
 * Reads payment templates filtered by biller id and payment type id. Lookups build ORMLite
 * equality or IN filters on biller_id and payment_type_id and run them through the inherited query
 * method. getMax instead runs raw SQL for the largest value of a date column and parses it with
 * the inherited dateFormat.
 */
package com.branevex.db;

import android.content.Context;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.PaymentTemplate;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = PaymentTemplate.class, viewFilter = false)
public class PaymentTemplateDao extends BraneVexDaoImpl<PaymentTemplate, String> {
    ObjectCache objectCache = null;

    public PaymentTemplateDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, PaymentTemplate.class);
    }

    public PaymentTemplateDao(ConnectionSource connectionSource, DatabaseTableConfig<PaymentTemplate> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    @Override
    public boolean isSyncSupported() {
        return false;
    }

    /**
     * Returns the first template that matches both the biller and the payment type, or null when
     * none match.
     */
    public PaymentTemplate getTemplate(Context context, String billerId, String paymentTypeId) throws SQLException {
        QueryBuilder<PaymentTemplate, String> queryBuilder = queryBuilder();
        Where<PaymentTemplate, String> where = queryBuilder.where();
        where.eq("biller_id", billerId);
        where.and();
        where.eq("payment_type_id", paymentTypeId);
        List<PaymentTemplate> queryResult = query(queryBuilder.prepare());

        if (queryResult != null && queryResult.size() > 0) {
            return queryResult.get(0);
        } else {
            return null;
        }
    }

    /**
     * Matches any biller id in the list with an IN clause; results are unordered.
     */
    public List<PaymentTemplate> getTemplates(List<String> billerIds) throws SQLException {
        QueryBuilder<PaymentTemplate, String> queryBuilder = queryBuilder();
        Where<PaymentTemplate, String> where = queryBuilder.where();
        where.in("biller_id", billerIds);
        return query(queryBuilder.prepare());
    }

    /**
     * Returns all templates for one biller, across every payment type, in no set order.
     */
    public List<PaymentTemplate> getTemplateForBiller(Context context, String billerId) throws SQLException {
        QueryBuilder<PaymentTemplate, String> queryBuilder = queryBuilder();
        Where<PaymentTemplate, String> where = queryBuilder.where();
        where.eq("biller_id", billerId);
        List<PaymentTemplate> queryResult = query(queryBuilder.prepare());
        return queryResult;
    }

    /**
     * dateField is placed into the SQL text as a column name, so it must name a column of
     * payment_template rather than carry a value. Returns null when the table is empty, since
     * max() then yields NULL, or when the text fails to parse.
     */
    public Date getMax(String dateField) throws SQLException {
        Date returnValue = null;
        GenericRawResults<String[]> rawResults = null;
        try {
            rawResults = queryRaw("select max(" + dateField + ") from payment_template");
            String data[] = rawResults.getFirstResult();
            String rawData = data[0];
            if (rawData != null) {
                try {
                    returnValue = dateFormat.parse(rawData);
                } catch (ParseException e) {
                    // an unparseable value yields null
                }
            }
        } finally {
            if (rawResults != null) {
                rawResults.close();
            }
        }
        return returnValue;
    }
}
