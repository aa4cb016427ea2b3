/*
 * Keeps the txn_search full-text table in step with credit and debit transactions. It runs only
 * when the stored "moneyview.version" equals the current app version code. The "index_lmd"
 * preference holds the last indexed modification time. When it is zero or missing, the table is
 * cleared and every transaction is indexed again. Otherwise only transactions returned for that
 * date are processed, each updating or inserting the row keyed by its transaction id. A failure
 * for one transaction is logged and skipped. A failure of the whole pass leaves "index_lmd"
 * unchanged, so the next run covers the same range again.
 */
package com.branevex.services;

import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.cache.DataCache;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class IndexingService extends BaseIntentService {

	public IndexingService() {
		super(IndexingService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			Exception cause = null;
			ConnectionSource cs = getConnection();

			final int newVersion = AppUtils.getAppVersionCode(this);
			// A missing preference reads as 3. If the versions differ, nothing is indexed and only
			// the wake lock is released.
			int indexedVersion = AppUtils.getIntPref(this, "moneyview.version", 3);
			if (cs != null && indexedVersion == newVersion) {
				try {
					UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(cs);

					long maxIndexModified = AppUtils.getLongPref(this, "index_lmd", 0);
					if (maxIndexModified <= 0)
						txnDao.executeRaw("DELETE from txn_search");

					List<UserTransaction> txns = txnDao.getCreditDebitTxns(maxIndexModified > 0 ? new Date(maxIndexModified) : null);
					for (UserTransaction txn : txns) {
						try {
							boolean update = false;

							if (maxIndexModified > 0) {
								// The existence check runs only on incremental passes, because
								// after a full clear no row can exist yet.
								GenericRawResults<String[]> existing = txnDao.queryRaw("SELECT docid FROM txn_search WHERE docid = "+txn.getId());
								try {
									if (existing.iterator().hasNext())
										update = true;
								} finally {
									existing.close();
								}
							}

							// The indexed text is every non-empty field joined with trailing
							// spaces. A zero amount is left out, and the category name is looked
							// up through DataCache.
							StringBuilder sb = new StringBuilder();
							if (StringUtils.isNotEmpty(txn.getMsg()))
								sb.append(txn.getMsg()).append(" ");
							if (StringUtils.isNotEmpty(txn.getAddress()))
								sb.append(txn.getAddress()).append(" ");
							if (!StringUtils.isBlank(txn.getMerchantName()))
								sb.append(txn.getMerchantName()).append(" ");
							if (!StringUtils.isBlank(txn.getReceiverName()))
								sb.append(txn.getReceiverName()).append(" ");
							if (!StringUtils.isBlank(txn.getSenderName()))
								sb.append(txn.getSenderName()).append(" ");
							if (!StringUtils.isBlank(txn.getBankName()))
								sb.append(txn.getBankName()).append(" ");
							if (!StringUtils.isBlank(txn.getTxnNote()))
								sb.append(txn.getTxnNote()).append(" ");
							if (txn.getAmount() != 0)
								sb.append(txn.getAmount()).append(" ");
							sb.append(txn.getMsgSubType()).append(" ");
							sb.append(txn.getTxnType()).append(" ");
							sb.append(txn.getPaymentType()).append(" ");

							String catName = DataCache.getInstance(this).getCategoryName(txn.getCategoryId());
							if (!StringUtils.isBlank(catName))
								sb.append(catName).append(" ");

							if (update) {
								StringBuilder sb1 = new StringBuilder();
								sb1.append("UPDATE txn_search SET txn_details = '").append(StringUtils.escapeSql(sb.toString())).append("'");
								// The date column uses txnDate in milliseconds and falls back to
								// the record date when txnDate is null.
								sb1.append(", txn_date = ").append(txn.getTxnDate() != null ? txn.getTxnDate().getTime() : txn.getDate().getTime());
								// SQLite full-text tables make rowid the same as docid, so this
								// updates the row inserted with docid equal to the id.
								sb1.append(" WHERE rowid = ").append(txn.getId());
								txnDao.executeRaw(sb1.toString());
							} else {
								StringBuilder sb1 = new StringBuilder();
								sb1.append("INSERT INTO txn_search (docid, txn_details, txn_date) VALUES (");
								sb1.append(txn.getId()).append(", '");
								sb1.append(StringUtils.escapeSql(sb.toString())).append("', ");
								sb1.append(txn.getTxnDate() != null ? txn.getTxnDate().getTime() : txn.getDate().getTime()).append(")");
								txnDao.executeRaw(sb1.toString());
							}
						} catch (Exception e) {
							Log.e("IndexingService", "error processing transaction["+txn.getId()+"] for indexing", e);
						}
					}

					// The special 'optimize' insert is the SQLite full-text command that merges
					// the index segments.
					txnDao.executeRaw("INSERT INTO txn_search(txn_search) VALUES('optimize')");

					// The watermark is the table-wide maximum of date_modified read after the
					// loop, not the newest processed row. It is stored only when it is non-null.
					Date maxModifiedDate = txnDao.getMaxDate ("date_modified");
					if (maxModifiedDate != null)
						AppUtils.putLongPref (this, "index_lmd", maxModifiedDate.getTime());

					// A successful pass returns here, so the error log below is reached only after
					// an exception.
					return;
				} catch (Exception e) {
					cause = e;
				}

				Log.e("IndexingService", "error processing transactions for indexing", cause);
			}
		} finally {
			finishWakefulIntent(intent);
		}
	}
}
