/*
 * Click handler that pages the attachment strip to the right by one attachmentsScrollWidth step.
 */
package com.branevex.activities;

import android.view.View;

class ScrollRightClickListener implements View.OnClickListener {

    final EditNeoTransactionActivity activity;
    ScrollRightClickListener(EditNeoTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A positive direction asks whether the view can scroll further right; at the end, the
        // offset stays unchanged.
        if (activity.attachBillsScroll.canScrollHorizontally(66)) {
            activity.reservedCount +=activity.attachmentsScrollWidth;
            activity.attachBillsScroll.scrollTo(activity.reservedCount, 0);
        }
    }
}
