/*
 * List adapter that shows each string of the activity's summaryTypes array as one summary_item
 * row; ids are the positions and items are the strings themselves.
 */
package com.branevex.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branevex.AppResources;

class SummaryItemAdapter extends BaseAdapter {
    final SpendSummaryActivity activity;

    public SummaryItemAdapter(SpendSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.summaryTypes.length;
    }

    public String getItemText(int position) {
        return activity.summaryTypes[position];
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A recycled row is reused as it is; only a null one is inflated, with no parent, so its
        // root layout params are not applied.
        if (v == null) {
            LayoutInflater mInflater = activity.getLayoutInflater();
            v = mInflater.inflate(AppResources.LayoutRes.summary_item, null);
        }
        TextView textView = (TextView) v.findViewById(AppResources.ViewIds.summary_text);
        // Text is set on every call, because a recycled row still shows its earlier text.
        textView.setText(activity.summaryTypes[position]);
        return v;
    }
}
