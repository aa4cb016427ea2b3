/*
 * Finds the AutoLinkBank row matching a bank id, account type and auto-link flag, skipping the
 * query and returning null when the bank id is null or empty.
 */
package com.branevex.db;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.AutoLinkBank;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;

@DatabaseDao(model = AutoLinkBank.class, viewFilter = false)
public class AutoLinkBankDao extends BraneVexDaoImpl<AutoLinkBank, String> {
	public AutoLinkBankDao(ConnectionSource ConnectionSource) throws SQLException {
		super(ConnectionSource, AutoLinkBank.class);
	}

	public AutoLinkBankDao(ConnectionSource ConnectionSource, DatabaseTableConfig<AutoLinkBank> tableConfig) throws SQLException {
		super(ConnectionSource, tableConfig);
	}

	public AutoLinkBank getAutoLinkBankByBankId(String bankId, String accountType, boolean isAutoLinkEnabled) throws SQLException {
		AutoLinkBank bank = null;
		if(StringUtils.isNotEmpty(bankId)) {
			QueryBuilder<AutoLinkBank, String> qb = queryBuilder();
			// All three conditions are ANDed; queryForFirst returns the first matching row or
			// null, and the account type is compared as given, even when null.
			Where<AutoLinkBank, String> where = qb.where();
			where.eq("bank_id", bankId);
			where.and().eq("account_type", accountType);
			where.and().eq("is_auto_link_enabled", isAutoLinkEnabled);
			PreparedQuery<AutoLinkBank> preparedQuery = qb.prepare();
			bank = queryForFirst(preparedQuery);
		}
		return bank;
	}
}
