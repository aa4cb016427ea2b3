/*
 * Marks a bill paid in the background and links the chosen transactions to it as payments. An id
 * of 0 in the list means a manual cash payment, which creates or reuses a cash transaction whose
 * msgId is built from the bill name and due date. Real ids are linked directly, and an earlier
 * manual cash transaction is deleted when a real one replaces it. The bill is then set inactive
 * with today's payment date, and the activity's data and view are refreshed once the activity is
 * resumed.
 */
package com.branevex.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserTransaction;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MarkBillPaidTask extends AsyncTask<Void, Void, Void> {

    private UserBill bill;
    private BaseActivity activity;
    /**
     * The constructor replaces this list with the caller's list, and markPaid clears it after
     * processing, so the caller's list ends up empty.
     */
    private List<Integer> transactionIds = new ArrayList<Integer>();

    public MarkBillPaidTask(BaseActivity activity, UserBill bill, List<Integer> transactionIds) {
        this.activity = activity;
        this.bill = bill;
        this.transactionIds = transactionIds;
    }

    @Override
    protected Void doInBackground(Void... v) {
        return markPaid(v);
    }

    @Override
    protected void onPostExecute(Void v) {
        refreshAfterPayment(v);
    }

    protected Void markPaid(Void... params) {
        ConnectionSource cSource = activity.getConnection();
        if(cSource != null) {
            try {
                UserTransactionDao udao = DaoFactory.getUserTransactionDao(cSource);
                UserAccountDao accountDao = DaoFactory.getUserAccountDao(cSource);
                // The account of the bill's on-transaction decides credit-card handling. A missing
                // transaction or account leaves isCreditCard false.
                UserTransaction bo = udao.queryForId(bill.getOnTransactionId());
                String accountId = null;
                if(bo != null) {
                    accountId = bo.getAccountId();
                }
                UserAccount account = null;
                if(accountId != null) {
                    account = accountDao.queryForId(accountId);
                }
                boolean isCreditCard = account != null && "credit-card".equalsIgnoreCase(account.getType());
                // msgId of the manually created bill payment transaction
                String msgId = "mvbill-" + bill.getBillName() + "-" + bill.getDueDate().getTime();
                UserTransaction tmBP = udao.getByMsgId(msgId);
                boolean cashPaid = false;
                //if pay manually create the transaction
                if(transactionIds.size() > 0) {
                    for(Integer txnId : transactionIds) {
                        // 0 stands for a cash payment.
                        if(txnId == 0) {
                            UserTransaction cashTxn;
                            if(tmBP != null) {
                                cashTxn = tmBP;
                            } else {
                                cashTxn = new UserTransaction();
                                cashTxn.setMsgId(msgId);
                            }
                            String type = "expense";
                            cashTxn.setMsgType("debit-transaction");
                            if(isCreditCard) {
                                cashTxn.setMsgSubType("transfer-out");
                                type = "transfer-out";
                            } else {
                                // A reused transaction keeps its "reimbursement" subtype; any
                                // other subtype becomes "expense".
                                if(!"reimbursement".equalsIgnoreCase(cashTxn.getMsgSubType())) {
                                    cashTxn.setMsgSubType("expense");
                                }
                            }
                            cashTxn.setTxnType("cash-spend");
                            cashTxn.setAmount(bill.getTotalAmount());
                            cashTxn.setAccountId("cash");
                            cashTxn.setAccountType("cash");
                            cashTxn.setAccountName("cash");
                            cashTxn.setMerchantName(bill.getBillName());
                            cashTxn.setBankName("cash");
                            cashTxn.setDate(new Date());
                            cashTxn.setTxnDate(cashTxn.getDate());
                            cashTxn.setBillPaymentId(bill.getId());
                            // populate the category to bills/utilities
                            Category category = com.branevex.cache.DataCache.getInstance(activity).getCategoryMapByType(type).get("bills/utilities");
                            if (category != null) {
                                cashTxn.setCategoryId(category.getCategoryId());
                            }
                            // createOrUpdate updates a reused transaction, or inserts a new one so
                            // that its id can be used on the next lines.
                            udao.createOrUpdate(cashTxn);
                            bill.setOffTransactionId(cashTxn.getId());
                            bill.addDebitTxnId(cashTxn.getId());
                            cashPaid = true;
                        }
                        else {
                            // Each linked id overwrites the off-transaction id, so the last one in
                            // the list wins, while all of them are added to the debit list.
                            bill.setOffTransactionId(txnId);
                            bill.addDebitTxnId(txnId);
                            UserTransaction t = udao.queryForId(txnId);
                            if(t != null) {
                                t.setBillPaymentId(bill.getId());
                                if(isCreditCard && !"transfer-out".equalsIgnoreCase(t.getMsgSubType())) {
                                    t.setMsgSubType("transfer-out");
                                }
                                udao.update(t);
                            }
                            //check if we created a bill payment transaction, and adding another debit to the associated account.
                            if(tmBP != null && !cashPaid && (t == null || tmBP.getId() != t.getId())) {
                                deleteTransaction(udao, tmBP);
                                tmBP = null;
                            }
                        }
                    }
                    transactionIds.clear();
                }

                // Reached only when nothing above threw; the bill is then saved with the status
                // and payment date set.
                bill.setStatus(UserBill.STATUS_INACTIVE);
                bill.setPaymentDate(new Date());
                UserBillDao userBillDao = DaoFactory.getUserBillDao(cSource);
                userBillDao.update(bill);
            } catch(Exception e) {
                Log.e("MarkBillPaidTask", "error updating bill", e);
            }
        }
        return null;
    }

    /**
     * Deletes the row, flags the in-memory object, and records its msgId in the
     * "txns_marked_for_delete" preference list.
     */
    private void deleteTransaction(UserTransactionDao udao, UserTransaction t) throws SQLException {
        udao.delete(t);
        t.setMarkedForDelete(true);
        /*
            record the msgId of the deleted transaction in the preference list.
         */
        com.branevex.AppUtils.addToPrefList((Context) activity, "txns_marked_for_delete", t.getMsgId());
    }


    protected void refreshAfterPayment(Void r) {
        // A paused activity, or a null one, gets no refresh.
        if(activity != null && activity.isActivityResumed()) {
            activity.initializeDataAsync();
            activity.refreshView();
        }
    }
}
