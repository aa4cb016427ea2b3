package com.branevex.db;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.CashWdlLocationFeedback;

import java.sql.SQLException;

/**
 * 
 * CashWdlLocationFeedbackDao class follows the DAO pattern so we can easily interact with the CashWdlLocationFeedback table of the database. This
 * extends the {@link BraneVexDaoImpl} which implements various generic interaction with the database.
 */
@DatabaseDao(model = CashWdlLocationFeedback.class, viewFilter = false)
public class CashWdlLocationFeedbackDao extends BraneVexDaoImpl<CashWdlLocationFeedback, Integer> {

	ObjectCache objectCache = null; 
	
	/**
	 * Hands the model class to the base DAO.
	 */
	public CashWdlLocationFeedbackDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, CashWdlLocationFeedback.class);
		
	}
	
	/**
	 * Uses the supplied table config instead of the model class. isSyncSupported is not overridden
	 * here, so the base class answer applies.
	 */
	public CashWdlLocationFeedbackDao(ConnectionSource connectionSource, DatabaseTableConfig<CashWdlLocationFeedback> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}
		
}
