/*
 * Data access for LoanPaymentTransaction rows keyed by String, mostly scoped to one loan
 * application through loan_application_id_ref. getByApplicationId lists an application's
 * transactions by due date. getFirstUnpaidTxn and getLastTxn pick the earliest and the latest
 * due_date among its rows with status 0. getLastDateModified returns the newest date_modified in
 * loan_payment_transaction, parsed with the inherited dateFormat.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.LoanPaymentTransaction;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = LoanPaymentTransaction.class, viewFilter = false)
public class LoanPaymentTransactionDao extends BraneVexDaoImpl<LoanPaymentTransaction, String> {

    public LoanPaymentTransactionDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, LoanPaymentTransaction.class);
    }
    
    public LoanPaymentTransactionDao(ConnectionSource connectionSource, DatabaseTableConfig<LoanPaymentTransaction> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public static final String TAG = "LoanApplicationRemarks";
    
    public Date getLastDateModified() throws SQLException {
        GenericRawResults<String[]> rawResults = null;
        String[] columns;
        try {
            // The aggregate returns one row even when the table is empty; its null value gives a
            // null Date, and a parse failure is logged and also gives null.
            rawResults = queryRaw("select max(date_modified) from loan_payment_transaction");
            columns = rawResults.getFirstResult();
            String strDate = columns[0];
            Date mostRecentDate = null;
            if (strDate != null) {
                try {
                    mostRecentDate = dateFormat.parse(strDate);    
                } catch (ParseException e) {
                    Log.e("dao", "error parsing date field", e);
                }
            }
            return mostRecentDate;
        } finally {
            if (rawResults != null) {
                // Runs in finally, so the raw results are closed however the method exits.
                rawResults.close();
            }
        }
    }
    
    public List<LoanPaymentTransaction> getByApplicationId(String applicationId) throws SQLException {
        QueryBuilder<LoanPaymentTransaction, String> qb = this.queryBuilder();
        qb.where().eq("loan_application_id_ref", applicationId);
        // Ascending due_date lists the earliest due transaction first.
        qb.orderBy("due_date", true);
        return query(qb.prepare());
    }      
    
    public LoanPaymentTransaction getFirstUnpaidTxn(String loanApplicationId) throws SQLException {
        QueryBuilder<LoanPaymentTransaction, String> qb = this.queryBuilder();
        Where<LoanPaymentTransaction, String> where = qb.where();
        where.eq("status", 0).and()
        .eq("loan_application_id_ref", loanApplicationId);
        // Both conditions above must hold. Ascending order puts the earliest-due status-0 row at
        // index 0, so due dates d1 < d2 < d3 return d1.
        qb.orderBy("due_date", true);
        List<LoanPaymentTransaction> list = query(qb.prepare());
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
    
    public LoanPaymentTransaction getLastTxn(String loanApplicationId) throws SQLException {
        QueryBuilder<LoanPaymentTransaction, String> qb = this.queryBuilder();
        Where<LoanPaymentTransaction, String> where = qb.where();
        where.eq("status", 0).and()
        .eq("loan_application_id_ref", loanApplicationId);
        // Same filter as getFirstUnpaidTxn but sorted descending, so index 0 holds the latest-due
        // status-0 row: d1 < d2 < d3 returns d3, and no match returns null.
        qb.orderBy("due_date", false);
        List<LoanPaymentTransaction> list = query(qb.prepare());
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

}
