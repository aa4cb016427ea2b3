/*
 * Gives BillPaymentTransactionLog rows, keyed by an Integer id, the DAO behavior inherited from
 * BraneVexDaoImpl; this class adds only its two constructors.
 */
package com.branevex.db;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.BillPaymentTransactionLog;

import java.sql.SQLException;

@DatabaseDao(model = BillPaymentTransactionLog.class, viewFilter = false)
public class BillPaymentTransactionLogDao extends BraneVexDaoImpl<BillPaymentTransactionLog, Integer> {

	ObjectCache objectCache = null;

	public BillPaymentTransactionLogDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, BillPaymentTransactionLog.class);
	}

	/**
	 * Takes an explicit table config instead of deriving it from the model class.
	 */
	public BillPaymentTransactionLogDao(ConnectionSource ConnectionSource, DatabaseTableConfig<BillPaymentTransactionLog> tableConfig) throws SQLException {
		super(ConnectionSource, tableConfig);
	}

}
