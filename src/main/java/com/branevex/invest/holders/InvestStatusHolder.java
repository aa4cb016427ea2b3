/*
 * Looks up the child views of a transaction status row once, when the holder is built, and exposes
 * them as final fields for binding. The date, units, amount and status fields use the same ids as
 * InvestRowHolder. Both row layouts can therefore carry those widgets under shared ids, while the
 * status-only views have their own.
 */
package com.branevex.invest.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branevex.resources.ViewIds;

public class InvestStatusHolder {

    final InvestItemViewHolder holder;

    public final TextView statusRight;
    public final TextView statusLeft;
    public final TextView date;
    public final TextView units;
    public final TextView amount;
    public final TextView status;
    public final TextView normalRedeem;
    public final TextView inProgress;
    public final TextView type;
    public final View     statusLeftView;
    public final View     statusRightView;
    public final LinearLayout txnFlowContainer;
    public final ImageView txnTypeIcon;

    public InvestStatusHolder(final InvestItemViewHolder holder, View view) {

        this.holder = holder;

        statusRight = (TextView) view
                .findViewById(ViewIds.txv_item_invest_status_right);

        statusLeft = (TextView) view
                .findViewById(ViewIds.txv_item_invest_status_left);

        date = (TextView) view
                .findViewById(ViewIds.txv_item_invest_date);

        units = (TextView) view
                .findViewById(ViewIds.txv_item_invest_units);

        amount = (TextView) view
                .findViewById(ViewIds.txv_item_invest_amount);

        status = (TextView) view
                .findViewById(ViewIds.txv_item_invest_status);

        normalRedeem = (TextView) view
                .findViewById(ViewIds.txv_item_insta_normal_redeem);

        inProgress = (TextView) view
                .findViewById(ViewIds.txv_item_invest_in_progress);

        type = (TextView) view
                .findViewById(ViewIds.txv_item_invest_type);

        // Cast to ImageView, so the view under this id must be an image view, or building the
        // holder throws.
        txnTypeIcon = (ImageView) view.findViewById(ViewIds.txv_item_invest_txn_type);

        // The two status views stay uncast. The flow container below is cast to LinearLayout, so
        // that view must be one.
        statusLeftView = view.findViewById(ViewIds.view_item_invest_status_left);

        statusRightView = view.findViewById(ViewIds.view_item_invest_status_right);

        txnFlowContainer = (LinearLayout) view.findViewById(ViewIds.item_invest_txn_flow_container);

    }

}
