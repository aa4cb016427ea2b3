package com.branevex.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableInfo;
import com.branevex.db.model.UserBiller;

/**
 * Executor of the view-filtered UserBillerDao; its filtered selects go through UserBillerQueryBuilder.
 */
public class UserBillerStatementExecutor extends BraneVexStatementExecutor<UserBiller, Integer> {

    public UserBillerStatementExecutor(DatabaseType databaseType, TableInfo<UserBiller, Integer> tableInfo, Dao<UserBiller, Integer> dao, boolean applyViewFilter) {
        super(databaseType, tableInfo, dao, applyViewFilter);
    }

    @Override
    protected QueryBuilder<UserBiller, Integer> viewFilterQueryBuilder() {
        return new UserBillerQueryBuilder(databaseType, tableInfo, dao, applyViewFilter);
    }
}
