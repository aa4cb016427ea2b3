/*
 * Deletes a transaction in the background, and for a transfer also its opposite leg, found by the
 * same date and amount with the other transfer subtype. removeTransaction handles each transaction
 * in turn. It settles any split and backs the amount out of the account's adjusted debit or
 * credit. It detaches the transaction from the bill it paid and deletes its attached bill files.
 * It then marks the row deleted instead of removing it and records its msgId in a preference list.
 * onDeleteDone sets the activity result and finishes, with a 500 ms delay through
 * FinishActivityRunnable4 when a message view is shown.
 */
package com.branevex.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.activities.BaseActivity;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserTransaction;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.SplitUtils;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeleteTransactionTask2 extends AsyncTask<Void, Void, Void> {

    final BaseActivity activity;
    private final UserTransaction transaction;
    private final TextView messageView;
    private final View progressView;
    /**
     * A path relative to app storage, built as the file separator followed by "attach_bills".
     */
    private static final String ATTACH_BILLS_DIR = File.separator + "attach_bills";
    /**
     * Each transaction passed to removeTransaction is appended before any work is done on it.
     */
    List<UserTransaction> deletedTransactions = new ArrayList<UserTransaction>();
    /**
     * Assigned in doInBackground before removeTransaction runs, which relies on it for the final
     * update.
     */
    UserTransactionDao txnDao = null;
    private boolean deleteFailed = false;

    public DeleteTransactionTask2(BaseActivity activity, UserTransaction transaction, TextView messageView, View progressView) {
        super();
        this.activity =activity;
        this.transaction = transaction;
        this.messageView = messageView ;
        this.progressView = progressView ;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ConnectionSource connectionSource = activity.getConnection();
        try {
            if (connectionSource != null) {
                txnDao = DaoFactory.getUserTransactionDao(connectionSource);
                UserTransaction counterpart = null;
                if ("transfer-in".equals(transaction.getMsgSubType())) {
                    // The opposite leg is looked up before either leg is changed.
                    counterpart = txnDao.getTransaction(transaction.getTxnDate(),transaction.getAmount(),"transfer-out");
                } else  if ("transfer-out".equals(transaction.getMsgSubType())) {
                    counterpart = txnDao.getTransaction(transaction.getTxnDate(),transaction.getAmount(),"transfer-in");
                }

                // If this call throws, the counterpart is not processed and deleteFailed is set.
                // Changes already written are not rolled back.
                removeTransaction(connectionSource,transaction);
                if (counterpart != null) {
                    removeTransaction(connectionSource,counterpart);
                }
            }
        } catch (Exception e) {
            Log.e("DeleteTransactionTask", "error deleting the transaction", e);
            deleteFailed = true;
        }
        return null;
    }

    private void removeTransaction(ConnectionSource connectionSource, UserTransaction transaction) throws SQLException {
        deletedTransactions.add(transaction);
        UserAccountDao accountDao = DaoFactory.getUserAccountDao(connectionSource);

        // Split settlement runs only when the transaction belongs to split data.
        if (StringUtils.isNotEmpty(transaction.getSplitTransactionDataId())) {
            SplitUtils.settleSplitTransaction(activity,connectionSource,transaction);
        }

        String accountId = transaction.getAccountId();
        if (StringUtils.isNotEmpty(accountId)) {
            UserAccount account = accountDao.queryForId(accountId);
            // The balance is adjusted only if the account exists, has a current-updated date and
            // reports that it can adjust for this transaction.
            if (account != null && account.getDateCurrentUpdated() != null && account.canAdjustBalance(transaction)) {
                // For example, an expense of 250 with an adjusted debit of 1000 leaves 750. Other
                // subtypes change neither value, but the account is still updated.
                if ("expense".equalsIgnoreCase(transaction.getMsgSubType()) ||
                        "reimbursement".equalsIgnoreCase(transaction.getMsgSubType()) ||
                        "transfer-out".equalsIgnoreCase(transaction.getMsgSubType())) {
                    // transaction is a debit against this account
                    account.setAdjustedDebit(account.getAdjustedDebit() - transaction.getAmount());
                } else if ("income".equalsIgnoreCase(transaction.getMsgSubType()) ||
                        "transfer-in".equalsIgnoreCase(transaction.getMsgSubType())) {
                    // transaction is a credit against this account
                    account.setAdjustedCredit(account.getAdjustedCredit() - transaction.getAmount());
                }

                accountDao.update(account);
            }
        }

        // A bill payment id above 0 links the transaction to the bill it paid.
        if (transaction.getBillPaymentId() > 0) {
            // this is a bill payment
            UserBillDao userBillDao = DaoFactory.getUserBillDao(connectionSource);
            UserBill btpBill = userBillDao.queryForId(transaction.getBillPaymentId());
            if (btpBill != null) {
                // The off-transaction link is cleared only when it points at this transaction.
                if (btpBill.getOffTransactionId() == transaction.getId()) {
                    btpBill.setOffTransactionId(0);
                }

                String debitTxnList = btpBill.getDebitTxnList();
                if (StringUtils.isNotEmpty(debitTxnList)) {
                    // The contains test is a substring match. With id 5, "15,27" passes it, but
                    // only exact matches are removed, so the list is rewritten unchanged. "5,27"
                    // becomes "27", and "5,5" empties the list, which clears it and sets the bill
                    // active.
                    if (debitTxnList.contains(",")) {
                        if (debitTxnList.contains(String.valueOf(transaction.getId()))) {
                            List<String> debitList = AppUtils
                                    .splitCsv(debitTxnList);
                            for (Iterator<String> itr = debitList.iterator(); itr
                                    .hasNext(); ) {
                                String value = itr.next();
                                if (value.equalsIgnoreCase(String
                                        .valueOf(transaction.getId()))) {
                                    itr.remove();
                                }
                            }
                            if (!debitList.isEmpty()) {
                                btpBill.setDebitTxnList(AppUtils
                                        .joinWithComma(debitList));
                            } else {
                                btpBill.setDebitTxnList(null);
                                btpBill.setStatus(UserBill.STATUS_ACTIVE);
                            }
                        }
                    } else if (debitTxnList.equalsIgnoreCase(String.valueOf(transaction.getId()))) {
                        // A single entry is cleared only when it is this transaction's id.
                        btpBill.setDebitTxnList(null);
                        btpBill.setStatus(UserBill.STATUS_ACTIVE);
                    }
                } else {
                    // A bill with no debit list is set active regardless of which transaction is
                    // removed.
                    btpBill.setStatus(UserBill.STATUS_ACTIVE);
                }
                // Saved whenever the bill exists, even if nothing in it changed.
                userBillDao.update(btpBill);
            }
        }

        String attachedBillPath = transaction.getAttachedBillPath();
        if (StringUtils.isNotEmpty(attachedBillPath)) {
            // remove all the bills attached to the transaction
            deleteAttachedBills(attachedBillPath);
        }

        // Both delete flags are set and the row is updated, not removed.
        transaction.setMarkedAsDelete(true);
        transaction.setMarkedForDelete(true);
        txnDao.update(transaction);

        // Stores the msgId under "txns_marked_for_delete" in the preference list.
        AppUtils.addToPrefList((Context) activity,
                "txns_marked_for_delete",transaction.getMsgId());
    }

    protected void onPostExecute(Void result) {
        onDeleteDone(result);
    }

    protected void onDeleteDone(Void result) {
        // On failure the activity finishes at once with RESULT_CANCELED and shows no message.
        if (deleteFailed) {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }

        if (messageView != null) {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            // The text depends on whether the transaction was user-created, but RESULT_OK is set
            // in both cases.
            if (transaction == null || transaction.isUserCreated()) {
                messageView.setText(R.string.msg_delete_txn_success);
            } else {
                messageView.setText(R.string.msg_error_delete_txn_not_user_created);
            }
            activity.setResult(Activity.RESULT_OK);
            // The 500 ms delay keeps the message on screen before FinishActivityRunnable4 closes
            // the activity.
            messageView.postDelayed(new FinishActivityRunnable4(this),500);
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Names in the comma-separated path list are resolved inside the attach_bills directory. If
     * that directory is unavailable, nothing is deleted. A failed file delete has no effect on the
     * task.
     */
    private void deleteAttachedBills(String attachedBillPath) {
        AppFileStorage appFileStorage = new AppFileStorage(activity);
        File attachedBillsDir = appFileStorage.getDirectory(
                ATTACH_BILLS_DIR, false);
        if (attachedBillsDir != null) {
            List<String> filePathList = AppUtils.splitCsv(attachedBillPath);
            for (String filePath : filePathList) {
                File attachedBillFile = new File(attachedBillsDir, filePath);
                if (attachedBillFile.exists()) {
                    if (attachedBillFile.delete()) {
                    }
                }
            }
        }
    }

}
