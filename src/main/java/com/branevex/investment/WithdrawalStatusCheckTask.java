/*
 * Asks the server for a withdrawal's status off the main thread, writes the server's transaction
 * over the local row, and passes it, or null, to the listener on the main thread. The first time
 * the server reports an accepted submission, the amount is added to the linked account's adjusted
 * debit. Unlike the payment check, a missing server result stores nothing locally. A progress
 * dialog covers the work and is dismissed on completion or cancellation.
 */
package com.branevex.investment;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.dao.DaoFactory;
import com.branevex.activities.BaseActivity;
import com.branevex.client.MutualFundClient;
import com.branevex.db.MutualFundSchemeTxnDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.UserAccount;
import com.branevex.resources.StringIds;
import com.branevex.utils.StringUtils;

public class WithdrawalStatusCheckTask extends AsyncTask<Void, Void, MutualFundSchemeTransaction> {

    private BaseActivity activity;

    private ProgressDialog progressDialog;

    private final WithdrawalStatusListener listener;

    private final MutualFundClient service;

    /**
     * The local baseline: its status decides whether a submission is new, and its id names the row
     * to overwrite.
     */
    private final MutualFundSchemeTransaction transaction;

    public WithdrawalStatusCheckTask(BaseActivity activity, MutualFundSchemeTransaction transaction, WithdrawalStatusListener listener) {
        this.activity = activity;
        this.transaction = transaction;
        this.service = new MutualFundClient(activity, activity.getCurrentUser());
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity, "",
                activity.getString(StringIds.msg_withdrawal_status_check));
    }

    @Override
    protected MutualFundSchemeTransaction doInBackground(Void... params) {
        return checkWithdrawalStatus(params);
    }

    @Override
    protected void onCancelled(MutualFundSchemeTransaction transaction) {
        // Cancellation dismisses the dialog but never calls the listener.
        onCancelledResult(transaction);
    }

    @Override
    protected void onPostExecute(MutualFundSchemeTransaction transaction) {
        onWithdrawalChecked(transaction);
    }

    protected MutualFundSchemeTransaction checkWithdrawalStatus(Void... params) {

        MutualFundSchemeTransaction txn = null;
        try {
            // If this call throws, txn stays null, so nothing is written and the listener gets
            // null.
            txn = service.getRedeemStatus(transaction);
            if (txn != null && transaction != null && ("SUBMIT_SUCCESS_INSTA"
                    .equalsIgnoreCase(txn.getTxnStatus())
                    || "SUBMIT_SUCCESS_NORMAL"
                    .equalsIgnoreCase(txn.getTxnStatus()))
                    && !"PAYMENT_SUCCESS".equalsIgnoreCase(transaction.getTxnStatus())) {
            }

        } catch (Exception e) {

        }
        if (txn != null) {
            updateWithdrawalTransaction(txn);
        }
        return txn;
    }

    protected void onCancelledResult(MutualFundSchemeTransaction transaction) {
        super.onCancelled(transaction);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void onWithdrawalChecked(MutualFundSchemeTransaction transaction) {
        super.onPostExecute(transaction);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Called with null when the server gave no result, so the listener must handle that case.
        this.listener.onWithdrawalStatus(transaction);
    }

    /**
     * Runs on the worker thread and returns the number of transaction rows updated, or -1 if the
     * type is empty or any step throws.
     */
    private int updateWithdrawalTransaction(MutualFundSchemeTransaction txn) {
        int count = -1;
        try {
            // An empty type stops before any write, to the account or the transaction.
            if (StringUtils.isEmpty(txn.getTxnType())) {
                return count;
            }
            UserAccountDao userAccountDao =
                    DaoFactory.getUserAccountDao(activity.getConnection());
            // The account is read by the transaction's product account id.
            UserAccount account = userAccountDao.queryForId(txn.getProductAccountId());
            // Only a newly accepted submission, insta or normal, adds the amount to adjusted debit,
            // e.g. 200 + 300 gives 500. Other statuses leave the account alone but still update
            // the transaction.
            if (("SUBMIT_SUCCESS_INSTA".equalsIgnoreCase(txn.getTxnStatus())
                    || "SUBMIT_SUCCESS_NORMAL"
                    .equalsIgnoreCase(txn.getTxnStatus()))
                    && !"SUBMIT_SUCCESS_INSTA".equalsIgnoreCase(this.transaction.getTxnStatus())
                    && !"SUBMIT_SUCCESS_NORMAL".equalsIgnoreCase(this.transaction.getTxnStatus())) {
                account.setAdjustedDebit(account.getAdjustedDebit() + txn.getAmount());

                // The account must save without error before the transaction is touched; if this
                // update throws, the transaction row is left as it was.
                userAccountDao.update(account);
            }
            MutualFundSchemeTxnDao dao = (MutualFundSchemeTxnDao) BaseDaoFactory.getInstance()
                    .getDao(activity.getConnection(), MutualFundSchemeTransaction.class);
            // Copying the stored id onto the server object makes the update overwrite the local
            // row, not one keyed by the server's id.
            txn.setId(this.transaction.getId());
            count = dao.update(txn);
        } catch (Exception e) {

        }
        return count;
    }
}
