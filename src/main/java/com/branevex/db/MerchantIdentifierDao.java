/*
 * Looks up merchant identifier rows, keyed by a String primary key, either by the identifier
 * column or by merchant_id. Each lookup returns only the first matching row, or null when none
 * match.
 */
package com.branevex.db;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.MerchantIdentifier;

import java.sql.SQLException;

@DatabaseDao(model = MerchantIdentifier.class, viewFilter = false)
public class MerchantIdentifierDao extends BraneVexDaoImpl<MerchantIdentifier, String> {
    ObjectCache objectCache = null;


    public MerchantIdentifierDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, MerchantIdentifier.class);
    }

    public MerchantIdentifierDao(ConnectionSource connectionSource, DatabaseTableConfig<MerchantIdentifier> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public MerchantIdentifier getByIdentifier(String identifier) throws SQLException {
        QueryBuilder<MerchantIdentifier, String> queryBuilder = queryBuilder();
        // SelectArg sends the identifier as a bound query argument instead of writing its value
        // into the SQL text.
        queryBuilder.where().eq("identifier", new SelectArg(identifier));
        PreparedQuery<MerchantIdentifier> query = queryBuilder.prepare();
        return queryForFirst(query);
    }

    /**
     * When several identifier rows share one merchant_id, only the first row the database returns
     * comes back.
     */
    public MerchantIdentifier getByMerchantId(String merchantId) throws SQLException {
        QueryBuilder<MerchantIdentifier, String> queryBuilder = queryBuilder();
        queryBuilder.where().eq("merchant_id", merchantId);
        PreparedQuery<MerchantIdentifier> query = queryBuilder.prepare();
        return queryForFirst(query);
    }

}
