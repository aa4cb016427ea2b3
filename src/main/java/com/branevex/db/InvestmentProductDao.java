/*
 * Reads InvestmentProduct rows keyed by a String id, with sync turned off. Most queries run
 * through statementExecutor with the objectCache field. They filter on group_id, activated or
 * code, or sort on seq_no, and one method reports the newest modification time.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.InvestmentProduct;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = InvestmentProduct.class, viewFilter = false)
public class InvestmentProductDao extends BraneVexDaoImpl<InvestmentProduct, String> {

    ObjectCache objectCache = null;


    public InvestmentProductDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, InvestmentProduct.class);
    }

    public InvestmentProductDao(ConnectionSource connectionSource,
                                      DatabaseTableConfig<InvestmentProduct> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }


    @Override
    public boolean isSyncSupported() {
        return false;
    }


    /**
     * Returns every product in the group, activated or not.
     */
    public List<InvestmentProduct> getAllProductsInGroup(String groupId) throws SQLException {
        QueryBuilder<InvestmentProduct, String> queryBuilder = queryBuilder();

        queryBuilder
            .where().eq("group_id", groupId);

        return statementExecutor.query(connectionSource, queryBuilder.prepare(), objectCache);
    }

    /**
     * Uses the same filter as getActiveProductsInGroup but returns only the first activated
     * product in the group, or null when there is none.
     */
    public InvestmentProduct getActivateProductInGroup(String groupId) throws SQLException {
        QueryBuilder<InvestmentProduct, String> queryBuilder = queryBuilder();

        queryBuilder
                .where().eq("group_id", groupId)
                .and().eq("activated", true);

        final List<InvestmentProduct> investmentProducts = statementExecutor.query(connectionSource, queryBuilder.prepare(), objectCache);
        if (investmentProducts == null || investmentProducts.isEmpty()) {
            return null;
        }

        return investmentProducts.get(0);
    }

    /**
     * Returns all activated products in the group, possibly an empty list.
     */
    public List<InvestmentProduct> getActiveProductsInGroup(String groupId) throws SQLException {
        QueryBuilder<InvestmentProduct, String> queryBuilder = queryBuilder();

        queryBuilder
                .where().eq("group_id", groupId)
                .and().eq("activated", true);

        return statementExecutor.query(connectionSource, queryBuilder.prepare(), objectCache);
    }


    /**
     * An empty table or unparsable date text gives null. The raw results are closed in finally.
     */
    public Date getLastDateModified() throws SQLException {
        Date date = null;
        GenericRawResults<String[]> rawResults = null;
        try {
            rawResults = queryRaw("select max(date_modified) from investment_product");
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

    /**
     * Sorts ascending by seq_no and runs through the query builder itself rather than
     * statementExecutor.
     */
    public List<InvestmentProduct> getAllOrderedBySeqNo() throws SQLException {
        QueryBuilder<InvestmentProduct, String> queryBuilder = queryBuilder();
        queryBuilder.orderBy("seq_no", true);
        return queryBuilder.query();
    }

    public List<InvestmentProduct> getAllActivatedProducts() throws SQLException {
        QueryBuilder<InvestmentProduct, String> queryBuilder = queryBuilder();
        queryBuilder.where().eq("activated", true);
        return statementExecutor.query(connectionSource, queryBuilder.prepare(), objectCache);
    }

    /**
     * Returns the first product with this code, or null when none has it.
     */
    public InvestmentProduct getForCode(String code) throws SQLException {
        QueryBuilder<InvestmentProduct, String> queryBuilder = queryBuilder();
        queryBuilder.where().eq("code", code);

        final List<InvestmentProduct> investmentProducts = statementExecutor.query(connectionSource, queryBuilder.prepare(), objectCache);
        if (investmentProducts == null || investmentProducts.isEmpty()) {
            return null;
        }

        return investmentProducts.get(0);

    }
}
