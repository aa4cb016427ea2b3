/*
 * Saves a newly entered transaction in the background, either as the entered row or as one or two
 * copies carrying a primary and a secondary amount, then updates the chosen account, writes
 * attachment files and reports back to the screen. saveTransaction resolves the account first,
 * building an in-memory "cash" account when none is stored, and applies balance or total changes.
 * It then creates the rows, and only after that writes attachments, saves split data and passes
 * loan transactions on, so attachment names are built after the rows exist. On the UI thread,
 * showResult either closes the screen on failure or shows a success message and hands off to
 * CreateTransactionFinishRunnable.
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
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.resources.StringIds;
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
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares transaction, activity and finishActivity with CreateTransactionFinishRunnable through
 * package access.
 */
public class CreateTransactionTask2 extends SplitTransactionSaveTask
{

    /**
     * The transaction as entered; when neither amount is given it is the row that gets saved,
     * otherwise it only serves as the template for the copies.
     */
    final UserTransaction transaction;
    private final TextView statusText;
    private final View progressView;
    private final String accountId;
    final BaseActivity activity;
    final boolean finishActivity;

    /**
     * Directory name, with a leading separator, passed to AppFileStorage.getDirectory; every
     * attachment is written into it and camera image names are resolved against it.
     */
    private static final String attachDir = File.separator + "attach_bills";

    /**
     * Lists owned by the task: the constructor copies the caller's lists in, so a null argument
     * leaves an empty list.
     */
    private List<Uri> imageUris = new ArrayList<Uri>();
    /**
     * Camera image entries are names relative to the attachment directory, not full paths.
     */
    private List<String> cameraImagePaths = new ArrayList<String>();
    /**
     * Number suffix for the next attachment file; reset to 1 per transaction in saveAttachments
     * and advanced after each file written or renamed.
     */
    private int            attachmentIndex = 1;
    /**
     * True only while the primary copy's attachments are written and a secondary copy follows, so
     * camera images are copied and stay available instead of being renamed away.
     */
    private boolean        keepCameraImages;
    private AppFileStorage fileHelper;
    private Contact contact;
    private boolean contactFlag;
    /**
     * -1 means no amount was given; any other value makes saveTransaction build a copy of the
     * transaction with that amount, a negative value first turned positive.
     */
    private double primaryAmount = -1;
    private double secondaryAmount = -1;

    /**
     * groupName and input are inherited fields; input being non-null is what makes saveTransaction
     * call saveSplitData.
     */
    public CreateTransactionTask2
    (
        BaseActivity activity, 
        String accountId,
        UserTransaction transaction, 
        TextView statusText, 
        View progressView, 
        SplitContactsAdapter input,
        String groupName, 
        List<Uri> imageUris, 
        List<String> cameraImages, 
        Contact contact, 
        boolean contactFlag, 
        double primaryAmount, 
        double secondaryAmount
    )
    {
        super(activity);

        this.activity = activity;
        this.accountId = accountId;
        this.transaction = transaction;
        this.statusText = statusText;
        this.progressView = progressView;
        this.finishActivity = true;

        if (imageUris != null)
        {
            this.imageUris.addAll(imageUris);
        }
        if (cameraImages != null)
        {
            this.cameraImagePaths.addAll(cameraImages);
        }
        this.fileHelper = new AppFileStorage(this.activity);
        this.groupName = groupName;
        this.contact = contact;
        this.input = input;
        this.contactFlag = contactFlag;
        this.primaryAmount = primaryAmount;
        this.secondaryAmount = secondaryAmount;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return saveTransaction(params);
    }

