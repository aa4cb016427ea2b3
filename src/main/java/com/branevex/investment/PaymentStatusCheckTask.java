/*
 * Asks the server for a payment's current status off the main thread and stores the outcome in the
 * local database. The server's transaction, or null, then goes to the listener on the main thread.
 * The constructor's transaction is the baseline: its status shows whether a success is new, and
 * its id names the row that gets overwritten. On a first success, analytics may be logged and the
 * amount is credited to the linked account. A progress dialog covers the work from onPreExecute
 * until completion or cancellation.
 */
package com.branevex.investment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.client.MutualFundClient;
import com.branevex.db.MutualFundSchemeTxnDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.UserAccount;
import com.branevex.resources.StringIds;
import com.branevex.utils.StringUtils;

public class PaymentStatusCheckTask extends AsyncTask<Void, Void, MutualFundSchemeTransaction> {

    private BaseActivity activity;

    private ProgressDialog progressDialog;

    private final PaymentStatusListener listener;

    private final MutualFundClient service;

    /**
     * The locally stored transaction. It is changed only when the check yields no result and it is
     * not yet paid.
     */
    private final MutualFundSchemeTransaction transaction;

    public PaymentStatusCheckTask(BaseActivity activity, MutualFundSchemeTransaction transaction, PaymentStatusListener listener) {
        this.activity = activity;
        this.transaction = transaction;
        this.service = new MutualFundClient(activity, activity.getCurrentUser());
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity, "",
                activity.getString(StringIds.load_msg_payment_status));
    }

    @Override
    protected MutualFundSchemeTransaction doInBackground(Void... params) {
        return checkPaymentStatus(params);
    }

    @Override
    protected void onCancelled(MutualFundSchemeTransaction transaction) {
        // Goes through onCancelledResult, which only dismisses the dialog, so the listener is
        // never called on cancel.
        onCancelledResult(transaction);
    }

    @Override
    protected void onPostExecute(MutualFundSchemeTransaction transaction) {
        onTransactionChecked(transaction);
    }

    protected MutualFundSchemeTransaction checkPaymentStatus(Void... params) {
        MutualFundSchemeTransaction txn = null;
        try {
            txn = service.checkPaidStatus(transaction);
            // Analytics run only when the server reports success, the local copy was not yet a
            // success, and the result names a product, so repeating the check does not log again.
            if (txn != null && transaction != null && "PAYMENT_SUCCESS"
                    .equalsIgnoreCase(txn.getTxnStatus())
                    && !"PAYMENT_SUCCESS".equalsIgnoreCase(transaction.getTxnStatus())
                    && StringUtils.isNotEmpty(txn.getProductId())) {
                // The product is looked up locally by the result's product id; if none is found,
                // analytics are skipped.
                InvestmentProduct product = DaoFactory.getInvestmentProductDao(activity.getConnection())
                        .queryForId(txn.getProductId());
                if (product != null) {
                    // The group id decides which of the two events is logged; any other group logs
                    // nothing.
                    if ("MVELSS2".equalsIgnoreCase(product.getGroupId())) {
                        AppUtils.trackMatEvent(activity, "TAXSAVER+");
                        AppUtils.logContextEvent((Context) activity, "TAXSAVER+", (Bundle) null);
                    }
                    else if ("MVLIQUID1".equalsIgnoreCase(product.getGroupId())) {
                        AppUtils.trackMatEvent(activity, "SAVINGS+");
                        AppUtils.logContextEvent((Context) activity, "SAVINGS+", (Bundle) null);
                    }
                }
            }
        } catch (Exception e) {

        }
        // txn is assigned first in the try, so a throw in the analytics step still stores it. With
        // no server result, a local transaction not yet paid is marked PAYMENT_STATUS_CHECK_FAILED
        // and stored instead.
        if (txn != null) {
            updateTransactionStatus(txn);
        } else if (!"PAYMENT_SUCCESS".equalsIgnoreCase(transaction.getTxnStatus())) {
            transaction.setTxnStatus("PAYMENT_STATUS_CHECK_FAILED");
            updateTransactionStatus(transaction);
        }
        return txn;
    }

    protected void onCancelledResult(MutualFundSchemeTransaction transaction) {
        super.onCancelled(transaction);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void onTransactionChecked(MutualFundSchemeTransaction transaction) {
        // The listener gets the server result, which is null when the call threw or returned
        // nothing, even if a failure status was stored locally.
        super.onPostExecute(transaction);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        this.listener.onPaymentStatus(transaction);
    }


    /**
     * Writes account changes and then the transaction over the local row, on the worker thread.
     * Returns the number of transaction rows updated, or -1 when the type is empty or any step
     * throws.
     */
    private int updateTransactionStatus(MutualFundSchemeTransaction txn) {
        int count = -1;
        try {
            // With no type the account rules cannot be chosen, so nothing is written, not even the
            // transaction.
            if (StringUtils.isEmpty(txn.getTxnType())) {
                return count;
            }
            UserAccountDao userAccountDao =
                    DaoFactory.getUserAccountDao(activity.getConnection());
            // The account is found by the transaction's product account id.
            UserAccount account = userAccountDao.queryForId(txn.getProductAccountId());
            // A change into success adds the amount to adjusted credit, e.g. 1000 + 500 gives 1500. A new-scheme
            // purchase then sets NONE, and any other type sets INVEST_ALL. Only a failed
            // new-scheme purchase sets INVEST_RETRY. Other cases keep the status but still save
            // the account.
            if ("PAYMENT_SUCCESS".equalsIgnoreCase(txn.getTxnStatus())) {
                // Checking the stored baseline means the credit is added once per transaction, not
                // on every later check that still says success.
                if (!"PAYMENT_SUCCESS".equalsIgnoreCase(this.transaction.getTxnStatus())) {
                    account.setAdjustedCredit(account.getAdjustedCredit() + txn.getAmount());
                }
                if ("PURCHASE_NEW".equalsIgnoreCase(txn.getTxnType())
                        || "PURCHASE_SUBSEQUENT_NEW_SCHEME"
                        .equalsIgnoreCase(txn.getTxnType())) {
                    account.setOperationalStatus("NONE");
                } else {
                    account.setOperationalStatus("INVEST_ALL");
                }
            } else if ("PAYMENT_FAILED".equalsIgnoreCase(txn.getTxnStatus())
                    && ("PURCHASE_NEW".equalsIgnoreCase(txn.getTxnType())
                    || "PURCHASE_SUBSEQUENT_NEW_SCHEME"
                    .equalsIgnoreCase(txn.getTxnType()))) {
                account.setOperationalStatus("INVEST_RETRY");
            }
            userAccountDao.update(account);
            MutualFundSchemeTxnDao dao = (MutualFundSchemeTxnDao) BaseDaoFactory.getInstance()
                    .getDao(activity.getConnection(), MutualFundSchemeTransaction.class);
            // Copying the stored id onto the server object makes the update overwrite the local
            // row; in the failure branch txn is the baseline itself, so the id does not change.
            txn.setId(this.transaction.getId());
            count = dao.update(txn);
        } catch (Exception e) {

        }
        return count;
    }
}
