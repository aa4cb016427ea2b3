/*
 * Click handler for a split-group card that opens SplitGroupsTimelineActivity for that group,
 * passing the group's id and name as intent extras and launching it through the adapter's stored
 * context.
 */
package com.branevex.transactions;

import android.content.Intent;
import android.view.View;

import com.branevex.activities.SplitGroupsTimelineActivity;
import com.branevex.db.model.SplitGroup;

class SplitGroupClickListener implements View.OnClickListener {
    final SplitGroupListAdapter adapter;
    final SplitGroup group;

    SplitGroupClickListener(SplitGroupListAdapter adapter, SplitGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.context, SplitGroupsTimelineActivity.class);
        i.putExtra("PROPERTY_SPLIT_GROUP_ID", group.getSplitGroupId());
        i.putExtra("PROPERTY_SPLIT_GROUP_NAME", group.getGroupName());
        adapter.context.startActivity(i);
    }
}
