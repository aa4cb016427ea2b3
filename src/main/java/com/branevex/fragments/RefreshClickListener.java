/*
 * Starts a contacts refresh for the fragment's activity when the refresh icon is tapped. Any
 * exception from creating or starting the task is logged and not thrown.
 */
package com.branevex.fragments;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.branevex.tasks.RefreshContactsTask;

class RefreshClickListener implements View.OnClickListener
{
    final SplitNewGroupFragment fragment;


    RefreshClickListener(SplitNewGroupFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v)
    {
        try {
            RefreshContactsTask refreshContactsTask = new RefreshContactsTask(fragment.getBaseActivity());
            // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of
            // queuing it behind them.
            refreshContactsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            Log.e("SplitNewGroupFragment", "", e);
        }
    }
}
