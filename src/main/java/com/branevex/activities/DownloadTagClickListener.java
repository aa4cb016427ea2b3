/*
 * Click handler that downloads an attachment on a background thread, keyed by the clicked view's
 * tag, and hands the outcome to a DownloadCallback with the views it must update.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.branevex.AppUtils;
import com.branevex.tasks.DownloadAttachmentTask;

class DownloadTagClickListener implements View.OnClickListener {

    final EditNeoTransactionActivity activity;
    final ProgressBar progressBar;
    final ImageButton button;
    final ImageView imageView;
    DownloadTagClickListener(EditNeoTransactionActivity activity,
        ProgressBar progressBar, ImageButton button, ImageView imageView) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.button = button;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkConnected(activity.context)) {
            // The view's tag must be a String key; it is passed to the task and kept by the
            // callback to load the thumbnail.
            String key = (String) v.getTag();
            DownloadAttachmentTask task =
                    new DownloadAttachmentTask((BaseActivity) activity.context,
                            activity.userTransaction);
            task.setResultListener(new DownloadCallback(this, key));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, key);
        } else {
            // Without a network connection no download starts; the activity's verifyUser runs
            // instead.
            activity.verifyUser();
        }
    }
}
