/*
 * Wraps one recycler row and, going by its view type, builds one of two sub-holders that look up
 * that row's child views.
 */
package com.branevex.invest.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branevex.db.model.InvestItem;

public class InvestItemViewHolder extends RecyclerView.ViewHolder {

    public InvestItem  item;
    public InvestRowHolder rowHolder;
    public InvestStatusHolder statusHolder;

    /**
     * A view type other than 0 or 1 leaves both sub-holders null, so binding code must check which
     * one exists.
     */
    public InvestItemViewHolder(final View view, int mViewtype) {
        super(view);

        // 0: investment row, 1: transaction status row
        switch (mViewtype) {
            case 0:
                rowHolder = new InvestRowHolder(this,view);
                break;
            case 1:
                statusHolder = new InvestStatusHolder(this,view);
                break;
        }

    }

}
