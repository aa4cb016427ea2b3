package com.branevex.services;

import com.branevex.db.model.NotificationMetaData;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

class NotificationPriorityComparator implements Comparator {
    final NotificationTriggerTypeService service;
    final Map notificationsByKey;

    NotificationPriorityComparator(NotificationTriggerTypeService service, Map map) {
        this.service = service;
        this.notificationsByKey = map;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return comparePriority((String) lhs, (String) rhs);
    }

    /**
     * Each key must map to a non-empty list; only the first entry's group priority counts.
     * Priority 0 sorts after all others, and the rest sort ascending. Example: priorities 2, 0, 1
     * order as 1, 2, 0.
     */
    public int comparePriority(String key1, String key2) {
        List<NotificationMetaData> metaDatas1 = (List<NotificationMetaData>) notificationsByKey.get(key1);
        int pr1 = metaDatas1.get(0).getGroupPriority();
        List<NotificationMetaData> metaDatas2 = (List<NotificationMetaData>) notificationsByKey.get(key2);
        int pr2 = metaDatas2.get(0).getGroupPriority();

        if (pr1 == 0) {
            return pr2 == 0 ? 0 : 1;
        } else if (pr2 == 0) {
            return -1;
        } else {
            if (pr1 < pr2) {
                return -1;
            } else if (pr1 > pr2) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
