/*
 * Switches the launcher into the backup-restore flow. It sets backupFlow, hides the existing-user
 * restore option, relabels the account prompt for restoring a backup, and slides the account
 * picker in with the right_in animation.
 */
package com.branevex.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branevex.resources.AnimationResources;
import com.branevex.resources.StringIds;

class RestoreBackupClickListener implements View.OnClickListener{
    final LauncherActivity activity;

    RestoreBackupClickListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.backupFlow = true;
        this.activity.existingUserRestore.setVisibility(View.GONE);
        this.activity.selectEmailMsg.setText(this.activity.getString(StringIds.select_email_restore_backup));
        Animation in = AnimationUtils.loadAnimation(this.activity, AnimationResources.right_in);
        this.activity.pickAccountLayout.startAnimation(in);
    }
}