    /**
     * Returns null in every case; failure is reported only through saveFailed, set when an
     * exception escapes the outer try. Without a connection no work is done and saveFailed is left
     * as it was.
     */
    protected Void saveTransaction(Void... params)
    {
        ConnectionSource connection = activity.getConnection();

        if (connection != null)
        {
            try
            {
                UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connection);
                UserTransactionDao userTxnDao = DaoFactory.getUserTransactionDao(connection);

                UserTransaction primary = null;
                UserTransaction secondary = null;

                // Errors in the account step are caught here and only logged, so the transaction
                // rows below are still created even if the account could not be loaded or updated.
                try
                {
                    // A null result for an id other than "cash" (compared ignoring case) leaves
                    // acc null, so no account fields are set and no balances change.
                    UserAccount acc = userAccountDao.queryForId(this.accountId);
                    if (acc == null)
                    {
                        if (this.accountId.equalsIgnoreCase("cash"))
                        {
                            // The cash account exists only in memory here; adjustCashBalance
                            // stores it later with createOrUpdate.
                            acc = new UserAccount();
                            acc.setId("cash");
                            acc.setType("cash");
                            acc.setBankName("Cash Spend");
                            acc.setUserId(activity.getCurrentUser().getId());
                            acc.setName("cash");
                        }
                    }

                    // Amounts are kept positive, but the -1 sentinel is left alone: -25 becomes 25
                    // while -1 still means no amount.
                    if (this.primaryAmount != -1 &&this.primaryAmount < 0)
                    {
                        this.primaryAmount = this.primaryAmount * -1;
                    }

                    if (this.secondaryAmount != -1 && this.secondaryAmount < 0)
                    {
                        this.secondaryAmount = this.secondaryAmount * -1;
                    }

                    // Either amount on its own switches from saving the original to saving copies;
                    // the original row is then never created.
                    if (this.primaryAmount!= -1)
                    {
                        primary = new UserTransaction();
                        primary.copy(transaction);
                        primary.setAmount(this.primaryAmount);
                    }

                    if (this.secondaryAmount != -1)
                    {
                        secondary = new UserTransaction();
                        secondary.copy(transaction);
                        secondary.setAmount(this.secondaryAmount);
                    }

                    // The copies were taken before these fields were set on the original, so each
                    // branch applies the account to each copy itself.
                    if (acc != null)
                    {
                        // Account fields are always written to the original; in the non-cash case
                        // without copies this is the only place they are applied.
                        this.transaction.setAccountId(acc.getId());
                        this.transaction.setAccountType(acc.getType());
                        this.transaction.setAccountName(acc.getName());
                        this.transaction.setBankName(acc.getBankName());
                        this.transaction.setUserId(activity.getCurrentUser().getId());

                        if (this.accountId.equalsIgnoreCase("cash"))
                        {
                            // Cash accounts only have their running balance reduced; totals and
                            // the indexing service are left untouched.
                            if (primary == null && secondary == null)
                            {
                                applyAccountToTransaction(acc, this.transaction);
                                adjustCashBalance(userAccountDao, acc, this.transaction);
                            }
                            else
                            {
                                if (primary != null)
                                {
                                    applyAccountToTransaction(acc, primary);
                                    // Both copies update the same acc object, so the second call
                                    // starts from the balance the first one left behind.
                                    adjustCashBalance(userAccountDao, acc, primary);
                                }

                                if (secondary != null)
                                {
                                    applyAccountToTransaction(acc, secondary);
                                    adjustCashBalance(userAccountDao, acc, secondary);
                                }
                            }
                        }
                        else
                        {
                            if (primary == null && secondary == null)
                            {
                                // No applyAccountToTransaction call is needed here because the
                                // lines above already set the same fields on this.transaction.
                                updateAccountTotals(userAccountDao, acc, this.transaction);
                            }
                            else
                            {
                                if (primary != null)
                                {
                                    applyAccountToTransaction(acc, primary);
                                    updateAccountTotals(userAccountDao, acc, primary);
                                }

                                if (secondary != null)
                                {
                                    applyAccountToTransaction(acc, secondary);
                                    updateAccountTotals(userAccountDao, acc, secondary);
                                }
                            }

                            // Started only for non-cash accounts, once their totals have been
                            // saved.
                            Intent indexingService = new Intent(activity, IndexingService.class);
                            activity.startService(indexingService);
                        }
                    }
                }
                catch (Exception e)
                {
                    Log.e("CreateNewTxnTask", "cash account not found", e);
                }

                // Exactly one of two layouts is stored: the original alone, or one or both copies.
                if (primary == null && secondary == null)
                {
                    userTxnDao.create(this.transaction);
                }
                else
                {
                    if (primary != null)
                    {
                        userTxnDao.create(primary);
                    }

                    if (secondary != null)
                    {
                        userTxnDao.create(secondary);
                    }
                }

                // Attachments are handled only when at least one shared URI or camera image was
                // passed in.
                if ( (this.imageUris != null && this.imageUris.size() > 0) || (this.cameraImagePaths != null && this.cameraImagePaths.size() > 0) )
                {
                    if (primary == null && secondary == null)
                    {
                        saveAttachments(userTxnDao, connection, this.transaction);
                    }
                    else
                    {
                        if (primary != null)
                        {
                            // With two copies, the primary copies camera images so the files still
                            // exist for the secondary; the flag is reset straight after, so the
                            // secondary renames them.
                            this.keepCameraImages = secondary != null;
                            saveAttachments(userTxnDao, connection, primary);
                            this.keepCameraImages = false;
                        }

                        if (secondary != null)
                        {
                            saveAttachments(userTxnDao, connection, secondary);
                        }
                    }
                }

                // A null input means no split data is saved.
                if (this.input != null)
                {
                    saveSplitData();
                }

                // The original passes the caller's contactFlag as onSplitTxn with shared false;
                // copies always pass shared true, with onSplitTxn false for the primary and true
                // for the secondary.
                if (primary == null && secondary == null)
                {
                    notifyLoanContactOnce (this.contact, this.transaction, this.contactFlag);
                }
                else
                {
                    if (primary != null)
                    {
                        notifyLoanContact(this.contact, primary, false, true);
                    }
                    
                    if (secondary != null)
                    {
                        notifyLoanContact(this.contact, secondary, true, true);
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception reaching here, for example from creating a row, sets saveFailed so
                // showResult closes the screen with the failure toast.
                Log.e("CreateNewTxnTask", "error saving the transaction", e);
                saveFailed = true;
            }
        }
        return null;
    }

    /**
     * Copies the account's id, type, name and bank name plus the current user id onto one
     * transaction, the same fields saveTransaction sets on the original.
     */
    private void applyAccountToTransaction (UserAccount acc, UserTransaction txn)
    {
        txn.setAccountId(acc.getId());
        txn.setAccountType(acc.getType());
        txn.setAccountName(acc.getName());
        txn.setBankName(acc.getBankName());
        txn.setUserId(activity.getCurrentUser().getId());
    }

    /**
     * Subtracts the amount from the current balance and never lets it go below zero; any shortfall
     * is added to the starting balance instead. A balance of 100 and an amount of 150 give -50, so
     * the starting balance rises by 50 and the current balance becomes 0.
     */
    private void adjustCashBalance (UserAccountDao userAccountDao, UserAccount acc, UserTransaction txn) throws SQLException
    {
        double currentBalance = acc.getCurrentBalance();
        double newBalance = currentBalance - txn.getAmount();
        if (newBalance < 0)
        {
            acc.setStartingBalance(acc.getStartingBalance() + (newBalance * -1));
            newBalance = 0;
        }

        acc.setCurrentBalance(newBalance);

        // createOrUpdate also inserts a cash account that saveTransaction built in memory.
        userAccountDao.createOrUpdate(acc);
    }

    /**
     * Classifies the transaction by sub type, ignoring case: expense, reimbursement, transfer-out,
     * loan-given and loan-taken-returned are debits; income, transfer-in, loan-taken and
     * loan-given-returned are credits; any other or null sub type changes no figures. Total debit
     * or credit always grows by the amount, while adjusted figures, on the account and on its
     * parent if one exists, grow only when canAdjustBalance allows it.
     */
    private void updateAccountTotals (UserAccountDao userAccountDao, UserAccount acc, UserTransaction txn) throws SQLException
    {
        if ("expense".equalsIgnoreCase(txn.getMsgSubType()) || "reimbursement".equalsIgnoreCase(txn.getMsgSubType()) ||
                "transfer-out".equalsIgnoreCase(txn.getMsgSubType()) || "loan-given".equalsIgnoreCase(txn.getMsgSubType()) ||
                "loan-taken-returned".equalsIgnoreCase(txn.getMsgSubType()))
        {
            acc.setTotalDebit(acc.getTotalDebit() + txn.getAmount());
        }
        else if ("income".equalsIgnoreCase(txn.getMsgSubType()) || "transfer-in".equalsIgnoreCase(txn.getMsgSubType()) ||
                "loan-taken".equalsIgnoreCase(txn.getMsgSubType()) || "loan-given-returned".equalsIgnoreCase(txn.getMsgSubType()))
        {
            acc.setTotalCredit(acc.getTotalCredit() + txn.getAmount());
        }


        if (acc.canAdjustBalance(txn))
        {
            if ("expense".equalsIgnoreCase(txn.getMsgSubType()) || "reimbursement".equalsIgnoreCase(txn.getMsgSubType()) ||
                    "transfer-out".equalsIgnoreCase(txn.getMsgSubType()) || "loan-given".equalsIgnoreCase(txn.getMsgSubType()) ||
                    "loan-taken-returned".equalsIgnoreCase(txn.getMsgSubType()))
            {
                acc.setAdjustedDebit(acc.getAdjustedDebit() + txn.getAmount());
            }
            else if ("income".equalsIgnoreCase(txn.getMsgSubType()) || "transfer-in".equalsIgnoreCase(txn.getMsgSubType()) ||
                    "loan-taken".equalsIgnoreCase(txn.getMsgSubType()) || "loan-given-returned".equalsIgnoreCase(txn.getMsgSubType()))
            {
                acc.setAdjustedCredit(acc.getAdjustedCredit() + txn.getAmount());
            }

            String parentAccountId = acc.getParentAccountId();
            if (parentAccountId != null)
            {
                // A parent id that matches no row is skipped; the parent is saved with update
                // because it was just read from the table.
                UserAccount parent = userAccountDao.queryForId(parentAccountId);
                if (parent != null)
                {
                    if ("expense".equalsIgnoreCase(txn.getMsgSubType()) || "reimbursement".equalsIgnoreCase(txn.getMsgSubType()) ||
                            "transfer-out".equalsIgnoreCase(txn.getMsgSubType()) || "loan-given".equalsIgnoreCase(txn.getMsgSubType()) ||
                            "loan-taken-returned".equalsIgnoreCase(txn.getMsgSubType()))
                    {
                        parent.setAdjustedDebit(parent.getAdjustedDebit() + txn.getAmount());
                    }
                    else if ("income".equalsIgnoreCase(txn.getMsgSubType()) || "transfer-in".equalsIgnoreCase(txn.getMsgSubType()) ||
                            "loan-taken".equalsIgnoreCase(txn.getMsgSubType()) || "loan-given-returned".equalsIgnoreCase(txn.getMsgSubType()))
                    {
                        parent.setAdjustedCredit(parent.getAdjustedCredit() + txn.getAmount());
                    }

                    userAccountDao.update(parent);
                }
            }
        }

        // The account itself is always saved, with createOrUpdate so it is inserted if it was not
        // yet stored.
        userAccountDao.createOrUpdate(acc);
    }

    /**
     * Writes one transaction's files, stores the resulting name list on its row and queues it
     * through AppUtils.queueTransactionAttachments. Errors are only logged, so a failed attachment
     * never marks the save as failed.
     */
    private void saveAttachments(UserTransactionDao userTxnDao, ConnectionSource connection, UserTransaction txn)
    {
        try
        {
            // attach photos shared to app as well as captured from inside app, all to same txn
            this.attachmentIndex = 1;
            // Numbering restarts at 1 for each transaction, so the primary and the secondary copy
            // each get files ending in _1, _2 and so on.
            attachFiles (txn);
            // Saved again because attachFiles set the attached bill path after the row was first
            // created.
            userTxnDao.createOrUpdate(txn);
            AppUtils.queueTransactionAttachments(connection, txn, false);
        }
        catch (Exception e)
        {
            Log.e("WhizLib", "error saving the attachments", e);
        }
    }

    @Override
    protected void onPostExecute(Void result)
    {
        showResult(result);
    }

    /**
     * Only loan sub types lead anywhere: loan-given-returned, loan-taken, loan-taken-returned and
     * loan-given, compared ignoring case, pass the transaction to saveLoanAndSettle; every other
     * type does nothing.
     */
    private void notifyLoanContact(Contact contact, UserTransaction txn, boolean onSplitTxn, boolean shared)
    {
        boolean isLoanPayee = false;
        boolean isLoanPayer = false;

        isLoanPayee = (txn.getMsgSubType().equalsIgnoreCase("loan-given-returned") || txn.getMsgSubType().equalsIgnoreCase("loan-taken"));
        isLoanPayer = (txn.getMsgSubType().equalsIgnoreCase("loan-taken-returned") || txn.getMsgSubType().equalsIgnoreCase("loan-given"));
        if (isLoanPayee || isLoanPayer)
        {
            saveLoanAndSettle(contact, txn, onSplitTxn, shared);
        }
    }

    /**
     * Used for the single-row case; always passes shared as false.
     */
    private void notifyLoanContactOnce (Contact contact, UserTransaction txn, boolean onSplitTxn)
    {
        notifyLoanContact(contact, txn, onSplitTxn, false);
    }

    protected void showResult(Void result)
    {
        // A failed save closes the screen with the failure toast and no result.
        if (saveFailed)
        {
            Toast.makeText(activity, StringIds.txn_failed, Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        // callback method to update the UI
        if (statusText != null)
        {
            // With a status view, the success text stays visible for 500 ms before
            // CreateTransactionFinishRunnable sets the result and closes or refreshes the screen.
            if (progressView != null)progressView.setVisibility(View.GONE);
            statusText.setText(StringIds.msg_add_txn_success);
            statusText.postDelayed(new CreateTransactionFinishRunnable(this), 500);
        }
        else
        {
            // Without a status view the same result is built and delivered at once, matching
            // CreateTransactionFinishRunnable.
            Intent data = new Intent();

            // beg_date carries the transaction date in epoch milliseconds.
            data.putExtra("beg_date", this.transaction.getTxnDate().getTime());
            DatePeriodFormatter.getInstance();
            data.putExtra("period_type", "month");

            this.activity.setResult(0, data);
            if (finishActivity)
            {
                activity.finish();
            }
            else
            {
                activity.refreshView();
            }
        }
    }

    /**
     * Shared images are copied and camera images are renamed (or copied when another row still
     * needs them) into the attachment directory.
     * Afterwards, every file there whose name contains "_txnId_" is listed, including files from
     * earlier saves.
     */
    private void attachFiles (UserTransaction txn)
    {
        // images shared to app
        for (Uri uri : this.imageUris)
        {
            // Each shared URI is turned into a file path and copied; an empty path is skipped by
            // copyAttachment.
            String path = AppUtils.getFilePathFromUri(this.activity, uri);
            copyAttachment(path, txn);
        }

        // images captured from inside app
        for (String camPath : this.cameraImagePaths)
        {
            if (this.keepCameraImages)
            {
                // The camera file is resolved inside the attachment directory and copied, so its
                // original name stays in place for the next transaction.
                copyAttachment(new File(this.fileHelper.getDirectory(CreateTransactionTask2.attachDir, false), camPath).getPath(), txn);
            }
            else
            {
                renameCameraImage(camPath, txn);
            }
        }

        // The path list is rebuilt from the directory contents by matching names of the form
        // userId_txnId_index; for transaction 42, a name such as 7_42_1.jpg matches.
        File attachDir = this.fileHelper.getDirectory(CreateTransactionTask2.attachDir, false);
        if (attachDir != null)
        {
            String[] attachedFiles = attachDir.list();
            List<String> list = new ArrayList<String>();

            for (String file : attachedFiles)
            {
                if (file.contains("_" + String.valueOf(txn.getId()) + "_"))
                {
                    list.add(file);
                }
            }

            // Stores the matching names comma-joined; they are relative to the attachment
            // directory, not full paths.
            txn.setAttachedBillPath(AppUtils.joinWithComma(list));
        }
    }

    /**
     * Looks at the text after the last dot, ignoring case: jpg, jpeg, png and bmp count as images,
     * so photo.PNG gives true while scan.pdf or a name without a dot gives false.
     */
    private boolean isImageFile (String path)
    {
        boolean result = false;
        if (StringUtils.isNotEmpty(path) && path.contains("."))
        {
            String extension = path.substring(path.lastIndexOf(".") + 1);
            if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("bmp")
                    || extension.equalsIgnoreCase("jpeg"))
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Copies one file into the attachment directory as userId_txnId_index plus an extension.
     * Images are re-encoded as JPEG at quality 50 and always end in .jpg; other files keep their
     * own extension, or none. For user 7, transaction 42 and index 2, scan.pdf becomes 7_42_2.pdf.
     * The index advances only after a file has been fully written.
     */
    private void copyAttachment (String path, UserTransaction txn)
    {
        if (StringUtils.isNotEmpty(path))
        {
            boolean imageFile = isImageFile(path);
            String fileName = new File(path).getName();
            String extension = imageFile ? ".jpg" : (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "");

            StringBuilder builder = new StringBuilder();
            builder.append(this.activity.getCurrentUser().getId()).append("_");
            builder.append(txn.getId()).append("_");
            builder.append(String.valueOf(this.attachmentIndex)).append(extension);

            InputStream in = null;

            if (imageFile)
            {
                try
                {
                    // An image that cannot be decoded, or runs out of memory while loading, leaves
                    // in null, so nothing is written and the index does not move.
                    Bitmap opened = BitmapFactory.decodeFile(path);
                    if (opened != null)
                    {
                        final ByteArrayOutputStream compressed = new ByteArrayOutputStream();
                        opened.compress(Bitmap.CompressFormat.JPEG, 50, compressed);
                        in = new ByteArrayInputStream(compressed.toByteArray());
                    }
                }
                catch (OutOfMemoryError e)
                {
                    Log.e("CreateNewTxnTask", "Can't load the selected image");
                }
            }
            else
            {
                try
                {
                    File file = new File(path);
                    in = new FileInputStream(file);
                }
                catch (FileNotFoundException fe)
                {
                    Log.e("CreateNewTxnTask", "File not found", fe);
                }
            }

            if (in != null)
            {
                try
                {
                    File directory = this.fileHelper.getDirectory(CreateTransactionTask2.attachDir, false);
                    if (directory != null)
                    {
                        File out = new File(directory, builder.toString());
                        // An earlier file with the same name, for example from a previous save
                        // under the same id, is replaced.
                        if (out.exists())
                        {
                            out.delete();
                        }

                        final byte[] buf = new byte[4096];
                        int len;
                        OutputStream outputStream = new FileOutputStream(out);
                        // Copies in 4096-byte chunks until read returns -1 at the end of the
                        // stream.
                        while ((len = in.read(buf)) > 0)
                        {
                            outputStream.write(buf, 0, len);
                        }

                        outputStream.close();

                        this.attachmentIndex = this.attachmentIndex + 1;
                    }

                } catch (Exception e)
                {
                    Log.e("CreateNewTxnTask", "error when compressing image", e);
                }
                finally
                {
                    try
                    {
                        // The input is closed whether or not the write succeeded.
                        in.close();
                    }
                    catch (Exception e)
                    {
                        Log.e("CreateNewTxnTask", "error closing the attachment", e);
                    }
                }
            }
        }
    }

    /**
     * Moves a camera image, named relative to the attachment directory, to userId_txnId_index.jpg
     * in the same directory. The index advances even when renameTo fails, so the next file still
     * gets a fresh number.
     */
    private void renameCameraImage (String cameraFileName, UserTransaction txn)
    {
        if (StringUtils.isNotEmpty(cameraFileName))
        {
            File directory = this.fileHelper.getDirectory(CreateTransactionTask2.attachDir, false);
            if (directory != null)
            {
                StringBuilder builder = new StringBuilder();
                builder.append(this.activity.getCurrentUser().getId()).append("_");
                builder.append(txn.getId()).append("_");
                builder.append(String.valueOf(this.attachmentIndex)).append(".jpg");
                File oldName = new File(directory, cameraFileName);
                File newName = new File(directory, builder.toString());
                boolean status = oldName.renameTo(newName);
                if (status)
                {
                    Log.i("CreateNewTxnTask", "captured camera image renamed successfully, oldName: " + cameraFileName + " newName: " + builder.toString());
                }

                this.attachmentIndex = this.attachmentIndex + 1;
            }
        }
    }

    /**
     * Returns the entered transaction, never the primary or secondary copy.
     */
    @Override
    public UserTransaction getTransaction() {
        return transaction;
    }
}
