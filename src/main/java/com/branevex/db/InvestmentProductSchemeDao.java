/*
 * Data access for InvestmentProductScheme rows keyed by String, built on BraneVexDaoImpl. Two
 * lookups each filter on one reference column and return every matching row. getLastDateModified
 * reads the newest date_modified in the table and parses it with the inherited dateFormat. Sync is
 * reported as unsupported.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.InvestmentProductScheme;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = InvestmentProductScheme.class, viewFilter = false)
public class InvestmentProductSchemeDao extends BraneVexDaoImpl<InvestmentProductScheme, String> {

    ObjectCache objectCache = null;

    public InvestmentProductSchemeDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, InvestmentProductScheme.class);
    }

    public InvestmentProductSchemeDao(ConnectionSource connectionSource, DatabaseTableConfig<InvestmentProductScheme> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    @Override
    public boolean isSyncSupported() {
        return false;
    }

    public List<InvestmentProductScheme> getSchemesForProduct(String investmentProductId) throws SQLException {
        QueryBuilder<InvestmentProductScheme, String> qb = this.queryBuilder();
        // Filters on the column name exactly as written here; a product id with no schemes gives
        // an empty list, not null.
        qb.where().eq("invetment_product_id_ref", investmentProductId);
        return query(qb.prepare());
    }

    public Date getLastDateModified() throws SQLException {
        GenericRawResults<String[]> rawResults = null;
        String[] columns;
        try {
            // A max() aggregate returns one row even on an empty table, with a null value in it,
            // so an empty table makes the method return null rather than throw.
            rawResults = queryRaw("select max(date_modified) from investment_product_scheme");
            columns = rawResults.getFirstResult();
            String strDate = columns[0];
            Date mostRecentDate = null;
            if (strDate != null) {
                try {
                    // Text that the inherited dateFormat cannot parse is logged and also yields
                    // null, so callers cannot tell it apart from an empty table.
                    mostRecentDate = dateFormat.parse(strDate);    
                } catch (ParseException e) {
                    Log.e("dao", "error parsing date field", e);
                }
            }
            return mostRecentDate;
        } finally {
            // Runs on every exit path, including when queryRaw or parsing throws, so the raw
            // results are always closed.
            if (rawResults != null) {
                rawResults.close();
            }
        }
    }

    public List<InvestmentProductScheme> getForScheme(String schemeId) throws SQLException {
        QueryBuilder<InvestmentProductScheme, String> qb = this.queryBuilder();
        // Same single-column filter as getSchemesForProduct, applied to scheme_id_ref.
        qb.where().eq("scheme_id_ref", schemeId);
        return query(qb.prepare());
    }
}
