package com.branevex.patch;

import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Fixes transaction addresses and template data, and removes
 * cash-transfer-in transactions.
 */
public class PatcherV10 extends BasePatcher {
	
	public static final String TAG = "PatcherV10";
	
	@Override
	public void apply() {
		// Without a connection nothing is done.
		ConnectionSource connection = getConnection();
		if (connection != null) {
			try {
				final UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(connection);
				
				List<UserTransaction> txns = txnDao.getAllTxns();
				
				final List<UserTransaction> deletedTxns = new ArrayList<UserTransaction>();
				final List<UserTransaction> updatedTxns = new ArrayList<UserTransaction>();
				
				// All rows are scanned first and every table write happens in the single batch at
				// the end, so a failure while scanning leaves the table unchanged.
				for (UserTransaction txn : txns) {
					String msg = txn.getMsg();
					String temp = txn.getMsgTemplateId();
					String msgType = txn.getMsgType();
					String msgSubType = txn.getMsgSubType();
					String txnType = txn.getTxnType();
					// Only the first matching branch applies to a transaction, so branch order
					// decides which rule wins.
					if ( msg != null && msg.length() > 0 && ( temp == null || temp.length() == 0) ) { //one with message but without template
						//mark message as updated if it has an address and original address
						String address = txn.getAddress();
						String originalAddress = txn.getOriginalAddress();
						if (address != null && address.length() > 0 && 
							originalAddress != null && originalAddress.length() > 0) {
							//merge the address if original address on the msgId is different
							String origBankCode = AppUtils.extractBankCode(originalAddress);
							if (!origBankCode.equalsIgnoreCase(address)) {
								txn.setAddress(origBankCode);
								String msgId = txn.getMsgId();
								// The first dash-separated part is replaced by the bank code. For
								// example, "AX-12-34" with code "HD" becomes "HD-12-34". Parts
								// after the third are dropped, and an id with fewer than three
								// parts leaves the transaction as it is.
								String [] parts = msgId.split("-");
								if (parts.length < 3) continue;
								txn.setMsgId(origBankCode + "-" + parts[1] + "-" + parts[2]);
								
								// The old msgId goes on txns_marked_for_delete because the row now
								// carries a new id.
								AppUtils.addToPrefList(getContext(), "txns_marked_for_delete", msgId);
								updatedTxns.add(txn);
							}
						}
					} else if ("2c9f800348948faf01489c0c91c00575".equalsIgnoreCase(temp)) {
						txn.setTxnType("regular");
						if ("2c9f8e9f475907a101475de775f50c34".equalsIgnoreCase(txn.getCategoryId())) {
							txn.setCategoryId("2c9f8e9f475907a101475df9d3840caf");
						}
						updatedTxns.add(txn);
					} else if ("cash-transfer-in".equalsIgnoreCase(msgSubType)) {
						deletedTxns.add(txn);
						AppUtils.addToPrefList(getContext(), "txns_marked_for_delete", txn.getMsgId());
					} else if ("cash-withdrawal".equalsIgnoreCase(txnType) || "cash-expense".equalsIgnoreCase(msgSubType) ) {
						
					} else if (msgType != null && msgType.startsWith("duplicate-")) {
						
						// endsWith also matches subtypes that only end in cash-transfer-in.
						if (msgSubType != null && msgSubType.endsWith("cash-transfer-in")) {
							deletedTxns.add(txn);
							AppUtils.addToPrefList(getContext(), "txns_marked_for_delete", txn.getMsgId());
						} else if ("cash-withdrawal".equalsIgnoreCase(txnType)) {
							
						}
					}
				}
				// Updates run before deletes inside one batch.
				txnDao.callBatchTasks(new Callable<Long>() {
					@Override
					public Long call() throws SQLException {
						for (UserTransaction txn : updatedTxns) {
							txnDao.update(txn);
						}
						for (UserTransaction txn : deletedTxns) {
							txnDao.delete(txn);
						}
						return 0L;
					}
                });
			} catch (Exception e) {
				Log.e(TAG, "error applying patch - venus126", e);
			}
		}
		return;
	}
	
}
