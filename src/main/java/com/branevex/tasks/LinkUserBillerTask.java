/*
 * Links a transaction to a user biller in the background and then closes the screen on the UI
 * thread. linkTransaction looks for a bill in the biller's cycle window around the transaction
 * date. It then either records the transaction as that bill's payment, refreshes the bill from the
 * transaction's due details, or creates a new bill when none is found. After that it marks the
 * originating notification as acted on. The DAO fields are assigned in linkTransaction before any
 * helper uses them, so the helpers depend on running from there. Errors are logged and swallowed,
 * so showResult shows the success message whether or not anything was saved.
 */
package com.branevex.tasks;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserNotificationDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Category;
import com.branevex.db.model.User;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserNotification;
import com.branevex.db.model.UserTransaction;
import com.branevex.resources.StringIds;
import com.branevex.utils.DateUtils2;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LinkUserBillerTask extends AsyncTask<Void, Void, Void> {

    /**
     * Package-visible so that FinishActivityRunnable2 can finish this activity from a posted
     * runnable.
     */
    final BaseActivity activity;
    /**
     * The three DAO fields stay null until linkTransaction assigns them from the activity's
     * connection source.
     */
    private UserBillerDao billerDao;
    private UserBillDao billDao;
    private UserTransactionDao transactionDao;
    private UserBiller biller;
    private final UserTransaction transaction;
    /**
     * When true, the transaction is treated as a payment of the bill; when false, only its due
     * details and amounts update or create the bill.
     */
    private boolean useAmount;
    /**
     * Zero or negative values skip the notification update.
     */
    private int notificationId;
    /**
     * The message and progress views are optional; a null message view makes showResult finish the
     * activity at once.
     */
    private final TextView messageView;
    private final View progressView;


    public LinkUserBillerTask(BaseActivity activity, int notificationId, UserTransaction transaction, UserBiller selectedBiller, boolean useAmount,
                              TextView messageView, View progressView) {
        this.activity = activity;
        this.biller = selectedBiller;
        this.transaction = transaction;
        this.useAmount = useAmount;
        this.notificationId = notificationId;
        this.messageView = messageView;
        this.progressView = progressView;
    }


    @Override
    protected Void doInBackground(Void... params) {
        return linkTransaction(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        showResult(v);
    }

    /**
     * Always returns null; the value only flows to showResult, which ignores it. With a null
     * connection source nothing is read or written, but onPostExecute still runs.
     */
    protected Void linkTransaction(Void... params) {
        ConnectionSource cSource = activity.getConnection();
        try {
            if (cSource != null) {
                billDao = DaoFactory.getUserBillDao(cSource);
                billerDao = DaoFactory.getUserBillerDao(cSource);
                transactionDao = DaoFactory.getUserTransactionDao(cSource);
                /*
                    see if we have an existing bill corresponding this transaction.  If so, choose
                    that for associating this transaction with the biller
                 */
                Date startDate = biller.getBillingCycleStartDate(transaction.getTxnDate());
                // The window runs from the cycle start computed for the transaction date to the
                // biller's matching end date, and bills are filtered by this biller's id.
                Date endDate = biller.getBillingCycleMatchEndDate(startDate);
                List<UserBill> bills = billDao.getBills(startDate, endDate, biller.getId());
                // Zero bills creates a new one, exactly one bill is updated, and two or more leave
                // every bill untouched, although the notification below is still marked.
                if (bills.size() > 0) {
                    //if there is more than one bill, do nothing
                    if (bills.size() == 1) {
                        UserBill bill = bills.get(0);
                        if (bill != null) {
                            if (useAmount) {
                                // An on-transaction id of 0 counts as unset, so an existing link
                                // is kept and only an empty one takes this transaction.
                                if (bill.getOnTransactionId() == 0) {
                                    bill.setOnTransactionId(transaction.getId());
                                }
                                applyBillPayment(bill);
                            } else {
                                updateBillFromTransaction(bill, biller, transaction);
                            }
                        }
                    }
                } else {
                    // createBillFromTransaction returns null when it fails, which skips the
                    // payment step.
                    UserBill bill = createBillFromTransaction(biller, transaction);
                    if (useAmount && bill != null) {
                        applyBillPayment(bill);
                    }
                }

                Date nowD = new Date();
                // Runs after whichever bill branch was taken, marking the notification as acted on
                // rather than dismissed.
                if (notificationId > 0) {
                    UserNotificationDao udao = DaoFactory.getUserNotificationDao(cSource);
                    UserNotification n = udao.queryForId(notificationId);
                    if (n != null) {
                        n.setUserActed(true);
                        n.setUserDismissed(false);
                        n.setDateModified(nowD);
                        udao.update(n);
                    }
                }
            }
        } catch (Exception e) {
            // An exception in the bill steps skips the notification update as well, because both
            // share this single try block.
            Log.e("LinkUserBillerTask", "error linking the transaction with biller", e);
        }
        return null;
    }

    /**
     * Reclassifies the transaction as a bill payment and closes the bill. When the biller type id
     * is 1, the transaction becomes a "cc-bill-payment" transfer-out in the "cc bill payment"
     * category. Otherwise it becomes "billpay", and its category is replaced by "bills/utilities"
     * only when the current category is missing or named unknown.
     */
    private void applyBillPayment(UserBill bill) throws SQLException {
        if (bill != null) {
            UserBiller biller = this.biller;
            if (biller != null) {
                if (biller.getBillerTypeId() == 1) {
                    transaction.setTxnType("cc-bill-payment");
                    transaction.setMsgSubType("transfer-out");
                    Category txtf = com.branevex.cache.DataCache.getInstance(activity).getCategoryMapByType("transfer-out").get("cc bill payment");
                    if (txtf != null) {
                        transaction.setCategoryId(txtf.getCategoryId());
                    }
                } else {
                    transaction.setTxnType("billpay");
                    Category category = com.branevex.cache.DataCache.getInstance(activity).getCategoriesById().get(transaction.getCategoryId());
                    // A category id with no cached entry counts as unknown, the same as a category
                    // literally named "unknown".
                    boolean isUnknown = category == null || category.getName().equalsIgnoreCase("unknown");
                    if (isUnknown) {
                        Category cat = com.branevex.cache.DataCache.getInstance(activity).getCategoryMapByType("expense").get("bills/utilities");
                        if (cat != null) {
                            transaction.setCategoryId(cat.getCategoryId());
                        }
                    }
                }
                // The bill is written before the transaction. If the transaction update throws,
                // the bill is already saved as inactive with this debit recorded.
                bill.addDebitTxnId(transaction.getId());
                bill.setStatus(UserBill.STATUS_INACTIVE);

                // Only the first payment fills the off-transaction id, while every payment is
                // still added to the debit list.
                if (bill.getOffTransactionId() == 0) {
                    bill.setOffTransactionId(transaction.getId());
                }

                // One timestamp is shared so that the bill and the transaction record the same
                // modification time.
                Date now = new Date();
                bill.setDateModified(now);
                billDao.update(bill);
                transaction.setDateModified(now);
                transaction.setBillPaymentId(bill.getId());
                transactionDao.update(transaction);
            }
        }
    }


    /**
     * Ignores its argument. It hides the progress view, shows the success text, then posts the
     * finish.
     */
    protected void showResult(Void v) {
        if (messageView != null) {
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            messageView.setText(StringIds.msg_link_user_biller_success);
            // The 500 ms delay leaves the success message visible before FinishActivityRunnable2
            // finishes the activity through linkTask.activity.
            messageView.postDelayed(new FinishActivityRunnable2(this), 500);
        } else {
            activity.finish();
        }
    }

    /**
     * Refreshes an existing bill from the transaction's due date, bill date and amounts, and
     * updates the biller's due day, month and amount when they change. Returns the bill on
     * success, or null on bad arguments or failure; the caller does not use the result.
     */
    private UserBill updateBillFromTransaction(UserBill bill, UserBiller biller, UserTransaction txn) {
        UserBill nub = null;
        boolean dueDateUpdated = false;
        if (bill != null && biller != null && txn != null) {
            try {
                Date dueDate = null;
                /*
                    use the due date carried by the transaction, if any.
                 */
                if (txn.getDueDate() != null) {
                    // The due day and month are derived only when the transaction carries its own
                    // due date; otherwise the biller is left as it is.
                    dueDate = txn.getDueDate();
                    try {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(dueDate);
                        int dueMonth = cal.get(Calendar.MONTH);
                        int dueDay = cal.get(Calendar.DAY_OF_MONTH);
                        if (UserBiller.BILLER_CYCLE.WEEKLY.getDisplayName().equals(biller.getBillCycle())) {
                            // Weekly cycles store the due day as Calendar.DAY_OF_WEEK.
                            dueDay = cal.get(Calendar.DAY_OF_WEEK);
                        }
                        if (UserBiller.BILLER_CYCLE.QUARTERLY.getDisplayName().equals(biller.getBillCycle())
                                || UserBiller.BILLER_CYCLE.BI_MONTHLY.getDisplayName().equals(biller.getBillCycle())
                                || UserBiller.BILLER_CYCLE.HALF_YEARLY.getDisplayName().equals(biller.getBillCycle())) {
                            int divisor = UserBiller.BILLER_CYCLE.BI_MONTHLY.getDisplayName().equals(biller.getBillCycle())
                                    ? 2 : (UserBiller.BILLER_CYCLE.HALF_YEARLY.getDisplayName().equals(biller.getBillCycle()) ? 6 : 3);
                            // Stores the month as a position within the cycle. For example, a
                            // November due date (Calendar.MONTH 10) gives 10 % 3 = 1 for
                            // quarterly, 10 % 2 = 0 for bi-monthly and 10 % 6 = 4 for half-yearly.
                            dueMonth = dueMonth % divisor;
                        }
                        // A different due day always updates the biller, while a different month
                        // alone counts only for the multi-month cycles. When the day changes on a
                        // monthly or weekly biller, the raw month is still written along with it.
                        if (biller.getDueDay() != dueDay
                                || (biller.getDueMonth() != dueMonth
                                && (UserBiller.BILLER_CYCLE.QUARTERLY.getDisplayName().equals(biller.getBillCycle()) ||
                                UserBiller.BILLER_CYCLE.BI_MONTHLY.getDisplayName().equals(biller.getBillCycle()) ||
                                UserBiller.BILLER_CYCLE.HALF_YEARLY.getDisplayName().equals(biller.getBillCycle()))
                                )
                                ) {
                            dueDateUpdated = true;
                            biller.setDueDay(dueDay);
                            biller.setDueMonth(dueMonth);
                        }
                    } catch (Exception e) {
                        // A failure here only skips the biller's due-date change; the bill update
                        // below still runs.
                        Log.w("LinkUserBillerTask", "Failed to set UserBiller due date from new bill data", e);
                    }
                }

                // Without a due date on the transaction, the bill keeps its current due date.
                if (dueDate != null) {
                    bill.setDueDate(DateUtils2.normalizeDate(dueDate));
                }

                // The bill date falls back to the transaction date when the transaction has no
                // bill date.
                if (txn.getBillDate() != null) {
                    bill.setBillDate(txn.getBillDate());
                } else {
                    bill.setBillDate(txn.getTxnDate());
                }
                double totdue = txn.getTotAmountDue();
                // The total is only overwritten with a positive value. A changed amount also
                // triggers the biller save below, despite the flag's name.
                if (totdue > 0) {
                    bill.setTotalAmount(totdue);
                    if (biller.getAmountDue() != totdue) {
                        biller.setAmountDue(totdue);
                        dueDateUpdated = true;
                    }
                }
                bill.setDateModified(new Date());
                if (bill.getOnTransactionId() == 0) {
                    bill.setOnTransactionId(txn.getId());
                }
                // The minimum amount is always overwritten, even with 0, unlike in
                // createBillFromTransaction.
                bill.setMinAmount(txn.getMinAmountDue());
                billDao.update(bill);
                // A failed biller save is only logged; the bill is already updated and is still
                // returned.
                if (dueDateUpdated) {
                    try {
                        biller.setDateModified(new Date());
                        billerDao.update(biller);
                    } catch (SQLException e) {
                        Log.w("LinkUserBillerTask", "Failed to update UserBiller from new bill data", e);
                    }
                }
                nub = bill;
            } catch (Exception e) {
                // Any failure, including from the bill update, returns null and leaves the biller
                // unsaved.
                e.printStackTrace();
                Log.e("LinkUserBillerTask", "Failed to update user bill for " + biller.getBillerName() + ". Exception: " + e.getMessage());
            }
        }
        return nub;
    }

    /**
     * Builds and inserts a new bill for the biller from the transaction, and updates the biller's
     * due day, month and amount when they differ. Returns the created bill, or null on bad
     * arguments or failure, in which case linkTransaction skips the payment step.
     */
    private UserBill createBillFromTransaction(UserBiller biller, UserTransaction txn) {
        UserBill nub = null;
        boolean dueDateUpdated = false;
        if (biller != null && txn != null) {
            try {
                User u = activity.getCurrentUser();
                Date dueDate = null;
                /*
                    prefer the due date carried by the transaction.  If not populated, derive it from the biller.
                 */
                if (txn.getDueDate() != null) {
                    dueDate = txn.getDueDate();
                    try {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(dueDate);
                        int dueMonth = cal.get(Calendar.MONTH);
                        int dueDay = cal.get(Calendar.DAY_OF_MONTH);
                        int dueWeekday = cal.get(Calendar.DAY_OF_WEEK);
                        if (UserBiller.BILLER_CYCLE.WEEKLY.getDisplayName().equals(biller.getBillCycle())) {
                            dueDay = dueWeekday;
                        }
                        if (UserBiller.BILLER_CYCLE.QUARTERLY.getDisplayName().equals(biller.getBillCycle())
                                || UserBiller.BILLER_CYCLE.BI_MONTHLY.getDisplayName().equals(biller.getBillCycle())
                                || UserBiller.BILLER_CYCLE.HALF_YEARLY.getDisplayName().equals(biller.getBillCycle())) {
                            int divisor = UserBiller.BILLER_CYCLE.BI_MONTHLY.getDisplayName().equals(biller.getBillCycle())
                                    ? 2 : (UserBiller.BILLER_CYCLE.HALF_YEARLY.getDisplayName().equals(biller.getBillCycle()) ? 6 : 3);
                            // The same in-cycle month normalisation as in
                            // updateBillFromTransaction: for example, month 10 on a quarterly
                            // biller becomes 1.
                            dueMonth = dueMonth % divisor;
                        }
                        // Here a due-month change alone updates the biller only for multi-month
                        // cycles.
                        if (biller.getDueDay() != dueDay
                                || (biller.getDueMonth() != dueMonth
                                && (UserBiller.BILLER_CYCLE.QUARTERLY.getDisplayName().equals(biller.getBillCycle()) ||
                                UserBiller.BILLER_CYCLE.BI_MONTHLY.getDisplayName().equals(biller.getBillCycle()) ||
                                UserBiller.BILLER_CYCLE.HALF_YEARLY.getDisplayName().equals(biller.getBillCycle())))
                                ) {
                            dueDateUpdated = true;
                            biller.setDueDay(dueDay);
                            biller.setDueMonth(dueMonth);
                        }
                    } catch (Exception e) {
                        Log.w("LinkUserBillerTask", "Failed to set UserBiller due date from bill payment data", e);
                    }
                } else {
                    // Without a due date on the transaction, the next due date is computed by the
                    // biller from the transaction date, or from getDate when that is null. The
                    // biller's due day is not changed on this path.
                    if (txn.getTxnDate() != null) {
                        dueDate = biller.getNextDueDate(txn.getTxnDate());
                    } else {
                        dueDate = biller.getNextDueDate(txn.getDate());
                    }
                }

                UserBill b = UserBill.create(biller, dueDate, u);
                double totDue;
                // When the transaction is this bill's payment, its own amount becomes the bill
                // total; otherwise the transaction's total due is used.
                if (useAmount) {
                    totDue = txn.getAmount();
                } else {
                    totDue = txn.getTotAmountDue();
                }
                // A total that is not positive falls back to the biller's stored amount due, if
                // that is positive; otherwise the total is left as UserBill.create set it.
                if (totDue > 0) {
                    b.setTotalAmount(totDue);
                    if (biller.getAmountDue() != totDue) {
                        dueDateUpdated = true;
                        biller.setAmountDue(totDue);
                    }

                } else {
                    if (biller.getAmountDue() > 0) {
                        b.setTotalAmount(biller.getAmountDue());
                    }
                }
                double minAmtDue = txn.getMinAmountDue();
                if (minAmtDue > 0) {
                    b.setMinAmount(minAmtDue);
                }
                // A new bill always takes this transaction as its on-transaction, with no check
                // for an existing value.
                b.setOnTransactionId(txn.getId());

                // The bill is inserted before the biller is saved, so a failed biller update still
                // leaves the new bill in place.
                billDao.create(b);
                nub = b;
                if (dueDateUpdated) {
                    try {
                        biller.setDateModified(new Date());
                        billerDao.update(biller);
                    } catch (SQLException e) {
                        Log.w("LinkUserBillerTask", "Failed to update UserBiller from bill data", e);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Returning null here means the caller does not apply a payment to a bill that was
                // never created.
                Log.e("LinkUserBillerTask", "Failed to create user bill for " + biller.getBillerName() + ". Exception: " + e.getMessage());
            }
        }
        return nub;
    }


}
