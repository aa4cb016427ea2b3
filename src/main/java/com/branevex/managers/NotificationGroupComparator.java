/*
 * Orders notification metadata by group id so that PushNotificationManager can sort ad hoc entries
 * before grouping them. Two null ids compare equal, and non-null ids use case-sensitive String
 * ordering, e.g. "G10" before "G2".
 */
package com.branevex.managers;

import com.branevex.db.model.NotificationMetaData;

import java.util.Comparator;

final class NotificationGroupComparator implements Comparator<NotificationMetaData> {
    @Override
    public int compare(NotificationMetaData nmd1, NotificationMetaData nmd2) {
        return compareGroupIds(nmd1, nmd2);
    }

    public int compareGroupIds(NotificationMetaData o1, NotificationMetaData o2) {
        String groupId1 = o1.getGroupId();
        String groupId2 = o2.getGroupId();
        // entries without a group id sort first
        if (groupId1 == null) {
            return groupId2 == null ? 0 : -1;
        }
        if (groupId2 == null) {
            return 1;
        }
        return groupId1.compareTo(groupId2);
    }
}
