package com.branevex.db;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.CashWdlActivityNotification;

import java.sql.SQLException;

/**
 * 
 * CashWdlActivityNotificationDao class follows the DAO pattern so we can easily interact with the CashWdlActivityNotification table of the database. This
 * extends the {@link BraneVexDaoImpl} which implements various generic interaction with the database.
 * 
 * Refer {@link BraneVexDaoImpl} for all queries that can be run against the class.
 */
@DatabaseDao(model = CashWdlActivityNotification.class, viewFilter = false)
public class CashWdlActivityNotificationDao extends BraneVexDaoImpl<CashWdlActivityNotification, Integer> {

	/**
	 * Declared null and not assigned anywhere in this class.
	 */
	ObjectCache objectCache = null; 
	
	/**
	 * Hands the model class to the base DAO.
	 */
	public CashWdlActivityNotificationDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, CashWdlActivityNotification.class);
		
	}
	
	/**
	 * Uses the supplied table config instead of the model class.
	 */
	public CashWdlActivityNotificationDao(ConnectionSource connectionSource, DatabaseTableConfig<CashWdlActivityNotification> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}
	
	/**
	 * Always false: this DAO reports sync as unsupported.
	 */
	@Override
	public boolean isSyncSupported(){
		return false;
	}
		
}
