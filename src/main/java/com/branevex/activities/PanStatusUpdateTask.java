/*
 * Changes the stored investor's PAN status on the server and in the local database, behind a
 * progress dialog. onPreExecute shows the dialog, doInBackground passes the new status in args[0]
 * to updatePanStatus, and onPostExecute passes that result to showStatusResult, which closes the
 * dialog and shows a toast. The update needs exactly one InvestorDetails row. TRUE means the
 * server accepted the change, while FALSE and null lead to the same failure toast.
 */
package com.branevex.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.resources.StringIds;
import com.branevex.client.MutualFundClient;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.model.InvestorDetails;


import java.sql.SQLException;
import java.util.List;

class PanStatusUpdateTask extends AsyncTask<String, Void, Boolean> {
    final InvestmentProductsActivity activity;
    /**
     * Set from args[0] in the background and read again for the success toast.
     */
    private String panStatus;
    private ProgressDialog progressDialog;

    PanStatusUpdateTask(InvestmentProductsActivity activity1) {
        this.activity = activity1;
    }

    protected void onPreExecute() {
        super.onPreExecute();
        ProgressDialog progressDialog = new ProgressDialog(this.activity.context);
        this.progressDialog = progressDialog;
        this.progressDialog.setMessage(this.activity.getString(StringIds.updating_pan_status));
        this.progressDialog.show();
    }

    protected Boolean updatePanStatus(String... args) {
        Boolean status;
        try {
            this.panStatus = args[0];
            InvestorDetailsDao dao = DaoFactory.getInvestorDetailsDao(this.activity.getConnection());
            List<InvestorDetails> investors = dao.queryForAll();
            if (investors == null || investors.isEmpty()) {
                com.branevex.utils.AppUtils.showToast(this.activity.context, "No investors found. Do checkkyc and then come back");
                return null;
            } else if (investors.size() != 1) {
                com.branevex.utils.AppUtils.showToast(this.activity.context, "More than one investor details. Report to Alice/Bob");
                return null;
            } else {
                MutualFundClient mutualFundClient = new MutualFundClient(this.activity.context, this.activity.getCurrentUser());
                InvestorDetails details = investors.get(0);
                boolean toggled;
                try {
                    // A client exception returns null at this point and skips the local update, so
                    // the database keeps the old status.
                    toggled = mutualFundClient.toggleKycStatus(details.getPanNo(), this.panStatus);
                } catch (Exception e) {
                    return null;
                }
                // The row and the investor-status preference change only when the server confirmed
                // the toggle.
                if (toggled) {
                    details.setPanStatus(this.panStatus);
                    dao.update(details);
                    AppUtils.putStringPref(this.activity, "PROPERTY_INVESTOR_STATUS", "APP_STATUS_NONE");
                }
                status = toggled;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // A database error from the query or the update is reported as null, like the other
            // failures.
            status = null;
        }
        return status;
    }

    protected void showStatusResult(Boolean status) {
        super.onPostExecute(status);
        // The field is cleared after dismiss, so a second call finds no dialog to close.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        // Boolean.TRUE.equals treats null as not true, which avoids unboxing a null result.
        if (Boolean.TRUE.equals(status)) {
            com.branevex.utils.AppUtils.showToast(this.activity.context, "Pan status made " + this.panStatus);
            return;
        }
        com.branevex.utils.AppUtils.showToast(this.activity.context, "Unable to change pan status");
    }

    protected void onPostExecute(Boolean status) {
        showStatusResult(status);
    }

    protected Boolean doInBackground(final String... args) {
        return updatePanStatus(args);
    }
}
