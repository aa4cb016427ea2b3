/*
 * Binds the settlement transaction model to the inherited base DAO with a String key and adds no
 * queries. Callers get only the inherited operations, constructed either from the model class or
 * from an explicit table config.
 */
package com.branevex.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.SettlementTransaction;

import java.sql.SQLException;

@DatabaseDao(model = SettlementTransaction.class, viewFilter = false)
public class SettlementTransactionDao extends BraneVexDaoImpl<SettlementTransaction, String> {

	public SettlementTransactionDao (final ConnectionSource connectionSource)
	throws SQLException {
		super (connectionSource, SettlementTransaction.class);
	}
	
	public SettlementTransactionDao (final ConnectionSource connectionSource, final DatabaseTableConfig<SettlementTransaction> tableConfig)
	throws SQLException {
		super (connectionSource, tableConfig);
	}
	
}
