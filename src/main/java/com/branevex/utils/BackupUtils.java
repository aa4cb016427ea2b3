/*
 * Builds an encrypted, gzipped backup file of the user's data and uploads it to the backup server.
 * The automatic path decides from Wi-Fi, charging state, battery level and the stored last-backup
 * time whether to call backupAndUpload; the manual path always runs and hands the raw server code
 * back. Both write the same local file through one stream chain and post it with the same
 * multipart parameters. On success both store the shared "last.full.backup.date" preference, which
 * the auto check and getLastFullBackupDate read.
 */
package com.branevex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.ServerUtilities;
import com.branevex.db.model.AppDataV2;
import com.branevex.db.model.User;
import com.branevex.multipart.ResponseListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

public class BackupUtils {
    static final String TAG = "BackupUtils";
    /**
     * Local file that each backup run overwrites and then uploads; the shown code never deletes it
     * afterwards.
     */
    static final String BACKUP_FILE_NAME = "backup.gz";

    /**
     * Returns true only if a backup ran and the server answered "0". Nothing is attempted unless
     * the preference is on, Wi-Fi is connected and a battery status is available.
     */
    public static boolean autoBackupIfNeeded(Context context, ConnectionSource connectionSource, User user) {
        boolean autoBackupEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_key_auto_daily_backup_enabled", false);
        if (autoBackupEnabled) {
            boolean shouldBackup = false;
            boolean isWifiConnected = AppUtils.isWifiConnected(context);
            if (isWifiConnected) {
                // Registering a null receiver just returns the current sticky battery-changed
                // intent without keeping any receiver registered.
                Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                if (batteryIntent != null) {
                    // Are we charging / charged?
                    int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                            status == BatteryManager.BATTERY_STATUS_FULL;

                    // The stored value defaults to 0 when no backup has been recorded, so the date
                    // becomes the epoch.
                    long lastFullBackupTime = AppUtils.getLongPref(context, "last.full.backup.date", 0);
                    Date lastFullBackupDate = new Date(lastFullBackupTime);
                    int logBackupDiff = DateUtils2.getDaysBetween(DateUtils2.getStartOfDay(null), lastFullBackupDate);
                    // Unplugged needs at least 7 days since the last backup plus enough charge;
                    // charging or full needs only 1 day. When unplugged with fewer than 7 days,
                    // the else branch is also skipped because isCharging is false.
                    if (!isCharging && logBackupDiff >= 7) {
                        // Not charging: only back up with enough battery left
                        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                        // For example, level 40 on scale 100 gives 40.0, which is below the 50
                        // threshold, so no backup runs.
                        float batteryPct = level * 100 / (float) scale;
                        if (batteryPct >= 50)
                            shouldBackup = true;
                    } else if (isCharging && logBackupDiff >= 1)
                        shouldBackup = true;
                }
            }
            if (shouldBackup) {
                return backupAndUpload(context, connectionSource, user, null);
            }
        }
        return false;
    }

