/*
 * Pager adapter for the summary header strip, with one page per SummaryFragment added through
 * addHeader. createPageView inflates or reuses a header layout and caches its views in a
 * HeaderViewHolder stored as the view's tag. It then binds the page's fragment to those views and
 * fills in the title, subtitle and highlight. Because the fragment keeps these view references,
 * later SummaryFragment.updateViews calls write into the page view most recently bound to it.
 */
package com.branevex.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.R;
import com.branevex.transactions.RecyclingPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class SummaryHeaderAdapter extends RecyclingPagerAdapter {
    final AllAccountDetailsActivity activity;
    private final List<SummaryFragment> headers = new ArrayList<>();
    private LayoutInflater inflater;



    SummaryHeaderAdapter(AllAccountDetailsActivity activity) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public void addHeader(SummaryFragment header) {
        headers.add(header);
    }


    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, -2, so all header pages share one layout.
        return -2;
    }

    @Override
    public View createPageView(int position, View convertView, ViewGroup container) {
        HeaderViewHolder holder;

        // A layout is inflated only when no recycled view is offered; otherwise the holder is read
        // back from the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.actionbar_header_layout, container, false);

            holder = new HeaderViewHolder(this);
            holder.highlightView = (TextView) convertView.findViewById(R.id.header_layout_highlight);
            holder.titleView = (TextView) convertView.findViewById(R.id.header_layout_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.header_layout_sub_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.header_layout_image);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        holder.position = position;

        // position must be below getCount(), or headers.get throws.
        SummaryFragment f = headers.get(position);
        // Rebinding on each call points this page's fragment at the holder's views, so its
        // updateViews writes to the page now being built.
        f.titleView = holder.titleView;
        f.subtitleView = holder.subtitleView;
        f.highlightView = holder.highlightView;

        holder.subtitleView.setText(f.getSubtitle(activity));
        holder.titleView.setText(f.getTitle(activity));
        holder.highlightView.setText(f.getHighlight(activity));
        return convertView;
    }


    @Override
    public int getCount() {
        return headers.size();
    }

}
