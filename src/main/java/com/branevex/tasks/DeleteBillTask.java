/*
 * Deletes one stored bill on a background thread, then shows a toast and refreshes the activity on
 * the UI thread. doInBackground loads the bill and its biller. If the biller has type id 13, the
 * bill row is simply deleted. For other billers it may switch off auto-generation, removes the
 * snapshot file, deletes the bill and unlinks the transactions that paid it. The failed flag
 * written in the background is read by onDeleteDone once the task has finished.
 */
package com.branevex.tasks;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.R;
import com.branevex.activities.BaseActivity;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeleteBillTask extends AsyncTask<Void, Void, Void> {

    private final BaseActivity activity;
    private int billId;
    /**
     * Set to true only by the catch block. A null connection or an unknown bill id leaves it
     * false, so the success toast is still shown.
     */
    private boolean failed = false;
    /**
     * Has an effect only for billers whose type id is not 13 and whose auto-generate flag is
     * currently on.
     */
    private boolean disableAutoGenerate = false;

    public DeleteBillTask(BaseActivity activity, int billId,
                          boolean disableAutoGenerate) {
        super();
        this.activity = activity;
        this.billId = billId;
        this.disableAutoGenerate = disableAutoGenerate;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Without a connection no work is done and nothing is logged.
        ConnectionSource connectionSource = activity.getConnection();
        try {
            if (connectionSource != null) {
                UserBillDao userBillDao = DaoFactory
                        .getUserBillDao(connectionSource);
                UserBillerDao userBillerDao = DaoFactory
                        .getUserBillerDao(connectionSource);
                UserTransactionDao userTransactionDao = DaoFactory
                        .getUserTransactionDao(connectionSource);
                // If no bill has this id, nothing is deleted and no event is logged.
                UserBill userBill = userBillDao.queryForId(billId);
                UserBiller userBiller = null;
                if (userBill != null) {
                    userBiller = userBillerDao.queryForId(userBill
                            .getUserBillerId());
                    if (userBiller != null) {
                        // Bills of this biller type are deleted directly, with no snapshot
                        // removal, auto-generate change or transaction unlinking.
                        if (13 == userBiller.getBillerTypeId()) {
                            userBillDao.delete(userBill);
                        } else {
                            if (disableAutoGenerate
                                    && userBiller.isAutoGenerateBill()) {
                                // cancel auto-generation next time
                                userBiller.setAutoGenerateBill(false);
                                userBillerDao.update(userBiller);
                            }
                            int billerId = userBiller.getId();
                            // A biller id of 0 skips snapshot deletion. deleteSnapshot itself
                            // never reads the id.
                            if (billerId != 0) {
                                deleteSnapshot(userBill, billerId);
                            }
                            // The in-memory bill still holds its transaction ids after the row is
                            // gone, and the steps below read them from it.
                            userBillDao.delete(userBill);
                            List<Integer> txnIdList = new ArrayList<Integer>();
                            // The off-transaction id is always added, so the list has at least one
                            // entry. The debit ids are appended after it.
                            txnIdList.add(userBill.getOffTransactionId());
                            String debitTxnList = userBill.getDebitTxnList();
                            if (StringUtils.isNotEmpty(debitTxnList)) {
                                // For example, "12,x,15" adds 12 and 15 and logs a warning for
                                // "x". Pieces are not trimmed, so " 15" also fails to parse and is
                                // skipped.
                                String[] transactionIds = debitTxnList.split(",");
                                for (String transactionId : transactionIds) {
                                    try {
                                        txnIdList.add(Integer.valueOf(transactionId));
                                    } catch (NumberFormatException ne) {
                                        Log.w("DeleteUserBillTask",
                                                "Ignoring invalid txn_id form UserBill-debitTxnList: "
                                                        + debitTxnList, ne);
                                    }
                                }
                            }
                            if (txnIdList.size() > 0) {
                                userTransactionDao
                                        .unlinkBillPaymentId(txnIdList);
                            }
                        }
                    } else {
                        // If the biller row is missing, only the bill is removed.
                        userBillDao.delete(userBill);
                    }

                    // The event is logged only when a bill was found and handled.
                    Bundle params1 = new Bundle();
                    params1.putString("Action", "Done");
					activity.logEvent("Delete Bill", params1);

                    failed = false;
                }
            }
        } catch (Exception e) {
            failed = true;
            Log.e("DeleteUserBillTask",
                    "error deleting the user biller", e);
        }
        return null;
    }

    /**
     * Returns at once for an empty or null path. Otherwise it deletes the file if it exists, and
     * the result of the delete is ignored.
     */
    private void deleteSnapshot(UserBill bill, int billerId) {
        String snapshotPath = bill.getSnapShotPath();
        if (StringUtils.isEmpty(snapshotPath)) {
            return;
        }
        File snapshot = new File(snapshotPath);
        if (snapshot.exists()) {
            snapshot.delete();
        }
    }

    /**
     * Runs on the UI thread after doInBackground, so the failed flag is final by then.
     */
    protected void onPostExecute(Void result) {
        onDeleteDone(result);
    }

    protected void onDeleteDone(Void result) {
        int message;
        message = failed ? R.string.bill_delete_failed : R.string.bill_deleted;

        Toast.makeText(activity, activity.getString(message),
                Toast.LENGTH_LONG).show();

        // Refreshes the screen whether or not the delete succeeded.
        activity.refreshView();
    }
}
