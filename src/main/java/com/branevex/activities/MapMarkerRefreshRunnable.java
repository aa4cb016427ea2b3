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

    /**
     * Index and content are set before show, so the dialog opens with this view already in place.
     */
    @Override
    public void run() {
        activity.dialogHelper.setIndex(index);
        activity.dialogHelper.setContentView(view);
        activity.dialogHelper.show();

    }
}
