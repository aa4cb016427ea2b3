package com.branevex.db;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.CloudFile;

import java.sql.SQLException;

/**
 * 
 * CloudFileDao class follows the DAO pattern so we can easily interact with the CloudFile table of the database. This
 * extends the {@link BraneVexDaoImpl} which implements various generic interaction with the database.
 * 
 * Refer {@link BraneVexDaoImpl} for all queries that can be run against the class.
 * 
 * This dao class is not tagged as view class.
 */
@DatabaseDao(model = CloudFile.class, viewFilter = false)
public class CloudFileDao extends BraneVexDaoImpl<CloudFile, String> {

	ObjectCache objectCache = null; 
	
	public CloudFileDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, CloudFile.class);
		
	}
	
	public CloudFileDao(ConnectionSource connectionSource, DatabaseTableConfig<CloudFile> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}
	
	/**
	 * 
	 * This method will delete the entry on the basis of origin file id
	 * @param originId
	 * @throws SQLException
	 */
	public void deleteByOriginId(String originId) throws SQLException {
	    DeleteBuilder<CloudFile, String> builder =  deleteBuilder();
	    // eq, not like: originId is compared as a plain value, so % or _ inside it are literal characters.
	    // It matches only that exact value.
	    builder.where().eq("origin_id", originId);
	    // Removes every row that matches, which may be more than one.
	    delete(builder.prepare());
	}
		
}
