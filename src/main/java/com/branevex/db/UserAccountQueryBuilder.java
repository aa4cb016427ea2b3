/*
 * A query builder for user accounts that appends view-filter conditions just before a statement is
 * prepared. Hidden account ids are excluded, and business or personal labelled accounts are
 * dropped when the filter says not to show them. It acts only when applyViewFilter is true and a
 * UserViewFilter instance exists.
 */
package com.branevex.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableInfo;
import com.branevex.common.UserViewFilter;
import com.branevex.db.model.UserAccount;

import java.sql.SQLException;
import java.util.Set;

public class UserAccountQueryBuilder extends QueryBuilder<UserAccount, String> {

    protected boolean applyViewFilter = false;

    public UserAccountQueryBuilder(DatabaseType databaseType,
                                   TableInfo<UserAccount, String> tableInfo, Dao<UserAccount, String> dao, boolean applyViewFilter) {
        super(databaseType, tableInfo, dao);
        this.applyViewFilter = applyViewFilter;
    }

    @Override
    public PreparedQuery<UserAccount> prepare() throws SQLException{

        if (applyViewFilter) {
            UserViewFilter userViewFilter = UserViewFilter.getInstance();
            if (userViewFilter != null) {
                Set<String> exlusionSet = userViewFilter.getHiddenAccountIds();

                // Nothing is added when no ids are hidden and both labels are shown, so the
                // caller's query is prepared unchanged.
                if (exlusionSet.size() > 0 || !userViewFilter.isShowBusinessAccounts()
                        || !userViewFilter.isShowPersonalAccounts()) {
                    // number of clauses to be combined with AND, including an existing where clause
                    int doAnd;
                    // doAnd counts the clauses that must be joined: 1 for a where clause built by
                    // the caller, plus one for each filter added below. Example: a caller filter
                    // on type, a non-empty hidden-id set and business hidden give 1+1+1 = 3, so
                    // and(3) joins all three. With no caller where and only one filter, doAnd is 1
                    // and no join is needed.
                    if (this.where == null) {
                        this.where = where();
                        doAnd = 0;
                    } else {
                        doAnd = 1;
                    }

                    if (exlusionSet.size() > 0) {
                        this.where.notIn("id", exlusionSet);
                        doAnd++;
                    }

                    if (!userViewFilter.isShowBusinessAccounts()) {
                        this.where.ne("system_label", "business");
                        doAnd++;
                    }

                    if (!userViewFilter.isShowPersonalAccounts()) {
                        this.where.ne("system_label", "personal");
                        doAnd++;
                    }

                    if (doAnd > 1) {
                        this.where.and(doAnd);
                    }
                }
            }
        }

        return super.prepare();

    }


}
