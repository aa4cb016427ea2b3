/*
 * Runs a manual backup of the current user's data as a queued background job and reports on it
 * through one notification, id -100 on its own channel. onCreate posts an ongoing progress
 * notification. onHandleIntent runs BackupUtils.backupManually with listeners bound to this
 * service and maps its result code to a title and text. It then broadcasts completion, replaces
 * the progress notification with the result and releases the wake lock of the starting broadcast.
 * onTaskRemoved reads the result field to warn when the task goes away before a backup succeeded.
 */
package com.branevex.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.branevex.AppUtils;
import com.branevex.AppResources;
import com.branevex.utils.BackupUtils;
import com.branevex.utils.NotificationUtils;

public class BackupRestoreService extends BaseIntentService {
    private static final String TAG = BackupRestoreService.class.getSimpleName();
    /**
     * Starting progress value; also passed in indeterminate mode, where it has no effect.
     */
    int progress = 1;
    private NotificationCompat.Builder notification;
    private String result = "";
    private final String channelId = "backup_restore_service";
    private String resultTitle;
    private String resultText;

    public BackupRestoreService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initNotification();
    }

    private void initNotification() {
        notification = new NotificationCompat.Builder(this);
        notification.setContentTitle(getString(AppResources.StringIds.saving_backup));
        notification.setContentText(getString(AppResources.StringIds.backup_will_take_time));
        notification.setSmallIcon(AppResources.DrawableRes.ic_launcher_bw);
        notification.setOngoing(true);
        notification.setColor(getResources().getColor(AppResources.Colors.branevex_primary_dark_color));
        notification.setAutoCancel(false);
        // Progress runs on a scale of 7000, so the starting value of 1 shows an almost empty bar.
        notification.setProgress(7000, progress, false);
        NotificationUtils.postNotification(this, channelId, -100, notification.build());
    }

    /**
     * Posts under the same id, replacing the previous notification; for example, p = 3500 fills
     * half the bar.
     */
    void updateProgress(int p) {
        notification.setProgress(7000, p, false);
        NotificationUtils.postNotification(this, channelId, -100, notification.build());
    }

    final void showIndeterminateProgress() {
        // With indeterminate set, the max and progress values do not change the bar that is shown.
        notification.setProgress(100, progress, true);
        NotificationUtils.postNotification(this, channelId, -100, notification.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            result = BackupUtils.backupManually(this, getConnection(), getCurrentUser(), new BackupProgressListener(this), new BackupByteProgressListener(this));

            // pick the text of the result notification
            if (result.equalsIgnoreCase("0")) {
                resultTitle = getString(AppResources.StringIds.backup_finished);
                resultText = getString(AppResources.StringIds.backup_will_be_lost_msg);
            } else if (result.equalsIgnoreCase("-3")) {
                resultTitle = getString(AppResources.StringIds.backup_failed);
                resultText = getString(AppResources.StringIds.no_data_for_backup);
            } else {
                resultTitle = getString(AppResources.StringIds.backup_failed);
                resultText = getString(AppResources.StringIds.backup_connectivity_issue);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception on BackupRestoreService", e);
            resultTitle = getString(AppResources.StringIds.backup_failed);
            resultText = getString(AppResources.StringIds.backup_connectivity_issue);
        } finally {
            // inform other parties that backup has finished
            sendFinishedBroadcast();

            // Guarded so that a notification failure cannot skip finishWakefulIntent below, which
            // would leave the wake lock held.
            try {
                showResultNotification();
            } catch (Exception e) {
                // silently ignoring, cannot do much on this
            }

            // release the wake lock held for this intent
            finishWakefulIntent(intent);
        }
    }

    private void showResultNotification() {
        notification.setAutoCancel(true);
        notification.setContentTitle(resultTitle);
        notification.setContentText(resultText);
        notification.setOngoing(false);
        notification.setStyle(new NotificationCompat.BigTextStyle().bigText(resultText));

        // Tapping the result starts NotificationService with the settings type;
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code -100.
        Intent intent = new Intent(this, NotificationService.class);
        intent.putExtra("notification_type", "settings");

        PendingIntent intentToRun = PendingIntent.getService(this, -100, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.setContentIntent(intentToRun);

        // A max of zero removes the progress bar from the result notification.
        notification.setProgress(0, 0, false);

        NotificationUtils.postNotification(this, channelId, -100, notification.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The superclass call queues the intent for onHandleIntent; the redeliver flag makes the
        // system resend the intent if the process dies before it is handled.
        super.onStartCommand(intent, flags, startId);

        // If we get killed, after returning from here, restart
        return START_REDELIVER_INTENT;
    }

    /**
     * Warns the user when the task is removed before the backup has finished.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // result stays "" until backupManually returns, so removal during a backup, or after a
        // failed one, shows the warning.
        if(!"0".equalsIgnoreCase(result)) {
            AppUtils.showRedToast(this, getString(AppResources.StringIds.backup_interrupted), Toast.LENGTH_LONG);
        }

        super.onTaskRemoved(rootIntent);
    }

    private void sendFinishedBroadcast() {
        // Sent from the finally block, so listeners receive it after failures as well as after
        // successes.
        Intent messageIntent = new Intent("com.branevex.backup.finished");
        messageIntent.putExtra("subtitle", "Backup finished successfully");

        sendBroadcast(messageIntent);
    }

}
