/*
 * Ties the ClientPaymentFlowLog model to an Integer-keyed DAO that only forwards to the
 * BraneVexDaoImpl constructors, so all its queries are inherited. DaoConfigUtil registers it
 * through the DatabaseDao annotation with viewFilter off.
 */
package com.branevex.db;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.ClientPaymentFlowLog;

import java.sql.SQLException;

@DatabaseDao(model = ClientPaymentFlowLog.class, viewFilter = false)
public class ClientPaymentFlowLogDao extends BraneVexDaoImpl<ClientPaymentFlowLog, Integer> {

	ObjectCache objectCache = null; 
	
	public ClientPaymentFlowLogDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, ClientPaymentFlowLog.class);
		
	}
	
	public ClientPaymentFlowLogDao(ConnectionSource connectionSource, DatabaseTableConfig<ClientPaymentFlowLog> tableConfig)
			throws SQLException {
		super(connectionSource, tableConfig);
	}
		
}
