package com.branevex.activities;

import com.branevex.AppResources;

class ReimbursedViewRunnable implements Runnable {

    final ReimbursementsActivity activity;

    ReimbursedViewRunnable(ReimbursementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.anchorView = activity.findViewById(AppResources.ViewIds.reimbursed);
        // The message is sent only after anchorView is assigned, so the handler's tutorial step
        // sees the anchor.
        activity.handler.sendEmptyMessage(0);
    }
}
