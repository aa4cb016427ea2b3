/*
 * Dismisses the clicked dialog only; the video screen stays open and no result is set.
 */
package com.branevex.investment;

import android.content.DialogInterface;

class VideoDeleteCancelListener implements DialogInterface.OnClickListener {

    final VideoViewActivity activity;

    VideoDeleteCancelListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
