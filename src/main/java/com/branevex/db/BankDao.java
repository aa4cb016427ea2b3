/*
 * Runs read-only queries over the bank table, built with the ORMLite query builder, that return
 * the first match, a list, or null when nothing matches. getMax instead issues a raw max() query
 * and parses the text with the inherited dateFormat, logging and returning null when parsing
 * fails.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.Bank;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = Bank.class, viewFilter = false)
public class BankDao extends BraneVexDaoImpl<Bank, String> {
	ObjectCache objectCache = null;
	public BankDao(ConnectionSource ConnectionSource) throws SQLException {
		super(ConnectionSource, Bank.class);
	}

	public BankDao(ConnectionSource ConnectionSource, DatabaseTableConfig<Bank> tableConfig) throws SQLException {
		super(ConnectionSource, tableConfig);
	}

	@Override
	public boolean isSyncSupported() {
		return false;
	}

	/**
	 * Compute max date
	 */
	public Date getMax(String columnName) throws SQLException {
		GenericRawResults<String[]> results = null;
		Date date = null;
		try {
			results = queryRaw("select max(" + columnName + ") from " + "bank");
			String maxDateStr = results.getFirstResult()[0];
			// max() over an empty table yields null, which is returned directly.
			if (maxDateStr == null)
				return null;
			try {
				date = dateFormat.parse(maxDateStr);
			} catch (ParseException e) {
				Log.e("dao", "error parsing date field", e);
			}
			return date;
		} finally {
			if (results != null) {
				results.close();
			}
		}
	}

	public Bank getBankByAlias(String alias) throws SQLException {
		QueryBuilder<Bank, String> qb = queryBuilder();
		Where<Bank, String> where = qb.where();
		where.like("aliases", alias);
		PreparedQuery<Bank> preparedQuery = qb.prepare();
		List<Bank> banks = query(preparedQuery);
		if (banks != null && banks.size() > 0)
			return banks.get(0);
		return null;
	}
	public List<Bank> getBanks(int minSupportsVersion, String... type) throws SQLException {
		QueryBuilder<Bank, String> qb = queryBuilder();
		Where<Bank, String> where = qb.where();
		where.eq("deprecated", false).and().le("min_version_number", minSupportsVersion);
		if (type != null && type.length > 0)
			where.and().in("type", (Object[]) type);
		qb.orderBy("name", true);
		PreparedQuery<Bank> preparedQuery = qb.prepare();
		return query(preparedQuery);
	}
	public Bank getByBankCode(String bankCode) throws SQLException {
		QueryBuilder<Bank, String> qb = queryBuilder();
		Where<Bank, String> where = qb.where();
		where.like("bank_code", bankCode);
		PreparedQuery<Bank> preparedQuery = qb.prepare();
		List<Bank> banks = query(preparedQuery);
		if (banks != null && banks.size() > 0)
			return banks.get(0);
		return null;
	}
	public List<Bank> getAffiliateBanks(String parentBankId) throws SQLException {
		// A null or empty parent id returns null rather than an empty list.
		if(StringUtils.isNotEmpty(parentBankId)) {
			QueryBuilder<Bank, String> qb = queryBuilder();
			Where<Bank, String> where = qb.where();
			where.eq("parent_bank_id", parentBankId);
			PreparedQuery<Bank> preparedQuery = qb.prepare();
			List<Bank> banks = query(preparedQuery);
			return banks;
		}
		return null;
	}
	public List<Bank> getTopFourBanks() throws SQLException {
		// Loads every row and keeps at most the first four in the order queryForAll returns them:
		// two rows give two, ten give four. The result is a subList view of the loaded list.
		List<Bank> topTenBanks = queryForAll();
		return topTenBanks.subList(0,topTenBanks.size()<=4 ?topTenBanks.size():4);
	}
}
