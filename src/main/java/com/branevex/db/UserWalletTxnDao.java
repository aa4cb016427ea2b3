/*
 * Reads UserWalletTxn rows (String key) through BraneVexDaoImpl, reports sync as unsupported, and
 * adds one query for the largest value of a named user_wallet_txn column as a Date.
 */
package com.branevex.db;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.UserWalletTxn;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.Date;

@DatabaseDao(model=UserWalletTxn.class,viewFilter=false)
public class UserWalletTxnDao extends BraneVexDaoImpl<UserWalletTxn, String> {

	public UserWalletTxnDao(ConnectionSource connectionSource) throws SQLException {
		super(connectionSource, UserWalletTxn.class);
	}

	public UserWalletTxnDao(ConnectionSource connectionSource, DatabaseTableConfig<UserWalletTxn> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
	
	@Override
	public boolean isSyncSupported() {
		return false;
	}
	
	/**
	 * field is inserted into the SQL as written and must be a user_wallet_txn column; an empty
	 * table, a null maximum or an unparseable string each give null, and a parse failure is not
	 * logged.
	 */
	public Date getMax(String field) throws SQLException {
		GenericRawResults<String[]> rawResults = null;
		try{
			rawResults = this.queryRaw("select max("+field+") from user_wallet_txn");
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
