/*
 * Confirms a delete from the video screen: it closes the dialog and finishes with RESULT_OK and an
 * extra key_delete set to 23, which the launching activity receives.
 */
package com.branevex.investment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class VideoDeleteConfirmListener implements DialogInterface.OnClickListener {

    final VideoViewActivity activity;

    VideoDeleteConfirmListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("key_delete", 23));
        activity.finish();
    }
}
