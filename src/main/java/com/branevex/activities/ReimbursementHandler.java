package com.branevex.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ReimbursementHandler extends Handler {

    final ReimbursementsActivity activity;

    ReimbursementHandler(ReimbursementsActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        boolean flag = activity.isFirstTimeLoad();
        activity.showTutorial(flag);
    }
}
