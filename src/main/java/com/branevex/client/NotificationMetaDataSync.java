/*
 * Fetches notification metadata from the server through BaseClient.postForm and keeps a
 * comma-separated list of ignored notification ids in a string preference.
 * pullTickledNotifications fetches the notifications for one tickle id. When any come back, it
 * adds that id, minus its four-character prefix, to the ignore list. getAllNotificationMetaData
 * reads the locally stored adhoc and regular rows, sends their ids and newest modification times,
 * and drops ignored ids before working out the adhoc time. Both methods turn a null response and
 * any exception into an empty list, so callers cannot tell a failure from an empty result.
 */
package com.branevex.client;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.NotificationMetaDataDao;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.db.model.User;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NotificationMetaDataSync extends BaseClient{

    private static final String TAG = NotificationMetaDataSync.class.getSimpleName();

    public NotificationMetaDataSync(Context context, User user) {
        super(context, user);
    }

    /**
     * Returns the server's array as a fixed-size list backed by that array, or an immutable empty
     * list. The app's version code goes along as maxAppVersion.
     */
    public List<NotificationMetaData> pullTickledNotifications(final Context context, String tickleId) {
        List<NotificationMetaData> notifications;
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("tickleId", tickleId));
            params.add(new BasicNameValuePair("maxAppVersion", String.valueOf(AppUtils.getAppVersionCode(context))));
            NotificationMetaData[] tmp = postForm("syncTickle/pull", params, NotificationMetaData[].class);
            if (tmp != null) {
                notifications = Arrays.asList(tmp);
                if (notifications.size() > 0) {
                    String ignoreNotificationIds = AppUtils.getStringPrefWithDefault(context, "app_notification_ignore_list", "");
                    List<String> ignored;
                    if(StringUtils.isNotEmpty(ignoreNotificationIds)) {
                        ignored = AppUtils.splitCsv(ignoreNotificationIds);
                    }
                    else {
                        ignored = new ArrayList<>();
                    }
                    // Strips the first four characters, so tickleId must carry the PSR_ prefix;
                    // for example "PSR_981" stores "981". The id is recorded only when at least
                    // one notification came back, and only once, so repeated pulls leave the
                    // preference unchanged.
                    String notificationId = tickleId.substring("PSR_".length());
                    if(!ignored.contains(notificationId)) {
                        ignored.add(notificationId);
                        AppUtils.putStringPref(context, "app_notification_ignore_list", AppUtils.joinWithComma(ignored));
                    }
                }
            } else {
                notifications = Collections.emptyList();
            }
        } catch (Exception ex) {
            // Any failure, whether network, parsing or preference access, is logged and reported
            // as an empty list.
            Log.e(TAG, "error getting all notification metaData", ex);
            notifications = Collections.emptyList();
        }
        return notifications;
    }

    /**
     * Builds a sync request from the local adhoc and regular rows read through the DAO for
     * connSource, and returns whatever the server sends back.
     */
    public List<NotificationMetaData> getAllNotificationMetaData(Context context, ConnectionSource connSource) {
        List<NotificationMetaData> notifications;
        try {
            NotificationMetaDataDao notificationMetaDataDao = DaoFactory.getNotificationMetaDataDao(connSource);
            List<NotificationMetaData> adhocNotifications = notificationMetaDataDao.getNotificationMetaData("adhoc");

            // Joins the ids of all non-null adhoc rows with commas, so ids 4 and 7 give "4,7".
            // This runs before the ignore filter, so ignored ids are still sent.
            StringBuilder tickleId = new StringBuilder();
            int idx = 0;
            for (NotificationMetaData notification : adhocNotifications) {
                if (notification != null) {
                    if (idx > 0) {
                        tickleId.append(",");
                    }
                    tickleId.append(notification.getId());
                    idx++;
                }
            }

            String ignoreNotificationIds = AppUtils.getStringPrefWithDefault(context, "app_notification_ignore_list", "");
            if(StringUtils.isNotEmpty(ignoreNotificationIds)) {
                List<String> ignored = AppUtils.splitCsv(ignoreNotificationIds);
                // Removes ignored adhoc rows through the iterator, which avoids a
                // ConcurrentModificationException. Only the remaining rows decide latestAdhocDate.
                Iterator<NotificationMetaData> it = adhocNotifications.iterator();
                while (it.hasNext()) {
                    if(ignored.contains(it.next().getId())) {
                        it.remove();
                    }
                }
            }

            // Keeps the newest non-null dateModified: rows modified at 1000 and 5000 ms give 5000.
            Date latestAdhocDate = null;
            for (NotificationMetaData n : adhocNotifications) {
                if (n != null && n.getDateModified() != null) {
                    if (latestAdhocDate == null || latestAdhocDate.before(n.getDateModified())) {
                        latestAdhocDate = n.getDateModified();
                    }
                }
            }

            // Regular rows are not filtered by the ignore list.
            List<NotificationMetaData> regularNotifications = notificationMetaDataDao.getNotificationMetaData("regular");
            Date latestRegularDate = null;
            for (NotificationMetaData n : regularNotifications) {
                if (n != null && n.getDateModified() != null) {
                    if (latestRegularDate == null || latestRegularDate.before(n.getDateModified())) {
                        latestRegularDate = n.getDateModified();
                    }
                }
            }


            // Both dates go out as epoch milliseconds, with "0" when no row of that kind has a
            // date.
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("tickleId", tickleId.toString()));
            if (latestAdhocDate != null) {
                params.add(new BasicNameValuePair("dateModifiedAdhoc", String.valueOf(latestAdhocDate.getTime())));
            } else {
                params.add(new BasicNameValuePair("dateModifiedAdhoc", "0"));
            }
            if (latestRegularDate != null) {
                params.add(new BasicNameValuePair("dateModifiedRegular", String.valueOf(latestRegularDate.getTime())));
            } else {
                params.add(new BasicNameValuePair("dateModifiedRegular", "0"));
            }
            params.add(new BasicNameValuePair("maxAppVersion", String.valueOf(AppUtils.getAppVersionCode(context))));
            NotificationMetaData[] tmp = postForm("syncTickle/syncAllNotifications", params, NotificationMetaData[].class);
            if (tmp != null) {
                notifications = Arrays.asList(tmp);

            } else {
                notifications = Collections.emptyList();
            }
        } catch (Exception ex) {
            Log.e(TAG, "error getting all notification metadata", ex);
            notifications = Collections.emptyList();
        }
        return notifications;
    }
}
