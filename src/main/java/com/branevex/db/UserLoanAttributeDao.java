/*
 * Adds two reads for UserLoanAttribute rows (String key) on top of BraneVexDaoImpl: the largest
 * date_modified in user_loan_attribute as a Date, and the row that the database lists last.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.UserLoanAttribute;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

@DatabaseDao(model = UserLoanAttribute.class, viewFilter = false)
public class UserLoanAttributeDao extends BraneVexDaoImpl<UserLoanAttribute, String> {

	public static final String TAG= "UserLoanAttributeDao";
	
	public UserLoanAttributeDao(ConnectionSource connectionSource)
			throws SQLException {
		super(connectionSource, UserLoanAttribute.class);

	}

	public UserLoanAttributeDao(ConnectionSource connectionSource,
			DatabaseTableConfig<UserLoanAttribute> tableConfig)
					throws SQLException {
		super(connectionSource, tableConfig);

	}

	/**
	 * Returns null when the table is empty or the column holds only nulls; a parse failure is
	 * logged and also gives null.
	 */
	public Date getLastDateModified() throws SQLException {
		GenericRawResults<String[]> rawResults = null;
		Date lastModifiedDate = null;
		try {
			rawResults = this.queryRaw("select max(date_modified) from user_loan_attribute");
			String[] resultStrings = rawResults.getFirstResult();
			String strDate = resultStrings[0];
			if (strDate != null) {
				try {
					lastModifiedDate = dateFormat.parse(strDate);
				} catch (ParseException e) {
					Log.e("dao", "error parsing date field", e);
				}
			}

		} finally {
			// Closed in finally so the cursor is released whether parsing succeeds or the query
			// throws.
			if (rawResults != null)
				rawResults.close();
		}

		return lastModifiedDate;
	}

	/**
	 * Loads every row with no WHERE or ORDER BY and takes the last list entry, so the result
	 * follows the database's return order; an empty table gives null.
	 */
	public UserLoanAttribute getLatest() throws SQLException  {

		QueryBuilder<UserLoanAttribute, String> builder = this.queryBuilder();
		PreparedQuery<UserLoanAttribute> preparedQuery = builder.prepare();
		List<UserLoanAttribute> listUserAttributes = this.query(preparedQuery);
		
		if (listUserAttributes != null && !listUserAttributes.isEmpty())
			return listUserAttributes.get(listUserAttributes.size() - 1);

		return null;
	}

}
