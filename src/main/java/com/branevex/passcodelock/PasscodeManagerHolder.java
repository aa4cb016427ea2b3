package com.branevex.passcodelock;

import android.app.Application;

/**
 * Holder that keeps the single passcode lock manager instance used by all activities.
 */
public class PasscodeManagerHolder {

    private static PasscodeManagerHolder instance;

    /**
     * Reference to the PasscodeManager being used across the whole application
     */
    private PasscodeLockManager manager;

    /**
     * Created on the first call and reused for the rest of the process.
     */
    public static PasscodeManagerHolder getInstance() {
        if (instance == null) {
            instance = new PasscodeManagerHolder();
        }

        return instance;
    }

    /**
     * Creates the manager for the application, locked and with a cleared session
     */
    public void init(Application app) {
        // Calling init again replaces the manager, and getManager returns null until init has run.
        // A new manager starts locked with no session.
        manager = new PasscodeManager(app);

        // Reset session variables
        manager.lock();
        manager.clearSession();
    }

    public PasscodeLockManager getManager() {
        return manager;
    }
}
