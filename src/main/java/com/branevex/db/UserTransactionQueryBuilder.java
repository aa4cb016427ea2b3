/*
 * Extends ORMLite's QueryBuilder for UserTransaction so that, when applyViewFilter is set,
 * prepare() adds the current UserViewFilter settings to the WHERE clause before building the
 * query. It drops transactions on hidden accounts, and drops business- or personal-labelled rows
 * when that kind is switched off.
 */
package com.branevex.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableInfo;
import com.branevex.common.UserViewFilter;
import com.branevex.db.model.UserTransaction;

import java.sql.SQLException;
import java.util.Set;

public class UserTransactionQueryBuilder extends QueryBuilder<UserTransaction, Integer> {

	protected boolean applyViewFilter = false;
	
	public UserTransactionQueryBuilder(DatabaseType databaseType, TableInfo<UserTransaction, Integer> tableInfo, Dao<UserTransaction, Integer> dao, boolean applyViewFilter) 
	{
		super(databaseType, tableInfo, dao);
		this.applyViewFilter = applyViewFilter;
	}
	
	@Override
	public PreparedQuery<UserTransaction> prepare() throws SQLException {
		
		if (applyViewFilter) {
			UserViewFilter userViewFilter = UserViewFilter.getInstance();

			if (userViewFilter != null) {
				Set<String> hiddenAccountIds = userViewFilter.getHiddenAccountIds();
				boolean bShowBusinessAccounts = userViewFilter.isShowBusinessAccounts();
				boolean bShowPersonalAccounts = userViewFilter.isShowPersonalAccounts();

				// Nothing is added when no account is hidden and both kinds are shown, so any
				// existing WHERE stays as it was.
				if (hiddenAccountIds.size() > 0 || bShowBusinessAccounts == false || bShowPersonalAccounts == false) {
	                int nWhereConditionsCount = 0;
	                // A WHERE set by the caller counts as one clause on ORMLite's clause stack,
	                // which assumes the caller's conditions were already joined into one.
	                if (this.where == null) {
	                	nWhereConditionsCount = 0;
	                } 
	                else {
	                	nWhereConditionsCount = 1;
	                }
	                
	                this.where = (this.where == null) ? this.where() : this.where;

					//1. Exclude hidden accounts
					if (hiddenAccountIds.size() > 0) {
					    // Rows with no account_id are kept, since in SQL a null account_id fails a
					    // NOT IN test and notIn alone would drop them.
					    this.where.or(this.where.isNull("account_id"), this.where.notIn("account_id", hiddenAccountIds));

					    nWhereConditionsCount++;
					}

					//2. Exclude business accounts if required
					if(bShowBusinessAccounts == false) {
						this.where.ne("system_label", "business");
						
						nWhereConditionsCount++;
					}

					//3. Exclude personal accounts if required
					if (bShowPersonalAccounts == false) {
						this.where.ne("system_label", "personal");
						
						nWhereConditionsCount++;
					}
					
					// and(n) pops the last n clauses and joins them. For example, a caller's
					// condition plus hidden accounts plus hidden business rows gives n = 3. With a
					// single clause there is nothing to join.
					if (nWhereConditionsCount > 1) {
						// Combine all conditions with AND
					    this.where.and(nWhereConditionsCount);
					}
				}
			}
		}
			
        return super.prepare();
    }
}
