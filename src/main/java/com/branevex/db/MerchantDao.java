/*
 * Reads merchant rows through ORMLite, with one lookup by the merchant_id string column and one
 * full listing.
 */
package com.branevex.db;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.Merchant;

import java.sql.SQLException;
import java.util.List;

@DatabaseDao(model = Merchant.class, viewFilter = false)
public class MerchantDao extends BraneVexDaoImpl<Merchant, Integer> {
    ObjectCache objectCache = null;

    public MerchantDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Merchant.class);
    }

    public MerchantDao(ConnectionSource connectionSource, DatabaseTableConfig<Merchant> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public Merchant getMerchantById(String merchantId) throws SQLException {
        QueryBuilder<Merchant, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("merchant_id", merchantId);
        PreparedQuery<Merchant> query = queryBuilder.prepare();
        // queryForFirst yields the first matching row, or null when no merchant has that id.
        return queryForFirst(query);
    }

    public List<Merchant> getAllMerchants() throws SQLException {
        QueryBuilder<Merchant, Integer> queryBuilder = queryBuilder();
        // Passing false sorts descending, so rows with the higher verified value, such as true
        // stored as 1, come first. No secondary order is set, so the order within each group is
        // left to the database.
        queryBuilder.orderBy("verified", false);
        PreparedQuery<Merchant> query = queryBuilder.prepare();
        return query(query);
    }
}
