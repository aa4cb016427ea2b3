/*
 * Looks up, relinks and deletes UserBiller rows by biller key, account id, biller id and biller
 * type. The constructors taking applyViewFilter run initialize again and swap the inherited
 * statement executor for a UserBillerStatementExecutor carrying that flag. Updates that change
 * account_id or system_label also set synced to false.
 */
package com.branevex.db;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.UserBiller;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.List;

@DatabaseDao(model = UserBiller.class, viewFilter = true)
public class UserBillerDao extends BraneVexDaoImpl<UserBiller,Integer> {

    public UserBillerDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, UserBiller.class);
    }

    public UserBillerDao(ConnectionSource connectionSource,boolean applyViewFilter) throws SQLException {
        super(connectionSource, UserBiller.class,applyViewFilter);
        // Runs after the super constructor so the executor replacement sees the initialized
        // databaseType and tableInfo.
        initializeStatementExecutor();
    }

    public UserBillerDao(ConnectionSource connectionSource, DatabaseTableConfig<UserBiller> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public UserBillerDao(ConnectionSource connectionSource, DatabaseTableConfig<UserBiller> tableConfig,boolean applyViewFilter) throws SQLException {
        super(connectionSource, tableConfig,applyViewFilter);
        initializeStatementExecutor();
    }

    public void initializeStatementExecutor()  throws SQLException {
        super.initialize();
        // The executor is replaced only when initialize left one in place.
        if (statementExecutor != null)
            statementExecutor = new UserBillerStatementExecutor(databaseType, tableInfo, this, applyViewFilter);
    }

    public List<UserBiller> getUserBillerByKey(String billerKey)  throws SQLException{
        List<UserBiller> b = null;
        // A null or empty key returns null rather than an empty list.
        if (StringUtils.isNotEmpty(billerKey)) {
            QueryBuilder qb = queryBuilder();
            qb.where().eq("biller_key", billerKey);
            b = query(qb.prepare());
        }
        return b;
    }

    public UserBiller getUserBillerByAccountId(String accountId)  throws SQLException{
        List<UserBiller> b =queryForEq("account_id", accountId);
        if (b != null && b.size() > 0) {
            return b.get(0);
        }
        return null;
    }

    /**
     * Clears account_id on every row linked to it and marks those rows unsynced. An empty or null
     * id returns 0 without issuing an update.
     */
    public int delinkUserBillerForAccountId(String accountId) throws SQLException {
        if (StringUtils.isNotEmpty(accountId)) {
            UpdateBuilder<UserBiller, Integer> ub = updateBuilder();
            ub.where().eq("account_id", accountId);
            ub.updateColumnValue("synced", false);
            ub.updateColumnValue("account_id", null);
            return ub.update();
        }
        return 0;
    }
    public List<UserBiller> getUserBillerByBillerId(String billerId)  throws SQLException{
        QueryBuilder qb = queryBuilder();
        // With an empty or null billerId no where is added, so every biller is returned.
        if (StringUtils.isNotEmpty(billerId)) {
            qb.where().eq("biller_id", billerId);
        }
        List<UserBiller> b = query(qb.prepare());
        return b;
    }

    public int updateUserBillerLabel(String accountId, String systemLabel) throws SQLException {

        UpdateBuilder<UserBiller, Integer> ub = updateBuilder();
        // systemLabel must be non-null because it is lower-cased before being stored.
        ub.updateColumnValue("system_label", systemLabel.toLowerCase());
        ub.updateColumnValue("synced", false);
        ub.where().eq("account_id", accountId);
        return ub.update();
    }

    public int deleteAllUserBillers() throws SQLException {

        DeleteBuilder<UserBiller, Integer> db = deleteBuilder();
        Where<UserBiller,Integer> where = db.where();
        where.ne("user_created", true);
        return db.delete();
    }

    /**
     * Moves every row whose account_id equals accountId over to pbuUserBillerId and marks them
     * unsynced.
     */
    public int updateAccountIdForUserBiller(String accountId, String pbuUserBillerId) throws SQLException {
        UpdateBuilder<UserBiller, Integer> ub = updateBuilder();
        ub.where().eq("account_id", accountId);
        ub.updateColumnValue("account_id", pbuUserBillerId);
        ub.updateColumnValue("synced", false);
        return ub.update();
    }

    public List<UserBiller> getUserBillerByBillerTypeId(int billerTypeId) throws SQLException {
        List<UserBiller> b = null;
        // A billerTypeId of 0 or less returns null and runs no query.
        if (billerTypeId > 0) {
            QueryBuilder qb = queryBuilder();
            qb.where().eq("biller_type_id", billerTypeId);
            b = query(qb.prepare());
        }
        return b;
    }
}
