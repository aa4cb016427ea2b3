/*
 * Turns one notification metadata entry into a repeating AlarmManager broadcast to
 * PushAlarmBroadcastReceiver, carrying the entry id as psr_id. scheduleAlarm works out the first
 * trigger from the start date and an optional 12-hour start time parsed by setStartTime, then
 * picks the repeat interval from the frequency string.
 */
package com.branevex.managers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.branevex.db.model.NotificationMetaData;
import com.branevex.receivers.PushAlarmBroadcastReceiver;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;

public class PushAlarmScheduler {

    private static final String TAG = PushAlarmScheduler.class.getSimpleName();

    public static void scheduleAlarm(Context context, NotificationMetaData notifMetaData) {
        Intent alarmIntent = new Intent(context, PushAlarmBroadcastReceiver.class);
        alarmIntent.putExtra("psr_id", notifMetaData.getId());
        // The alarm id is the PendingIntent request code, so each alarm id owns one broadcast.
        // FLAG_NO_CREATE reuses an existing one and returns null when there is none, in which case
        // one is created with the current extras.
        PendingIntent alarmPIntent = PendingIntent.getBroadcast(context, notifMetaData.getAlarmId(), alarmIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (alarmPIntent == null) {
            alarmPIntent = PendingIntent.getBroadcast(context, notifMetaData.getAlarmId(), alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        // A missing start date, or one falling on today, is normalized from null instead of from
        // the stored date.
        Date startDate = (notifMetaData.getStartDate() == null || DateUtils2.isSameDay(notifMetaData.getStartDate(), DateUtils2.startOfDay(null))) ?
                DateUtils2.normalizeDate(null) : DateUtils2.normalizeDate(notifMetaData.getStartDate());

        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        if (StringUtils.isNotEmpty(notifMetaData.getStartTime())) {
            setStartTime(start, notifMetaData.getStartTime());
        }

        AlarmManager aMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Repeats are inexact, so the system may batch deliveries; an unknown frequency only logs
        // and sets no alarm.
        switch (notifMetaData.getFrequency()) {
            case "hourly":
                aMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, start.getTimeInMillis(), AlarmManager.INTERVAL_HOUR, alarmPIntent);
                break;
            case "twelve_hourly":
                aMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, start.getTimeInMillis(), AlarmManager.INTERVAL_HALF_DAY, alarmPIntent);
                break;
            case "daily":
                aMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, start.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmPIntent);
                break;
            case "weekly":
                // AlarmManager has no weekly interval constant, so seven daily intervals are used.
                aMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, start.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, alarmPIntent);
                break;
            default:
                Log.w(TAG, "unknown notification metaData frequency");
                break;
        }
    }

    /**
     * Parses a 12-hour "h:mm AM" string into hour of day and minute, e.g. "7:30 PM" gives 19:30
     * and "12:15 AM" gives 00:15; unless the text has both ':' and a space, the calendar is left
     * unchanged.
     */
    private static void setStartTime(Calendar calendar, String startTimeStr) {
        if (StringUtils.isNotEmpty(startTimeStr) && startTimeStr.contains(":") && startTimeStr.contains(" ")) {
            String startTime[] = startTimeStr.split(":");
            if (startTime != null && startTime.length > 1) {
                try {
                    int hours = Integer.parseInt(startTime[0]);
                    String[] minutesAndA_PMPart = startTime[1].split(" ");
                    int minutes = 0;
                    if (minutesAndA_PMPart != null && minutesAndA_PMPart.length > 1) {
                        minutes = Integer.parseInt(minutesAndA_PMPart[0]);
                    }

                    // Anything other than pm counts as AM, where 12 maps to hour 0; in PM, hours
                    // below 12 gain 12 and 12 PM stays 12.
                    if (!minutesAndA_PMPart[1].trim().equalsIgnoreCase("pm")) {
                        if (hours == 12) {
                            hours = 0;
                        }
                    } else if (hours < 12) {
                        hours = hours + 12;
                    }

                    calendar.set(Calendar.HOUR_OF_DAY, hours);
                    calendar.set(Calendar.MINUTE, minutes);
                } catch (Exception e) {
                    // Both fields are set only after all parsing succeeds, so a failure leaves the
                    // calendar at the start date's existing time.
                    Log.e(TAG, "error while getting startTime for notification metaData in millis", e);
                }
            }
        }
    }
}
