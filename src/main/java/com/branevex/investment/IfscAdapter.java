/*
 * Feeds a list view with IFSC records and shows each record's address as the row title. A recycled
 * row keeps its TextView in an IfscViewHolder stored as the view's tag, so the lookup happens once
 * per row view.
 */
package com.branevex.investment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branevex.db.model.IFSC;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;

import java.util.List;

public class IfscAdapter extends BaseAdapter {
    private Context context;
    /**
     * Package-visible and read on every call, so its size sets the row count and its order sets
     * the row order.
     */
    List<IFSC> ifscList;

    public IfscAdapter(Context context, List<IFSC> ifscList) {
        this.context = context;
        this.ifscList = ifscList;
    }

    @Override
    public int getCount() {
        return ifscList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IFSC ifsc = ifscList.get(position);
        IfscViewHolder holder;
        // A new row inflates row_country and finds the title once. A recycled row takes its holder
        // from the tag and casts it, so every view passed back here must have been built by this
        // adapter.
        if (convertView == null) {
            holder = new IfscViewHolder();
            convertView = View.inflate(context, LayoutRes.row_country, null);
            holder.titleView = (TextView) convertView.findViewById(ViewIds.row_title);
            convertView.setTag(holder);
        } else {
            holder = (IfscViewHolder) convertView.getTag();
        }

        holder.titleView.setText(ifsc.getAddress());
        return convertView;
    }
}
