package com.branevex.passcodelock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.branevex.activities.BaseActivity;
import com.branevex.activities.LauncherActivity;

import java.util.Date;

/**
 * Shows the unlock screen when a guarded activity resumes after the timeout; pausing a guarded
 * activity refreshes the timestamp.
 */
class ActivityLockWatcher implements Application.ActivityLifecycleCallbacks {

    final PasscodeManager manager;


    ActivityLockWatcher(PasscodeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only BaseActivity screens are guarded, and the keypad screens are excluded so they
        // cannot trigger another unlock prompt.
        if(activity instanceof BaseActivity && !( activity instanceof AbstractPasscodeKeyboardActivity)) {

            if(!manager.skippedActivities.contains(activity.getClass().getName())){
                if (manager.isUnlockRequired()) {
                    Intent intent = new Intent(activity, PasscodeUnlockActivity.class);
                    // SINGLE_TOP reuses an unlock screen already on top instead of stacking a
                    // second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                }
            }

        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(activity instanceof BaseActivity && !( activity instanceof AbstractPasscodeKeyboardActivity)) {
            // Moving between guarded screens restarts the timeout window; pausing the launcher
            // does not.
            if(!(activity instanceof LauncherActivity)){
                manager.lastUnlockTime = new Date();
            }

        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }
}
