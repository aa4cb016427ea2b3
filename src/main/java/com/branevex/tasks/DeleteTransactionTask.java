/*
 * Deletes one transaction in the background and undoes its side effects before removing the row.
 * Unless its sub type is expense-pending, the amount is added back to the account stored under id
 * "cash" and any split is settled; if the transaction is tied to a bill payment, it is unlinked
 * from that bill. onPostExecute then reports RESULT_OK or RESULT_CANCELED and closes the screen,
 * after a 500 ms pause showing the success text when a status view was given.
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
import com.branevex.activities.BaseActivity;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserTransaction;
import com.branevex.resources.StringIds;
import com.branevex.utils.SplitUtils;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeleteTransactionTask extends AsyncTask<Void, Void, Void>
{
    final BaseActivity activity;
    /**
     * Holds the transaction passed in; it is added at the start of every run, before the outcome
     * is known.
     */
    List<UserTransaction> deletedTransactions = new ArrayList<UserTransaction>();

    private final UserTransaction transaction;
    private final TextView statusText;
    private final View progressView;
    /**
     * Set only by the outer catch; showDeleteResult reads it on the UI thread.
     */
    private boolean deleteFailed;

    public DeleteTransactionTask(BaseActivity activity, UserTransaction txn, TextView statusText, View progressView)
    {
        this.activity = activity;
        this.transaction = txn ;
        this.statusText = statusText;
        this.progressView = progressView;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return deleteTransaction(params);
    }

    protected Void deleteTransaction(Void... params)
    {
        deletedTransactions.add(transaction);

        ConnectionSource connection = this.activity.getConnection();

        try
        {
            if (connection != null)
            {
                UserTransactionDao userTxnDao = DaoFactory.getUserTransactionDao(connection);

                // Pending expenses skip the balance and split steps; the bill and row steps below
                // run for every sub type.
                if (!"expense-pending".equalsIgnoreCase(transaction.getMsgSubType()))
                {
                    UserAccountDao accountDao = DaoFactory.getUserAccountDao(connection);
                    // A failure on the cash account is logged here and does not stop the deletion.
                    try
                    {
                        // The amount is added back to the account stored under id "cash": a
                        // balance of 50 and an amount of 20 give 70.
                        UserAccount acc = accountDao.queryForId("cash");
                        if (acc != null)
                        {
                            double balance = acc.getCurrentBalance();
                            balance = balance + this.transaction.getAmount();
                            acc.setCurrentBalance(balance);
                            accountDao.update(acc);
                        }
                    }
                    catch (Exception e)
                    {
                        Log.e("DeleteCashTxnTask", "cash account not found", e);
                    }

                    if (StringUtils.isNotEmpty(transaction.getSplitTransactionDataId()))
                    {
                        SplitUtils.settleSplitTransaction(this.activity, connection, transaction);
                    }
                }
                
                // A bill payment id of 0 or less means the transaction is not tied to a bill.
                if (transaction.getBillPaymentId() > 0)
                {
                    UserBillDao userBillDao = DaoFactory.getUserBillDao(connection);
                    UserBill payment = userBillDao.queryForId(transaction.getBillPaymentId());
                    if ( payment != null )
                    {
                        // Clears the off-transaction link only when it points to this transaction.
                        if( payment.getOffTransactionId() == transaction.getId())
                        {
                            payment.setOffTransactionId( 0 );
                        }

                        String txnList = payment.getDebitTxnList();
                        if( StringUtils.isNotEmpty(txnList) )
                        {
                            // A single-entry list is cleared only when it holds this transaction's id.
                            if( !txnList.contains(",") && txnList.trim().equals(String.valueOf(transaction.getId())) )
                            {
                                payment.setDebitTxnList(null);
                                payment.setStatus( 1 );
                            }
                            else if( txnList.contains( String.valueOf(transaction.getId())))
                            {
                                // contains is only a substring test, so the loop compares each
                                // entry exactly: for id 34, the list 12,34 becomes 12, while 345
                                // is written back unchanged.
                                List<String> list = AppUtils.splitCsv(txnList);
                                Iterator<String> i = list.iterator();
                                while (i.hasNext())
                                {
                                    String txnId = i.next();
                                    if (txnId.equalsIgnoreCase(String.valueOf(transaction.getId())))
                                    {
                                        i.remove();
                                    }
                                }

                                // Status 1 is set whenever no ids remain, as it is when the list
                                // held only this id.
                                if (!list.isEmpty())
                                {
                                    payment.setDebitTxnList(AppUtils.joinWithComma(list));
                                }
                                else
                                {
                                    payment.setDebitTxnList(null);
                                    payment.setStatus( 1 );
                                }
                            }
                        }
                        else
                        {
                            // An empty or missing debit list also sets status 1.
                            payment.setStatus( 1 );
                        }
                        userBillDao.update(payment);
                    }
                }

                // The row is flagged before deletion, and its message id is then added to the
                // txns_marked_for_delete preference list through AppUtils.addToPrefList.
                this.transaction.setMarkedForDelete(true);
                userTxnDao.delete(this.transaction);
                AppUtils.addToPrefList((Context) this.activity, "txns_marked_for_delete", this.transaction.getMsgId());
            }
        }
        catch (Exception e)
        {
            Log.e("DeleteCashTxnTask", "error saving the transaction", e);
            deleteFailed = true;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        showDeleteResult(result);
    }

    protected void showDeleteResult(Void result)
    {
        // On failure the screen closes at once with RESULT_CANCELED and no message.
        if (deleteFailed)
        {
            if (progressView != null)progressView.setVisibility(View.GONE);
            this.activity.setResult(Activity.RESULT_CANCELED);
            this.activity.finish();
            return;
        }
        if (statusText != null)
        {
            if (progressView != null)progressView.setVisibility(View.GONE);
            statusText.setText(StringIds.msg_delete_txn_success);
            // RESULT_OK is set before the delay, so the result is already in place when
            // DeleteTransactionFinishRunnable finishes the activity.
            this.activity.setResult(Activity.RESULT_OK);
            statusText.postDelayed(new DeleteTransactionFinishRunnable(this), 500);
        }
        else
        {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
    }
}
