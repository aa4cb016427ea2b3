/*
 * Reads InvestmentProductAbTestVariant rows keyed by a String id, with sync turned off. It lists a
 * product's enabled variants and reports the newest modification time.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.InvestmentProductAbTestVariant;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = InvestmentProductAbTestVariant.class, viewFilter = false)
public class InvestmentProductAbTestVariantDao extends BraneVexDaoImpl<InvestmentProductAbTestVariant, String> {

    ObjectCache objectCache = null;


    public InvestmentProductAbTestVariantDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, InvestmentProductAbTestVariant.class);
    }

    public InvestmentProductAbTestVariantDao(ConnectionSource connectionSource,
                                      DatabaseTableConfig<InvestmentProductAbTestVariant> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }


    @Override
    public boolean isSyncSupported() {
        return false;
    }


    /**
     * Requires both a matching product_id and enabled = true. Runs through statementExecutor with
     * this class's objectCache field, which starts as null.
     */
    public List<InvestmentProductAbTestVariant> getAllEnabledForProduct(String investmentProductId) throws SQLException {
        QueryBuilder<InvestmentProductAbTestVariant, String> queryBuilder = queryBuilder();

        queryBuilder
            .where().eq("product_id", investmentProductId)
            .and().eq("enabled", true);

        return statementExecutor.query(connectionSource, queryBuilder.prepare(), objectCache);
    }

    /**
     * max(date_modified) is parsed with the inherited dateFormat. An empty table gives null, as
     * does text that fails to parse, which is logged. The raw results are closed in finally.
     */
    public Date getLastDateModified() throws SQLException {
        Date date = null;
        GenericRawResults<String[]> rawResults = null;
        try {
            rawResults = queryRaw("select max(date_modified) from investment_product_ab_test_variant");
            String[] strings = rawResults.getFirstResult();
            if (strings[0] != null) {
                try {
                    date = dateFormat.parse(strings[0]);
                } catch (ParseException e) {
                    Log.e("dao", "error parsing date field", e);
                }
            }
        }
        finally {
            if (rawResults != null) {
                rawResults.close();
            }
        }
        return date;
    }

}
