/*
 * Chooses which stored notification metadata records to surface in an activity, and posts system
 * notifications for them. Dialogs, banners and floaters are not drawn here; they are announced by
 * broadcasts that carry the record id. displayEligibleMetaData filters records by destination,
 * date window, per-record frequency and dialog cooldown, then evaluates each record's condition,
 * groups the survivors, orders the groups and picks one record per group by weight. Frequency and
 * cooldown rely on long preferences that recordLastShown and recordDialogShown write after a
 * display and that isFrequencyElapsed and canShowDialog read back. Other helpers turn launch
 * arguments into intents, update display counts in the database and move image files under
 * external storage.
 */
package com.branevex.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.LauncherActivity;
import com.branevex.activities.SummaryActivity;
import com.branevex.cache.DataCache;
import com.branevex.condition.ConditionParser;
import com.branevex.condition.ConditionParser2;
import com.branevex.condition.Expression;
import com.branevex.db.NotificationMetaDataDao;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.lending.LendingStatusActivity;
import com.branevex.managers.PushNotificationManager;
import com.branevex.passcodelock.PasscodeManager;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.services.NotificationService;
import com.branevex.services.NotificationTriggerTypeService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.provider.Settings;

public class NotificationUtils {

    static final String TAG = NotificationUtils.class.getSimpleName();
    /**
     * Path of the visible image directory on external storage. It ends with a separator, so
     * callers append a file name directly.
     */
    public static String NMD_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "money_view_nmd" + File.separator;
    /**
     * Same location with a leading dot in the directory name. getHiddenFile and getExtraFile build
     * paths under it, and hideNmdDirectory moves the visible directory here.
     */
    public static String HIDDEN_NMD_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".money_view_nmd" + File.separator;
    /**
     * Matches "$" followed by a name that starts with a letter and a bracketed part that contains
     * no "]". Group 1 excludes the "$", so in "id=$user[name]" it captures "user[name]".
     */
    public static final Pattern DYNAMIC_VAR_PATTERN = Pattern.compile("\\$([a-zA-Z][a-zA-Z0-9]*\\[[^\\]]*\\])", Pattern.CASE_INSENSITIVE);


