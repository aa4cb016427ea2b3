package com.branevex.utils;

import android.app.PendingIntent;

import java.util.Date;

/**
 * What NotificationHelper.showUndoNotification posts. number is the drawable shown, icon the
 * notification id, title the tag (the undo type), subText the heading, ticker the line below it,
 * intent the undo action, and duration how long the notification stays, in milliseconds.
 */
public class NotificationData {

    private int number;
    private int icon;
    private Date when;
    private PendingIntent intent;
    private String title;
    private String subText;
    private String ticker;
    private long duration;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public Date getWhen() {
        return when;
    }

    public void setWhen(Date when) {
        this.when = when;
    }

    public PendingIntent getIntent() {
        return intent;
    }

    public void setIntent(PendingIntent intent) {
        this.intent = intent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
