package com.branevex.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectIterator;
import com.j256.ormlite.stmt.StatementExecutor;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * Statement executor of the view-filtered DAOs. With applyViewFilter set, queryForAll and the
 * plain iterator run the query of viewFilterQueryBuilder instead of an unfiltered select of all
 * rows, so hidden rows stay out of them too.
 */
public class BraneVexStatementExecutor<T, ID> extends StatementExecutor<T, ID> {

    protected final DatabaseType databaseType;
    protected final TableInfo<T, ID> tableInfo;
    protected final Dao<T, ID> dao;
    protected boolean applyViewFilter;

    public BraneVexStatementExecutor(DatabaseType databaseType, TableInfo<T, ID> tableInfo, Dao<T, ID> dao, boolean applyViewFilter) {
        super(databaseType, tableInfo, dao);
        this.databaseType = databaseType;
        this.tableInfo = tableInfo;
        this.dao = dao;
        this.applyViewFilter = applyViewFilter;
    }

    public void setApplyViewFilter(boolean applyViewFilter) {
        this.applyViewFilter = applyViewFilter;
    }

    /**
     * The builder whose prepare adds the view filter; subclasses return their own query builder.
     */
    protected QueryBuilder<T, ID> viewFilterQueryBuilder() {
        return dao.queryBuilder();
    }

    @Override
    public List<T> queryForAll(ConnectionSource connectionSource, ObjectCache objectCache) throws SQLException {
        if (applyViewFilter) {
            return query(connectionSource, viewFilterQueryBuilder().prepare(), objectCache);
        }
        return super.queryForAll(connectionSource, objectCache);
    }

    @Override
    public SelectIterator<T, ID> buildIterator(BaseDaoImpl<T, ID> classDao, ConnectionSource connectionSource, int resultFlags, ObjectCache objectCache) throws SQLException {
        if (applyViewFilter) {
            return buildIterator(classDao, connectionSource, viewFilterQueryBuilder().prepare(), objectCache, resultFlags);
        }
        return super.buildIterator(classDao, connectionSource, resultFlags, objectCache);
    }
}
