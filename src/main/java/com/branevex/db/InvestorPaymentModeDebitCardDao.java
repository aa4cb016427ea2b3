/*
 * Data access for InvestorPaymentModeDebitCard rows keyed by String. getByBankId returns the first
 * row whose bank_id_ref matches. getLastDateModified returns the newest date_modified in
 * investor_payment_mode_debit_card, parsed with the inherited dateFormat. Sync is reported as
 * unsupported.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.InvestorPaymentModeDebitCard;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = InvestorPaymentModeDebitCard.class, viewFilter = false)
public class InvestorPaymentModeDebitCardDao extends BraneVexDaoImpl<InvestorPaymentModeDebitCard, String> {

    ObjectCache objectCache = null;

    public InvestorPaymentModeDebitCardDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, InvestorPaymentModeDebitCard.class);
    }

    public InvestorPaymentModeDebitCardDao(ConnectionSource connectionSource, DatabaseTableConfig<InvestorPaymentModeDebitCard> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    @Override
    public boolean isSyncSupported() {
        return false;
    }
    
    public InvestorPaymentModeDebitCard getByBankId(String bankId) throws SQLException {
        QueryBuilder<InvestorPaymentModeDebitCard, String> qb = this.queryBuilder();
        qb.where().eq("bank_id_ref", bankId);
        // No ORDER BY is set, so when several cards share a bank id, the one returned is whichever
        // the database lists first. No match returns null.
        List<InvestorPaymentModeDebitCard> data = query(qb.prepare());
        if (data != null && data.size() > 0) {
            return data.get(0);
        }
        return null;
    }
    
    public Date getLastDateModified() throws SQLException {
        GenericRawResults<String[]> rawResults = null;
        String[] columns;
        try {
            // max() yields one row even on an empty table, and the null value in that row becomes
            // a null result.
            rawResults = queryRaw("select max(date_modified) from investor_payment_mode_debit_card");
            columns = rawResults.getFirstResult();
            String strDate = columns[0];
            Date mostRecentDate = null;
            if (strDate != null) {
                try {
                    // Parse failures are logged and return null, the same as an empty table.
                    mostRecentDate = dateFormat.parse(strDate);    
                } catch (ParseException e) {
                    Log.e("dao", "error parsing date field", e);
                }
            }
            return mostRecentDate;
        } finally {
            if (rawResults != null) {
                // Runs in finally, so the raw results are closed on every exit path.
                rawResults.close();
            }
        }
    }
}
