/*
 * Provides a QueryBuilder for UserBiller that, when applyViewFilter is set, adds an "id NOT IN
 * hidden ids" clause just before the statement is prepared. The hidden ids come from the
 * UserViewFilter singleton, and the clause is ANDed with any where the caller already built.
 */
package com.branevex.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableInfo;
import com.branevex.common.UserViewFilter;
import com.branevex.db.model.UserBiller;

import java.sql.SQLException;
import java.util.Set;

public class UserBillerQueryBuilder extends QueryBuilder<UserBiller, Integer> {
    protected boolean applyViewFilter = false;
    public UserBillerQueryBuilder(DatabaseType databaseType, TableInfo<UserBiller, Integer> tableInfo, Dao<UserBiller, Integer> dao, boolean applyViewFilter) {
        super(databaseType, tableInfo, dao);
        this.applyViewFilter = applyViewFilter;
    }

    @Override
    public PreparedQuery<UserBiller> prepare() throws SQLException {
        if (applyViewFilter) {
            UserViewFilter userViewFilter = UserViewFilter.getInstance();
            if (userViewFilter != null) {
                Set<Integer> hiddenBillerIds = userViewFilter.getHiddenBillerIds();
                if (hiddenBillerIds.size() > 0) {
                    // Counts the clauses on the where stack: 1 when the caller built a where, plus
                    // 1 for NOT IN. For example, eq("biller_key", k) becomes biller_key = ? AND id
                    // NOT IN (...). With no caller where, NOT IN stands alone and and(n) is
                    // skipped.
                    int clauseCount = where == null ? 0 : 1;
                    where = where == null ? where() : where;
                    if (hiddenBillerIds.size() > 0) {
                        where.notIn("id", hiddenBillerIds);
                        clauseCount++;
                    }
                    if (clauseCount > 1) {
                        where.and(clauseCount);
                    }
                }
            }
        }
        return super.prepare();
    }
}
