package com.branevex.utils;

import com.branevex.db.model.NotificationMetaData;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Orders group ids by the group priority of each group's first entry: ascending, with priority 0
 * after all others. Every id must map to a non-empty list.
 */
class GroupPriorityComparator implements Comparator<String> {

    private final Map<String, List<NotificationMetaData>> groups;

    GroupPriorityComparator(Map<String, List<NotificationMetaData>> groups) {
        this.groups = groups;
    }

    @Override
    public int compare(String lhs, String rhs) {
        int pr1 = groups.get(lhs).get(0).getGroupPriority();
        int pr2 = groups.get(rhs).get(0).getGroupPriority();
        if (pr1 == pr2) {
            return 0;
        } else if (pr1 == 0) {
            return 1;
        } else if (pr2 == 0) {
            return -1;
        }
        return pr1 < pr2 ? -1 : 1;
    }
}
