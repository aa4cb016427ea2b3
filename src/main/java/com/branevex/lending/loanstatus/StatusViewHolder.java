/*
 * Holds a StatusItemView for the RecyclerView, with a link back to the adapter that created it.
 */
package com.branevex.lending.loanstatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StatusViewHolder extends RecyclerView.ViewHolder {
    final LoanStatusAdapter adapter;

    public StatusViewHolder(LoanStatusAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }

}
