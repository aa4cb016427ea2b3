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

}
