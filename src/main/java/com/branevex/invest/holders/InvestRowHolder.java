/*
 * Looks up every child view of an investment row once, when the holder is built, so binding code
 * can reach text, icons and buttons through final fields instead of repeated lookups. Each field
 * is found by an id from ViewIds and cast to its widget type. The owning InvestItemViewHolder is
 * kept beside the fields.
 */
package com.branevex.invest.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.resources.ViewIds;

public class InvestRowHolder {

    /**
     * Back reference to the owning holder, set once in the constructor and never replaced.
     */
    final InvestItemViewHolder holder;

    public final ImageView amcLogo;
    public final ImageView infoIcon;
    public final ImageView graphIcon;

    public final TextView schemeName;
    public final TextView planName;
    public final TextView planDescription;
    public final TextView provisionalLabel;
    public final TextView date;
    public final TextView gain;
    public final TextView units;

    public final TextView planReturns;
    public final TextView amount;
    public final TextView status;
    public final TextView infoHeader;

    public final View gainLayout;
    public final View operationsContainer;
    public final Button investButton;
    public final Button withdrawButton;

    public InvestRowHolder(final InvestItemViewHolder holder, View view) {

        this.holder = holder;

        // findViewById returns null when the inflated layout has no view with the id, so any of
        // these fields can be null. A view of another type under an id makes its cast throw
        // ClassCastException here, when the holder is created.
        amcLogo = (ImageView) view
                .findViewById(ViewIds.imv_item_invest_amc_logo);
        
        infoIcon = (ImageView) view
                .findViewById(ViewIds.imv_info);
        
        graphIcon = (ImageView) view
                .findViewById(ViewIds.imv_item_invest_graph);

        schemeName = (TextView) view
                .findViewById(ViewIds.txv_item_invest_scheme_name);

        planName = (TextView) view
                .findViewById(ViewIds.txv_item_invest_plan_name);

        planDescription = (TextView) view
                .findViewById(ViewIds.txv_item_invest_plan_description);

        provisionalLabel = (TextView) view
                .findViewById(ViewIds.provisional_label);

        date = (TextView) view
                .findViewById(ViewIds.txv_item_invest_date);

        gain = (TextView) view
                .findViewById(ViewIds.txv_item_invest_gain);

        units = (TextView) view
                .findViewById(ViewIds.txv_item_invest_units);

        planReturns = (TextView) view
                .findViewById(ViewIds.txv_item_invest_plan_returns);

        amount = (TextView) view
                .findViewById(ViewIds.txv_item_invest_amount);

        status = (TextView) view
                .findViewById(ViewIds.txv_item_invest_status);

        infoHeader = (TextView) view
                .findViewById(ViewIds.txv_info_header);

        // Left uncast, so any kind of view under this id is accepted.
        gainLayout = view
                .findViewById(ViewIds.layout_return_gain);
        
        investButton = (Button) view
                .findViewById(ViewIds.btn_invest_detail_invest);

        withdrawButton = (Button) view
                .findViewById(ViewIds.btn_invest_detail_withdraw);

        // Also kept as a plain View, so the container's actual layout type does not matter to this
        // holder.
        operationsContainer = view.findViewById(ViewIds.inv_acc_operations_container);

    }
}
