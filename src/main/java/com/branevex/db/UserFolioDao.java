/*
 * Reads UserFolio rows from the user_folio table with a String key, using the query methods
 * inherited from BraneVexDaoImpl. Two lookups each return the first row that matches one column,
 * and a third reads the largest date_modified value as a Date. isSyncSupported is overridden to
 * return false.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.UserFolio;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model=UserFolio.class,viewFilter=false)
public class UserFolioDao extends BraneVexDaoImpl<UserFolio, String> {

	ObjectCache objectCache = null;

	public UserFolioDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, UserFolio.class);
		
	}

	public UserFolioDao(ConnectionSource connectionSource, DatabaseTableConfig<UserFolio> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
		
	}
	
	@Override
	public boolean isSyncSupported() {
		return false;
	}
	
	/**
	 * Filters on amc_id_ref with no ORDER BY, so when several folios share the reference, the row
	 * returned depends on the database's row order.
	 */
	public UserFolio getFolioForAmc(String amcIdRef) throws SQLException {
		QueryBuilder<UserFolio, String> queryBuilder = this.queryBuilder();
		Where<UserFolio, String> where = queryBuilder.where();
		where.eq("amc_id_ref", amcIdRef);
		PreparedQuery<UserFolio> preparedQuery = queryBuilder.prepare();
		List<UserFolio> userFolios = this.query(preparedQuery);
		
		// A null or empty result list gives null rather than an exception, so callers must check
		// for null.
		if (userFolios != null && userFolios.size() > 0) {
			return userFolios.get(0);
		}
		
		return null;
	}


	public UserFolio getFolioForFolioNo(String folioNo) throws SQLException {
		QueryBuilder<UserFolio, String> queryBuilder = this.queryBuilder();
		Where<UserFolio, String> where = queryBuilder.where();
		where.eq("folio_no", folioNo);
		PreparedQuery<UserFolio> preparedQuery = queryBuilder.prepare();
		List<UserFolio> userFolios = this.query(preparedQuery);
		
		if (userFolios != null && userFolios.size() > 0) {
			return userFolios.get(0);
		}
		
		return null;
	}

	/**
	 * max() over an empty table still yields one row whose value is null, which leaves the result
	 * null; a string the inherited dateFormat cannot parse is logged and also gives null.
	 */
	public Date getLastDateModified() throws SQLException {
		GenericRawResults<String[]> rawResults = null;
		Date lastModifiedDate = null;
		try{
			rawResults = this.queryRaw("select max(date_modified) from user_folio");
			String[] resultStrings = rawResults.getFirstResult();
			String strDate = resultStrings[0];
			if(strDate != null) {
				try {
					lastModifiedDate = dateFormat.parse(strDate);
				} catch (ParseException e) {
					Log.e("dao","error parsing date field",e);
				}
			}
			
		}finally {
			// Closing in finally releases the raw result cursor even when the query or
			// getFirstResult throws.
			if(rawResults != null) rawResults.close();
		}
		
		return lastModifiedDate;
	}


}
