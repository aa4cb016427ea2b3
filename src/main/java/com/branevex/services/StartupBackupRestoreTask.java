package com.branevex.services;

import android.util.Log;

import com.branevex.ServerUtilities;
import com.branevex.db.model.User;
import com.branevex.resources.StringIds;

class StartupBackupRestoreTask implements Runnable {
    final StartupService service;
    final String email;
    final String passcode;

    StartupBackupRestoreTask(StartupService service, String email, String passcode) {
        this.service = service;
        this.email = email;
        this.passcode = passcode;
    }

    @Override
    public void run() {
        // running stays true until just before results are sent.
        service.running = true;
        User user = null;
        boolean error = false;
        String errorMsg = null;

        try {
            user = ServerUtilities.registerUser(service, email, passcode);
        } catch (Exception e) {
            Log.e("StartupService", "Startup check backup flow failed.", e);
        }

        if (user == null) {
            // Server error
            errorMsg = service.getString(StringIds.backup_find_network_error_msg);
            error = true;
        } else if (user.getErrorCode() != 0) {
            // User error
            switch (user.getErrorCode()) {
                case 1001:
                    errorMsg = service.getString(StringIds.passcode_wrong_passcode);
                    error = true;
                    break;

                case 1002:
                    errorMsg = service
                            .getString(StringIds.backup_find_bad_email_passcode_combination_error_msg);
                    error = true;
                    break;

                // Any other error code fails with a null message.
                default:
                    error = true;
                    break;
            }
        } else if (user.getLatestBackup() == null) {
            errorMsg = service.getString(StringIds.backup_find_no_backup_error_msg);
            error = true;
        }

        int restoreResult = 0;
        if (!error) {
            try {
                // Reports a successful backup check before the restore begins.
                service.sendBackupCheckResult(false, null, 1);

                try {
                    service.getHelper().clearDatabase();
                } catch (Exception e) {
                    // A failed clear is only logged; the restore is still attempted.
                    Log.e("StartupService", "Failed to clear DB before restoring backup", e);
                }
                // Result codes: 1 success, -1 restore failure, -2 user error with a valid user, -3
                // no user. A value of 0 comes from an exception.
                restoreResult = service.restoreBackup(user, passcode);
            } catch (Exception e) {
                Log.e("StartupService", "Startup restore backup flow failed.", e);
                restoreResult = 0;
            }
        } else {
            if (user == null) {
                restoreResult = -3;
            } else {
                // set restoreResult to -2 to indicate to UI that user object is valid
                restoreResult = -2;
            }
        }

        service.running = false;
        // -3, 0 and any unlisted value all send a backup-check failure with code 404. For 0,
        // errorMsg is null.
        if (restoreResult == 1) {
            service.sendDownloadBackupResult(false, null, 1);
        } else if (restoreResult == -1) {
            // failure;
            service.sendDownloadBackupResult(true, service.getString(StringIds.backup_failed_try_later),
                    1003);
        } else if (restoreResult == -2) {
            service.sendBackupCheckResult(true, errorMsg, user.getErrorCode());
        } else {
            // failure
            service.sendBackupCheckResult(true, errorMsg, 404);
        }
        // Reached whatever the result, after the result is sent.
        service.stopSelf();
    }
}
