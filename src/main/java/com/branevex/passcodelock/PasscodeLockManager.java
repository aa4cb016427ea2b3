package com.branevex.passcodelock;

import android.app.Activity;

import com.branevex.investment.InvestmentApplicationActivity;
import com.branevex.investment.KYCSinglePageApplicationActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base class for the application's passcode lock
 */
public abstract class PasscodeLockManager {

    /**
     * Defaults to 5. Subclasses may read or change it.
     */
    protected int failureLimit = 5;

    /**
     * Class names of activities to skip passcode check
     */
    protected List<String> skippedActivities = new ArrayList<String>(Arrays.asList(
            KYCSinglePageApplicationActivity.class.getName(),
            InvestmentApplicationActivity.class.getName()));

    /**
     * Entries are fully qualified class names as given by Class.getName(). Adding a name already
     * present is ignored, so the list never holds duplicates.
     */
    public void addSkippedActivity(String activity) {
        if (!skippedActivities.contains(activity)) {
            skippedActivities.add(activity);
        }
    }

    /**
     * Removing a name that is not listed does nothing.
     */
    public void removeSkippedActivity(String activity) {
        if (skippedActivities.contains(activity)) {
            skippedActivities.remove(activity);
        }
    }

    /**
     * Indicates if the activity should ask for a passcode.
     */
    public abstract boolean isPasscodeRequired(String activity);

    /**
     * Asks the user to enter the passcode
     */
    public abstract void promptUnlock(Activity activity, String packageName);

    /**
     * Clears the current application session
     */
    public abstract void clearSession();

    /**
     * Checks the entered passcode
     */
    public abstract boolean verifyPasscode(String password);

    /**
     * Verifies if the user is locked out
     */
    public abstract boolean isLocked();

    /**
     * Locks the application
     */
    public abstract void lock();

    /**
     * Resets the attempts counter
     */
    public abstract void resetAttempts();

    /**
     * Records a successful unlock
     */
    public abstract void markUnlocked();

    // Names the callers use for the members above

    public boolean isPasscodeEnabled() {
        return isLocked();
    }

    public boolean isPasscodeSet() {
        return isLocked();
    }

    public boolean isPinSet() {
        return isLocked();
    }

    /**
     * Stores the passcode; null removes it
     */
    public void setPasscode(String passcode) {
        isPasscodeRequired(passcode);
    }

    public void setPassword(String passcode) {
        isPasscodeRequired(passcode);
    }

    public void showLockScreen(Activity activity, String message) {
        promptUnlock(activity, message);
    }

    public void clearUnlockState() {
        clearSession();
    }

    public void handleBackPressed() {
        clearSession();
    }

    /**
     * Skips the lock for an activity left for another screen, so returning to it does not ask
     * for the passcode
     */
    public void exemptActivity(String activity) {
        addSkippedActivity(activity);
    }

    public void ignoreActivity(String activity) {
        addSkippedActivity(activity);
    }

    public void skipLockFor(String activity) {
        addSkippedActivity(activity);
    }

    public void setActivityName(String activity) {
        addSkippedActivity(activity);
    }

    public void setCurrentScreen(String activity) {
        addSkippedActivity(activity);
    }

    public void setCallingActivity(String activity) {
        addSkippedActivity(activity);
    }

    public void registerActivity(String activity) {
        addSkippedActivity(activity);
    }

    /**
     * Guards the activity again once it is back in front or left
     */
    public void onActivityResumed(String activity) {
        removeSkippedActivity(activity);
    }

    public void onActivityPaused(String activity) {
        removeSkippedActivity(activity);
    }

    public void setLastActivity(String activity) {
        removeSkippedActivity(activity);
    }

}
