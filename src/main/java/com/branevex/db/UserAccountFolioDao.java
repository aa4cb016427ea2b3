/*
 * Looks up folio rows that tie user accounts to folio and AMC references. It can return all rows
 * for an account, the first row for an account and AMC pair, or all rows for a folio id and
 * account type. Sync is reported as unsupported for this table, and each lookup is a plain ORMLite
 * query built from ANDed equality conditions.
 */
package com.branevex.db;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.UserAccountFolio;

import java.sql.SQLException;
import java.util.List;

@DatabaseDao(model = UserAccountFolio.class, viewFilter = false)
public class UserAccountFolioDao extends BraneVexDaoImpl<UserAccountFolio, String> {
    ObjectCache objectCache = null;

    public UserAccountFolioDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, UserAccountFolio.class);
    }

    public UserAccountFolioDao(ConnectionSource connectionSource, DatabaseTableConfig<UserAccountFolio> config) throws SQLException {
        super(connectionSource, config);
    }

    /**
     * Returns false unconditionally, so this DAO reports sync support as off whatever the base
     * class would answer.
     */
    @Override
    public boolean isSyncSupported(){
        return false;
    }

    /**
     * Returns every folio row whose user_account_id matches; the list may be empty.
     */
    public List<UserAccountFolio> getAllForAccount(String accountId) throws SQLException{
        QueryBuilder<UserAccountFolio, String> queryBuilder = queryBuilder();
        Where<UserAccountFolio, String> where = queryBuilder.where();
        where.eq("user_account_id", accountId);
        PreparedQuery<UserAccountFolio> query = queryBuilder.prepare();
        List<UserAccountFolio> results = query(query);

        return results;
    }

    /**
     * Note the argument order: amcId comes first and is matched against amc_id_ref, while
     * userAccountId is matched against user_account_id. Only the first match is returned, or null
     * when none matches.
     */
    public UserAccountFolio getFolioForAmcInvestmentAccount(String amcId,String userAccountId)
    throws SQLException
    {
        QueryBuilder<UserAccountFolio, String> queryBuilder = queryBuilder();
        Where<UserAccountFolio, String> where = queryBuilder.where();
        where.eq("user_account_id", userAccountId).and().eq("amc_id_ref", amcId);
        List<UserAccountFolio> results = query(queryBuilder.prepare());
        UserAccountFolio userAccountFolio = null;
        if(results != null && results.size() > 0){
            userAccountFolio = results.get(0);
        }
        return userAccountFolio;
    }

    /**
     * Both the folio id and the account type must match, and the list is returned exactly as the
     * query gives it.
     */
    public List<UserAccountFolio> getAllAccountsForFolio(String folioId, String userAccountType) throws SQLException {
        QueryBuilder<UserAccountFolio, String> queryBuilder = queryBuilder();
        Where<UserAccountFolio, String> where = queryBuilder.where();
        where.eq("user_folio_id_ref", folioId);
        where.and();
        where.eq("user_account_type", userAccountType);
        List<UserAccountFolio> results = query(queryBuilder.prepare());

        return results;
    }
}
