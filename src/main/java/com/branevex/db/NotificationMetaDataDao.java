/*
 * Reads and saves notification metadata records keyed by a string id. Queries filter on
 * request_type, trigger_type, enabled and group_id, and ordered queries return the newest
 * start_date first. The createOrUpdate override reads the stored row first and copies its next
 * alarm time and display count into the incoming object before delegating to the base save. A
 * record that is saved again therefore keeps those two stored values.
 */
package com.branevex.db;

import android.util.Log;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

@DatabaseDao(model = NotificationMetaData.class, viewFilter = false)
public class NotificationMetaDataDao extends BraneVexDaoImpl<NotificationMetaData, String> {
    private static final String TAG = NotificationMetaDataDao.class.getSimpleName();

    @Deprecated
    public NotificationMetaDataDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, NotificationMetaData.class);
    }

    @Deprecated
    public NotificationMetaDataDao(ConnectionSource connectionSource,
                                   DatabaseTableConfig<NotificationMetaData> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    @Override
    public boolean isSyncSupported() {
        return false;
    }

    /**
     * Only rows with request_type "regular" and the given trigger type are returned. enabledOnly
     * adds enabled = true, otherwise disabled rows are included; results come newest start_date
     * first.
     */
    public List<NotificationMetaData> getRegularNotificationsByTriggerType(String triggerType, boolean enabledOnly) throws SQLException {
        QueryBuilder<NotificationMetaData, String> queryBuilder = queryBuilder();
        Where<NotificationMetaData, String> where = queryBuilder.where();
        where.eq("request_type", "regular");
        where.and().eq("trigger_type", triggerType);
        if (enabledOnly)
            where.and().eq("enabled", true);
        queryBuilder.orderBy("start_date", false);

        PreparedQuery<NotificationMetaData> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
    }

    public List<NotificationMetaData> getNotificationMetaData(String requestType) throws SQLException {
        QueryBuilder<NotificationMetaData, String> queryBuilder = queryBuilder();
        Where<NotificationMetaData, String> where = queryBuilder.where();
        where.eq("request_type", requestType);
        queryBuilder.orderBy("start_date", false);

        PreparedQuery<NotificationMetaData> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
    }

    /**
     * The stored values must be copied onto data before super.createOrUpdate writes it, or they
     * would be replaced by whatever data carries. Any exception during the lookup is logged, and
     * the save still runs with data unchanged.
     */
    @Override
    public CreateOrUpdateStatus createOrUpdate(NotificationMetaData data) throws SQLException {
        try {
            NotificationMetaData existingData = this.queryForId(data.getId());
            if (existingData != null) {
                data.setNextAlarmTime(existingData.getNextAlarmTime());
                data.setDisplayCount(existingData.getDisplayCount());
            }
        } catch (Exception e) {
            Log.e(TAG, "error while createOrUpdate in PSRDao", e);
        }
        return super.createOrUpdate(data);
    }

    /**
     * A null or empty groupId returns an immutable empty list without querying.
     */
    public List<NotificationMetaData> getNotificationMetaDataForGroupId(String groupId) throws SQLException {
        List<NotificationMetaData> list = Collections.emptyList();
        if (StringUtils.isNotEmpty(groupId)) {
            QueryBuilder<NotificationMetaData, String> queryBuilder = queryBuilder();
            Where<NotificationMetaData, String> where = queryBuilder.where();
            where.eq("group_id", groupId);
            list = query(queryBuilder.prepare());
        }
        return list;
    }

}