    /**
     * Returns true only when the upload answers "0". Any other code, or any throwable, is only
     * logged as an analytics event, and the method then returns false.
     */
    public static boolean backupAndUpload(Context context, ConnectionSource connectionSource, User user, AppDataV2.OnProgressUpdateListener progressUpdateListener) {
        boolean result = false;
        FileOutputStream fosEncryptGzipped = null;

        try {
            AppFileStorage appFileStorage = new AppFileStorage(context);
            // The false flag makes each run replace the previous file rather than append to it.
            fosEncryptGzipped = appFileStorage.openOutputStream(BACKUP_FILE_NAME, false);

            java.security.Key key = SecureKeyStore.getInstance().getPrivateKey();
            Cipher cipher = SecureKeyStore.getInstance().createDesCipher();
            // The DES cipher is keyed with the key store's private key, so the file can only be
            // read back with that same key.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            CipherOutputStream cosEncryptGzipped = new CipherOutputStream(fosEncryptGzipped, cipher);

            // Data written by doBackup is compressed first, then encrypted, then written to the
            // file.
            GZIPOutputStream gosEncryptGzipped = new GZIPOutputStream(cosEncryptGzipped);
            AppDataV2.doBackup(context, connectionSource, user, gosEncryptGzipped, progressUpdateListener);
            gosEncryptGzipped.flush();
            // Closing the gzip stream also closes the cipher and file streams beneath it. That
            // writes the final cipher block, so it must happen before the upload or the uploaded
            // file would be incomplete.
            gosEncryptGzipped.close();

            Map<String, String> params = new HashMap<String, String>();
            params.put("name", "mv.config.gz");
            params.put("userId", user.getId());
            params.put("deviceId", user.getDeviceId());
            params.put("appName", AppUtils.getAppPackageName(context));
            params.put("version", String.valueOf(1));

            // The file is read back by name after its streams are closed. This call blocks until
            // the server responds.
            String res = ServerUtilities.postMultipart(context, AppUtils.uploadBackupUrl, params, appFileStorage.getFile(BACKUP_FILE_NAME));
            if (res.equalsIgnoreCase("0")) {
                AppUtils.putLongPref(context, "last.full.backup.date", System.currentTimeMillis());

                Bundle bundle = new Bundle();
                bundle.putString("source", "Auto Backup");
                AppUtils.logBundleEvent(context, "Backup Success", bundle);
                result = true;
            } else {
                // "-2" and "-3" are the only failure codes told apart; every other non-"0" answer
                // is logged as an upload issue.
                if (res.equalsIgnoreCase("-2")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "Auto Backup");
                    AppUtils.logBundleEvent(context, "Backup Filed - Invalid File", bundle);
                } else if (res.equalsIgnoreCase("-3")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "Auto Backup");
                    AppUtils.logBundleEvent(context, "Backup Failed - No Transactions", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "Auto Backup");
                    AppUtils.logBundleEvent(context, "Backup Failed - Upload Issue", bundle);
                }
            }
        } catch (Throwable e) {
            // Catching Throwable means no error reaches the caller; it only sees the false result.
            Log.e(TAG, "error in backing up", e);

            Bundle bundle = new Bundle();
            bundle.putString("source", "Auto Backup");
            AppUtils.logBundleEvent(context, "Backup Failed - Client Side Exception", bundle);
        } finally {
            // Closes the file again in case an exception left the stream chain open; a second
            // close after a successful run is harmless.
            if (fosEncryptGzipped != null) {
                try {
                    fosEncryptGzipped.close();
                } catch (IOException ignored) {
                }
            }
        }

        return result;
    }

    /**
     * Same pipeline as backupAndUpload, but upload progress goes to responseListener. Analytics
     * events use the "Manual" source.
     */
    public static String backupManually(Context context, ConnectionSource connectionSource, User user, AppDataV2.OnProgressUpdateListener progressUpdateListener, ResponseListener responseListener) {
        // This value stays "" if anything throws before the server replies, so callers can tell a
        // client-side failure from a server code.
        String res = "";
        FileOutputStream fosEncryptGzipped = null;

        try {
            AppFileStorage appFileStorage = new AppFileStorage(context);
            fosEncryptGzipped = appFileStorage.openOutputStream(BACKUP_FILE_NAME, false);

            java.security.Key key = SecureKeyStore.getInstance().getPrivateKey();
            Cipher cipher = SecureKeyStore.getInstance().createDesCipher();
            cipher.init(Cipher.ENCRYPT_MODE, key);
            CipherOutputStream cosEncryptGzipped = new CipherOutputStream(fosEncryptGzipped, cipher);

            GZIPOutputStream gosEncryptGzipped = new GZIPOutputStream(cosEncryptGzipped);
            AppDataV2.doBackup(context, connectionSource, user, gosEncryptGzipped, progressUpdateListener);
            gosEncryptGzipped.flush();
            gosEncryptGzipped.close();

            Map<String, String> params = new HashMap<String, String>();
            params.put("name", "mv.config.gz");
            params.put("userId", user.getId());
            params.put("deviceId", user.getDeviceId());
            params.put("appName", AppUtils.getAppPackageName(context));
            params.put("version", String.valueOf(1));

            // The raw server code is returned unchanged, so the caller decides how to present "0",
            // "-2", "-3" or other answers.
            res = ServerUtilities.postMultipartWithProgress(context, AppUtils.uploadBackupUrl, params, appFileStorage.getFile(BACKUP_FILE_NAME), responseListener);
            if (res.equalsIgnoreCase("0")) {
                AppUtils.putLongPref(context, "last.full.backup.date", System.currentTimeMillis());

                Bundle bundle = new Bundle();
                bundle.putString("source", "Manual");
                AppUtils.logBundleEvent(context, "Backup Success", bundle);
            } else {
                if (res.equalsIgnoreCase("-2")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "Manual");
                    AppUtils.logBundleEvent(context, "Backup Filed - Invalid File", bundle);
                } else if (res.equalsIgnoreCase("-3")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "Manual");
                    AppUtils.logBundleEvent(context, "Backup Failed - No Transactions", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "Manual");
                    AppUtils.logBundleEvent(context, "Backup Failed - Upload Issue", bundle);
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "error in backing up", e);

            Bundle bundle = new Bundle();
            bundle.putString("source", "Manual");
            AppUtils.logBundleEvent(context, "Backup Failed - Client Side Exception", bundle);
        } finally {
            if (fosEncryptGzipped != null) {
                try {
                    fosEncryptGzipped.close();
                } catch (IOException ignored) {
                }
            }
        }

        return res;
    }

    /**
     * Returns null when no successful backup time has been stored, since the preference then reads
     * as 0.
     */
    public static Date getLastFullBackupDate(Context context) {
        long millis = AppUtils.getLongPref(context, "last.full.backup.date", 0);
        if (millis > 0) {
            return new Date(millis);
        }

        return null;
    }
}
