/*
 * Receives the finish callback of an account-edit task and, one second later, runs an
 * UnlinkSnackbarRunnable. That runnable reaches the owner listener, progress dialog and connection
 * source kept here through this object.
 */
package com.branevex.fragments;

import android.app.ProgressDialog;
import android.os.Handler;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.tasks.EditAccountListener;

class ProgressCallback implements EditAccountListener
{
    final LinkDebitCardClickListener owner;
    final ProgressDialog dialog;
    final ConnectionSource connectionSource;


    ProgressCallback(LinkDebitCardClickListener owner, ProgressDialog dialog, ConnectionSource connectionSource)
    {
        this.owner = owner;
        this.dialog = dialog;
        this.connectionSource = connectionSource;
    }


    @Override
    public void onFinished()
    {
        // The no-argument Handler binds to the calling thread's Looper, so onFinished must run on
        // a thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new UnlinkSnackbarRunnable(this), 1000);
    }
}
