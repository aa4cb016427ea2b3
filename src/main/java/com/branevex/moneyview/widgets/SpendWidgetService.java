/*
 * Handles app-widget lifecycle intents and redraws the spend widget. onHandleIntent dispatches on
 * the intent's action. Update and restore requests pass widget ids from the extras to
 * updateWidgets, and the other actions go to hooks that have empty bodies. updateWidgets builds
 * one RemoteViews per id, wires two tap targets, and fills in the period label and the total spend
 * read through the transaction DAO. Every intent ends in a finally block that hands it to
 * SpendWidgetProvider.completeWakefulIntent.
 */
package com.branevex.moneyview.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.activities.LauncherActivity;
import com.branevex.moneyview.R;
import com.branevex.services.BaseIntentService;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.DatePeriodFormatter;

import java.util.Date;

public class SpendWidgetService extends BaseIntentService {

    /**
     * Redraws each id with its own RemoteViews. A failed spend lookup only blanks that widget's
     * amount, so the loop still reaches updateAppWidget for the rest.
     */
    public void updateWidgets(Context aContext, AppWidgetManager aAppWidgetManager, int[] aAppWidgetIds) {

        for (int appWidgetId : aAppWidgetIds) {
            RemoteViews lRemoteViews = new RemoteViews(aContext.getPackageName(), R.layout.spend_update_appwidget);

            //set onclick to a pendingintent that broadcasts an update to the provider
            Intent lBookingPeriodRefreshIntent = new Intent(getApplicationContext(), SpendWidgetProvider.class);
            lBookingPeriodRefreshIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // The refresh broadcast carries the whole id array, so tapping any one widget's amount
            // redraws every widget passed to this call.
            lBookingPeriodRefreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, aAppWidgetIds);

            // With request code 0 and FLAG_UPDATE_CURRENT, every iteration and call shares one
            // PendingIntent, and its extras are replaced by the latest ids.
            PendingIntent lPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, lBookingPeriodRefreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            lRemoteViews.setOnClickPendingIntent(R.id.spend_amount_container, lPendingIntent);

            Intent intentLauncher = new Intent(aContext, LauncherActivity.class);

            PendingIntent intentJumpToMV = PendingIntent.getActivity(aContext, 0, intentLauncher, 0);
            // A tap elsewhere on the main container opens LauncherActivity instead of refreshing.
            lRemoteViews.setOnClickPendingIntent(R.id.main_container, intentJumpToMV);

            //Set the period for AppWidget
            Date lFromDate = DateUtils2.getPeriodStart(null);
            // The end is derived from the start, so both bounds of the spend query belong to one
            // period.
            Date lToDate = DateUtils2.getPeriodEnd(lFromDate);

            // Stays empty when there is no connection or the query or formatting throws, leaving
            // the amount field blank.
            String amount = "";
            ConnectionSource connection = getConnection();
            try {
                if(connection != null) {
                    double spend = DaoFactory.getUserTransactionDao(connection).getTotalSpend(lFromDate, lToDate);
                    amount = AppUtils.getPrimaryNumberFormat().format(spend);
                }
            } catch (Exception e) {
                //Ignore
            }
            // The label is formatted from the current date, not from lFromDate.
            lRemoteViews.setTextViewText(R.id.time_period_text, DatePeriodFormatter.getInstance().formatPeriod(new Date()));
            lRemoteViews.setTextViewText(R.id.spend_amount, amount);
            //Update
            aAppWidgetManager.updateAppWidget(appWidgetId, lRemoteViews);
        }
    }

    public SpendWidgetService() {
        super("SpendWidgetService");
    }

    /**
     * Any exception lands in the catch. The finally block still passes the intent to
     * completeWakefulIntent once, whichever branch ran or failed.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            AppWidgetManager lAppWidgetManager;
            String lAction = intent.getAction();
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(lAction)) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int[] appWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                    // A missing or empty id array means there is nothing to redraw.
                    if (appWidgetIds != null && appWidgetIds.length > 0) {
                        lAppWidgetManager = AppWidgetManager.getInstance(this);
                        this.updateWidgets(this, lAppWidgetManager, appWidgetIds);
                    }
                }
            } else if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(lAction)) {
                Bundle extras = intent.getExtras();
                // A deletion carries one id under EXTRA_APPWIDGET_ID, which is wrapped in a
                // one-element array for the hook.
                if (extras != null && extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
                    int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                    this.onWidgetsDeleted(this, new int[]{appWidgetId});
                }
            } else if (AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED.equals(lAction)) {
                Bundle extras = intent.getExtras();
                // Both the id and the options bundle must be present, or the broadcast is ignored.
                if (extras != null && extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID) && extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS)) {
                    int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                    Bundle options = extras.getBundle(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS);
                    lAppWidgetManager = AppWidgetManager.getInstance(this);
                    this.onWidgetOptionsChanged(this, lAppWidgetManager, appWidgetId, options);
                }
            } else if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(lAction)) {
                this.onWidgetEnabled(this);
            } else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(lAction)) {
                this.onWidgetDisabled(this);
            } else if (AppWidgetManager.ACTION_APPWIDGET_RESTORED.equals(lAction)) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int[] oldWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_OLD_IDS);
                    int[] newWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                    // Restored widgets get new ids, so after the hook the redraw uses
                    // newWidgetIds. A restore with no old ids is ignored.
                    if (oldWidgetIds != null && oldWidgetIds.length > 0) {
                        this.onWidgetsRestored(this, oldWidgetIds, newWidgetIds);
                        lAppWidgetManager = AppWidgetManager.getInstance(this);
                        this.updateWidgets(this, lAppWidgetManager, newWidgetIds);
                    }
                }
            }
        } catch (Exception e) {
            return;
        } finally {
            SpendWidgetProvider.completeWakefulIntent(intent);
        }
    }

    public void onWidgetsDeleted (Context context, int[] appWidgetIds) {
    }

    public void onWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
    }

    public void onWidgetEnabled(Context context) {

    }

    public void onWidgetDisabled(Context context) {
    }

    public void onWidgetsRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
    }
}
