/*
 * Reads and rewrites split group member rows through the inherited base DAO. The list lookups by
 * group id or phone number exclude deleted rows and return null, after a debug log, when the query
 * throws. The raw updates each rewrite all matching rows in single statements and propagate
 * SQLException.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.SplitGroupMember;

import java.sql.SQLException;
import java.util.List;

@DatabaseDao(model = SplitGroupMember.class, viewFilter = false)
public class SplitGroupMemberDao extends BraneVexDaoImpl<SplitGroupMember, String> {
	
	public static final String TAG = "SplitGroupMemberDao";
	
	public SplitGroupMemberDao (final ConnectionSource connectionSource)
	throws SQLException {
		super (connectionSource, SplitGroupMember.class);
	}
	
	public SplitGroupMemberDao (final ConnectionSource connectionSource, final DatabaseTableConfig<SplitGroupMember> tableConfig)
	throws SQLException {
		super (connectionSource, tableConfig);
	}
	
	/**
	 * Returns null on SQLException and an empty list when the group has no live members.
	 */
	public List<SplitGroupMember> getBySplitGroupId (String splitGroupId) {
		QueryBuilder<SplitGroupMember, String> qb = queryBuilder();
		List<SplitGroupMember> members = null;
		
		try {
            qb.where().eq("split_group_id", splitGroupId).and().eq("deleted", false);
            members = query(qb.prepare());
        } catch (SQLException e) {
            Log.d(TAG, "Exception while doing getBySplitGroupId", e);
        }
		
		return members;	
	}
	
	/**
	 * Gathers every live membership of one phone number across all groups. Returns null on query
	 * failure.
	 */
	public List<SplitGroupMember> getByPhoneNumber (String phoneNumber) {
		QueryBuilder<SplitGroupMember, String> qb = queryBuilder();
		List<SplitGroupMember> members = null;

		try {
            qb.where().eq("phone_number", phoneNumber).and().eq("deleted", false);
            members = query(qb.prepare());
        } catch (SQLException e) {
            Log.d(TAG, "Exception while doing getByPhoneNumber", e);
        }

		return members;
	}
	 
	/**
	 * Unlike the two list lookups, this one does not filter on deleted, so a deleted membership
	 * row can be returned. Null means either no row or a query failure.
	 */
	public SplitGroupMember getByGroupIdAndPhoneNumber (String splitGroupId, String phoneNumber) {
		QueryBuilder<SplitGroupMember, String> qb = queryBuilder();
		try {
            qb.where().
                eq("split_group_id", splitGroupId).and().
                eq("phone_number", phoneNumber);
            List<SplitGroupMember> members = query(qb.prepare());
            if (members != null && members.size() > 0) {
                return members.get(0);
            }
        } catch (SQLException e) {
            Log.d(TAG, "Exception while doing getBySplitGroupId", e);
        }
		
		return null;	
	}

    /**
     * Renames the member in every group at once, deleted rows included, because the update matches
     * only on phone_number.
     */
    public void updateAllSGMWithNewNameForPhone(String phoneNumber, String name) throws SQLException {
        executeRaw("update split_group_member set name=? where phone_number=?", name, phoneNumber);
    }

    public void updateNewPhoneNumber(String oldPhoneNumber, String newPhoneNumber) throws SQLException {
        // The added_by column is rewritten first, then the member's own phone_number. Each
        // statement targets oldPhoneNumber on its own column, so their order does not change the
        // result.
        executeRaw("update split_group_member set added_by=? where added_by=?", newPhoneNumber, oldPhoneNumber);
        executeRaw("update split_group_member set phone_number=? where phone_number=?", newPhoneNumber, oldPhoneNumber);
        executeRaw("update split_group_member set phone_number=? where phone_number=?", newPhoneNumber, oldPhoneNumber);
    }
}
