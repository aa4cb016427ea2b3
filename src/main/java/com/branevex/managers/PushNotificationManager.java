/*
 * Keeps notification metadata in step with the device. It cancels notifications of disabled
 * entries, downloads and prunes images in a hidden directory, queues extra assets and schedules
 * one repeating alarm per group of ad hoc entries. updateNotificationAlarms caches images for
 * enabled entries, then passes the list to scheduleAdhocAlarms. evaluateAndCacheImages queues
 * assets through downloadAssets when an entry's condition holds. refreshImageCache rereads all
 * stored entries, tops up images on Wi-Fi and deletes files that none of them name. Image files
 * are named from the key with ".jpg" removed plus _notif_icon or _notif_fg, and the pruning
 * rebuilds those names.
 */
package com.branevex.managers;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.ServerUtilities;
import com.branevex.client.AssetDownloadClient;
import com.branevex.cache.DataCache2;
import com.branevex.condition.ConditionParser;
import com.branevex.condition.Expression;
import com.branevex.db.NotificationMetaDataDao;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.db.model.User;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushNotificationManager {

    public static void updateNotificationAlarms(Context context, ConnectionSource connectionSource, List<NotificationMetaData> notifications, User user) {
        if (context == null || connectionSource == null || user == null)
            return;

        AssetDownloadClient assetDownloadClient = new AssetDownloadClient(context, user);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        for (NotificationMetaData notifMetaData : notifications) {
            if (notifMetaData == null) {
                continue;
            }
            if (!notifMetaData.isEnabled()) {
                // Tag and id both come from the alarm id, e.g. alarm id 7 cancels tag TAG_NMD_7
                // with id 7; disabled entries get no images and no alarm.
                notificationManager.cancel("TAG_NMD_" + notifMetaData.getAlarmId(), notifMetaData.getAlarmId());
                continue;
            }

            if (assetDownloadClient != null) {
                cacheNotificationImages(context, assetDownloadClient, notifMetaData);
            }

        }

        // Images are already cached by this point, so a DAO failure skips only the ad hoc
        // scheduling.
        try {
            NotificationMetaDataDao notificationMetaDataDao = DaoFactory.getNotificationMetaDataDao(connectionSource);
            scheduleAdhocAlarms(context, notificationMetaDataDao, notifications);
        } catch (SQLException e) {
            Log.e("PushNotificationManager", "error in getting DAO for notification metadata while setting alarm", e);
        }

    }

    public static void evaluateAndCacheImages(Context context, ConnectionSource connectionSource, List<NotificationMetaData> notifications){
        for (NotificationMetaData notifMetaData : notifications) {
            if (notifMetaData == null || !notifMetaData.isEnabled()) {
                continue;
            }

            // Only GA_EDU entries with extra data are considered; a parse or evaluation error is
            // logged, and the loop moves on to the next entry.
            if (NotificationMetaData.NOTIFICATION_TYPE_GA_EDU.equalsIgnoreCase(notifMetaData.getNotificationType())
                    && StringUtils.isNotEmpty(notifMetaData.getExtraData())) {
                try {

                    Expression expression = ConditionParser.getInstance().parse(notifMetaData.getCondition());
                    boolean result = ConditionParser.getInstance().evaluate(context, expression, connectionSource);
                    if(result) {
                        downloadAssets(context, connectionSource, notifMetaData);
                    }
                } catch (Exception e) {
                    Log.e("PushNotificationManager", "evaluateNMDListAndAddImagesToCloudFile", e);
                }
            }
        }
    }

    /**
     * Returns true when nothing had to be queued: empty extra data, no assets key, or every asset
     * already on disk. It returns false when any asset was queued or the JSON could not be read.
     */
    public static boolean downloadAssets(Context context, ConnectionSource connectionSource, NotificationMetaData notificationMetaData){
        File hiddenDInli = new File(NotificationUtils.HIDDEN_NMD_DIR_PATH);
        // Makes sure the hidden directory exists before any asset file is checked.
        hiddenDInli.mkdirs();


        final String extraData = notificationMetaData.getExtraData();
        boolean downloadable = true;
        if (StringUtils.isNotEmpty(extraData)) {
            try {
                JSONObject extraJson = new JSONObject(extraData);
                if (extraJson.has("assets")) {
                    JSONArray assetsArray = extraJson.getJSONArray("assets");

                    if(assetsArray != null) {
                        for (int i = 0; i < assetsArray.length(); i++) {
                            String key = assetsArray.getString(i);
                            // Each asset key is translated through DataCache2 into a "path::name"
                            // value, e.g. "img/a.png::a.png" gives path img/a.png and name a.png.
                            String assetValue = DataCache2.getInstance(context).translate(key);
                            String path = extractAssetPath(assetValue);
                            String name = extractAssetName(assetValue);

                            File file = NotificationUtils.getExtraFile(notificationMetaData.getId(), name);
                            // A file of 5000 bytes or less counts as absent and is queued again.
                            if (file == null || !file.exists() || file.length() <= 5000) {
                                // Queuing needs both parts, so a drawable: value or one without
                                // "::" is never queued and does not turn the result false.
                                if (StringUtils.isNotEmpty(path) && StringUtils.isNotEmpty(name)) {
                                    AppUtils.queueNotificationImage(connectionSource, notificationMetaData, path, name);
                                    downloadable = false;
                                }
                            }
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                downloadable = false;
            }
        }

        return downloadable;
    }

    /**
     * Without "::" the whole value is the path; drawable: and empty values give "".
     */
    private static String extractAssetPath(String assetValue){
        String path = "";
        if (!StringUtils.isEmpty(assetValue) && !assetValue.startsWith("drawable:")) {
            String[] values = assetValue.split("::");
            path = values[0];
        }
        return path;
    }

    /**
     * Only a value with at least one "::" has a name; anything after a second "::" is ignored.
     */
    private static String extractAssetName(String assetValue){
        String name = "";
        if (!StringUtils.isEmpty(assetValue) && !assetValue.startsWith("drawable:")) {
            String[] values = assetValue.split("::");
            if (values.length >= 2) {
                name = values[1];
            }
        }
        return name;
    }


    /**
     * Downloads icon and foreground images only for entries that retain images; drawable: keys are
     * bundled resources and are skipped. Icons count as complete at 500 bytes or more, foreground
     * images at 5000 or more.
     */
    private static void cacheNotificationImages(Context context, AssetDownloadClient assetDownloadClient, NotificationMetaData notifMetaData) {
        if (notifMetaData.shouldRetainImagesForFuture()) {
            String notifImage = notifMetaData.getIcon();
            if (StringUtils.isNotEmpty(notifImage) && !notifImage.startsWith("drawable:")) {
                if (notifImage.contains(".jpg")) {
                    downloadImage(context, assetDownloadClient, notifImage, notifImage.replace(".jpg", "") + "_notif_icon", 500);
                } else {
                    downloadImage(context, assetDownloadClient, notifImage, notifImage + "_notif_icon", 500);
                }
            }

            String notifFgImage = notifMetaData.getLangFgImage(context);

            if (StringUtils.isNotEmpty(notifFgImage) && !notifFgImage.startsWith("drawable:")) {
                if (notifFgImage.contains(".jpg")) {
                    downloadImage(context, assetDownloadClient, notifFgImage, notifFgImage.replace(".jpg", "") + "_notif_fg", 5000);
                } else {
                    downloadImage(context, assetDownloadClient, notifFgImage, notifFgImage + "_notif_fg", 5000);
                }
            }
        }
    }

    private static void downloadImage(Context context, AssetDownloadClient assetDownloadClient, String assetKey, String fileName, int checkDownloadSize){
        // A threshold of zero or less falls back to 5000 bytes.
        checkDownloadSize = checkDownloadSize > 0 ? checkDownloadSize : 5000;
        File dir = new File(NotificationUtils.HIDDEN_NMD_DIR_PATH);
        dir.mkdirs();
        // The path is joined by plain concatenation, so HIDDEN_NMD_DIR_PATH has to end with a
        // separator.
        File file = new File(NotificationUtils.HIDDEN_NMD_DIR_PATH + fileName);
        // A missing file, or one under the threshold (e.g. a 300-byte icon against 500), is
        // deleted and fetched again. The delete comes before the URL lookup, so an empty URL
        // leaves no file.
        if (file != null && (!file.exists() || file.length() < checkDownloadSize)) {
            file.delete();

            String imgUrl = assetDownloadClient.getImageDownloadUrl(assetKey);
            if (StringUtils.isNotEmpty(imgUrl)) {
                FileOutputStream out = null;
                String response = null;
                try {
                    out = new FileOutputStream(file);
                    response = ServerUtilities.download(context, imgUrl, out, null);
                } catch (Exception ex) {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception ex2) {
                            // ignore
                        }
                    }
                    Log.e("PushNotificationManager", "Failed to read NMD Image: " + imgUrl, ex);
                }

                // The file is kept only when the download returns "0"; any other response,
                // including null after an exception, deletes the partial file.
                if (!"0".equalsIgnoreCase(response)) {
                    file.delete();
                }
            }
        }
    }

    private static void scheduleAdhocAlarms(Context context, NotificationMetaDataDao notificationMetaDataDao, List<NotificationMetaData> notifications){
        //. Retrieve only adhoc alerts, and set them into broadcast alarms.
        List<NotificationMetaData> filteredAdHocNotifList = null;
        for (NotificationMetaData notifMetaData : notifications) {
            // Keeps enabled entries whose request type is ad hoc and whose display type is
            // notification, both compared case-insensitively.
            if (notifMetaData == null || !notifMetaData.isEnabled() || !StringUtils.isNotEmpty(notifMetaData.getRequestType())
                    || !notifMetaData.getRequestType().equalsIgnoreCase(NotificationMetaData.REQUEST_TYPE_ADHOC)
                    || !NotificationMetaData.DISPLAY_TYPE_NOTIFICATION.equalsIgnoreCase(notifMetaData.getDisplayType())) {
                continue;
            }

            try {
                //. check if alarm is already set
                if(StringUtils.isNotEmpty(notifMetaData.getId())) {
                    // An entry whose stored copy already has a next alarm time is taken as
                    // scheduled and skipped; a lookup error is logged and the entry is still
                    // considered.
                    NotificationMetaData dbNMD = notificationMetaDataDao.queryForId(notifMetaData.getId());
                    if(dbNMD!=null){
                        if(dbNMD.getNextAlarmTime()!=null)
                            continue;
                    }
                }
            } catch (Exception e) {
                Log.e("PushNotificationManager", "error in getting notification metadata while setting alarm", e);
            }

            Date now = DateUtils2.startOfDay(new Date());
            Date endDate = DateUtils2.startOfDay(notifMetaData.getEndDate());
            // The end date is compared by day, so an entry ending today still qualifies; a
            // negative maximum repetition excludes it.
            if (DateUtils2.isOnOrAfter(endDate, now) && notifMetaData.getMaxRepetition() >= 0) {
                if (filteredAdHocNotifList == null) {
                    filteredAdHocNotifList = new ArrayList<>();
                }
                filteredAdHocNotifList.add(notifMetaData);
            }
        }

        if (filteredAdHocNotifList != null && filteredAdHocNotifList.size() > 0) {
            // The grouping map is a HashMap, so groups are scheduled in no set order; the sort
            // only fixes the order of entries inside each group's list.
            Collections.sort(filteredAdHocNotifList, new NotificationGroupComparator());

            Map<String, List<NotificationMetaData>> monthlyNotifs = new HashMap<>();
            for (NotificationMetaData notifMetaData : filteredAdHocNotifList) {
                String groupId = notifMetaData.getGroupId();
                // An entry without a group gets a group of its own keyed by its id, e.g. id 9
                // becomes app_nmd_group_id_9.
                if (StringUtils.isEmpty(groupId)) {
                    //. creating a virtual groupId
                    groupId = "app_nmd_group_id_" + notifMetaData.getId();
                }

                // Entries with weight zero or less join no group and are never scheduled here. For
                // example, A (g1, weight 2), B (g1, weight 0) and C (no group, id 9, weight 1)
                // give g1 = [A] and app_nmd_group_id_9 = [C].
                if (notifMetaData.getWeight() > 0) {
                    List<NotificationMetaData> monthly = monthlyNotifs.get(groupId);
                    if (monthly == null) {
                        monthly = new ArrayList<>();
                        monthlyNotifs.put(groupId, monthly);
                    }
                    monthly.add(notifMetaData);
                }
            }

            if (monthlyNotifs.size() > 0) {
                for (String groupId : monthlyNotifs.keySet()) {
                    // One entry per group, the one returned by
                    // NotificationUtils.pickWeightedRandom, is scheduled.
                    NotificationMetaData finalMetaData = NotificationUtils.pickWeightedRandom(monthlyNotifs.get(groupId));
                    PushAlarmScheduler.scheduleAlarm(context, finalMetaData);
                }
            }
        }
    }

    public static void refreshImageCache(Context context, ConnectionSource connectionSource, User user) {
        if (context == null || connectionSource == null || user == null) {
            return;
        }

        try{
            AssetDownloadClient assetDownloadClient = new AssetDownloadClient(context, user);

            NotificationMetaDataDao metaDataDao = DaoFactory.getNotificationMetaDataDao(connectionSource);
            List<NotificationMetaData> notifs = metaDataDao.queryForAll();
            // With no stored entries the method returns before touching any file.
            if(notifs.isEmpty()){
                return;
            }

            Set<String> imagesToRetain = new HashSet<>();

            for(NotificationMetaData metaData: notifs){
                // Entries that do not retain images add no names, so their files are deleted when
                // pruning runs.
                if(!metaData.shouldRetainImagesForFuture())
                    continue;

                // Downloads happen only on Wi-Fi, but retained names are collected either way, so
                // being offline never deletes a file that is still named.
                if (assetDownloadClient != null && AppUtils.isWifiConnected(context)) {
                    cacheNotificationImages(context, assetDownloadClient, metaData);
                }

                try {

                    if(NotificationMetaData.NOTIFICATION_TYPE_GA_EDU.equalsIgnoreCase(metaData.getNotificationType()) && StringUtils.isNotEmpty(metaData.getExtraData())){
                        JSONObject extraJson = new JSONObject(metaData.getExtraData());
                        if (extraJson.has("assets")) {
                            JSONArray assetsArray = extraJson.getJSONArray("assets");

                            if(assetsArray != null) {
                                for (int i = 0; i < assetsArray.length(); i++) {
                                    String key = assetsArray.getString(i);
                                    String assetValue = DataCache2.getInstance(context).translate(key);
                                    String name = extractAssetName(assetValue);

                                    // Extra asset names are built from the entry id and the asset
                                    // name by buildExtraFileName.
                                    String extraFile = NotificationUtils.buildExtraFileName(metaData.getId(), name);
                                    imagesToRetain.add(extraFile);
                                }
                            }
                        }
                    }

                    // The icon and foreground names repeat the transform in
                    // cacheNotificationImages, so the kept names match the downloaded files.
                    String icon = metaData.getIcon();
                    if (StringUtils.isNotEmpty(icon) && !icon.startsWith("drawable:")) {
                        if (icon.contains(".jpg")) {
                            icon = icon.replace(".jpg", "");
                        }
                        imagesToRetain.add(icon + "_notif_icon");
                    }

                    String notifFgImage = metaData.getLangFgImage(context);

                    if (StringUtils.isNotEmpty(notifFgImage) && !notifFgImage.startsWith("drawable:")) {
                        if (notifFgImage.contains(".jpg")) {
                            notifFgImage = notifFgImage.replace(".jpg", "");
                        }
                        imagesToRetain.add(notifFgImage + "_notif_fg");
                    }
                }catch (Exception e){
                    // An error for one entry is logged; names added before the error stay in the
                    // set, and the rest of that entry's names are left out.
                    Log.e("PushNotificationManager",
                            "Failed to prepare retain list for NMD: " + metaData.getId(), e);
                }
            }

            // An empty retain set deletes nothing, so the directory is pruned only when at least
            // one name is kept.
            if(imagesToRetain.isEmpty()){
                return;
            }

            try{
                File dir = new File(NotificationUtils.HIDDEN_NMD_DIR_PATH);
                if(dir.isDirectory()){
                    // Only plain files directly in the directory are checked, and subdirectories
                    // are left alone; the name after the last separator is compared against the
                    // retained names.
                    for(File file: dir.listFiles()){
                        if(!file.isDirectory()){
                            String path = file.getAbsolutePath();
                            String name = path.substring(path.lastIndexOf(File.separator)+1);
                            if(!imagesToRetain.contains(name)){
                                file.delete();
                            }
                        }
                    }
                }
            }catch (Exception e){
                Log.e("PushNotificationManager", "Failed to delete un-used images of NMD", e);
            }

        }catch(Exception e){
            // Failures outside the pruning step, such as the DAO query, are logged and end the
            // method.
            Log.e("PushNotificationManager", "Failed to download NMD images", e);
        }
    }

}
