/*
 * Refreshes a debit card request's status from the server off the main thread. doInBackground
 * delegates to refreshRequest, which asks the server only when a network is connected and stores
 * any non-null reply through the ORMLite DAO. onPostExecute delegates to showResult, which stops
 * the refresh spinner and then either reloads the screen's data or shows a toast, tracking the
 * outcome in each case. A null result covers every failure: no network, no reply from the server,
 * or an exception.
 */
package com.branevex.activities;

import android.os.AsyncTask;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.branevex.AppUtils;
import com.branevex.resources.StringIds;
import com.branevex.client.MutualFundClient;
import com.branevex.db.RmfDebitCardRequestDao;
import com.branevex.db.model.RmfDebitCardRequest;


class DebitCardStatusRefreshTask extends AsyncTask<Void, Void, RmfDebitCardRequest> {
    final InvestmentDebitCardStatusActivity activity;

    /**
     * The request sent to the server to look up its current status.
     */
    RmfDebitCardRequest request;

    DebitCardStatusRefreshTask(InvestmentDebitCardStatusActivity activity, RmfDebitCardRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    // Do the long-running work in here
    protected RmfDebitCardRequest refreshRequest(Void... params) {
        RmfDebitCardRequest serverRequest = null;
        try {
            if (AppUtils.isNetworkConnected(activity)){
                MutualFundClient client = new MutualFundClient(activity, activity.getCurrentUser());
                serverRequest = client.getRmfDebitCardRequestStatus(request);

                // Only a non-null reply is saved, so the local record stays as it was when the
                // server returns nothing.
                if (serverRequest != null) {
                    ((RmfDebitCardRequestDao)BaseDaoFactory.getInstance().getDao(activity.getConnection(), RmfDebitCardRequest.class)).createOrUpdate(serverRequest);
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the save after a reply arrived, reaches
            // showResult as null.
            serverRequest = null;
        }
        return serverRequest;
    }

    protected void showResult(RmfDebitCardRequest result) {
        super.onPostExecute(result);
        // The spinner is cleared whatever the outcome, before the result is examined.
        if (activity.refreshLayout != null)
            activity.refreshLayout.setRefreshing(false);

        // Connectivity is checked again here so that the toast and the tracked label tell a server
        // failure apart from a lost connection.
        if (result == null) {
            // notify the user with Toast that it failed
            if (AppUtils.isNetworkConnected(activity)) {
                com.branevex.utils.AppUtils.showToast(activity, activity.getString(StringIds.request_failed));
                activity.trackRefresh("swipe to refresh", "failed");
            } else {
                com.branevex.utils.AppUtils.showToast(activity, activity.getString(StringIds.no_internet_msg));
                activity.trackRefresh("swipe to refresh", "failed_no_internet");
            }
        }
        else{
            activity.initializeDataAsync();
            activity.trackRefresh("swipe to refresh", "success");
        }
    }

    protected RmfDebitCardRequest doInBackground(Void... params) {
        return refreshRequest(params);
    }

    @Override
    protected void onPostExecute(RmfDebitCardRequest result) {
        showResult(result);
    }
}
