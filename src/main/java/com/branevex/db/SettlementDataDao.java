/*
 * Binds the settlement data model, keyed by String, to the inherited base DAO and adds no queries
 * of its own. The second constructor takes a prebuilt table config.
 */
package com.branevex.db;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.SettlementData;

import java.sql.SQLException;

@DatabaseDao(model = SettlementData.class, viewFilter = false)
public class SettlementDataDao extends BraneVexDaoImpl<SettlementData, String> {

	public SettlementDataDao (final ConnectionSource connectionSource)
	throws SQLException {
		super (connectionSource, SettlementData.class);
	}
	
	public SettlementDataDao (final ConnectionSource connectionSource, final DatabaseTableConfig<SettlementData> tableConfig)
	throws SQLException {
		super (connectionSource, tableConfig);
	}
	
}
