/*
 * Data access for InvestorPaymentModeNetBanking rows keyed by String. Two lookups filter on one
 * column each: by bank id it returns a single first match, and by psp_id it returns every match.
 * getLastDateModified reads the newest date_modified in investor_payment_mode_net_banking and
 * parses it with the inherited dateFormat. Sync is reported as unsupported.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.InvestorPaymentModeNetBanking;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = InvestorPaymentModeNetBanking.class, viewFilter = false)
public class InvestorPaymentModeNetbankingDao extends BraneVexDaoImpl<InvestorPaymentModeNetBanking, String> {

    ObjectCache objectCache = null;

    public InvestorPaymentModeNetbankingDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, InvestorPaymentModeNetBanking.class);
    }

    public InvestorPaymentModeNetbankingDao(ConnectionSource connectionSource, DatabaseTableConfig<InvestorPaymentModeNetBanking> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    @Override
    public boolean isSyncSupported() {
        return false;
    }
    
    public InvestorPaymentModeNetBanking getByBankId(String bankId) throws SQLException {
        QueryBuilder<InvestorPaymentModeNetBanking, String> qb = this.queryBuilder();
        qb.where().eq("bank_id_ref", bankId);
        // Without ordering, duplicate bank ids resolve to whichever row the database returns
        // first; no match returns null.
        List<InvestorPaymentModeNetBanking> data = query(qb.prepare());
        if (data != null && data.size() > 0) {
            return data.get(0);
        }
        return null;
    }
    
    public List<InvestorPaymentModeNetBanking> getByPspId(String pspId) throws SQLException {
        QueryBuilder<InvestorPaymentModeNetBanking, String> qb = this.queryBuilder();
        // Unlike getByBankId, all matching rows are returned, and no match gives an empty list.
        qb.where().eq("psp_id", pspId);
        return query(qb.prepare());
    }
    
    public Date getLastDateModified() throws SQLException {
        GenericRawResults<String[]> rawResults = null;
        String[] columns;
        try {
            // One aggregate row comes back even for an empty table, and its null value leads to a
            // null Date.
            rawResults = queryRaw("select max(date_modified) from investor_payment_mode_net_banking");
            columns = rawResults.getFirstResult();
            String strDate = columns[0];
            Date mostRecentDate = null;
            if (strDate != null) {
                try {
                    // Unparseable text is logged and also returns null.
                    mostRecentDate = dateFormat.parse(strDate);    
                } catch (ParseException e) {
                    Log.e("dao", "error parsing date field", e);
                }
            }
            return mostRecentDate;
        } finally {
            if (rawResults != null) {
                // Closing in finally releases the results even when the query or the parse throws.
                rawResults.close();
            }
        }
    }


}
