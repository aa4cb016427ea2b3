/*
 * Feeds a list of StatusItem rows to a RecyclerView. Each row is a StatusItemView built in code
 * from the activity and wrapped in a StatusViewHolder. Binding casts the holder's root back to
 * StatusItemView and hands it the item at that position. The constructor keeps the caller's list
 * itself, so later edits to that list appear only after the caller notifies the adapter.
 */
package com.branevex.lending.loanstatus;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.branevex.activities.BaseActivity;

import java.util.List;

public class LoanStatusAdapter extends RecyclerView.Adapter {
    private BaseActivity activity;
    private final List<StatusItem> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StatusViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newHolder(parent, viewType);
    }

    public LoanStatusAdapter(BaseActivity activity, List<StatusItem> items) {
        this.activity = activity;
        this.items = items;
    }

    public StatusViewHolder newHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same view class.
        return new StatusViewHolder(this, new StatusItemView(activity));
    }

    public void bindHolder(StatusViewHolder holder, int position) {
        StatusItem item = items.get(position);
        ((StatusItemView) holder.itemView).setItem(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
