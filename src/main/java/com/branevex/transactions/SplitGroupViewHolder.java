/*
 * Holds the views of one split-group card, looked up once when the holder is created so that
 * binding can set the name, fill the members container and attach the card's click handler.
 */
package com.branevex.transactions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branevex.resources.ViewIds;

public class SplitGroupViewHolder extends RecyclerView.ViewHolder{
    TextView groupName;
    LinearLayout membersContainer;
    LinearLayout splitGroupLayout;

    public SplitGroupViewHolder(View convertView) {
        super(convertView);
        groupName = (TextView)convertView.findViewById(ViewIds.groupName);
        membersContainer = (LinearLayout)convertView.findViewById(ViewIds.membersContainer);
        splitGroupLayout = (LinearLayout)convertView.findViewById(ViewIds.split_group_ll);
    }
}
