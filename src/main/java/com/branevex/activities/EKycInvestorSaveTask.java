/*
 * Stores the PAN, name and KYC mode from a successful eKYC check as the single investor record,
 * then tells the eKYC screen how to finish. The background step reads or creates the first
 * investor row, fills it and writes it with createOrUpdate. It reports success through the static
 * EKycActivity.investorSaved flag. The post-execute step reads that flag on the main thread to
 * choose between "invest" and "finish".
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.model.InvestorDetails;

import java.util.List;

class EKycInvestorSaveTask extends AsyncTask<Void, Void, Void> {
    final EKycActivity activity;
    private String panNo, name;
    private boolean ekycMode;

    @Override
    protected Void doInBackground(Void... v) {
        return saveInvestorDetails(v);
    }

    @Override
    protected void onPostExecute(Void v) {
        handleSaveComplete(v);
    }

    public EKycInvestorSaveTask(EKycActivity activity, BaseActivity baseActivity, String panNo, String name, boolean ekycMode) {
        this.activity = activity;
        this.name = name;
        this.panNo = panNo;
        this.ekycMode = ekycMode;
    }

    protected Void saveInvestorDetails(Void...params) {
        // Update the investor in the database with the PAN info
        EKycActivity.investorSaved = false;
        ConnectionSource connectionSource = activity.getConnection();

        try {
            if (connectionSource != null) {
                InvestorDetailsDao investorDetailsDao = DaoFactory.getInvestorDetailsDao(connectionSource);
                InvestorDetails investorDetails = null;
                List<InvestorDetails> investors = investorDetailsDao.queryForAll();
                // Only the first stored investor is updated; with no rows, a new record is created
                // and inserted by createOrUpdate.
                if (investors.size() > 0) {
                    investorDetails = investors.get(0);
                }
                if (investorDetails == null) {
                    investorDetails = new InvestorDetails();
                }
                investorDetails.setName(this.name);
                investorDetails.setPanNo(this.panNo);
                if (this.ekycMode) {
                    investorDetails.setKycMode("ekyc");
                } else {
                    investorDetails.setKycMode("vkyc");
                }
                investorDetails.setPanStatus("VALID");
                investorDetailsDao.createOrUpdate(investorDetails);
                EKycActivity.investorSaved = true;
            }
        } catch (Exception e) {
            Log.e(EKycActivity.TAG, "Failed to update investor details after eKYC verification", e);
        }
        return null;
    }

    protected void handleSaveComplete(Void v) {
        super.onPostExecute(v);

        // The static flag carries the background result across threads, since doInBackground
        // always returns null.
        if (EKycActivity.investorSaved) {
            activity.finishAfterKyc("invest");
        } else {
            activity.finishAfterKyc("finish");
        }
    }
}
