package com.branevex.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableInfo;
import com.branevex.db.model.UserTransaction;

/**
 * Executor of the view-filtered UserTransactionDao; its filtered selects go through UserTransactionQueryBuilder.
 */
public class UserTransactionStatementExecutor extends BraneVexStatementExecutor<UserTransaction, Integer> {

    public UserTransactionStatementExecutor(DatabaseType databaseType, TableInfo<UserTransaction, Integer> tableInfo, Dao<UserTransaction, Integer> dao, boolean applyViewFilter) {
        super(databaseType, tableInfo, dao, applyViewFilter);
    }

    @Override
    protected QueryBuilder<UserTransaction, Integer> viewFilterQueryBuilder() {
        return new UserTransactionQueryBuilder(databaseType, tableInfo, dao, applyViewFilter);
    }
}
