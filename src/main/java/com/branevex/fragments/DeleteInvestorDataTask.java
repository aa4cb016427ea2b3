/*
 * Clears locally stored investor details and their remarks off the main thread for the settings
 * screen, then reports the outcome as a snackbar. doInBackground delegates to deleteInvestorData,
 * which returns 1 or -1, and onPostExecute passes that code to showDeleteResult on the UI thread.
 * When a video KYC has already been attempted nothing is deleted, and the result only reflects
 * whether the KYC counts as submitted. The fragment's activity must be a BaseActivity, because its
 * connection feeds both the submission check and the DAOs.
 */
package com.branevex.fragments;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.branevex.AppResources;
import com.branevex.KycLauncher;
import com.branevex.activities.BaseActivity;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.InvestorDetailsRemarksDao;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.InvestorDetailsRemarks;
import com.branevex.utils.AppUtils;
import com.branevex.utils.KycSyncHelper;

import java.util.List;

public class DeleteInvestorDataTask extends AsyncTask<Void, Void, Integer> {

    /**
     * The settings fragment supplies the context, the activity whose connection is used, and the
     * view that anchors the snackbar.
     */
    final SettingsFragment fragment;

    public DeleteInvestorDataTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return deleteInvestorData(voids);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        showDeleteResult(integer);
    }

    /**
     * Returns 1 for success and -1 for failure. Any exception, including a failed cast of the
     * activity, is logged and mapped to -1.
     */
    protected Integer deleteInvestorData(Void... voids) {
        try {
            KycLauncher kycLauncher = KycLauncher.getInstance(fragment.getContext());
            // Once video KYC has been attempted the records are left in place. A submitted KYC
            // reports 1 and an unsubmitted one reports -1.
            if (kycLauncher.hasAttemptedVideoKyc()) {
                if (KycSyncHelper.isKycSubmitted(fragment.getContext(), ((BaseActivity) fragment.getActivity()).getConnection())) {
                    return 1;
                } else {
                    return -1;
                }
            } else {
                InvestorDetailsDao investorDetailsDao = (InvestorDetailsDao) BaseDaoFactory.getInstance().getDao(((BaseActivity) fragment.getActivity()).getConnection(), InvestorDetails.class);
                InvestorDetailsRemarksDao detailsRemarksDao = (InvestorDetailsRemarksDao) BaseDaoFactory.getInstance().getDao(((BaseActivity) fragment.getActivity()).getConnection(), InvestorDetailsRemarks.class);
                List<InvestorDetails> list = investorDetailsDao.queryForAll();
                // A null or empty list is skipped, so delete is only called when there are rows to
                // remove.
                if (list != null && !list.isEmpty()) {
                    investorDetailsDao.delete(list);
                }

                List<InvestorDetailsRemarks> list1 = detailsRemarksDao.queryForAll();
                if (list1 != null && !list1.isEmpty()) {
                    detailsRemarksDao.delete(list1);
                }
                return 1;
            }
        } catch (Exception e) {
            Log.e("SettingsFragment", "Exception: " + e.getMessage());
            return -1;
        }
    }

    /**
     * Any positive code shows the deleted message, and zero or a negative code shows the failure
     * message. Nothing is shown if the fragment has lost its context by the time the background
     * work finishes.
     */
    protected void showDeleteResult(Integer res) {
        super.onPostExecute(res);
        boolean success = false;
        if (fragment.getContext() != null) {
            if (res > 0) {
                String title = fragment.getContext().getString(AppResources.StringIds.pan_data_deleted);
                AppUtils.showSnackbar(fragment.getView(), title);
                success = true;
            }
            if (!success) {
                String title = fragment.getContext().getString(AppResources.StringIds.pan_data_deleted_failed);
                AppUtils.showSnackbar(fragment.getView(), title);
            }
        }
    }
}
