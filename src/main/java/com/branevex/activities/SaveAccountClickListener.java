/*
 * Starts a new CreateAccountTask with no parameters on the shared thread pool for each click, so
 * repeated taps start separate tasks.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.view.View;

class SaveAccountClickListener implements View.OnClickListener {
    final CreateAccountActivity activity;

    SaveAccountClickListener(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new CreateAccountTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
