/*
 * Manages UserLocation rows keyed by an Integer id. It marks one row as synced by id, removes rows
 * that are both synced and dated before a cutoff, and fetches the row with the highest id.
 */
package com.branevex.db;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.UserLocation;
import com.branevex.utils.DateUtils2;

import java.sql.SQLException;

@DatabaseDao(model=UserLocation.class,viewFilter=false)
public class UserLocationDao extends BraneVexDaoImpl<UserLocation, Integer> {

	ObjectCache objectCache = null;

	public UserLocationDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, UserLocation.class);
		
	}

	public UserLocationDao(ConnectionSource connectionSource, DatabaseTableConfig<UserLocation> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
		
	}


	// Deletes synced locations older than seven days
	public int deleteOldUserLocation() throws SQLException 
	{
		// The two conditions are joined with AND, so unsynced rows are never removed whatever
		// their date; the cutoff is DateUtils2.startOfDay(null) moved back seven days, and the
		// return value is the number of rows deleted.
		DeleteBuilder<UserLocation, Integer> deleteBuilder = this.deleteBuilder();
		Where<UserLocation, Integer> where = deleteBuilder.where();
	    where.eq("synced", true);
	    where.and().lt("date", DateUtils2.addDays(DateUtils2.startOfDay(null), -7));

		return this.delete(deleteBuilder.prepare());
	}

	
	/**
	 * Ids of zero or less skip the database and return 0; otherwise the result is the count of
	 * rows updated, which is 0 when no row has that id.
	 */
	public int updateLocationAsSynced(int iCurrentId) throws SQLException 
	{
		int nUpdatedRows = 0;

		if (iCurrentId > 0) {
			UpdateBuilder<UserLocation, Integer> updateBuilder = this.updateBuilder();
			Where<UserLocation, Integer> where = updateBuilder.where();
			where.eq("id", iCurrentId);
			updateBuilder.updateColumnValue("synced", true);
			nUpdatedRows = updateBuilder.update();
		}

		return nUpdatedRows;
	}
	
	
	public UserLocation getLatestLocation() throws SQLException {
		
		QueryBuilder<UserLocation, Integer> queryBuilder = this.queryBuilder();
		// Descending id order puts the highest id first, and queryForFirst returns null on an
		// empty table.
		queryBuilder.orderBy("id", false);
		PreparedQuery<UserLocation> preparedQuery = queryBuilder.prepare();
		UserLocation location = this.queryForFirst(preparedQuery);

		return location;
	}

}
