/*
 * Reads the latest value of a column in the biller_type table through a raw max() query, parsed
 * with the inherited dateFormat.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.BillerType;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;

@DatabaseDao(model = BillerType.class, viewFilter = false)
public class BillerTypeDao extends BraneVexDaoImpl<BillerType, Integer> {
	public BillerTypeDao(ConnectionSource ConnectionSource) throws SQLException {
		super(ConnectionSource, BillerType.class);
	}

	public BillerTypeDao(ConnectionSource ConnectionSource, DatabaseTableConfig<BillerType> tableConfig) throws SQLException {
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
			// The column name is inserted into the SQL text as given; an empty table yields null,
			// and an unparseable value is logged and returns null.
			results = queryRaw("select max(" + columnName + ") from " + "biller_type");
			String maxDateStr = results.getFirstResult()[0];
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
}
