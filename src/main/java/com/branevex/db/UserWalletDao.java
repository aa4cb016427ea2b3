/*
 * Reads UserWallet rows (String key) through BraneVexDaoImpl, reports sync as unsupported, and
 * adds one query for the largest value of a named user_wallet column as a Date.
 */
package com.branevex.db;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.UserWallet;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;

@DatabaseDao(model=UserWallet.class,viewFilter=false)
public class UserWalletDao extends BraneVexDaoImpl<UserWallet, String> {

	public UserWalletDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, UserWallet.class);
	}

	public UserWalletDao(ConnectionSource connectionSource, DatabaseTableConfig<UserWallet> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
	
	@Override
	public boolean isSyncSupported() {
		return false;
	}

	/**
	 * field is inserted into the SQL as written and must be a user_wallet column; null comes back
	 * for an empty table, a null maximum, or a string dateFormat cannot parse, the last without
	 * logging.
	 */
	public Date getMax(String field) throws SQLException {
		GenericRawResults<String[]> rawResults = null;
		try{
			rawResults = this.queryRaw("select max("+field+") from user_wallet");
			String[] resultStrings = rawResults.getFirstResult();
			String strDate = resultStrings[0];
			if(strDate != null) {
				try {
					return dateFormat.parse(strDate);
				} catch (ParseException ex) {
				}
			} 
		} finally {
			if(rawResults != null) rawResults.close();
		}
		
		return null;
	}
	
}
