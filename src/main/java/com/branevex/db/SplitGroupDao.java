/*
 * Queries and updates split groups through the inherited base DAO. The lookups skip rows flagged
 * deleted and turn a SQLException into a debug log, so they return null on failure. The phone
 * number update throws to the caller.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.SplitGroup;

import java.sql.SQLException;
import java.util.List;

@DatabaseDao(model = SplitGroup.class, viewFilter = false)
public class SplitGroupDao extends BraneVexDaoImpl<SplitGroup, String> {
	
	public static final String TAG = "SplitGroupDao";
	
	public SplitGroupDao (final ConnectionSource connectionSource)
	throws SQLException {
		super (connectionSource, SplitGroup.class);
	}
	
	public SplitGroupDao (final ConnectionSource connectionSource, final DatabaseTableConfig<SplitGroup> tableConfig)
	throws SQLException {
		super (connectionSource, tableConfig);
	}

    /**
     * Moves every group created by oldPhoneNumber to newPhoneNumber in one raw update. Groups with
     * other creators are untouched.
     */
    public void updateNewPhoneNumber(String oldPhoneNumber, String newPhoneNumber) throws SQLException {
        executeRaw("update split_group set created_by=? where created_by=?", newPhoneNumber, oldPhoneNumber);
    }
	
	public SplitGroup getByGroupName (String groupName) {
		QueryBuilder<SplitGroup, String> qb = queryBuilder();

		try {
            qb.where().
                eq("group_name", groupName).and().
                eq("deleted", false);
            List<SplitGroup> groupList = query(qb.prepare());
            // Null means either that no live group has that name or that the query failed. With
            // duplicate names, the first row the database returns wins, since there is no
            // ordering.
            if (groupList != null && groupList.size() > 0) {
                return groupList.get(0);
            }
        } catch (SQLException e) {
            Log.d(TAG, "Exception while doing getByGroupName", e);
        }
		
		return null;
	}

    public List<SplitGroup> getAllUndeletedGroups () {
        QueryBuilder<SplitGroup, String> qb = queryBuilder();
        List<SplitGroup> groupList = null;

        try {
            qb.where().eq("deleted", false);
            groupList = query(qb.prepare());
        } catch (SQLException e) {
            Log.d(TAG, "Exception while doing getByGroupName", e);
        }

        // Null here signals a query error, while an empty list means no undeleted groups exist.
        return groupList;
    }
}