    /**
     * Sends at most one broadcast each for dialog, banner and floater display, naming the chosen
     * record for the activity given by its name. A record must pass every check in order:
     * destination match, display type, date window, frequency, dialog cooldown, condition, and a
     * positive weight. Only then does it enter its group.
     */
    public static void displayEligibleMetaData(Context context, ConnectionSource connection, String activity, List<NotificationMetaData> list) {
        boolean dialogProcessed = false;
        boolean bannerProcessed = false;
        boolean floaterProcessed = false;
        try {
            // If any guard here fails, nothing is picked, but the finally block still sends the
            // id-less dialog and banner broadcasts.
            if (context != null && connection != null) {
                if (!StringUtils.isEmpty(activity) && list != null && !list.isEmpty()) {
                    Date currentTime = new Date(); //current time
                    // The start date is compared against this value. The record's end date is
                    // first widened with getDayEnd and then compared with the current time, so a
                    // record that ends today stays eligible for the rest of that day.
                    Date currentDate = DateUtils2.getDayEnd(null);
                    List<String> groupIds = new ArrayList<>();
                    Map<String, List<NotificationMetaData>> groupData = new HashMap<>();
                    for (NotificationMetaData data : list) {
                        // Only the three in-app display types get through. Records with any other
                        // display type, such as system notifications, never enter a group here.
                        if (data != null && activity.equalsIgnoreCase(data.getDestActivity())
                                && (NotificationUtils.isEligibleForDisplay(data, "banner")
                                || NotificationUtils.isEligibleForDisplay(data, "dialog")
                                || NotificationUtils.isEligibleForDisplay(data, "floater"))) {
                            if (data.getStartDate() != null && data.getEndDate() != null
                                    && DateUtils2.isOnOrBefore(data.getStartDate(), currentDate) && DateUtils2.isOnOrAfter(DateUtils2.getDayEnd(data.getEndDate()), currentTime)) {
                                // These preference reads run before the condition is parsed, so
                                // only records that pass them cost a parse and evaluation.
                                if (isFrequencyElapsed(context, data.getId(), data.getFrequency()) && canShowDialog(context, data)) {
                                    boolean pass = false;
                                    try {
                                        Expression expression = ConditionParser.getInstance().parse(data.getCondition());
                                        pass = ConditionParser.getInstance().evaluate(context, expression, connection);
                                    } catch (Exception ex) {
                                        Log.e(TAG, "error in chceking notiification metaData condition", ex);
                                    }
                                    if (pass) {
                                        String group = data.getGroupId();
                                        if (StringUtils.isEmpty(group)) {
                                            // A record without a group gets its own synthetic
                                            // group keyed by its id, so it competes only against
                                            // itself.
                                            group = "app_nmd_group_id_" + data.getId();
                                        }
                                        // Records with zero or negative weight are dropped. Every
                                        // list that reaches pickWeightedRandom therefore has
                                        // positive weights and a positive total.
                                        if (data.getWeight() > 0) {
                                            List<NotificationMetaData> grouppedList = groupData.get(group);
                                            if (grouppedList == null) {
                                                grouppedList = new ArrayList<>();
                                                // groupIds first holds groups in order of first
                                                // appearance; the sort below reorders them with
                                                // GroupPriorityComparator, which receives the
                                                // grouped lists.
                                                groupIds.add(group);
                                                groupData.put(group, grouppedList);
                                            }
                                            grouppedList.add(data);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (groupIds.size() > 0) {
                        Collections.sort(groupIds, new GroupPriorityComparator(groupData));

                        for (String groupId : groupIds) {
                            // One record is drawn per group. If its display type was already sent
                            // by an earlier, higher-ordered group, the pick is ignored, so each
                            // type is broadcast at most once per call.
                            NotificationMetaData data = pickWeightedRandom(groupData.get(groupId));
                            if (data != null) {
                                if (!dialogProcessed && NotificationMetaData.DISPLAY_TYPE_DIALOG.equalsIgnoreCase(data.getDisplayType())) {
                                    sendDisplayDialogBroadcast(context, data.getId());
                                    dialogProcessed = true;
                                }
                                if (!bannerProcessed && NotificationMetaData.DISPLAY_TYPE_BANNER.equalsIgnoreCase(data.getDisplayType())) {
                                    sendDisplayBannerBroadcast(context, data.getId());
                                    bannerProcessed = true;
                                }
                                if (!floaterProcessed && NotificationMetaData.DISPLAY_TYPE_FLOATER.equalsIgnoreCase(data.getDisplayType())) {
                                    sendDisplayFloaterBroadcast(context, data.getId());
                                    floaterProcessed = true;
                                }
                                // Once all three types are sent, the remaining groups cannot
                                // change anything, so the loop stops.
                                if (dialogProcessed && bannerProcessed && floaterProcessed) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            // Runs even when the guards fail or an exception escapes. Dialog and banner listeners
            // thus always get one broadcast per call, without an nmd_id extra when nothing was
            // chosen. Floater listeners get a broadcast only when a floater was picked.
            if (!dialogProcessed) {
                sendDisplayDialogBroadcast(context, null);
            }
            if (!bannerProcessed) {
                sendDisplayBannerBroadcast(context, null);
            }
        }
    }

    /**
     * Non-dialog records always pass. A dialog is held back while the last dialog time is under 30
     * minutes old and the launch counter has not grown past the value recordDialogShown stored at
     * that time.
     */
    public static boolean canShowDialog(Context context, NotificationMetaData data) {
        boolean shouldShow = true;
        if (NotificationMetaData.DISPLAY_TYPE_DIALOG.equalsIgnoreCase(data.getDisplayType())) {
            long now = System.currentTimeMillis();
            long timeElapsed = AppUtils.getLongPref(context, "last_nmd_idt_", 0);
            // hold back a dialog shown in the last 30 minutes unless the app was launched since then
            if (timeElapsed >= (now - 1000 * 60 * 30)) {
                // Current value of the launch counter kept under the LauncherActivity key.
                // recordDialogShown copies this value into last_nmd_ids_.
                long lastShownSectionStart = AppUtils.getLongPref(context, "count." + LauncherActivity.class.getName(), 0);
                long lastShownSectionEnd = AppUtils.getLongPref(context, "last_nmd_ids_", 0);
                // Example: a dialog is recorded at 10:00 with counter 5. At 10:20 the counter is
                // still 5, so 5 <= 5 blocks the dialog; after a new launch it reads 6 and the
                // dialog may show; at 10:31 the time check alone lets it through.
                if (lastShownSectionStart <= lastShownSectionEnd) {
                    shouldShow = false;
                }
            }
        }
        return shouldShow;
    }

    /**
     * The action comes from a string resource. A null or empty id yields a bare broadcast without
     * the nmd_id extra, which is what the finally block in displayEligibleMetaData sends.
     */
    private static void sendDisplayDialogBroadcast(Context context, String nmdId) {
        if (context != null) {
            Intent intent = new Intent()
                    .setAction(context.getString(AppResources.StringIds.BROADCAST_ACTION_DISPLAY_DIALOG_FOR_METADATA));
            if (StringUtils.isNotEmpty(nmdId)) {
                intent.putExtra("nmd_id", nmdId);
            }
            context.sendBroadcast(intent);
        }
    }

    /**
     * Same shape as the dialog broadcast, but uses the banner action.
     */
    private static void sendDisplayBannerBroadcast(Context context, String nmdId) {
        if (context != null) {
            Intent intent = new Intent()
                    .setAction(context.getString(AppResources.StringIds.BROADCAST_ACTION_DISPLAY_BANNER_FOR_METADATA));
            if (StringUtils.isNotEmpty(nmdId)) {
                intent.putExtra("nmd_id", nmdId);
            }
            context.sendBroadcast(intent);
        }
    }

    /**
     * Same shape again, with the floater action. Only called when a floater record is picked.
     */
    private static void sendDisplayFloaterBroadcast(Context context, String nmdId) {
        if (context != null) {
            Intent intent = new Intent()
                    .setAction(context.getString(AppResources.StringIds.BROADCAST_ACTION_DISPLAY_FLOATER_FOR_METADATA));
            if (StringUtils.isNotEmpty(nmdId)) {
                intent.putExtra("nmd_id", nmdId);
            }
            context.sendBroadcast(intent);
        }
    }

    /**
     * Returns false for a null context, an empty id or an empty frequency. A record with no stored
     * timestamp (0) always passes. Otherwise the time since the timestamp recordLastShown stored
     * must reach the named period.
     */
    public static boolean isFrequencyElapsed(Context context, String id, String freq) {
        boolean canDisplay = false;
        if (context != null && !StringUtils.isEmpty(id) && !StringUtils.isEmpty(freq)) {
            long lastShown = AppUtils.getLongPref(context, "last_nmd_uat_" + id, 0L);
            if (lastShown == 0) {
                //never shown before
                canDisplay = true;
            } else {
                // If the clock moved back, this is negative, so every frequency except "everytime"
                // waits.
                long timeSpan = (new Date()).getTime() - lastShown;

                // Matching is exact and case-sensitive. An unknown frequency string passes only
                // for a record never shown before. Example for "daily": last shown 30 hours ago
                // gives 108,000,000 ms, which is at least 86,400,000, so the record can display.
                switch (freq) {
                    case "everytime":
                        canDisplay = true;
                        break;
                    case "hourly":
                        if (timeSpan >= 60L * 60L * 1000L) {
                            canDisplay = true;
                        }
                        break;
                    case "twelve_hourly":
                        if (timeSpan >= 60L * 60L * 1000L * 12L) {
                            canDisplay = true;
                        }
                        break;
                    case "daily":
                        if (timeSpan >= 60L * 60L * 1000L * 24L) {
                            canDisplay = true;
                        }
                        break;
                    case "weekly":
                        if (timeSpan >= 60L * 60L * 1000L * 24L * 7L) {
                            canDisplay = true;
                        }
                        break;
                }
            }
        }
        return canDisplay;
    }

    /**
     * chooses one randomly on their weight
     *
     * @param data
     */
    public static NotificationMetaData pickWeightedRandom(List<NotificationMetaData> data) {
        // A single-element list returns its only record whatever its weight. An empty or null list
        // returns null.
        NotificationMetaData result = null;
        if (data != null && data.size() != 0) {
            if (data.size() == 1) {
                result = data.get(0);
            } else {
                int totalWeight = 0;
                for (NotificationMetaData d : data) {
                    totalWeight += d.getWeight();
                }
                // rand falls in 1..totalWeight. Random.nextInt throws when totalWeight is not
                // positive, which displayEligibleMetaData avoids by grouping only records with
                // positive weight.
                int rand = (new Random().nextInt(totalWeight)) + 1;
                int weightTill = 0;
                for (NotificationMetaData d : data) {
                    // Each record owns the range from weightTill + 1 to weightTill + weight.
                    // Example with weights 2 and 3 (total 5): the first owns 1..2, the second
                    // 3..5, so rand = 4 picks the second. A weight-0 record owns an empty range
                    // and is never picked.
                    if ((++weightTill) <= rand && rand <= (weightTill += d.getWeight() - 1)) {
                        result = d;
                        break;
                    }
                }

            }

        }
        return result;
    }

    /**
     * Builds and posts a system notification whose tap starts NotificationService with the record
     * id, then stamps the last-shown time. A custom picture layout is used only for the English
     * locale with a resolvable foreground image; every other case falls back to big text.
     */
    public static void showNotification(Context context, NotificationMetaData data) {
        if (data != null) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setContentTitle(data.getLangHeader(context))
                    .setContentText(data.getLangMessage(context));
            mBuilder.setColor(context.getResources().getColor(AppResources.Colors.branevex_primary_dark_color));
            mBuilder.setSmallIcon(AppResources.DrawableRes.ic_launcher_bw)
                    .setLights(Color.argb(0xFF, 0x00, 0x66, 0xCC), 2000, 1000);

            // The alarm id is used as both the notify id (with the tag) and the PendingIntent
            // request code. Two records with the same alarm id therefore replace each other's
            // notification, and FLAG_UPDATE_CURRENT overwrites the extras of the earlier intent.
            int requestId = data.getAlarmId();
            String tag = "TAG_NMD_" + data.getAlarmId();

            Intent action = new Intent(context, NotificationService.class);
            action.putExtra("notification_id", requestId);
            action.putExtra("nmd_id", data.getId());
            action.putExtra("notification_type", "notification_type_meta_data");
            PendingIntent pendingActivity = PendingIntent.getService(context, requestId, action, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            mBuilder.setContentIntent(pendingActivity);
            mBuilder.setAutoCancel(true);

            android.app.Notification notif = null;

            String localeStr = AppUtils.getActiveLocaleStrings().getLocale().getLanguage();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The picture layout is tried only when the active locale language is exactly "en"
                // and the record has a localized foreground image.
                if (StringUtils.isNotEmpty(data.getLangFgImage(context)) && localeStr.equals("en")) {
                    int bgImageId = -1;
                    String bg = data.getBgImage();
                    // A "drawable:" prefix names a packaged resource. getIdentifier returns 0 when
                    // no such resource exists, and the "> 0" checks below then skip it.
                    if (StringUtils.isNotEmpty(bg) && bg.startsWith("drawable:")) {
                        bgImageId = context.getResources().getIdentifier(bg.substring("drawable:".length()), "drawable", context.getPackageName());
                    }

                    int singleBigImageId = -1;
                    Bitmap singleBigBitmap = null;

                    String fg = data.getLangFgImage(context);
                    // ".jpg" is removed wherever it occurs, because stripJpgExtensions renames
                    // stored images without that extension.
                    if (fg.contains(".jpg")) {
                        fg = fg.replace(".jpg", "");
                    }
                    if (StringUtils.isNotEmpty(fg)) {
                        if (fg.startsWith("drawable:")) {
                            singleBigImageId = context.getResources().getIdentifier(fg.substring("drawable:".length()), "drawable", context.getPackageName());
                        } else {
                            // A value without a prefix is read from the hidden directory. Example:
                            // "offer.jpg" becomes "offer" and loads HIDDEN_NMD_DIR_PATH +
                            // "offer_notif_fg". If decoding fails, the bitmap stays null and the
                            // big-text fallback is used.
                            File file = NotificationUtils.getHiddenFile(fg + "_notif_fg");
                            if (file != null && file.exists()) {
                                singleBigBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            }
                        }
                    }
                    if (singleBigImageId > 0 || singleBigBitmap != null) {
                        // The notification is built first so that its expanded view can be
                        // replaced by the custom RemoteViews afterwards.
                        notif = mBuilder.build();
                        RemoteViews expandedView = new RemoteViews(context.getPackageName(), AppResources.LayoutRes.notification_picture_controls_layout);
                        expandedView.setTextViewText(AppResources.ViewIds.title, data.getLangHeader(context));
                        expandedView.setTextViewText(AppResources.ViewIds.summary_text, data.getLangMessage(context));

                        expandedView.setViewVisibility(AppResources.ViewIds.app_icon, View.GONE);
                        expandedView.setImageViewResource(AppResources.ViewIds.big_icon, AppResources.DrawableRes.ic_launcher_notification);

                        // control_1 is shown only for the green-account product type. The mute
                        // intent below is also attached only for that type.
                        if (!NotificationMetaData.PRODUCT_TYPE_GREEN_ACCOUNT.equalsIgnoreCase(data.getProductType())) {
                            expandedView.setViewVisibility(AppResources.ViewIds.control_1, View.GONE);
                        }

                        if (singleBigImageId > 0) {
                            expandedView.setImageViewResource(AppResources.ViewIds.big_picture, singleBigImageId);
                        } else if (singleBigBitmap != null) {
                            expandedView.setImageViewBitmap(AppResources.ViewIds.big_picture, singleBigBitmap);
                        }
                        if (bgImageId > 0) {
                            expandedView.setInt(AppResources.ViewIds.big_picture, "setBackgroundResource", bgImageId);
                        }

                        /**
                         * Show the mute control as long as notifications
                         * have not been muted
                         */
                        if (AppUtils.getLongPref(context, "nmd_muted_timestamp", 0) <= 0 &&
                                NotificationMetaData.PRODUCT_TYPE_GREEN_ACCOUNT.equalsIgnoreCase(data.getProductType())) {
                            Intent intent = new Intent("action.mute.notification");
                            intent.putExtra("nmd_tag", tag);
                            intent.putExtra("nmd_id", requestId);
                            PendingIntent deleteIntent = PendingIntent.getBroadcast(context, requestId, intent, Intent.FLAG_ACTIVITY_NEW_TASK | PendingIntent.FLAG_IMMUTABLE);
                            expandedView.setOnClickPendingIntent(AppResources.ViewIds.control_1, deleteIntent);
                        }
                        /**
                         * replacing the stock image views
                         */
                        notif.bigContentView = expandedView;
                    }
                }
            }
            // notif is still null on older platforms, non-English locales, records without a
            // foreground image, or an image that failed to resolve.
            if (notif == null) {
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), AppResources.DrawableRes.ic_launcher_notification));
                mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(data.getLangMessage(context)));
                notif = mBuilder.build();
            }

            // The notification is posted before the time is recorded, and recordLastShown writes
            // the timestamp that isFrequencyElapsed reads on later checks.
            postNotification(context, tag, requestId, notif);
            recordLastShown(context, data);
        }
    }

    /**
     * An event id that starts with "{" is parsed as a JSON string map and each entry is copied
     * into the bundle. Any other text, or JSON that fails to parse, is stored whole under "Event
     * Id". Example: '{"a":"1"}' adds a=1, while "promo7" adds Event Id=promo7.
     */
    public static void addEventAttributes(Bundle eventData, String eventId) {
        if (eventData != null) {
            if (StringUtils.isNotEmpty(eventId)) {
                String txt = eventId.trim();
                if (txt.startsWith("{")) {
                    try {
                        Map<String, String> eventMap = (Map<String, String>) new com.google.gson.Gson().fromJson(txt, new StringMapTypeToken().getType());

                        for (String key : eventMap.keySet()) {
                            // Callers put "source" before calling this method, so a JSON key named
                            // "source" overwrites that value.
                            eventData.putString(key, eventMap.get(key));
                        }
                    } catch (Exception ex) {
                        //eating up
                        eventData.putString("Event Id", txt);
                    }
                } else {
                    eventData.putString("Event Id", txt);
                }
            }
        }
    }


    /**
     * Only records of the GA education type that carry extra data need assets; all others are
     * ready at once. For those records, a null connection or a thrown download error leaves ready
     * false, and otherwise the download result decides.
     */
    public static boolean isExtraAssetsReady(Context context, ConnectionSource connection, NotificationMetaData data) {
        boolean ready = true;
        if (NotificationMetaData.NOTIFICATION_TYPE_GA_EDU.equalsIgnoreCase(data.getNotificationType())) {
            if (StringUtils.isNotEmpty(data.getExtraData())) {
                ready = false;
                if (connection != null) {
                    try {
                        ready = PushNotificationManager.downloadAssets(context, connection, data);
                    } catch (Exception ex) {
                        Log.e(TAG, "Failed to fetch cloud files for NMD with extra assets", ex);
                    }
                }
            }
        }
        return ready;
    }

    /**
     * Logs the record's event if it has a name, then branches on the launch activity.
     * "android.content.Intent" builds an intent from the arguments, "base.activity.function"
     * starts nothing here, and any other value is treated as a fully qualified class name.
     */
    public static void launchNotificationTarget(BaseActivity currentActivity, NotificationMetaData data) {
        if (data != null && !StringUtils.isEmpty(data.getLaunchActivity())) {
            if (StringUtils.isNotEmpty(data.getEventName())) {
                Bundle bundle = new Bundle();
                bundle.putString("source", data.getDisplayType());
                addEventAttributes(bundle, data.getEventId());
                bundle.putString("Destination", data.getLaunchActivity());
                AppUtils.logBundleEvent(currentActivity, data.getEventName(), bundle);
                if ("SimpleLoan".equals(data.getEventName())) {
                    // For "SimpleLoan" the same attributes are logged again through the activity
                    // event call, using a copy of the bundle.
                    AppUtils.logActivityEvent(currentActivity, data.getEventName(), new Bundle(bundle));
                }
            }

            String launchActivityClass = data.getLaunchActivity();
            if ("android.content.Intent".equalsIgnoreCase(launchActivityClass)) {
                Intent intent = parseIntentArgs(data.getLaunchActivityArgs());
                int reqCode = -1;

                // parseIntentArgs stores every extra as a string, so REQ_CODE is read as a string
                // and parsed. A non-numeric value is logged and leaves -1, and any value of 0 or
                // less uses startActivity instead of startActivityForResult.
                if (intent.hasExtra("REQ_CODE")) {
                    try {
                        reqCode = Integer.valueOf(intent.getStringExtra("REQ_CODE"));
                    } catch (Exception e) {
                        Log.w(TAG, "Failed to parse REQ_CODE in NMD launch_activity_args bundle", e);
                    }
                }

                if (reqCode > 0) {
                    currentActivity.startActivityForResult(intent, reqCode);
                } else {
                    currentActivity.startActivity(intent);
                }

            } else if (!"base.activity.function".equalsIgnoreCase(launchActivityClass)) {
                Intent targetIntent = createActivityIntent(currentActivity, launchActivityClass, data.getLaunchActivityArgs());
                // The component is null when the class name did not resolve, and then nothing is
                // launched.
                if (targetIntent.getComponent() != null) {
                    currentActivity.startActivity(targetIntent);
                }
            }
        }

    }

    /**
     * @param args example: key1:value1;key2:value2
     */
    private static Intent createActivityIntent(BaseActivity currrentActivity, String launchActivityClass, String args) {
        // The activity class is resolved by reflection. If the name does not resolve, an intent
        // with no component is returned and the caller skips it.
        Intent intent = new Intent();

        //create an activity using reflection
        Class<Activity> activity = null;

        try {
            activity = (Class<Activity>) Class.forName(launchActivityClass);
        } catch (Exception ex) {
            //eating up the exception
        }
        if (activity == null) {
            Log.e(TAG, "bad notification launch activity: " + launchActivityClass);
        } else {

            intent.setComponent(new ComponentName(currrentActivity, activity));

            if (StringUtils.isNotEmpty(args)) {
                String[] tokens = args.split(";");
                // The marker may appear anywhere in the string and turns on URL decoding for every
                // value.
                boolean isEncoded = args.contains("$$ENCODED$$");
                if (tokens != null) {
                    for (String keyVal : tokens) {
                        if (StringUtils.isNotEmpty(keyVal)) {
                            if (keyVal != null && keyVal.contains(":")) {
                                // Only the text between the first and second colon becomes the
                                // value, and ";" separates pairs. A value that contains either
                                // character must be URL-encoded, with "$$ENCODED$$" present in the
                                // string.
                                String[] keyValPair = keyVal.split(":");
                                if (keyValPair != null && keyValPair.length > 1) {
                                    try {
                                        String value = keyValPair[1].trim();
                                        if (isEncoded) {
                                            value = URLDecoder.decode(value, "UTF-8");
                                        }
                                        // After decoding, each value goes through
                                        // resolveArgTemplate, so "$name[...]" references are
                                        // replaced before the value is stored as an extra.
                                        value = resolveArgTemplate(currrentActivity, value);
                                        intent.putExtra(keyValPair[0].trim(), value);
                                    } catch (UnsupportedEncodingException ex) {
                                        Log.e(TAG, "Failed to parse the launch activity argument: " + args, ex);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return intent;
    }

    /**
     * Copies literal text unchanged and replaces each "$name[...]" match with the ConditionParser2
     * evaluation of the captured text, using the activity's connection. A null result becomes
     * empty. Example: "id=$user[x]&y" becomes "id=" + value + "&y". A template without matches
     * comes back unchanged.
     */
    private static String resolveArgTemplate(BaseActivity currentActivity, String template) {
        ConnectionSource cs = currentActivity.getConnection();
        StringBuilder result = new StringBuilder();
        int appendPos = 0;
        Matcher matcher = DYNAMIC_VAR_PATTERN.matcher(template);
        while (matcher.find()) {
            int start = matcher.start();

            if (start > appendPos) {
                String nonVarSegment = template.substring(appendPos, start);
                result.append(nonVarSegment);
            }

            String dynamicVar = matcher.group(1);

            Object value = ConditionParser2.getInstance().parse(dynamicVar).evaluate(currentActivity, cs);
            result.append(value != null ? value.toString() : "");

            appendPos = matcher.end();
        }

        // Appends whatever literal text follows the last match, or the whole template when there
        // were no matches.
        if (appendPos < template.length()) {
            result.append(template.substring(appendPos));
        }

        return result.toString();
    }

    /**
     * The keys SETDATA, SETTYPE, SETACTION, ADDCATEGORY and SETPACKAGE are matched
     * case-insensitively after trimming and set those intent fields. Every other key becomes a
     * string extra. Example: "setAction:android.intent.action.VIEW;REQ_CODE:12" sets the action
     * and adds the extra REQ_CODE="12".
     */
    public static Intent parseIntentArgs(String args) {
        Intent intent = new Intent();

        if (StringUtils.isNotEmpty(args)) {
            String[] tokens = args.split(";");
            boolean isEncoded = args.contains("$$ENCODED$$");
            if (tokens != null) {
                for (String keyVal : tokens) {
                    if (StringUtils.isNotEmpty(keyVal)) {
                        if (keyVal != null && keyVal.contains(":")) {
                            String[] keyValPair = keyVal.split(":");
                            if (keyValPair != null && keyValPair.length > 1) {
                                String key = keyValPair[0];
                                String value = keyValPair[1];

                                if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
                                    value = value.trim();
                                    // When "$$ENCODED$$" is present, URL decoding applies only to
                                    // SETDATA and to extras. Type, action, category and package
                                    // values are used as written.
                                    switch (key.trim().toUpperCase()) {
                                        case "SETDATA": {
                                            try {
                                                if (isEncoded) {
                                                    value = URLDecoder.decode(value, "UTF-8");
                                                }
                                                intent.setData(Uri.parse(value));
                                            } catch (UnsupportedEncodingException ex) {
                                                Log.e(TAG, "Failed to parse the launch activity argument: " + args, ex);
                                            }
                                            break;
                                        }
                                        case "SETTYPE": {
                                            intent.setType(value);
                                            break;
                                        }
                                        case "SETACTION": {
                                            intent.setAction(value);
                                            break;
                                        }
                                        case "ADDCATEGORY": {
                                            intent.addCategory(value);
                                            break;
                                        }
                                        case "SETPACKAGE": {
                                            intent.setPackage(value);
                                            break;
                                        }
                                        default: {
                                            //just normal put extra
                                            try {
                                                if (isEncoded) {
                                                    value = URLDecoder.decode(value, "UTF-8");
                                                }
                                                // The extra key is stored as written, untrimmed,
                                                // while the switch above matched against the
                                                // trimmed, upper-cased form.
                                                intent.putExtra(key, value);
                                            } catch (UnsupportedEncodingException ex) {
                                                Log.e(TAG, "Failed to parse the launch activity argument: " + args, ex);
                                                intent.putExtra(key, value);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return intent;
    }

    public static void recordLastShown(Context context, NotificationMetaData data) {
        // Writes the per-record timestamp that isFrequencyElapsed reads under the same key prefix.
        AppUtils.putLongPref(context, "last_nmd_uat_" + data.getId(), new Date().getTime());
    }

    public static void recordDialogShown(Context context, NotificationMetaData data) {
        // Stores the launch counter and the time of the dialog. canShowDialog compares the current
        // counter and the current time against these two values.
        long currentLaunchCount = AppUtils.getLongPref(context, "count." + LauncherActivity.class.getName(), 0);
        AppUtils.putLongPref(context, "last_nmd_ids_", currentLaunchCount);
        AppUtils.putLongPref(context, "last_nmd_idt_", System.currentTimeMillis());
    }

    /**
     * checks the entire flow of eligibility to show on per instance check
     */
    public static boolean isEligibleForDisplay(NotificationMetaData data, String displayType) {
        // An empty displayType matches any display type. A maxRepetition of 0 means unlimited.
        // Example: max 3 with display count 3 is ineligible, while max 3 with count 2 is eligible.
        return data != null && data.isEnabled() && StringUtils.isNotEmpty(data.getCondition())
                && (StringUtils.isEmpty(displayType) || displayType.equalsIgnoreCase(data.getDisplayType()))
                && (data.getMaxRepetition() == 0 || data.getMaxRepetition() > data.getDisplayCount());
    }


    /**
     * Loads every record and keeps only those whose reset condition evaluates true. It sets each
     * kept record's display count to 0 and saves it, then reloads the cache. Records with an empty
     * or failing reset condition are left untouched.
     */
    public static void resetExpiredMetaData(Context context, ConnectionSource connection) {
        try {

            NotificationMetaDataDao notificationMetaDataDao = DaoFactory.getNotificationMetaDataDao(connection);
            List<NotificationMetaData> reloadList = notificationMetaDataDao.queryForAll();


            if (!reloadList.isEmpty()) {
                Iterator<NotificationMetaData> reloadIterator = reloadList.iterator();
                while (reloadIterator.hasNext()) {
                    NotificationMetaData existingNotificationMetaData = reloadIterator.next();
                    boolean pass = false;

                    if (StringUtils.isNotEmpty(existingNotificationMetaData.getResetCondition())) {
                        try {
                            Expression expression = ConditionParser.getInstance().parse(existingNotificationMetaData.getResetCondition());
                            pass = ConditionParser.getInstance().evaluate(context, expression, connection);
                        } catch (Exception ex) {
                            Log.e(TAG, "error in checking notification metaData reset condition", ex);
                        }
                    }

                    if (pass == false) {
                        reloadIterator.remove();
                    }
                }

                if (!reloadList.isEmpty()) {
                    try {
                        for (NotificationMetaData notificationMetaData : reloadList) {
                                try {
                                    notificationMetaData.setDisplayCount(0);
                                    // Each update has its own try, so one failed row is logged and
                                    // the remaining rows are still reset.
                                    notificationMetaDataDao.update(notificationMetaData);
                                } catch (Exception ex) {
                                    Log.e(TAG, "Exception in updating the NotificationMetaData for reset condition", ex);
                                }
                            }


                        // The cache is reloaded so that in-memory copies pick up the zeroed counts
                        // that isEligibleForDisplay compares against maxRepetition.
                        DataCache.getInstance(context).reloadNotificationMetaData(connection);
                    } catch (Exception ex) {
                        Log.e(TAG, "Exception in updating the NotificationMetaData for reset condition", ex);
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "error in checking notification metaData reset condition", ex);
        }
    }

    /**
     * Logs "<event>_SHOWN" with the record's attributes, then raises display counts. A grouped
     * record hands all members of its group to DisplayCountUpdater in one batch; an ungrouped
     * record, or a group query that finds nothing, increments just this record.
     */
    public static void incrementDisplayCount(Context context, ConnectionSource connection, String nmdId) {
        if (context != null && connection != null && !StringUtils.isEmpty(nmdId)) {
            try {
                NotificationMetaDataDao nmdDao = DaoFactory.getNotificationMetaDataDao(connection);
                NotificationMetaData data = nmdDao.queryForId(nmdId);
                if (data != null) {
                    if (StringUtils.isNotEmpty(data.getEventName())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("source", data.getDisplayType());
                        if (NotificationMetaData.DISPLAY_TYPE_NOTIFICATION.equalsIgnoreCase(data.getDisplayType())) {
                            // Only system-notification records report whether notifications are
                            // enabled for the app.
                            bundle.putBoolean("Notification Enabled", NotificationUtils.areNotificationsEnabled(context));
                        }
                        addEventAttributes(bundle, data.getEventId());
                        bundle.putString("Destination", data.getLaunchActivity());

                        AppUtils.logBundleEvent(context, data.getEventName() + "_SHOWN", bundle);
                    }
                    String groupId = data.getGroupId();
                    if (StringUtils.isNotEmpty(groupId)) {
                        //find all from this group ID
                        List<NotificationMetaData> groupList = nmdDao.getNotificationMetaDataForGroupId(groupId);
                        if(groupList.size() > 0) {
                            nmdDao.callBatchTasks(new DisplayCountUpdater(groupList, nmdDao));
                        } else {
                            /**
                             * even if the fetch is incorrect
                             * increase this anyways
                             */
                            data.setDisplayCount(data.getDisplayCount() + 1);
                            nmdDao.update(data);
                        }
                    } else {
                        data.setDisplayCount(data.getDisplayCount() + 1);
                        nmdDao.update(data);
                    }
                    // Reloads the cache so that the next eligibility pass sees the new counts.
                    // Only SQLException is caught here.
                    DataCache.getInstance(context).reloadNotificationMetaData(connection);
                }
            } catch (SQLException ex) {
                Log.e(TAG, "error while updating notification metaData", ex);
            }
        }
    }

    /**
     * Ensures the visible directory exists, then moves each plain file accepted by ExtraFileFilter
     * out of the app's older external files folder, keeping its name. Subdirectories stay where
     * they are.
     */
    public static void migrateLegacyFiles(Context context) {
        new File(NMD_DIR_PATH).mkdirs();
        String legacyDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files/";
        File legacyDir = new File(legacyDirPath);

        if (legacyDir.isDirectory()) {
            File[] oldExtras = legacyDir.listFiles(new ExtraFileFilter());
            for (File f : oldExtras) {
                if (!f.isDirectory()) {
                    String absolutePath = f.getAbsolutePath();
                    String fileName = absolutePath.substring(absolutePath.lastIndexOf(File.separator) + 1);
                    f.renameTo(new File(NotificationUtils.NMD_DIR_PATH + fileName));
                }
            }
        }
    }

    /**
     * Renames each file accepted by JpgFileFilter by cutting at the last ".jpg", so "a.jpg"
     * becomes "a". showNotification strips the same extension when it looks files up.
     */
    public static void stripJpgExtensions() {
        File nmdDir = new File(NotificationUtils.NMD_DIR_PATH);
        if (nmdDir.exists() && nmdDir.isDirectory()) {
            File[] oldExtras = nmdDir.listFiles(new JpgFileFilter());
            for (File jpgFile : oldExtras) {
                if (jpgFile.isFile()) {
                    String absolutePath = jpgFile.getAbsolutePath();
                    String strippedAbsPath = absolutePath.substring(0, absolutePath.lastIndexOf(".jpg"));
                    jpgFile.renameTo(new File(strippedAbsPath));
                }
            }
        }
    }

    /**
     * Renames the visible directory to the hidden path and puts a .nomedia file there. It then
     * recreates the visible directory with its own .nomedia file, so both directories exist
     * afterwards even when no rename happened.
     */
    public static void hideNmdDirectory() {
        File nmdDir = new File(NotificationUtils.NMD_DIR_PATH);
        File hiddenNmdDir = new File(NotificationUtils.HIDDEN_NMD_DIR_PATH);

        if (nmdDir.exists() && nmdDir.isDirectory()) {
            //rename to hidden dir
            nmdDir.renameTo(hiddenNmdDir);
            try {
                new File(NotificationUtils.HIDDEN_NMD_DIR_PATH + ".nomedia").createNewFile();
            } catch (Exception ex) {
                Log.e(TAG, "Failed to create .nomedia file", ex);
            }
        }
        try {
            new File(NMD_DIR_PATH).mkdirs();
            new File(NotificationUtils.NMD_DIR_PATH + ".nomedia").createNewFile();
        } catch (Exception ex) {
            Log.e(TAG, "Failed to create .nomedia file", ex);
        }
    }


    /**
     * Returns null for an empty name. showNotification relies on this and checks for null before
     * testing whether the file exists.
     */
    public static File getHiddenFile(String fileName) {
        if (StringUtils.isNotEmpty(fileName)) {
            return new File(HIDDEN_NMD_DIR_PATH + fileName);
        }
        return null;
    }

    public static File getExtraFile(String baseFileName, String urlString) {
        String fileName = buildExtraFileName(baseFileName, urlString);
        if (StringUtils.isNotEmpty(fileName)) {
            return new File(HIDDEN_NMD_DIR_PATH + fileName);
        }
        return null;
    }


    /**
     * Returns null when the URL is empty, and getExtraFile then returns null too. Otherwise the
     * name is the base name, then "_extra_", then the result of AppUtils.getFileNameWithoutExt for
     * the URL.
     */
    public static String buildExtraFileName(String baseFileName, String urlString) {
        if (StringUtils.isNotEmpty(urlString)) {
            return baseFileName + "_extra_" + AppUtils.getFileNameWithoutExt(urlString);
        }
        return null;
    }

    /**
     * Returns the default alarm ringtone only when the due-today alarm preference is on, and null
     * otherwise.
     */
    public static Uri getAlarmSoundUri(Context context) {
        Uri soundUri = null;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        if (sharedPreferences.getBoolean("pref_key_bill_reminders_alarm_due_today", false)) {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        }
        return soundUri;
    }

    /**
     * Starts LendingStatusActivity from the given context with a plain intent and no extra flags.
     */
    public static void openLendingStatus(Context applicationContext) {
        Intent intent = new Intent(applicationContext, LendingStatusActivity.class);
        applicationContext.startActivity(intent);
    }

    /**
     * Marks the passcode manager unlocked before the screen change. With showDialog false, either
     * SDK branch opens the notification listener settings in a new task; with showDialog true,
     * SummaryActivity opens with the suppress extra set.
     */
    public static void openNotificationSettings(Context context, boolean showDialog) {
        ((PasscodeManager) PasscodeManagerHolder.getInstance().getManager()).markUnlocked();
        if (!showDialog) {
            if (Build.VERSION.SDK_INT <= 21) {
                context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else {
            context.startActivity(new Intent(context, SummaryActivity.class).putExtra("supress_notificaation_dialog", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Starts NotificationTriggerTypeService with the given type as the "trigger_type" extra.
     */
    public static void startTriggerService(Context context, String type) {
        Intent serviceIntent = new Intent(context, NotificationTriggerTypeService.class);
        serviceIntent.putExtra("trigger_type", type);
        context.startService(serviceIntent);
    }

    /**
     * Defaults to true if the compat check throws, so a failed check is reported as enabled.
     */
    public static boolean areNotificationsEnabled(Context context) {
        boolean enabled = true;
        try {
            enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();

        } catch (Exception ex) {
            Log.e(TAG, "Failed to invoke NotificationManagerCompat to know if notifications are enabled", ex);
        }
        return enabled;
    }

    /**
     * Posts under the tag and id, then saves the current enablement state to
     * "app_notification_status". The returned value is that state, not a result of the post
     * itself.
     */
    public static boolean postNotification(Context context, String tag, int alarmId, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(tag, alarmId, notification);
        boolean enabled = areNotificationsEnabled(context);
        AppUtils.putBoolPref(context, "app_notification_status", enabled);
        return enabled;
    }

    /**
     * On any intent it receives, stores a mute timestamp of 14 days after today's start.
     * showNotification shows the mute control only while that preference is 0 or less, and no code
     * in this class resets it.
     */
    public static class NotificationControlListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "NotificationControlListener");
            AppUtils.putLongPref(context, "nmd_muted_timestamp", DateUtils2.addDays(DateUtils2.getDayStart(null), 14).getTime());
        }
    }
}
