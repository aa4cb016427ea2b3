/*
 * Looks up debit card address change requests by folio number through the inherited base DAO. One
 * constructor derives the table from the model class; the other takes an explicit table config.
 */
package com.branevex.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.RmfDebitCardAddressChangeRequest;

import java.sql.SQLException;
import java.util.List;

@DatabaseDao(model = RmfDebitCardAddressChangeRequest.class, viewFilter = false)
public class RmfDebitCardAddressChangeRequestDao extends BraneVexDaoImpl<RmfDebitCardAddressChangeRequest, String> {

	public RmfDebitCardAddressChangeRequestDao (final ConnectionSource connectionSource)
	throws SQLException {
		super (connectionSource, RmfDebitCardAddressChangeRequest.class);
	}
	
	public RmfDebitCardAddressChangeRequestDao (final ConnectionSource connectionSource, final DatabaseTableConfig<RmfDebitCardAddressChangeRequest> tableConfig)
	throws SQLException {
		super (connectionSource, tableConfig);
	}
	
	/**
	 * Returns the first row whose folio_no equals folioNo, or null when none match. The query has
	 * no ordering, so which row comes first among several matches is left to the database. A
	 * SQLException propagates to the caller.
	 */
	public RmfDebitCardAddressChangeRequest getFolioForFolioNo (String folioNo) throws SQLException {
		QueryBuilder<RmfDebitCardAddressChangeRequest, String> qb = queryBuilder();
		qb.where().eq("folio_no", folioNo);
		List<RmfDebitCardAddressChangeRequest> requestList = query(qb.prepare());
		return (requestList != null && requestList.size() > 0) ? requestList.get(0) : null;
	}
}
