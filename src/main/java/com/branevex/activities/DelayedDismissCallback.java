/*
 * Edit-account listener that, when the edit finishes, posts a DismissRunnable one second later on
 * a Handler created on the calling thread, so that thread needs a looper.
 */
package com.branevex.activities;

import android.app.ProgressDialog;
import android.os.Handler;

import com.branevex.tasks.EditAccountListener;

class DelayedDismissCallback implements EditAccountListener {
    final LinkAccountsConfirmListener activity;
    final ProgressDialog progressDialog;

    DelayedDismissCallback(LinkAccountsConfirmListener activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFinished() {
        new Handler().postDelayed(new DismissRunnable(this), 1000);
    }
}
