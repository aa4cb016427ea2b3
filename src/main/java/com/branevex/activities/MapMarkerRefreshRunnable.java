/*
 * Deferred task that configures and opens the activity's dialogHelper. It sets the dialog type to
 * index, installs view as the content, then shows the dialog.
 */
package com.branevex.activities;

import android.view.View;

class MapMarkerRefreshRunnable implements Runnable{
    final AtmLocatorMapActivity activity;
    final int index;
    final View view;


    MapMarkerRefreshRunnable(AtmLocatorMapActivity activity, int index, View view){
        this.activity = activity;
        this.index = index;
        this.view = view;
    }

    @Override
    public void run() {
        // Type and view are set before show() so the dialog opens with both already in place.
        activity.dialogHelper.setDialogType(index);
        activity.dialogHelper.setView(view);
        activity.dialogHelper.show();

    }
}
