/*
 * Receives the launcher's broadcasts and drives its setup screens from them. Startup-service
 * broadcasts go one of three ways: backup-check results, backup-download results and progress, or
 * general setup progress. General setup progress may prompt for a passcode, open the database
 * manager or update the onboarding progress bar. Three other actions pass on the user's choice to
 * create an account, restore a backup or show the account dialog. All work reads and writes the
 * activity's fields, so its views must exist when a broadcast arrives.
 */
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

class LauncherBroadcastReceiver extends BroadcastReceiver {
    final LauncherActivity activity;

    LauncherBroadcastReceiver(LauncherActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Actions match without regard to case. When a broadcast sets both check_backup and
        // download_backup, the check branch takes it.
        if ("com.branevex.services.StartupService".equalsIgnoreCase(action))
        {
            boolean checkBackup = intent.getBooleanExtra("check_backup", false);
            boolean downloadBackup = intent.getBooleanExtra("download_backup", false);
            if (checkBackup)
            {
                // code defaults to -1 when absent, which matches no success branch below.
                int code = intent.getIntExtra("code", -1);
                // Here a missing error extra counts as an error, so only an explicit false reaches
                // the success branch.
                if (intent.getBooleanExtra("error", true))
                {
                    String message = intent.getStringExtra("message");
                    // An error with no message shows nothing and leaves the flow state unchanged.
                    if (StringUtils.isNotEmpty(message))
                        activity.showBackupError(message, code);
                } else
                if (code == 1)
                {
                    // Only code 1 moves the flow to PRE_BACKUP_DOWNLOAD. Any other code without an
                    // error is ignored.
                    activity.flowState = BackupState.PRE_BACKUP_DOWNLOAD;
                    activity.showDownloadingBackup();
                }
            } else
            if (downloadBackup)
            {
                int code = intent.getIntExtra("code", -1);
                // In this branch a missing error extra counts as no error, so progress broadcasts
                // need not carry it.
                if (intent.getBooleanExtra("error", false))
                {
                    String message = intent.getStringExtra("message");
                    if (StringUtils.isNotEmpty(message))
                        activity.showBackupError(message, code);
                } else
                if (code == 1)
                {
                    // Code 1 ends the download: the flow moves to POST_BACKUP_DOWNLOAD, firstRun
                    // is cleared, a successful restore is logged, and the startup service is
                    // started again with true as its second argument.
                    activity.flowState = BackupState.POST_BACKUP_DOWNLOAD;
                    activity.showRestoringBackup();
                    activity.firstRun = false;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("success", true);
                    activity.logEvent("Existing User - Restore", bundle);
                    activity.startStartupService(null, true);
                } else
                {
                    int total = intent.getIntExtra("total", -1);
                    int progress = intent.getIntExtra("progress", -1);
                    // Only a consistent pair updates the bar. For example, total 200 and progress
                    // 50 give a determinate bar a quarter full, while a missing extra (-1) or
                    // progress above total leaves the bar as it was.
                    if (total > -1 && progress > -1 && progress <= total)
                    {
                        activity.progressBar.setIndeterminate(false);
                        activity.progressBar.setMax(total);
                        activity.progressBar.setProgress(progress);
                        activity.progressTitleText.setText(StringIds.downloading_backup_);
                    }
                }
            } else
            {
                boolean passwordWrong = intent.getBooleanExtra("passwordWrong", false);
                boolean passwordPrompt = intent.getBooleanExtra("passwordPrompt", false);
                // The registration and done steps run even when the activity is not resumed; only
                // the UI changes below wait for that.
                if (intent.getBooleanExtra("registered", false))
                {
                    AppUtils.trackActivityStart(activity);
                    AppUtils.putBoolPref(activity, "PROPERTY_REGISTRATION_EVENT_LOGGED", true);
                }
                boolean done = intent.getBooleanExtra("done", false);
                if (done)
                    activity.getCurrentUser();
                // Views change only while the activity is resumed. A broadcast that arrives in the
                // background changes nothing on screen here.
                if (activity.isActivityResumed())
                {
                    if (activity.ready)
                        Toast.makeText(activity.getApplicationContext(), StringIds.initializing_from_dump, Toast.LENGTH_LONG).show();
                    // A passcode prompt takes priority over done. passwordWrong only chooses the
                    // last argument passed to showPasscodePrompt.
                    if (passwordPrompt)
                    {
                        if (passwordWrong)
                            activity.showPasscodePrompt(0, null, true);
                        else
                            activity.showPasscodePrompt(0, null, false);
                    } else
                    if (done)
                        activity.openDatabaseManager();
                    else
                    {
                        // With neither a prompt nor done, setup is still running, so a percentage
                        // bar is shown. For example, pc 40 puts the bar at 40 of 100 and fills the
                        // set_up_progress title with "40%".
                        activity.showOnboardingPager(true);
                        int percent = intent.getIntExtra("pc", 0);
                        String desc = intent.getStringExtra("desc");
                        activity.progressBar.setProgress(percent);
                        activity.progressBar.setMax(100);
                        activity.progressBar.setIndeterminate(false);
                        activity.progressLayout.setVisibility(View.VISIBLE);
                        if (StringUtils.isNotEmpty(desc))
                            activity.progressBarText.setText(desc);
                        activity.progressTitleText.setText(activity.getString(StringIds.set_up_progress, (new StringBuilder()).append(percent).append("%").toString()));
                    }
                }
            }
        } else
        if ("CREATE_ACCOUNT".equalsIgnoreCase(action))
            activity.onNewAccountSelected(intent.getBooleanExtra("askForPIN", false));
        else
        if ("RESTORE_BACKUP".equalsIgnoreCase(action))
            activity.onRestoreSelected(intent.getBooleanExtra("askForPIN", false));
        else
        if ("SHOW_ACCOUNT_DIALOG".equalsIgnoreCase(action))
            activity.verifyUser();
    }
}
