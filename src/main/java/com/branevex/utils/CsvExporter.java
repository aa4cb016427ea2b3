/*
 * Writes every debit and credit transaction not marked as deleted to a CSV file, oldest first by
 * txn_date. Accounts are first loaded into a map keyed by id, so each row can get its bank name
 * without another query. The same prepared query then runs twice. The first pass finds whether
 * business labels or reimbursable transactions occur, which decides the optional columns, and the
 * second writes the matching header and one row per transaction. Exceptions are only logged, so
 * the caller gets no sign of failure.
 */
package com.branevex.utils;

import android.util.Log;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CsvExporter {

	private static final String TAG = CsvExporter.class.getSimpleName();
	
	/**
	 * The pattern yields a four-digit year, the locale's short month name and 24-hour time,
	 * separated as written.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy/MMM/dd HH:mm:ss", AppUtils.indianLocale);
	
	/**
	 * fileName is opened through the activity's storage; any exception is logged and the method
	 * returns normally.
	 */
	public static void exportTransactionsCsv(BaseActivity activity,
			String fileName) {
		try {

			ConnectionSource connectionSource = activity.getConnection();
			UserTransactionDao dao = DaoFactory
					.getUserTransactionDao(connectionSource);
			UserAccountDao accountDao = DaoFactory
					.getUserAccountDao(connectionSource);
			Map<String, UserAccount>accountsMap = new HashMap<String, UserAccount>();
			CloseableIterator<UserAccount> accountIterator = accountDao.iterator();
			while (accountIterator.hasNext())
			{
				UserAccount account = accountIterator.next();
				accountsMap.put(account.getId(), account);
			}
			
			FileOutputStream fOut = activity.getStorage().openOutputStream(
					fileName);

			// OutputStreamWriter without a charset uses the platform default encoding.
			PrintWriter pw = new PrintWriter(new BufferedWriter(
					new OutputStreamWriter(fOut)));			
			QueryBuilder<UserTransaction, Integer> queryBuilder = dao.queryBuilder();
			// The filter is: not deleted AND (type is debit OR type is credit).
			Where<UserTransaction, Integer> where = queryBuilder.where();
			
			where.and(where.eq("marked_as_delete", false),
				where.or(
					where.eq("msg_type", "debit-transaction"), 
					where.eq("msg_type", "credit-transaction")
				)
			);			
			queryBuilder.orderBy("txn_date", true);
			CloseableIterator<UserTransaction> iterator = dao.iterator(queryBuilder.prepare());
		
			boolean hasBusinessTransactions = false;
			boolean hasReimbursables = false;					
		
			try
			{
				// First pass: find out which optional columns the export needs
				while (iterator.hasNext())
				{
					UserTransaction t = iterator.next();
					if (t.isReimbursable())
					{
						hasReimbursables = true;
					}
					// The match ignores case, so "Business" also counts.
					if (t.getSystemLabel().equalsIgnoreCase("business"))
					{
						hasBusinessTransactions = true;
					}
					
					// Once both flags are set, the rest of the first pass cannot change the
					// header, so it stops early.
					if (hasBusinessTransactions && hasReimbursables) break;
				}

				iterator.close();
				// The first iterator was used up or stopped early, so the second pass reruns the
				// same prepared query from the start in the same order.
				iterator = dao.iterator(queryBuilder.prepare());
				
				// The header follows the flags, and the row code below must add the same optional
				// columns in the same order.
				if (hasBusinessTransactions && hasReimbursables)
				{
					pw.println("Date,Type,SubType,Txn Type, Payment Type,Business/Personal,Merchant/Receiver/Sender,Category,Bank Name,Account Id,Account Type,Credit,Debit,Balance,Outstanding,Available Limit,Notes,Reimbursable,Reimbursed");
				}
				else if (hasBusinessTransactions && !hasReimbursables)
				{
					pw.println("Date,Type,SubType,Txn Type, Payment Type,Business/Personal,Merchant/Receiver/Sender,Category,Bank Name,Account Id,Account Type,Credit,Debit,Balance,Outstanding,Available Limit,Notes");
				}
				else if (!hasBusinessTransactions && hasReimbursables)
				{
					pw.println("Date,Type,SubType,Txn Type, Payment Type,Merchant/Receiver/Sender,Category,Bank Name,Account Id,Account Type,Credit,Debit,Balance,Outstanding,Available Limit,Notes,Reimbursable,Reimbursed");
				}
				else if (!hasBusinessTransactions && !hasReimbursables)
				{
					pw.println("Date,Type,SubType,Txn Type, Payment Type,Merchant/Receiver/Sender,Category,Bank Name,Account Id,Account Type,Credit,Debit,Balance,Outstanding,Available Limit,Notes");
				}
					
				while (iterator.hasNext())
				{
					UserTransaction t = iterator.next();
						
					String msgType = t.getMsgType();
					String msgSubType = t.getMsgSubType();
					String txnType = t.getTxnType();
					String paymentType = t.getPaymentType();
					String sysLabel = t.getSystemLabel();
					String accountId = t.getAccountId();
					String accountType = t.getAccountType();
					String merchantName = t.getMerchantName();
					String receiver = t.getReceiverName();
					String sender = t.getSenderName();
					// The counterparty is the merchant if there is one, else the receiver, else
					// the sender.
					if (! StringUtils.isEmpty(merchantName)) {
						receiver = merchantName;
					}
					if (StringUtils.isEmpty(receiver)) {
						receiver = sender;
					}
					String categoryId = t.getCategoryId();
					String category = DataCache.getInstance(
							activity).getCategoryName(categoryId);
					Date txnDate = t.getTxnDate();
					// If the transaction date is missing, the record date is used; if both are
					// null, the row shows "Unknown".
					if (txnDate == null)
						txnDate = t.getDate();
					double credit = 0.0;
					double debit = 0.0;
					double amount = t.getAmount();
					double balance = t.getBalance();
					double outstanding = t.getOutstanding();
					double availablelimit = t.getAvailableLimit();
					String txnNotes = t.getTxnNote();					
					boolean reimbursable = t.isReimbursable();
					boolean reimbursed = t.isReimbursed();
					
					UserAccount userAccount = accountsMap.get(accountId);
					// When the account is missing from the map, the bank shows "Unknown" and the
					// transaction's own account id and type are kept.
					String accountBankName = userAccount == null ? "Unknown" : userAccount.getBankName();
					accountId = userAccount == null ? accountId : userAccount.getId();
					accountType = userAccount == null ? accountType : userAccount.getType();

					// The amount fills only the column for its type and the other column stays
					// 0.0; the query returns only these two types.
					if ("credit-transaction".equals(msgType)) {
						credit = amount;
					}
					if ("debit-transaction".equals(msgType)) {
						debit = amount;
					}

					pw.print(txnDate == null ? "Unknown" : dateFormat.format(txnDate));
					pw.print(",");
					pw.print(msgType);
					pw.print(",");
					pw.print(msgSubType);
					pw.print(",");
					pw.print(txnType);
					pw.print(",");
					pw.print(paymentType);
					if (hasBusinessTransactions)
					{
						pw.print(",");
						pw.print(sysLabel);
					}
					pw.print(",");
					// Quoting lets commas inside names stay in one field.
					pw.print("\"");
					pw.print(receiver);
					pw.print("\"");
					pw.print(",");
					pw.print(category);
					pw.print(",");
					pw.print(accountBankName);
					pw.print(",");
					pw.print(accountId);
					pw.print(",");
					pw.print(accountType);
					pw.print(",");
					// Doubles print in Java's default form, e.g. 1500 becomes 1500.0.
					pw.print(credit);
					pw.print(",");
					pw.print(debit);
					pw.print(",");
					pw.print(balance);
					pw.print(",");
					pw.print(outstanding);
					pw.print(",");
					pw.print(availablelimit);
					pw.print(",");				
					pw.print("\"");
					pw.print(txnNotes);
					pw.print("\"");
					if (hasReimbursables)
					{
						pw.print(",");
						pw.print(reimbursable);
						pw.print(",");
						pw.print(reimbursed);
					}					
					pw.println();
						
				}
			}
			finally
			{	
				// The iterator is closed and the writer flushed and closed even if a row throws.
				iterator.close();
				pw.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "error while exporting CSV file", e);
		}
	}

}
