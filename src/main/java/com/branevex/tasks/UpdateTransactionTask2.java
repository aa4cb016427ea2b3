/*
 * Saves an edited transaction in the background and updates what depends on it: loan records,
 * image attachments, account balances, the vendor-to-merchant mapping and split data.
 * doInBackground runs these steps in order on one connection, then requests a split sync and
 * starts IndexingService; any exception sets the inherited saveFailed flag. onPostExecute closes
 * the activity, either at once or through UpdateTransactionFinisher after showing the success
 * text. nextImageIndex, copyImageToAttachments and renameCameraImage share imageCounter, so new
 * attachment names continue from the highest number already recorded on the transaction.
 */
package com.branevex.tasks;

import android.app.Activity;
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
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.MerchantCategoryDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.MerchantCategory;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.resources.StringIds;
import com.branevex.services.IndexingService;
import com.branevex.sync.SyncUtils;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpdateTransactionTask2 extends SplitTransactionSaveTask {

  private final UserTransaction transaction;
  private final TextView statusView;
  private final View progressView;
  private List<Uri> imageUris = new ArrayList<Uri>();
  private List<String> cameraImageNames = new ArrayList<String>();
  /**
   * Next attachment number. nextImageIndex resets it before any file is written, and it rises by
   * one per copied or renamed file.
   */
  private int imageCounter = 1;
  /**
   * Subfolder of AppFileStorage holding attachments named userId_transactionId_counter plus an
   * extension, for example 7_42_3.jpg.
   */
  private static final String attachmentFolder = File.separator + "attach_bills";
  private AppFileStorage attachmentStorage;
  private Contact contact;
  boolean contactFlag;
  /**
   * Account the transaction moves away from; its earlier adjustment is reversed only when
   * newAccount is set as well.
   */
  UserAccount oldAccount;
  UserAccount newAccount;
  /**
   * Package-private so UpdateTransactionFinisher can finish this activity.
   */
  final BaseActivity activity;

  public UpdateTransactionTask2(final BaseActivity activity, UserTransaction transaction, TextView status,
      View progressView, SplitContactsAdapter input, String groupName, List<Uri> imageUriList,
      List<String> imageNameList, Contact contact, boolean contactFlag, UserAccount oldAccount, UserAccount newACcount) {
    super(activity);
    this.activity = activity;
    this.transaction = transaction;
    this.statusView = status;
    this.progressView = progressView;
    this.input = input;
    this.groupName = groupName;
    // The lists are copied, so later changes by the caller do not alter which images get attached.
    if (imageUriList != null) {
      this.imageUris.addAll(imageUriList);
    }
    if (imageNameList != null) {
      this.cameraImageNames.addAll(imageNameList);
    }
    this.attachmentStorage = new AppFileStorage(this.activity);
    this.contact = contact;
    this.contactFlag = contactFlag;
    this.oldAccount = oldAccount;
    this.newAccount = newACcount;
  }

  @Override
  protected Void doInBackground(Void... params) {

    ConnectionSource connectionSource = activity.getConnection();

    try {
      if (connectionSource != null) {

        UserTransactionDao transactionDao = DaoFactory.getUserTransactionDao(connectionSource);
        // The stored row is read only to check split linkage; all edits below apply to the
        // passed-in transaction. Loan bookkeeping runs only when that stored row has no split data
        // id.
        UserTransaction savedTransaction = transactionDao.queryForId(transaction.getId());
        if (!StringUtils.isNotBlank(savedTransaction.getSplitTransactionDataId())) {
          boolean isLoanTransaction = transaction.getMsgSubType().equalsIgnoreCase("loan-given-returned")
              || transaction.getMsgSubType().equalsIgnoreCase("loan-taken");
          boolean isExpenseLoanGiven = transaction.getMsgSubType().equalsIgnoreCase("loan-taken-returned")
              || transaction.getMsgSubType().equalsIgnoreCase("loan-given");
          if (isLoanTransaction || isExpenseLoanGiven) {
            // A loan with a merchant name but a blank note gets the name as its note before
            // saveLoan.
            if (!StringUtils.isEmpty(transaction.getMerchantName()) && StringUtils.isBlank(transaction.getTxnNote())) {
              transaction.setTxnNote(transaction.getMerchantName());
            }
            saveLoan(contact, transaction, contactFlag);
          }
        }
        // Cash-forward transactions never get attachments. Failures inside this block are logged
        // and do not mark the save failed.
        if (!"cash-forward".equalsIgnoreCase(transaction.getTxnType())) {
          if ((imageUris != null && imageUris.size() > 0) || (cameraImageNames != null && cameraImageNames.size() > 0)) {
            try {
              // Must run before attachPendingImages so new files number after the existing ones.
              imageCounter = nextImageIndex();
              attachPendingImages();
              AppUtils.queueTransactionAttachments(connectionSource, transaction, false);
            } catch (Exception e) {
              Log.e("CoreLib", "error saving the attachments", e);
            }
          }
        }

        // Balances are adjusted only when a target account is given. For example, moving a 500
        // expense from A to B adds 500 to the adjusted debit of B and of B's parent, and subtracts
        // 500 from A's adjusted debit.
        if (newAccount != null) {
          UserAccountDao uDao = DaoFactory.getUserAccountDao(connectionSource);
          if (newAccount.canAdjustBalance(transaction)) {
            // Outflow subtypes raise adjusted debit and inflow subtypes raise adjusted credit. Any
            // other subtype changes neither, but the account is still saved.
            if ("expense".equalsIgnoreCase(transaction.getMsgSubType())
                || "reimbursement".equalsIgnoreCase(transaction.getMsgSubType())
                || "transfer-out".equalsIgnoreCase(transaction.getMsgSubType())
                || "loan-given".equalsIgnoreCase(transaction.getMsgSubType())
                || "loan-taken-returned".equalsIgnoreCase(transaction.getMsgSubType())) {
              newAccount.setAdjustedDebit(newAccount.getAdjustedDebit() + this.transaction.getAmount());
            } else if ("income".equalsIgnoreCase(transaction.getMsgSubType())
                || "transfer-in".equalsIgnoreCase(transaction.getMsgSubType())
                || "loan-taken".equalsIgnoreCase(transaction.getMsgSubType())
                || "loan-given-returned".equalsIgnoreCase(transaction.getMsgSubType())) {
              newAccount.setAdjustedCredit(newAccount.getAdjustedCredit() + this.transaction.getAmount());
            }
            uDao.update(newAccount);
            String pAccountId = newAccount.getParentAccountId();
            if (StringUtils.isNotBlank(pAccountId)) {
              // A parent id that no longer resolves is skipped without error.
              UserAccount pAccount = uDao.queryForId(pAccountId);
              if (pAccount != null) {
                if ("expense".equalsIgnoreCase(transaction.getMsgSubType())
                    || "reimbursement".equalsIgnoreCase(transaction.getMsgSubType())
                    || "transfer-out".equalsIgnoreCase(transaction.getMsgSubType())
                    || "loan-given".equalsIgnoreCase(transaction.getMsgSubType())
                    || "loan-taken-returned".equalsIgnoreCase(transaction.getMsgSubType())) {
                  pAccount.setAdjustedDebit(pAccount.getAdjustedDebit() + transaction.getAmount());
                } else if ("income".equalsIgnoreCase(transaction.getMsgSubType())
                    || "transfer-in".equalsIgnoreCase(transaction.getMsgSubType())
                    || "loan-taken".equalsIgnoreCase(transaction.getMsgSubType())
                    || "loan-given-returned".equalsIgnoreCase(transaction.getMsgSubType())) {
                  pAccount.setAdjustedCredit(pAccount.getAdjustedCredit() + transaction.getAmount());
                }
                uDao.update(pAccount);
              }
            }
          }
          // Reversal needs the old account to have a current-balance update date. Only expense,
          // reimbursement and transfer-out lower its debit, and only income and transfer-in lower
          // its credit.
          if (oldAccount != null && oldAccount.getDateCurrentUpdated() != null) {
            if (oldAccount.canAdjustBalance(transaction)) {
              if ("expense".equalsIgnoreCase(transaction.getMsgSubType())
                  || "reimbursement".equalsIgnoreCase(transaction.getMsgSubType())
                  || "transfer-out".equalsIgnoreCase(transaction.getMsgSubType())) {
                oldAccount.setAdjustedDebit(oldAccount.getAdjustedDebit() - transaction.getAmount());
              } else if ("income".equalsIgnoreCase(transaction.getMsgSubType())
                  || "transfer-in".equalsIgnoreCase(transaction.getMsgSubType())) {
                oldAccount.setAdjustedCredit(oldAccount.getAdjustedCredit() - transaction.getAmount());
              }
              uDao.update(oldAccount);
            }
          }
        }
        // save this transaction
        Date currentDate = new Date();
        // The same timestamp is reused for the merchant row below.
        transaction.setDateModified(currentDate);
        transactionDao.createOrUpdate(transaction);

        // update the merchant mapping
        String vendor = transaction.getVendor();
        String merchantName = transaction.getMerchantName();
        // Vendor and merchant name must both be non-empty. An existing row for the vendor is
        // updated, otherwise a new one is created, and either way it takes this transaction's
        // category.
        if (!StringUtils.isEmpty(vendor) && !StringUtils.isEmpty(merchantName)) {
          MerchantCategoryDao merchantDao = DaoFactory.getMerchantCategoryDao(connectionSource);
          MerchantCategory merchant = merchantDao.getByVendor(vendor);
          if (merchant == null) {
            merchant = new MerchantCategory();
            merchant.setVendor(vendor);
          }
          merchant.setMerchantName(merchantName);
          merchant.setCategoryId(transaction.getCategoryId());
          merchant.setDateModified(currentDate);
          merchantDao.createOrUpdate(merchant);
        }

        // Split data is saved when the transaction is already split or split input was supplied.
        if (transaction.getSplitTransactionDataId() != null || input != null) {
          saveSplitData();
        }
        // Sync and indexing are requested on every save that reaches this point, split or not.
        SyncUtils.requestSplitSync(activity);
        Intent serviceIntent = new Intent(activity, IndexingService.class);
        activity.startService(serviceIntent);
      }
    } catch (Exception e) {
      Log.e("CoreLib", "error saving the transaction", e);
      // onPostExecute reads this flag once doInBackground returns.
      saveFailed = true;
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    // A failed save closes the screen with the failure toast and no OK result.
    if (saveFailed) {
      Toast.makeText(activity, StringIds.txn_failed, Toast.LENGTH_SHORT).show();
      activity.finish();
      return;
    }
    // With a status view, the success text stays up for 500 ms before UpdateTransactionFinisher
    // runs. Without one, the activity closes at once with RESULT_OK.
    if (statusView != null) {
      if (progressView != null) {
        progressView.setVisibility(View.GONE);
      }
      statusView.setText(StringIds.mzg_update_txn_success);
      // The finisher later replaces this with the RESULT_CANCELED intent from setResultWithPeriod.
      activity.setResult(Activity.RESULT_OK);
      statusView.postDelayed(new UpdateTransactionFinisher(this), 500);

    } else {
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    }
  }

  /**
   * Builds the result intent with the transaction date in epoch milliseconds as beg_date and a
   * fixed month period, returned as RESULT_CANCELED. A null transaction date throws on getTime.
   */
  final void setResultWithPeriod() {
    Intent intent = new Intent();
    Date txnDate = this.transaction.getTxnDate();
    intent.putExtra("beg_date", txnDate.getTime());

    DatePeriodFormatter.getInstance();
    intent.putExtra("period_type", "month");
    activity.setResult(Activity.RESULT_CANCELED, intent);
  }

  /**
   * Overrides the base class accessor with the transaction being edited.
   */
  @Override
  public UserTransaction getTransaction() {
    return transaction;
  }

  /**
   * Copies gallery picks and renames camera shots into the attachment folder. It then rebuilds
   * attachedBillPath from every file there whose name contains _transactionId_, so the path list
   * follows the folder contents rather than only the new files.
   */
  private void attachPendingImages() {

    for (Uri selectedImage : imageUris) {
      String filePath = AppUtils.getFilePathFromUri(activity, selectedImage);

      copyImageToAttachments(filePath);
    }

    for (String name : cameraImageNames) {
      renameCameraImage(name);
    }

    File billAttachmentFolder = this.attachmentStorage.getDirectory(attachmentFolder, false);
    if (billAttachmentFolder != null) {
      String[] attachments = billAttachmentFolder.list();
      List<String> matchingFiles = new ArrayList<String>();
      for (String fileName : attachments) {
        // The surrounding underscores keep transaction 4 from matching a file of transaction 42:
        // 7_42_1.jpg contains _42_ but not _4_.
        if (fileName.contains("_" + String.valueOf(transaction.getId()) + "_")) {
          // found transaction, add file name to the attachedBillPath
          matchingFiles.add(fileName);
        }
      }

      // Comma-joined, replacing whatever path list the transaction had before.
      String newBillPath = AppUtils.joinWithComma(matchingFiles);
      transaction.setAttachedBillPath(newBillPath);
    }
  }

  /**
   * True for jpg, jpeg, png or bmp after the last dot, in any case. scan.PNG counts as an image;
   * scan.tar.gz does not, because only gz is checked.
   */
  private boolean isImageFile(String filePath) {
    if (StringUtils.isNotBlank(filePath)) {
      if (filePath.contains(".")) {
        String extension = filePath.substring(filePath.lastIndexOf(".") + 1);
        if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("bmp")
            || extension.equalsIgnoreCase("jpeg")) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Starts at the count plus one and lifts it past the highest numeric suffix. For
   * 7_42_1.jpg,7_42_5.jpg the start is 3, then the suffix 5 raises it to 6.
   */
  private int nextImageIndex() {
    // scan existing bills path
    List<String> existingBills = AppUtils.splitCsv(this.transaction.getAttachedBillPath());

    // find highest counter
    int len = existingBills.size();
    int newIndex = len + 1;
    for (String attachmentName : existingBills) {
      if (StringUtils.isNotBlank(attachmentName) && attachmentName.contains("_") && attachmentName.contains(".")) {
        // Text between the last underscore and the last dot. A non-numeric value makes valueOf
        // throw, and that name is skipped.
        String indexS = attachmentName.substring(attachmentName.lastIndexOf("_") + 1, attachmentName.lastIndexOf("."));
        if (StringUtils.isNotBlank(indexS)) {
          try {
            if (newIndex <= Integer.valueOf(indexS)) {
              newIndex = Integer.valueOf(indexS) + 1;
            }
          } catch (Exception e) {
            Log.e("UpdateTransactionTask", "");
          }
        }
      }
    }
    return newIndex;
  }

  /**
   * Names the copy userId_transactionId_counter. Images get .jpg; other files keep their own
   * extension, such as .pdf for report.pdf, or none.
   */
  private void copyImageToAttachments(String filePath) {
    if (StringUtils.isNotBlank(filePath)) {
      InputStream stream = null;
      boolean isImage = isImageFile(filePath);
      String fileName = new File(filePath).getName();
      String fileExtension = isImage ? ".jpg" : (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "");
      StringBuilder newFilePath = new StringBuilder();
      newFilePath.append(this.activity.getCurrentUser().getId()).append("_");
      newFilePath.append(this.transaction.getId()).append("_");
      newFilePath.append(String.valueOf(imageCounter)).append(fileExtension);

      if (isImage) {
        try {
          // images are re-encoded as JPEG at reduced quality
          Bitmap bitmap = BitmapFactory.decodeFile(filePath);
          // An undecodable image or an OutOfMemoryError leaves stream null, so nothing is written
          // and the counter stays put.
          if (bitmap != null) {
            ByteArrayOutputStream blob = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, blob);
            stream = new ByteArrayInputStream(blob.toByteArray());
          }
        } catch (OutOfMemoryError OOSException) {
          Log.e("UpdateTransactionTask", "Can't load the selected image");
        }

      } else {
        try {
          File imageFile = new File(filePath);
          stream = new FileInputStream(imageFile);
        } catch (FileNotFoundException e) {
          Log.e("UpdateTransactionTask", "File not found", e);
        }

      }

      if (stream != null) {
        try {
          File billAttachmentFolder = this.attachmentStorage.getDirectory(attachmentFolder, false);
          if (billAttachmentFolder != null) {
            File newFile = new File(billAttachmentFolder, newFilePath.toString());
            // remove if exists
            if (newFile.exists()) {
              newFile.delete();
            }

            // create output stream
            byte[] imageArray = new byte[4096];
            int c = 0;

            OutputStream out = new FileOutputStream(newFile);
            try {
              int read;
              while ((read = stream.read(imageArray)) > 0) {
                out.write(imageArray, 0, read);
                ++c;
              }
            } finally {
              out.close();
            }

            // Advanced only after the write completes, so a failed copy leaves the number for the
            // next file.
            imageCounter++;
          }
        } catch (Exception e) {
          Log.e("UpdateTransactionTask", "error when compressing image", e);
        } finally {
          try {
            // Runs whenever a stream was opened, including after a failed write.
            stream.close();
          } catch (IOException e) {
            Log.e("UpdateTransactionTask", "error closing input stream", e);
          }
        }
      }
    }
  }

  /**
   * Takes a file name already inside the attachment folder and renames it to the next
   * userId_transactionId_counter.jpg.
   */
  private void renameCameraImage(String filePath) {
    if (StringUtils.isNotBlank(filePath)) {
      File billAttachmentFolder = this.attachmentStorage.getDirectory(attachmentFolder, false);
      if (billAttachmentFolder != null) {
        StringBuilder newFilePath = new StringBuilder();
        newFilePath.append(this.activity.getCurrentUser().getId()).append("_");
        newFilePath.append(this.transaction.getId()).append("_");
        newFilePath.append(String.valueOf(imageCounter)).append(".jpg");

        File from = new File(billAttachmentFolder, filePath);
        File to = new File(billAttachmentFolder, newFilePath.toString());
        if (from.renameTo(to)) {
          Log.i("UpdateTransactionTask", "captured camera image renamed successfully, oldName: " + filePath + " newName: "
              + newFilePath.toString());
        }
        // Advanced even when renameTo fails, so numbers can skip.
        imageCounter++;
      }
    }
  }

}
