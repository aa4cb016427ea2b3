/*
 * Click handler for the refresh icon that starts a RefreshContactsTask on AsyncTask's shared
 * thread pool rather than the default serial executor, so it does not wait behind other queued
 * tasks.
 */
package com.branevex.fragments;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.branevex.tasks.RefreshContactsTask;

class RefreshContactListener implements View.OnClickListener {
    final LoanContactFragment loanFragment;

    RefreshContactListener(LoanContactFragment loanContactFragment) {
        this.loanFragment = loanContactFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            new RefreshContactsTask(loanFragment.getBaseActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            Log.e("BaseFragment", "", e);
        }
    }
}
