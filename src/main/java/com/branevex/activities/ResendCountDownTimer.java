package com.branevex.activities;

import android.os.CountDownTimer;
import android.view.View;

import com.branevex.utils.StringUtils;

class ResendCountDownTimer extends CountDownTimer {

    final PhoneNumberVerificationActivity activity;

    public ResendCountDownTimer(PhoneNumberVerificationActivity activity, long startTime, long interval) {
        super(startTime, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 12999 ms shows as 12 seconds.
        int timeInSeconds = (int) (millisUntilFinished / 1000);
        activity.countdownText.setText(timeInSeconds + "");
        // Progress is 100 minus the remaining seconds. With a 30000 ms start and 12 s left it is
        // 88, so the bar begins near 70 rather than at zero.
        activity.progressValue = 100 - timeInSeconds;
        activity.countdownProgress.setProgress(activity.progressValue);
    }

    @Override
    public void onFinish() {
        activity.resendLayout.setVisibility(View.GONE);
        activity.introLayout.setVisibility(View.GONE);
        if(activity.missedCallEnabled && StringUtils.isNonEmpty(activity.missedCallNumber))
            activity.missedCallLayout.setVisibility(View.VISIBLE);
        activity.actionLayout.setVisibility(View.VISIBLE);
    }
}
