/*
 * Changes the investor's PAN status through MutualFundClient in the background and then copies it
 * into the local database. onPreExecute shows a progress dialog, and doInBackground passes its
 * string arguments to updatePanStatus. onPostExecute hands the Boolean outcome to
 * onPanStatusUpdated, which closes the dialog and shows a toast. The requested status is kept in a
 * field so the final toast can name it.
 */
package com.branevex.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.j256.ormlite.dao.DaoFactory;

import com.branevex.client.MutualFundClient;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.model.InvestorDetails;
import com.branevex.resources.StringIds;
import com.branevex.utils.AppUtils;

import java.sql.SQLException;
import java.util.List;

class OldInvestmentProductsPanStatusTask extends AsyncTask {

    private ProgressDialog progressDialog;

    /**
     * Written in the background step and read again on the main thread when the outcome is shown.
     */
    private String panStatus;
    final OldInvestmentProductsActivity activity;

    OldInvestmentProductsPanStatusTask(OldInvestmentProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] panStatuses) {
        return updatePanStatus((String[]) panStatuses);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPanStatusUpdated((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(activity.context);
        this.progressDialog.setMessage(activity.getString(StringIds.updating_pan_status));
        this.progressDialog.show();
    }

    protected Boolean updatePanStatus(String... panStatuses) {
        Boolean result = null;
        try {
            // Only the first argument is used as the status to set.
            panStatus = panStatuses[0];
            InvestorDetailsDao iDao = DaoFactory.getInvestorDetailsDao(activity.getConnection());
            List<InvestorDetails> investorDetailsList = iDao.queryForAll();
            // The toggle runs only when exactly one investor row exists. With no rows or several
            // rows, result stays null, which the post step reports as a failure.
            if (investorDetailsList == null || investorDetailsList.isEmpty()) {
                AppUtils.showToast(activity.context, "No investors found. Do checkkyc and then come back");
            } else if (investorDetailsList.size() != 1) {
                AppUtils.showToast(activity.context, "More than one investor details. Report to Alex/Sam");
            } else {
                MutualFundClient mfClient = new MutualFundClient(activity.context, activity.getCurrentUser());
                InvestorDetails details = investorDetailsList.get(0);
                try {
                    result = mfClient.toggleKycStatus(details.getPanNo(), panStatus);
                } catch (final Exception e) {
                    // A client exception returns null before the local row or preferences are
                    // touched.
                    return result;
                }
                // The local row and the investor status preference change only after the client
                // returns true, so false leaves both as they were.
                if (result) {
                    details.setPanStatus(panStatus);
                    iDao.update(details);
                    com.branevex.AppUtils.putStringPref(activity, "PROPERTY_INVESTOR_STATUS", "APP_STATUS_NONE");
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // A database error also yields null, which is shown as a failure.
            result = null;
        }
        return result;
    }

    protected void onPanStatusUpdated(Boolean result) {
        super.onPostExecute(result);

        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }

        // Boolean.TRUE.equals treats null and false alike, so both give the failure toast.
        if (Boolean.TRUE.equals(result)) {
            AppUtils.showToast(activity.context, "Pan status made " + panStatus);
        } else {
            AppUtils.showToast(activity.context, "Unable to change pan status");
        }
    }

}
