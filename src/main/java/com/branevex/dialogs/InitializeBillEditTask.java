/*
 * Background loader for EditBillDialogFragment. On a worker thread it fetches the bill DAO and the
 * bill with the fragment's billId and stores both in the fragment. Then, on the UI thread, it
 * calls populateViews.
 */
package com.branevex.dialogs;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;

class InitializeBillEditTask extends AsyncTask<Void,Void,Void> {
    final EditBillDialogFragment fragment;

    InitializeBillEditTask(EditBillDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        BaseActivity activity = fragment.getBaseActivity();
        if (activity != null) {
            ConnectionSource connectionSource = activity.getConnection();
            if (connectionSource != null) {
                try {
                    fragment.billDao = DaoFactory.getUserBillDao(connectionSource);
                    fragment.bill = fragment.billDao.queryForId(fragment.billId);
                } catch(Exception e) {
                    Log.e("InitializeBillEditTask","error fetching matching transactions for bill payment", e);
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        fragment.populateViews();
    }
}
