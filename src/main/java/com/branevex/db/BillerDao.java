/*
 * Queries the biller table: getMax runs a raw max() query on a column and parses the text with the
 * inherited dateFormat, and getBillerByAlias returns the first row whose alias matches.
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
import com.branevex.db.model.Biller;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = Biller.class, viewFilter = false)
public class BillerDao extends BraneVexDaoImpl<Biller, String> {
	ObjectCache objectCache = null;
	public BillerDao(ConnectionSource ConnectionSource) throws SQLException {
		super(ConnectionSource, Biller.class);
	}

	public BillerDao(ConnectionSource ConnectionSource, DatabaseTableConfig<Biller> tableConfig) throws SQLException {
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
			results = queryRaw("select max(" + columnName + ") from " + "biller");
			String maxDateStr = results.getFirstResult()[0];
			// max() over an empty table yields null, returned directly; an unparseable value is
			// logged and null is returned.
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

	public Biller getBillerByAlias(String alias) throws SQLException {
		QueryBuilder<Biller, String> qb = queryBuilder();
		Where<Biller, String> where = qb.where();
		where.like("alias", alias);
		PreparedQuery<Biller> preparedQuery = qb.prepare();
		List<Biller> billers = query(preparedQuery);
		if (billers != null && billers.size() > 0)
			return billers.get(0);
		return null;
	}
}
