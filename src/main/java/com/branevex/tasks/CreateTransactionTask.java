/*
 * Saves a new transaction on a background thread, optionally split into a spending copy and a
 * cash-paid copy, then writes attachments, split data and loan records, and starts the indexing
 * service. Each stored transaction is bound to the "cash" account, whose balance is reduced before
 * the rows are inserted. Attachments are written after insertion because their file names embed
 * the transaction id. Failures in the cash lookup or attachment steps are logged and skipped,
 * while any other exception sets the inherited saveFailed flag. onPostExecute then reports on the
 * UI thread, closing the screen with a toast on failure or returning the transaction date and a
 * "month" period on success.
 */
package com.branevex.tasks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.services.IndexingService;
import com.branevex.transactions.SplitContactsAdapter;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.DatePeriodFormatter;
import com.branevex.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateTransactionTask extends SplitTransactionSaveTask {

	/**
	 * The constructor copies the caller's elements into these lists, so later changes to the
	 * caller's lists do not affect this task. attachBills walks both lists for every saved
	 * transaction.
	 */
	private List<Uri> attachmentUris = new ArrayList<Uri>();
	private List<String> cameraImageNames = new ArrayList<String>();
	/**
	 * Maps a camera image's original name to its new name after the first rename, so later
	 * transactions copy the renamed file instead of renaming a file that no longer exists under
	 * its old name.
	 */
	private Map<String, String> renamedCameraImages = new HashMap<String, String>();
	private AppFileStorage fileManager;
	private static final String BILLS_FOLDER = File.separator + "attach_bills";
	/**
	 * Numbers attachment files within one transaction. saveAttachments resets it to 1, and it is
	 * incremented after each file is handled.
	 */
	private int imageCounter = 1;

	private boolean finishOnSuccess;
	private Contact contact;
	private boolean sendNotification;
	
	/**
	 * -1 marks a value that was not supplied; any other value makes saveTransaction build a
	 * separate copy of the transaction carrying that amount.
	 */
	private double amount = -1;
	private double amountPaid = -1;
	
	final BaseActivity baseActivity;
	final UserTransaction transaction;
	private final TextView messageView;
	private final View progressView;
	List<UserTransaction> transactions = new ArrayList<UserTransaction>();
	
	public CreateTransactionTask(BaseActivity activity, UserTransaction txn,
			TextView messageView, View progressView, SplitContactsAdapter splitAdapter,
			String groupName, List<Uri> attachmentUris, List<String> cameraImageNames, 
			Contact contact, boolean sendNotification, double amount, double amountPaid) {
		
		super(activity);
		
		this.baseActivity = activity;
		this.transaction = txn;
		this.messageView = messageView;
		this.progressView = progressView;
		this.finishOnSuccess = true;

		if (attachmentUris != null) {
			this.attachmentUris.addAll(attachmentUris);
		}
		
		if (cameraImageNames != null) {
			this.cameraImageNames.addAll(cameraImageNames);
		}

		this.fileManager = new AppFileStorage(baseActivity);
		this.groupName = groupName;
		this.contact = contact;
		this.input = splitAdapter;
		this.sendNotification = sendNotification;
		this.amount = amount;
		this.amountPaid = amountPaid;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return saveTransaction(params);
	}
	
	protected Void saveTransaction(Void... params) {
		ConnectionSource source = baseActivity.getConnection();
		UserTransaction spendingTxn = null;
		UserTransaction cashTxn = null;
		
		if (source == null) {
			return null;
		}
		
		try {
			UserTransactionDao txnDao = DaoFactory.getUserTransactionDao(source);
			UserAccountDao accountDao = DaoFactory.getUserAccountDao(source);
					
			// Negative amounts are made positive, but -1 is kept as the "not supplied" marker:
			// -250 becomes 250, while -1 stays -1.
			if (amount != -1 && amount < 0) {
				amount = amount * -1;
			}
			
			if (amountPaid != -1 && amountPaid < 0) {
				amountPaid = amountPaid * -1;
			}
			
			// Each copy starts from the base transaction via copy() and then gets its own amount.
			if (amount != -1) {
				spendingTxn = new UserTransaction();
				spendingTxn.copy(transaction);
				spendingTxn.setAmount(amount);
			}
			
			if (amountPaid != -1) {
				cashTxn = new UserTransaction();
				cashTxn.copy(transaction);
				cashTxn.setAmount(amountPaid);
			}
			
			// A failure here is logged and the transactions are still inserted, just without the
			// cash account fields or the balance change.
			try {
				UserAccount account = accountDao.queryForId("cash");
			
				if (account != null) {
					// With no split, the base transaction is bound to cash and charged. With a
					// split, both copies are bound to cash, but the balance is charged only once:
					// by cashTxn when it exists, otherwise by spendingTxn.
					if (spendingTxn == null && cashTxn == null) {
						applyCashAccount(account, this.transaction);
						adjustCashBalance(accountDao, account, this.transaction);
					} else {
						if (spendingTxn != null) {
							applyCashAccount(account, spendingTxn);
							
							if (cashTxn == null) {
								adjustCashBalance(accountDao, account, spendingTxn);
							}
						}

						if (cashTxn != null) {
							applyCashAccount(account, cashTxn);
							adjustCashBalance(accountDao, account, cashTxn);
						}
					}
				}
			} catch (Exception e) {
				Log.e("CreateTransactionTask", "cash account not found", e);
			}
			
			// Rows are inserted before attachments because the attachment file names and the later
			// bill-path lookup use each transaction's id.
			if (spendingTxn == null && cashTxn == null) {
				txnDao.create(this.transaction); 
			} else {
				if (spendingTxn != null) {
					txnDao.create(spendingTxn);
				}
			
				if (cashTxn != null) {
					txnDao.create(cashTxn);
				}
			}
			
			// Attachment errors are caught here, so a failed file copy does not mark the whole
			// save as failed.
			if ((attachmentUris != null && attachmentUris.size() > 0) || (
					cameraImageNames != null && cameraImageNames.size() > 0)) {
				try {
					if (spendingTxn == null && cashTxn == null) {
						saveAttachments(source, txnDao, this.transaction);
					} else {
						if (spendingTxn != null) {
							saveAttachments(source, txnDao, spendingTxn);
						}
		
						if (cashTxn != null) {
							saveAttachments(source, txnDao, cashTxn);
						}
					}
				} catch (Exception e) {
					Log.e("WhizLib", "error saving the attachments", e);
				}
			}
			
			// Records the rows that were inserted, in insertion order.
			if (spendingTxn == null && cashTxn == null) {
				transactions.add(transaction);
			} else {
				if (spendingTxn != null) {
					transactions.add(spendingTxn);
				}
			
				if (cashTxn != null) {
					transactions.add(cashTxn);
				}
			}
			
			if (input != null) {
				this.saveSplitData();
			}
			
			// The single-transaction path passes sendNotification through the cash parameter, with
			// multi false. The split path passes cash false for the spending copy and true for the
			// cash copy, with multi true for both.
			if (spendingTxn == null && cashTxn == null) {
				this.updateLoanRecordSimple(this.contact, this.transaction, this.sendNotification);
			} else {
				if (spendingTxn != null) {
					this.updateLoanRecord(this.contact, spendingTxn, false, true);
				}
				
				if (cashTxn != null) {
					this.updateLoanRecord(this.contact, cashTxn, true, true);
				}
			}			
					
			Intent intent = new Intent(baseActivity, IndexingService.class);
			baseActivity.startService(intent);
		} catch (Exception e) {
			Log.e("CreateTransactionTask", "error saving the transaction", e);
			saveFailed = true;
		}
		
		return null;		
	}
	
	@Override
	protected void onPostExecute(Void success) {
		onSaveComplete(success);
	}
	
	@Override
	public UserTransaction getTransaction() {
		return this.transaction;
	}
	
	private void updateLoanRecord(Contact contact, UserTransaction txn, 
			boolean cash, boolean multi) {
		// Loan handling runs for the subtypes loan-given-returned, loan-taken, loan-taken-returned
		// and loan-given, compared case-insensitively. The two flags split them into pairs, but
		// both lead to the same call.
		boolean basicLoanTxn = txn.getMsgSubType().equalsIgnoreCase(
				"loan-given-returned")  
				|| txn.getMsgSubType().equalsIgnoreCase("loan-taken") ? true : false;
		
		boolean nonBasicLoanTxn = txn.getMsgSubType().equalsIgnoreCase(
				"loan-taken-returned")
				|| txn.getMsgSubType().equalsIgnoreCase("loan-given") ? true : false;
		
		if (basicLoanTxn || nonBasicLoanTxn) {
			this.saveLoanAndSettle(contact, txn, cash, multi);
		}	
	}
	
	private void updateLoanRecordSimple(Contact contact, UserTransaction txn, 
			boolean cash) {
		this.updateLoanRecord(contact, txn, cash, false);
	}
	
	private void saveAttachments(ConnectionSource source, UserTransactionDao txnDao, UserTransaction transaction) throws SQLException {
		// Resetting the counter makes each transaction's files start at _1: user 7 and transaction
		// 42 give 7_42_1.jpg, then 7_42_2.pdf.
		this.imageCounter = 1;
		this.attachBills(transaction);
		// createOrUpdate stores the comma-joined bill path that attachBills set on the
		// already-inserted row.
		txnDao.createOrUpdate(transaction);
		
		AppUtils.queueTransactionAttachments(source, transaction, false);
	}
	
	private void applyCashAccount(UserAccount account, UserTransaction transaction) {
		transaction.setAccountId(account.getId());
		transaction.setAccountType(account.getType());
		transaction.setAccountName(account.getName());
		transaction.setBankName(account.getBankName());
		transaction.setUserId(baseActivity.getCurrentUser().getId());
	}
	
	private void adjustCashBalance(UserAccountDao accountDao, UserAccount account,
			UserTransaction transaction) throws SQLException {
		
		// Uses the amount-paid value, not the amount. A shortfall moves into the starting balance:
		// balance 100 and paid 150 give starting balance +50 and current balance 0.
		double currBalance = account.getCurrentBalance() - transaction.getAmountPaid();
		
		if (currBalance < 0) {
			account.setStartingBalance(account.getStartingBalance() + (currBalance * -1));
			currBalance = 0;
		}
		
		account.setCurrentBalance(currBalance);
		accountDao.update(account);
	}

	/**
	 * Runs on the UI thread. After a save that did not throw, it sets result code 0 with the
	 * transaction date in milliseconds and period "month", then either finishes or refreshes.
	 */
	protected void onSaveComplete(Void voids) {
		// A failed save closes the screen with the failure toast and no result.
		if (saveFailed) {
			Toast.makeText(baseActivity, AppResources.StringIds.txn_failed, Toast.LENGTH_SHORT).show();
			baseActivity.finish();
			return;
		}
		// Whether the message view is present decides between showing a success message for 500 ms
		// before returning the result, or returning it at once.
		if (messageView != null) {
			if (progressView != null) {
				progressView.setVisibility(View.GONE);
			}
		
			messageView.setText(AppResources.StringIds.msg_add_cash_txn_success);
			messageView.postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent data = new Intent();
					data.putExtra("beg_date", transaction.getTxnDate()
							.getTime());
					DatePeriodFormatter.getMonthPeriodType();
					data.putExtra("period_type", 
							"month");
					
					baseActivity.setResult(0, data);
										
					// finishOnSuccess is private and only ever set to true in the constructor, so
					// this branch finishes the activity.
					if (finishOnSuccess) {					
						baseActivity.finish();
					} else {
						baseActivity.refreshView();
					}
				}
			}, 500);
		} else {
			Intent data = new Intent();
			data.putExtra("beg_date", transaction.getTxnDate()
					.getTime());
			DatePeriodFormatter.getMonthPeriodType();
			data.putExtra("period_type", 
					"month");
			
			baseActivity.setResult(0, data);
			
			if (finishOnSuccess) {					
				baseActivity.finish();
			} else {
				baseActivity.refreshView();
			}
		}
	}
	
	private void attachBills(UserTransaction txn){
		for (Uri uri : attachmentUris) {
			String filePath = AppUtils.getFilePathFromUri(baseActivity, uri);			
			saveAttachment(filePath, txn);
		}
		
		for (String imageName : cameraImageNames) {
			renameCameraImage(imageName, txn);
		}
		
		// After the files are written, lists the whole bills folder and keeps any name containing
		// _id_, not just the files written in this call. For example, id 42 matches 7_42_1.jpg but
		// not 7_142_1.jpg.
		File directory = this.fileManager.getDirectory(BILLS_FOLDER, false);
				
		if (directory != null) {
			String[] attachments = directory.list();
			List<String> txnAttachments = new ArrayList<String>();
			
			for (String attachment : attachments) {
				if (attachment.contains("_" + String.valueOf(txn.getId()) + "_")) {
					txnAttachments.add(attachment);
				}
			}
			
			txn.setAttachedBillPath(AppUtils.joinWithComma(txnAttachments));
		}
	}
	
	private boolean isImageFile(String filePath) {
		// Compares the text after the last dot, ignoring case, with jpg, png, bmp and jpeg.
		// "scan.PNG" counts as an image, while "notes.txt" and a name without a dot do not.
		if (StringUtils.isNotEmpty(filePath) && filePath.contains(".")) {
			String format = filePath.substring(filePath.lastIndexOf(".") + 1);
			
			if (format.equalsIgnoreCase("jpg") || format.equalsIgnoreCase("png") 
					|| format.equalsIgnoreCase("bmp") || format.equalsIgnoreCase("jpeg")) {
				return true;
			}
		}
		
		return false;
	}
	
	private void saveAttachment(String filePath, UserTransaction txn) {
		if (!StringUtils.isNotEmpty(filePath)) {
			return;
		}
		
		boolean isImageFile = this.isImageFile(filePath);
		
		String fileName = new File(filePath).getName();
		// Images are always re-encoded as JPEG and named .jpg. Other files keep their original
		// extension, or get none if the name has no dot: "bill.pdf" becomes 7_42_1.pdf.
		String format = isImageFile ? ".jpg" : (fileName.contains(".")
				? fileName.substring(fileName.lastIndexOf(".")) : "");
		StringBuilder fileBuff = new StringBuilder();
		fileBuff.append(this.baseActivity.getCurrentUser().getId()).append("_");
		fileBuff.append(txn.getId()).append("_");
		fileBuff.append(String.valueOf(this.imageCounter)).append(format);
		InputStream inputStream = null;
		
		if (isImageFile) {
			try {
				// Decoding a large image can run out of memory. That error is caught and logged,
				// leaving inputStream null, so no file is written and the counter is not advanced.
				Bitmap bitmap = BitmapFactory.decodeFile(filePath);
				
				if (bitmap != null) {
					ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
					// Recompresses the image at JPEG quality 50 in memory before writing.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteStream);
					inputStream = new ByteArrayInputStream(byteStream.toByteArray());
				}
			} catch (OutOfMemoryError e) {
				Log.e("CreateTransactionTask", "Can't load the selected image");
			}
		} else {
			try {
			    File file = new File(filePath);
			    inputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
			    Log.e("CreateTransactionTask", "File not found", e);
			}
		}
		
		if (inputStream != null) {
			try {
				File directory = this.fileManager.getDirectory(BILLS_FOLDER, false);
				
				if (directory != null) {
					File destination = new File(directory, fileBuff.toString());
					
					// A file already present under the same name is replaced.
					if (destination.exists()) {
						destination.delete();
					}
					
					byte[] buffer = new byte[4096];
				    int readBytes = 0;
				    int blockSize = 0;
				    
				    OutputStream outputStream = new FileOutputStream(destination);
	
				    while ((readBytes = inputStream.read(buffer)) > 0) {
				        outputStream.write(buffer, 0, readBytes);
				        blockSize++;
				    }
				    
				    outputStream.close();
				    // Incremented only after a complete write, so a skipped or failed attachment
				    // does not leave a gap in the numbering.
				    this.imageCounter++;
				}
			} catch (Exception e) {
				Log.e("CreateTransactionTask", "error when compressing image", e);
			} finally {
				try {
					// inputStream is non-null here, because this block runs only when it was set.
					inputStream.close();
				} catch (IOException e) {
					Log.e("CreateTransactionTask", "error closing the attachment", e);
				}
			}
		}
	}
	
	/**
	 * Camera images are expected to be in the bills folder already. They are renamed there to
	 * userId_txnId_counter.jpg, and a later copy of the transaction gets a copy of the renamed file.
	 */
	private void renameCameraImage(String imagePath, UserTransaction txn){
		if (!StringUtils.isNotEmpty(imagePath)) {
			return;
		}
		
		File directory = this.fileManager.getDirectory(BILLS_FOLDER, false);
			
		if (directory != null) {
			StringBuilder fileBuff = new StringBuilder();
			fileBuff.append(this.baseActivity.getCurrentUser().getId()).append("_");
			fileBuff.append(txn.getId()).append("_");
			fileBuff.append(String.valueOf(this.imageCounter)).append(".jpg");
			
			// imagePath is treated as a name relative to the bills folder.
			File src = new File(directory, imagePath);
			File dest = new File(directory, fileBuff.toString());
					
			String renamed = this.renamedCameraImages.get(imagePath);
			
			if (renamed != null) {
				try {
					copyFile(new File(directory, renamed), dest);
				} catch (IOException e) {
					Log.e("CreateTransactionTask", "error copying camera image", e);
				}
			} else if (src.renameTo(dest)) {
				this.renamedCameraImages.put(imagePath, fileBuff.toString());
			    Log.i("CreateTransactionTask", "captured camera image renamed successfully" +
			    		", oldName: " + imagePath + " newName: " + fileBuff.toString());
			}
			
			// Unlike in saveAttachment, the counter advances even when the rename or copy fails,
			// so a failed camera image still uses up a number.
			this.imageCounter++;
		}
	}
	
	/**
	 * Streams the file in 4 KB chunks and closes both streams even when a read or write throws.
	 */
	private void copyFile(File src, File dest) throws IOException {
		InputStream in = new FileInputStream(src);
		try {
			OutputStream out = new FileOutputStream(dest);
			try {
				byte[] buffer = new byte[4096];
				int readBytes;
				while ((readBytes = in.read(buffer)) > 0) {
					out.write(buffer, 0, readBytes);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
