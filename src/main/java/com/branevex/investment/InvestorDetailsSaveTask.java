/*
 * Sends investor details for a KYC check off the main thread. If the check succeeds, every stored
 * details row is replaced with the returned one inside a single database transaction. A progress
 * dialog is shown from onPreExecute until the task finishes or is cancelled. The listener is told
 * before the delete and before the insert, both on the worker thread, and then gets the result, or
 * null, on the main thread.
 */
package com.branevex.investment;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.client.MutualFundClient;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.model.InvestorDetails;
import com.branevex.resources.StringIds;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class InvestorDetailsSaveTask extends AsyncTask<InvestorDetails, Void, InvestorDetails> {

    private BaseActivity activity;
    private ConnectionSource connectionSource;
    private MutualFundClient service;
    private ProgressDialog progressDialog;
    private InvestorDetailsListener listener;

    public InvestorDetailsSaveTask(BaseActivity activity, InvestorDetailsListener listener) {
        // One connection source serves the transaction and both DAO lookups, so ORMLite runs the
        // delete and the insert inside that transaction.
        this.connectionSource= activity.getConnection();
        this.activity = activity;
        this.service = new MutualFundClient(activity, activity.getCurrentUser());
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
            // ProgressDialog.show must run on the UI thread, and onPreExecute runs there before
            // doInBackground starts.
            progressDialog = ProgressDialog.show(activity, "",
                    activity.getString(StringIds.load_msg_pan));
    }

    @Override
    protected InvestorDetails doInBackground(InvestorDetails... params) {
        return saveInvestorDetails(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Cancelling only dismisses the dialog; the listener is not told.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only params[0] is sent. If the lookup throws or returns null, or the insert fails, this
     * returns null and the stored rows are left as they were.
     */
    protected InvestorDetails saveInvestorDetails(InvestorDetails... params) {

        InvestorDetails details = null;
        try {
            // What gets stored is the object that checkKyc returns, not the one passed in.
            details = service.checkKyc(params[0]);
        } catch (Exception e) {

        }
        if(details != null) {
            // Tax status is forced to INDIVIDUAL before storing, whatever the server sent.
            details.setTaxStatus("INDIVIDUAL");
            // Copied into a final local so the anonymous Callable can read it.
            final InvestorDetails fresh = details;
            try {
                TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        deleteAllDetails();
                        // Throwing makes the transaction roll back, and that rollback is what
                        // undoes the delete when the insert fails.
                        if (insertDetails(fresh) < 0) {
                            throw new SQLException("Insert of investor details failed");
                        }
                        return null;
                    }
                });
            } catch (SQLException e) {
                // Returning null instead of the server object keeps the listener from getting
                // details that were never stored.
                return null;
            }
        }
        return details;
    }

    @Override
    protected void onPostExecute(InvestorDetails details) {
        // Sends the result through onDetailsSaved, which subclasses can override.
        onDetailsSaved(details);
    }

    protected void onDetailsSaved(InvestorDetails details) {
        super.onPostExecute(details);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Called even with null details, so the listener has to handle a failed check or save.
        if(null != listener) {
            listener.onDetailsSaved(details);
        }
    }

    /**
     * Returns the created row count, or -1 if the listener or the DAO throws; the caller treats
     * any negative value as failure and aborts the transaction.
     */
    private int insertDetails(InvestorDetails details) {
        int count = -1;
        try {
            if(null != listener) {
                listener.onDetailsSaving(details);
            }
            InvestorDetailsDao detailsDao = DaoFactory.getInvestorDetailsDao(connectionSource);
            count = detailsDao.create(details);
        } catch (Exception ex) {

        }
        return count;
    }

    /**
     * Queries all rows and deletes them one at a time, summing the per-row counts: three rows
     * deleted gives 3. An exception ends the loop and returns the count reached so far;
     * saveInvestorDetails ignores the value.
     */
    public int deleteAllDetails() {
        int count = 0;
        try {
            if(null != listener) {
                listener.onDetailsDeleting();
            }
            InvestorDetailsDao detailsDao = DaoFactory.getInvestorDetailsDao(connectionSource);
            List<InvestorDetails> details = detailsDao.queryForAll();
            if (details != null && !details.isEmpty()) {
                for (InvestorDetails d : details) {
                    count = count + detailsDao.delete(d);
                }
            }
        } catch (Exception ex) {

        }
        return count;
    }
}
