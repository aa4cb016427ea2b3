package com.branevex.utils;

import com.branevex.db.NotificationMetaDataDao;
import com.branevex.db.model.NotificationMetaData;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Batch body that counts one more display for every entry of a notification group.
 */
class DisplayCountUpdater implements Callable<Void> {

    private final List<NotificationMetaData> group;
    private final NotificationMetaDataDao dao;

    DisplayCountUpdater(List<NotificationMetaData> group, NotificationMetaDataDao dao) {
        this.group = group;
        this.dao = dao;
    }

    @Override
    public Void call() throws Exception {
        for (NotificationMetaData data : group) {
            data.setDisplayCount(data.getDisplayCount() + 1);
            dao.update(data);
        }
        return null;
    }
}
