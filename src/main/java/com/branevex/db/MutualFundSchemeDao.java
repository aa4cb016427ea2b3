/*
 * Reads mutual fund scheme rows, keyed by a String id: one scheme by amc_id_ref and code, the
 * schemes flagged as allowed for purchase, and the latest date_modified from a raw max() query.
 * Raw SQL returns the date as a string, which is parsed with the inherited dateFormat.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.MutualFundScheme;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = MutualFundScheme.class, viewFilter = false)
public class MutualFundSchemeDao extends BraneVexDaoImpl<MutualFundScheme, String> {

    ObjectCache objectCache = null;

    public MutualFundSchemeDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, MutualFundScheme.class);
    }

    public MutualFundSchemeDao(ConnectionSource connectionSource,
                               DatabaseTableConfig<MutualFundScheme> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    @Override
    public boolean isSyncSupported() {
        return false;
    }

    public MutualFundScheme getMutualFundScheme(String amcId, String code) throws SQLException {

        QueryBuilder<MutualFundScheme, String> queryBuilder = queryBuilder();

        // Both conditions must hold. If several rows share the pair, only the first in the list is
        // returned, and null when there is none.
        queryBuilder.where().
                eq("amc_id_ref", amcId).
                and().eq("code", code);

        PreparedQuery<MutualFundScheme> query = queryBuilder.prepare();

        List<MutualFundScheme> l = query(query);

        if(l != null && l.size() > 0) {
            return l.get(0);
        }

        return null;

    }

    public Date getLastDateModified() throws SQLException {

        GenericRawResults<String[]> result = null;
        try {
            // Yields null when the table is empty, when every date_modified is null, or when the
            // string fails to parse. Parse failures are logged rather than thrown.
            result = queryRaw("select max(date_modified) from mutual_fund_scheme");
            String s = result.getFirstResult()[0];
            if(s != null) {
                try {
                    return dateFormat.parse(s);
                } catch (ParseException e) {
                    Log.e("dao", "error parsing date field", e);
                }
            }

        } finally {
            // Closing in finally releases the raw result even if reading the first row throws.
            if(result != null)
                result.close();
        }
        return null;

    }

    /**
     * Returns an unordered list, which is empty when no scheme allows purchase.
     */
    public List<MutualFundScheme> getSchemesAllowedByBranevex() throws SQLException {

        QueryBuilder<MutualFundScheme, String> queryBuilder = queryBuilder();

        // Only schemes with allow_purchase_branevex set to true; rows with false or NULL are left
        // out.
        queryBuilder.where().
                eq("allow_purchase_branevex", true);

        return query(queryBuilder.prepare());
    }
}
