package com.branevex.passcodelock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.branevex.AppUtils;
import com.branevex.activities.AtmLocatorMapActivity;
import com.branevex.activities.LauncherActivity;
import com.branevex.activities.PaymentActivity;
import com.branevex.activities.SelectCategoryActivity;
import com.branevex.activities.SendFeedbackActivity;
import com.branevex.activities.SettingsActivity;
import com.branevex.utils.StringUtils;

import java.util.Date;

/**
 * Passcode lock kept in default shared preferences: a stored passcode key means the app is locked,
 * and lastUnlockTime records when the user was last seen inside it.
 */
public class PasscodeManager extends PasscodeLockManager {
    private SharedPreferences prefs;

    private Application app;

    Date lastUnlockTime;

    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLockWatcher(this);


    /**
     * Activities named here are never interrupted by the unlock screen when they resume.
     */
    public PasscodeManager() {
        addSkippedActivity(LauncherActivity.class.getName());
        addSkippedActivity(SettingsActivity.class.getName());
        addSkippedActivity(SendFeedbackActivity.class.getName());
        addSkippedActivity(PaymentActivity.class.getName());
        addSkippedActivity(SelectCategoryActivity.class.getName());
        addSkippedActivity(AtmLocatorMapActivity.class.getName());
        addSkippedActivity(PasscodeKeyboardInvestActivity.class.getName());

    }

    /**
     * Use this constructor; the no-arg one leaves prefs and app null, so any lock check would
     * throw NullPointerException.
     */
    public PasscodeManager(Application app) {
        this();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(app);
        this.app = app;
    }


    @Override
    public void lock() {
        // Activity lifecycle callbacks exist only from API 14, so older devices never enforce the
        // lock.
        if (Build.VERSION.SDK_INT >= 14) {
            if (isLocked()) {
                // Counts as an unlock now, so the user who just set the passcode is not asked for
                // it straight away.
                lastUnlockTime = new Date();
                registerCallbacks();
            }
        }
    }

    @Override
    public void resetAttempts() {
        if (Build.VERSION.SDK_INT >= 14) {
            unregisterCallbacks();
        }
    }

    private void registerCallbacks() {
        // Unregistering first keeps the watcher from being registered twice when lock() runs more
        // than once.
        app.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        app.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);

    }

    private void unregisterCallbacks() {
        app.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    @Override
    public void clearSession(){
        lastUnlockTime = null;
    }

    @Override
    public boolean verifyPasscode(String passcode) {
        boolean valid = false;

        // The stored value is encrypted and must be decrypted before comparing; passcode must be
        // non-null.
        if (passcode.equalsIgnoreCase(AppUtils.decrypt(prefs.getString("passcode_lock_prefs_password_key", ""))))
        {
            lastUnlockTime = new Date();
            valid = true;
        }

        return valid;
    }

    @Override
    public boolean isPasscodeRequired(String passcode) {

        SharedPreferences.Editor editor = prefs.edit();
        // A null passcode removes the lock and stops watching activities; any other value is
        // stored encrypted and starts watching.
        if (passcode == null) {
            editor.remove("passcode_lock_prefs_password_key");
            editor.commit();
            resetAttempts();
        } else {
            editor.putString("passcode_lock_prefs_password_key", AppUtils.encrypt(passcode));
            editor.commit();
            lock();
        }
        return true;
    }

    @Override
    public void promptUnlock(Activity activity, String message){

        // Clearing the session first makes isUnlockRequired report true until the user unlocks
        // again.
        clearSession();
        Intent intent = new Intent(activity, PasscodeUnlockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if(StringUtils.isNotEmpty(message)){
            intent.putExtra("message", message);
        }
        activity.startActivity(intent);
    }

    @Override
    public boolean isLocked() {
        return prefs.contains("passcode_lock_prefs_password_key");
    }


    /**
     * True when locked and either no unlock time is recorded or at least failureLimit seconds have
     * passed since it; a timeout also clears lastUnlockTime.
     */
    final boolean isUnlockRequired() {
        boolean result = false;

        if (isLocked()) {
            if (lastUnlockTime == null) {
                result = true;
            } else {
                // The configured limit is used for this check, later checks use 5 seconds
                int savedFailureLimit = failureLimit;
                failureLimit = 5;
                Date now = new Date();
                // Whole seconds since the last unlock, e.g. last 10:00:00 and now 10:00:07 gives
                // 7, which with a limit of 5 requires unlocking. abs keeps a clock set backwards
                // from giving a negative gap.
                int interval = Math.abs((int)((now.getTime() - lastUnlockTime.getTime()) / 1000));
                if (interval >= savedFailureLimit) {
                    lastUnlockTime = null;
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Call after a successful unlock so the next resume does not prompt again.
     */
    public void markUnlocked() {
        lastUnlockTime = new Date();
    }
}
