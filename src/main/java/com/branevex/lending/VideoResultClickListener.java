/*
 * Dismisses the dialog and finishes the video screen with RESULT_OK and a key_delete extra of 23,
 * which the calling screen receives as the activity result.
 */
package com.branevex.lending;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class VideoResultClickListener implements DialogInterface.OnClickListener {
    final LendVideoViewActivity activity;

    VideoResultClickListener(LendVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        Intent localIntent = new Intent();
        localIntent.putExtra("key_delete", 23);
        activity.setResult(Activity.RESULT_OK, localIntent);
        activity.finish();
    }
}
