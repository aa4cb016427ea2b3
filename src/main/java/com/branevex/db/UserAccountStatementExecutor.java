package com.branevex.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableInfo;
import com.branevex.db.model.UserAccount;

/**
 * Executor of the view-filtered UserAccountDao; its filtered selects go through UserAccountQueryBuilder.
 */
public class UserAccountStatementExecutor extends BraneVexStatementExecutor<UserAccount, String> {

    public UserAccountStatementExecutor(DatabaseType databaseType, TableInfo<UserAccount, String> tableInfo, Dao<UserAccount, String> dao, boolean applyViewFilter) {
        super(databaseType, tableInfo, dao, applyViewFilter);
    }

    @Override
    protected QueryBuilder<UserAccount, String> viewFilterQueryBuilder() {
        return new UserAccountQueryBuilder(databaseType, tableInfo, dao, applyViewFilter);
    }
}
