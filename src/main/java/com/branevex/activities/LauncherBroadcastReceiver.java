package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.branevex.AppUtils;
import com.branevex.resources.StringIds;
import com.branevex.utils.StringUtils;
import android.view.View;

/**
 * Takes startup service progress broadcasts and the onboarding choice actions. Actions are matched
 * case-insensitively.
 */
class LauncherBroadcastReceiver extends BroadcastReceiver {
    final LauncherActivity activity;

    LauncherBroadcastReceiver(LauncherActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        if ("com.branevex.services.StartupService".equalsIgnoreCase(s))
        {
            boolean flag = intent.getBooleanExtra("check_backup", false);
            boolean flag1 = intent.getBooleanExtra("download_backup", false);
            // check_backup wins when both check_backup and download_backup are set.
            if (flag)
            {
                int i = intent.getIntExtra("code", -1);
                // Here a missing "error" extra defaults to true and counts as a failure. The
                // download branch below defaults to false.
                if (intent.getBooleanExtra("error", true))
                {
                    String s3 = intent.getStringExtra("message");
                    if (StringUtils.isNotEmpty(s3))
                        activity.showBackupError(s3, i);
                } else
                if (i == 1)
                {
                    // Only code 1 moves to the download state. Other codes without an error change
                    // nothing.
                    activity.flowState = BackupState.PRE_BACKUP_DOWNLOAD;
                    activity.showDownloadingBackup();
                }
            } else
            if (flag1)
            {
                int j = intent.getIntExtra("code", -1);
                // A missing "error" extra defaults to false here, so a download broadcast without
                // it counts as success or progress.
                if (intent.getBooleanExtra("error", false))
                {
                    String s2 = intent.getStringExtra("message");
                    if (StringUtils.isNotEmpty(s2))
                        activity.showBackupError(s2, j);
                } else
                if (j == 1)
                {
                    activity.flowState = BackupState.POST_BACKUP_DOWNLOAD;
                    activity.showRestoringBackup();
                    // Cleared before the startup service is started again with a null first
                    // argument and true.
                    activity.firstRun = false;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success", true);
                    activity.logEvent("Existing User - Restore", bundle);
                    activity.startStartupService(null, true);
                } else
                {
                    int k = intent.getIntExtra("total", -1);
                    int l = intent.getIntExtra("progress", -1);
                    // The bar is updated only when both extras are present and progress does not
                    // exceed total. For example, total 200 and progress 50 fills a quarter.
                    if (k > -1 && l > -1 && l <= k)
                    {
                        activity.progressBar.setIndeterminate(false);
                        activity.progressBar.setMax(k);
                        activity.progressBar.setProgress(l);
                        activity.progressTitleText.setText(StringIds.downloading_backup_);
                    }
                }
            } else
            {
                boolean flag2 = intent.getBooleanExtra("passwordWrong", false);
                boolean flag3 = intent.getBooleanExtra("passwordPrompt", false);
                // The registration event is tracked on every broadcast that carries "registered",
                // and the preference is set to true each time.
                if (intent.getBooleanExtra("registered", false))
                {
                    AppUtils.trackActivityStart(activity);
                    AppUtils.putBoolPref(activity, "PROPERTY_REGISTRATION_EVENT_LOGGED", true);
                }
                boolean flag4 = intent.getBooleanExtra("done", false);
                // The user is loaded on "done" even when the activity is not resumed.
                if (flag4)
                    activity.getCurrentUser();
                // View changes happen only while the activity is resumed. Broadcasts that arrive
                // while it is paused make no UI change.
                if (activity.isActivityResumed())
                {
                    if (activity.ready)
                        Toast.makeText(activity.getApplicationContext(), StringIds.initializing_from_dump, Toast.LENGTH_LONG).show();
                    // The passcode prompt takes priority over "done" and progress. passwordWrong
                    // only picks the third argument.
                    if (flag3)
                    {
                        if (flag2)
                            activity.showPasscodePrompt(0, null, true);
                        else
                            activity.showPasscodePrompt(0, null, false);
                    } else
                    if (flag4)
                        activity.openDatabaseManager();
                    else
                    {
                        activity.showOnboardingPager(true);
                        // "pc" is a percentage against a fixed max of 100. For example, pc 40
                        // shows "40%" in the title.
                        int i1 = intent.getIntExtra("pc", 0);
                        String s1 = intent.getStringExtra("desc");
                        activity.progressBar.setProgress(i1);
                        activity.progressBar.setMax(100);
                        activity.progressBar.setIndeterminate(false);
                        activity.progressLayout.setVisibility(View.VISIBLE);
                        if (StringUtils.isNotEmpty(s1))
                            activity.progressBarText.setText(s1);
                        activity.progressTitleText.setText(activity.getString(StringIds.set_up_progress, (new StringBuilder()).append(i1).append("%").toString()));
                    }
                }
            }
        } else
        if ("CREATE_ACCOUNT".equalsIgnoreCase(s))
            activity.onNewAccountSelected(intent.getBooleanExtra("askForPIN", false));
        else
        if ("RESTORE_BACKUP".equalsIgnoreCase(s))
            activity.onRestoreSelected(intent.getBooleanExtra("askForPIN", false));
        else
        if ("SHOW_ACCOUNT_DIALOG".equalsIgnoreCase(s))
            activity.verifyUser();
    }
}
