/*
 * Runnable that backs up the user's data and uploads it, using the activity's context, database
 * connection and user, with null as the final argument.
 */
package com.branevex.activities;

import com.branevex.utils.BackupUtils;

class RefreshRunnable implements Runnable {

    final BaseActivity activity;

    RefreshRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BackupUtils.backupAndUpload(activity.context, activity.getConnection(), activity.user, null);
    }
}
