/*
 * Schedules four daily repeating alarms that fire back into this receiver, and routes each firing
 * to a service. Every alarm intent carries a "type" extra equal to its PendingIntent request code.
 * Type 40 goes to DailySyncService and every other type to DailyAlarmService, under a wake lock
 * from startWakefulService. scheduleAlarms creates only those of types 40 to 43 that are not
 * already registered, records each new first trigger time in a string preference, and enables
 * StartupBroadcastReceiver. The cancel methods remove alarms by request code and then call
 * scheduleAlarms.
 */
package com.branevex.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.branevex.AppUtils;
import com.branevex.config.AppConfig;
import com.branevex.services.DailyAlarmService;
import com.branevex.services.DailySyncService;
import com.branevex.utils.DateUtils2;

import java.util.Calendar;
import java.util.Random;

public class DailyAlarmBroadcastReceiver extends WakefulBroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "type" defaults to 41, so such an intent is handled by DailyAlarmService;
        // types 42 and 43 also go there, and only 40 reaches DailySyncService.
        int alarmType = intent.getExtras().getInt("type", 41);

        ComponentName service;
        if (alarmType == 40) {
            service = new ComponentName(context.getPackageName(), DailySyncService.class.getName());
        } else {
            service = new ComponentName(context.getPackageName(), DailyAlarmService.class.getName());
        }
        // The received intent itself is retargeted, so the service sees the same "type" extra; the
        // wake lock taken here is held until the service calls completeWakefulIntent with it.
        startWakefulService(context, intent.setComponent(service));
    }

    /**
     * Each block runs only when no PendingIntent with its request code exists, so calling this
     * again, as every cancel method does, leaves already registered alarms and their chosen times
     * untouched.
     */
    public static void scheduleAlarms(Context context){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent;
        long currentTime = System.currentTimeMillis();
        Calendar calendar = null;

        //Sync Time Alarm
        alarmIntent = new Intent(context, DailyAlarmBroadcastReceiver.class);
        alarmIntent.putExtra("type", 40);
        // PendingIntent matching ignores extras, so request code 40 is what tells this alarm apart
        // from the others; FLAG_NO_CREATE returns null when nothing matches instead of creating
        // one.
        PendingIntent pendingSyncIntent = PendingIntent.getBroadcast(context, 40, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if(pendingSyncIntent == null) {
            // Creates the PendingIntent the alarm will hold; while it exists, later FLAG_NO_CREATE
            // lookups for code 40 return it and this whole block is skipped.
            pendingSyncIntent = PendingIntent.getBroadcast(context, 40, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The hour is picked between AppConfig.syncHourStart and AppConfig.syncHourEnd,
            // with the upper bound excluded. Minute and second are picked in 0 to 59. The date is
            // today, or tomorrow if that time has already passed.
            int hours = randomInRange(AppConfig.syncHourStart, AppConfig.syncHourEnd);
            // randomInRange(0, 60) gives 0 to 59, so minute and second are always valid field
            // values.
            int minute1 = randomInRange(0, 60);
            int seconds = randomInRange(0, 60);
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, minute1);
            calendar.set(Calendar.SECOND, seconds);
            // Example: at 23:30 with hour 2 picked, today's 02:xx is already past, so the first
            // trigger moves to 02:xx tomorrow; at 01:00 it stays today.
            if (calendar.getTimeInMillis() <= currentTime) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            // Inexact repeating lets the system shift the trigger to batch alarms; 86,400,000 ms
            // is a 24-hour interval.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    86400000L, pendingSyncIntent);
            // Only a newly computed first trigger is saved; the pref is not rewritten when the
            // alarm already existed, so it holds the time the alarm was first set for.
            String formatted_alarm_time = DateUtils2.formatDate(calendar.getTime(), "dd MMM, yyyy hh:mm a");
            AppUtils.putStringPref(context, "alarm_time_sync", formatted_alarm_time);
        }

        //Morning Alarm
        alarmIntent = new Intent(context, DailyAlarmBroadcastReceiver.class);
        alarmIntent.putExtra("type", 41);
        PendingIntent pendingMorningIntent = PendingIntent.getBroadcast(context, 41, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if(pendingMorningIntent == null) {
            pendingMorningIntent = PendingIntent.getBroadcast(context, 41, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            int CURRENT_HOUR = calendar.get(Calendar.HOUR_OF_DAY);
            // Example: at 09:59 the first trigger is 10:00 today; from 10:00 on, the timestamp is
            // moved 24 hours ahead first, so the trigger becomes 10:00 tomorrow.
            if (CURRENT_HOUR >= 10) { // post alarm time?
                // schedule for next day
                calendar.setTimeInMillis(currentTime + 86400000L);
            }
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 10); // set the alarm time

            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    86400000L, // interval 1 day
                    pendingMorningIntent);
            String formatted_alarm_time = DateUtils2.formatDate(calendar.getTime(), "dd MMM, yyyy hh:mm a");
            AppUtils.putStringPref(context, "alarm_time_morning", formatted_alarm_time);
        }

        //Evening Alarm
        alarmIntent = new Intent(context, DailyAlarmBroadcastReceiver.class);
        alarmIntent.putExtra("type", 42);
        PendingIntent pendingEveningIntent = PendingIntent.getBroadcast(context, 42, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if(pendingEveningIntent == null) {
            pendingEveningIntent = PendingIntent.getBroadcast(context, 42, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            int CURRENT_HOUR = calendar.get(Calendar.HOUR_OF_DAY);
            // Same rule as the 10:00 alarm, with hour 20: at 19:30 it first fires today at 20:00,
            // and at 20:15 it first fires tomorrow at 20:00.
            if (CURRENT_HOUR >= 20) { // post alarm time?
                // schedule for next day
                calendar.setTimeInMillis(currentTime + 86400000L);
            }
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.HOUR_OF_DAY,
                    20); // set the alarm time

            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    86400000L, // interval 1 day
                    pendingEveningIntent);
            String formatted_alarm_time = DateUtils2.formatDate(calendar.getTime(), "dd MMM, yyyy hh:mm a");
            AppUtils.putStringPref(context, "alarm_time_evening", formatted_alarm_time);
        }

        //Midnight Alarm
        alarmIntent = new Intent(context, DailyAlarmBroadcastReceiver.class);
        alarmIntent.putExtra("type", 43);
        PendingIntent midnightPendingIntent = PendingIntent.getBroadcast(context, 43, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if(midnightPendingIntent == null) {
            midnightPendingIntent = PendingIntent.getBroadcast(context, 43, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            // If 02:00 today is already past when this runs, the first trigger rolls to the next
            // day.
            calendar.set(Calendar.HOUR_OF_DAY, 2); // set the alarm time
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // Example: at 01:30 the first trigger is 02:00 today; at 02:00 or later the built time
            // is not after now, so it moves to 02:00 tomorrow.
            if (calendar.getTimeInMillis() <= currentTime) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    86400000L, midnightPendingIntent);
            String formatted_alarm_time = DateUtils2.formatDate(calendar.getTime(), "dd MMM, yyyy hh:mm a");
            AppUtils.putStringPref(context, "alarm_time_midnight", formatted_alarm_time);
        }


        //Enable startup broadcast receiver
        ComponentName receiver = new ComponentName(context, StartupBroadcastReceiver.class);
        PackageManager pm = context.getPackageManager();
        // Runs on every call even when no alarm was created, so StartupBroadcastReceiver is
        // enabled whenever scheduling runs; DONT_KILL_APP keeps the app process from being killed
        // by the state change.
        pm.setComponentEnabledSetting(receiver,  PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }


    /**
     * Scales a 0 to 99 draw onto the span and truncates. With min 2 and max 5 the value is 2 +
     * n*3/100, from 2.0 to 4.97, giving 2, 3 or 4, so max is excluded whenever max is greater than
     * min.
     */
    private static int randomInRange(int min, int max){
        double scaledRandomNumber = new Random().nextInt(100) * ((max - min) * 1.0) / 100.0 + (1.0 * min);
        // When min equals max the span is zero, the value equals max, and this clamp returns max
        // minus 1.
        if (scaledRandomNumber==max)scaledRandomNumber=max-1;
        return (int) scaledRandomNumber;
    }

    /**
     * Cancels the alarms with request codes 0, 1 and 2 and reschedules the daily alarms.
     *
     * @param context needed to look up and cancel the pending intents
     */
    public static void cancelBaseAlarms(Context context){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, DailyAlarmBroadcastReceiver.class);
        // This intent has no extras, but matching ignores extras anyway, so only request code 0
        // decides what is found.
        PendingIntent pendingSyncIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if(pendingSyncIntent != null){
            // Both cancels are needed: AlarmManager.cancel stops the alarm, and cancelling the
            // PendingIntent itself makes later FLAG_NO_CREATE lookups for this code return null.
            alarmManager.cancel(pendingSyncIntent);
            pendingSyncIntent.cancel();
        }

        alarmIntent = new Intent(context, DailyAlarmBroadcastReceiver.class);
        alarmIntent.putExtra("type", 1);
        pendingSyncIntent = PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if(pendingSyncIntent != null){
            alarmManager.cancel(pendingSyncIntent);
            pendingSyncIntent.cancel();
        }

        alarmIntent = new Intent(context, DailyAlarmBroadcastReceiver.class);
        alarmIntent.putExtra("type", 2);
        pendingSyncIntent = PendingIntent.getBroadcast(context, 2, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if(pendingSyncIntent != null){
            alarmManager.cancel(pendingSyncIntent);
            pendingSyncIntent.cancel();
        }

        //Reschedule the alarms
        scheduleAlarms(context);
    }

    /**
     * Cancels the alarms of types 10 and 20 and reschedules the daily alarms.
     *
     * @param context needed to look up and cancel the pending intents
     */
    public static void cancelSyncAlarms(Context context){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent;
        alarmIntent = new Intent(context, DailyAlarmBroadcastReceiver.class);
        alarmIntent.putExtra("type", 10);
        PendingIntent pendingSyncIntent = PendingIntent.getBroadcast(context, 10, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if(pendingSyncIntent != null) {
            alarmManager.cancel(pendingSyncIntent);
            pendingSyncIntent.cancel();
        }

        alarmIntent = new Intent(context, DailyAlarmBroadcastReceiver.class);
        alarmIntent.putExtra("type", 20);
        pendingSyncIntent = PendingIntent.getBroadcast(context, 20, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if(pendingSyncIntent != null){
            alarmManager.cancel(pendingSyncIntent);
            pendingSyncIntent.cancel();
        }
        // Codes 10 and 20 are not among the 40 to 43 that scheduleAlarms creates, so this call
        // leaves those four alarms as they were and recreates only the missing ones.
        scheduleAlarms(context);
    }

    /**
     * Cancels whatever alarm is registered under request code 20, then runs scheduleAlarms, which
     * recreates any of types 40 to 43 that are missing.
     */
    public static void cancelEveningAlarm(Context context){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent;

        alarmIntent = new Intent(context, DailyAlarmBroadcastReceiver.class);
        alarmIntent.putExtra("type", 20);
        PendingIntent pendingEveningIntent = PendingIntent.getBroadcast(context, 20, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if(pendingEveningIntent != null){
            alarmManager.cancel(pendingEveningIntent);
            pendingEveningIntent.cancel();
        }
        scheduleAlarms(context);
    }

    /**
     * Same pattern for request code 30: cancel the alarm and its PendingIntent if present, then
     * reschedule.
     */
    public static void cancelType30Alarm(Context context){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent;

        alarmIntent = new Intent(context, DailyAlarmBroadcastReceiver.class);
        alarmIntent.putExtra("type", 30);
        PendingIntent pendingEveningIntent = PendingIntent.getBroadcast(context, 30, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if(pendingEveningIntent != null){
            alarmManager.cancel(pendingEveningIntent);
            pendingEveningIntent.cancel();
        }
        scheduleAlarms(context);
    }


    /**
     * Cancels request codes 10, 20 and 31 in turn, each only if a PendingIntent for it exists,
     * then reschedules; a missing code is silently skipped.
     */
    public static void cancelSyncAndEveningAlarms(Context context){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent;
        alarmIntent = new Intent(context, DailyAlarmBroadcastReceiver.class);
        alarmIntent.putExtra("type", 10);
        PendingIntent pendingSyncIntent = PendingIntent.getBroadcast(context, 10, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if(pendingSyncIntent != null) {
            alarmManager.cancel(pendingSyncIntent);
            pendingSyncIntent.cancel();
        }
        alarmIntent = new Intent(context, DailyAlarmBroadcastReceiver.class);
        alarmIntent.putExtra("type", 20);
        PendingIntent pendingEveningIntent = PendingIntent.getBroadcast(context, 20, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if(pendingEveningIntent != null){
            alarmManager.cancel(pendingEveningIntent);
            pendingEveningIntent.cancel();
        }

        alarmIntent = new Intent(context, DailyAlarmBroadcastReceiver.class);
        alarmIntent.putExtra("type", 31);
        pendingEveningIntent = PendingIntent.getBroadcast(context, 31, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if(pendingEveningIntent != null){
            alarmManager.cancel(pendingEveningIntent);
            pendingEveningIntent.cancel();
        }
        scheduleAlarms(context);
    }


    /**
     * Runs the morning work at once, outside the alarm schedule: DailyAlarmService is started with
     * type 41 under a wake lock, just as when the 10:00 alarm fires.
     */
    public static void startMorningAlarmService(Context context) {
        Intent service = new Intent(context, DailyAlarmService.class);
        service.putExtra("type", 41);
        startWakefulService(context, service);
    }

    /**
     * Evening counterpart, passing type 42, the value the 20:00 alarm carries.
     */
    public static void startEveningAlarmService(Context context) {
        Intent service = new Intent(context, DailyAlarmService.class);
        service.putExtra("type", 42);
        startWakefulService(context, service);
    }

}
