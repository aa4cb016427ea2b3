/*
 * Fetches the SMS template for a bank id and message type from the bank sms template table through
 * the query builder.
 */
package com.branevex.db;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.BankSmsTemplate;

import java.sql.SQLException;
import java.util.List;

/**
 * Dao for processing bank sms template table entries
 */
@DatabaseDao(model = BankSmsTemplate.class, viewFilter = false)
public class BankSmsTemplateDao extends BraneVexDaoImpl<BankSmsTemplate, String> {
	ObjectCache objectCache = null;
	public BankSmsTemplateDao(ConnectionSource ConnectionSource) throws SQLException {
		super(ConnectionSource, BankSmsTemplate.class);
	}

	public BankSmsTemplateDao(ConnectionSource ConnectionSource, DatabaseTableConfig<BankSmsTemplate> tableConfig) throws SQLException {
		super(ConnectionSource, tableConfig);
	}
	
	@Override
	public boolean isSyncSupported() {
		return false;
	}

	/**
	 * Returns the template for the specified bank Id, and message type
	 */
	public BankSmsTemplate getTemplate(String bankId, String type) throws SQLException {
		QueryBuilder<BankSmsTemplate, String> qb = queryBuilder();
		// Both conditions are ANDed; when several rows match only the first in query order is
		// returned, and none gives null.
		Where<BankSmsTemplate, String> where = qb.where();
		where.eq("bank_id", bankId);
		where.and();
		where.eq("type", type);
		PreparedQuery<BankSmsTemplate> preparedQuery = qb.prepare();
		List<BankSmsTemplate> bankConfigs = query(preparedQuery);
		if (bankConfigs != null && bankConfigs.size() > 0)
			return bankConfigs.get(0);
		return null;
	}
}
