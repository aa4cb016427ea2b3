/*
 * Looks up debit card requests by folio number through the inherited base DAO. One constructor
 * builds the table config from the model class; the other accepts it ready-made.
 */
package com.branevex.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.RmfDebitCardRequest;

import java.sql.SQLException;
import java.util.List;

@DatabaseDao(model = RmfDebitCardRequest.class, viewFilter = false)
public class RmfDebitCardRequestDao extends BraneVexDaoImpl<RmfDebitCardRequest, String> {

	public RmfDebitCardRequestDao (final ConnectionSource connectionSource)
	throws SQLException {
		super (connectionSource, RmfDebitCardRequest.class);
	}
	
	public RmfDebitCardRequestDao (final ConnectionSource connectionSource, final DatabaseTableConfig<RmfDebitCardRequest> tableConfig)
	throws SQLException {
		super (connectionSource, tableConfig);
	}
	
	/**
	 * Returns the first folio_no match or null. There is no ordering among duplicates, and a
	 * SQLException is passed to the caller.
	 */
	public RmfDebitCardRequest getFolioForFolioNo (String folioNo) throws SQLException {
		QueryBuilder<RmfDebitCardRequest, String> qb = queryBuilder();
		qb.where().eq("folio_no", folioNo);
		List<RmfDebitCardRequest> requestList = query(qb.prepare());
		return (requestList != null && requestList.size() > 0) ? requestList.get(0) : null;
	}
}
