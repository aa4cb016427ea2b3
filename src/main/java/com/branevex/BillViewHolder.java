/*
 * Holds the views of one bill card so BillsAdapter can fill them on every bind without looking
 * them up again. The constructor resolves each view once by its id in the inflated row. The
 * adapter's bindBill and bindActions then change text, colours, backgrounds, visibility and click
 * listeners on these fields as rows are recycled.
 */
package com.branevex;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branevex.resources.ViewIds;

public class BillViewHolder extends RecyclerView.ViewHolder {
    protected final CardView cardView;
    protected final TextView billName;
    protected final TextView amountText;
    protected final TextView dateText;
    protected final ImageView billerIcon;
    protected final TextView accountIdText;
    protected final TextView billerLabel;
    protected final TextView amountDisclaimer;
    protected final TextView statusDayText;
    /**
     * Badge showing a day count, 0, 1 or a check mark, on a circle background chosen by the bill
     * status.
     */
    protected final TextView statusDayCount;
    protected final LinearLayout historyAction;
    /**
     * Made visible again at the start of every bind.
     */
    protected View detailsSection;

    /**
     * Hidden when the biller has no current bill.
     */
    final LinearLayout billInfoContainer;
    final BillsAdapter adapter;

    /**
     * Receives the edit click listener, while editButton is the view whose visibility the adapter
     * toggles.
     */
    protected LinearLayout editLayout;
    protected final ImageView editButton;
    protected LinearLayout actionContainer;
    protected final Button markPaidButton;
    /**
     * Its label switches between invest now and pay now, and its listener among the invest,
     * payment and biller-type actions.
     */
    protected Button payButton;

    protected final LinearLayout payNowContainer;
    protected final View actionSeparator;
    protected final LinearLayout markPaidContainer;

    public BillViewHolder(BillsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Each cast assumes the view at that id has the named type; otherwise the constructor
        // throws ClassCastException.
        this.cardView = (CardView) view.findViewById(ViewIds.card_view);
        // Looked up inside the card view rather than the whole row, so the details section must
        // sit within the card.
        this.detailsSection = cardView.findViewById(ViewIds.details_section);
        this.billName = (TextView) view.findViewById(ViewIds.bill_name);
        this.amountText = (TextView) view.findViewById(ViewIds.item_amount);
        this.dateText = (TextView) view.findViewById(ViewIds.item_date);
        this.billerIcon = (ImageView) view.findViewById(ViewIds.biller_icon_image);
        this.accountIdText = (TextView) view.findViewById(ViewIds.biller_account_id);
        this.billerLabel = (TextView) view.findViewById(ViewIds.biller_label_tv);
        this.amountDisclaimer = (TextView) view.findViewById(ViewIds.amount_disclaimer);
        this.statusDayText = (TextView) view.findViewById(ViewIds.bill_status_day_text);
        this.statusDayCount = (TextView) view.findViewById(ViewIds.bill_status_day_count);
        this.historyAction = (LinearLayout) view.findViewById(ViewIds.lyt_action_bill_history);
        this.billInfoContainer = (LinearLayout) view.findViewById(ViewIds.bill_info_container);
        this.editLayout = (LinearLayout) view.findViewById(ViewIds.bill_edit_layout);
        this.editButton = (ImageView) view.findViewById(ViewIds.btn_user_bill_edit);
        this.actionContainer = (LinearLayout) view.findViewById(ViewIds.action_container);
        this.markPaidButton = (Button) view.findViewById(ViewIds.btn_action_mark_paid);
        this.payButton = (Button) view.findViewById(ViewIds.bill_pay_text);
        this.payNowContainer = (LinearLayout) view.findViewById(ViewIds.pay_now_action_container);
        this.actionSeparator = view.findViewById(ViewIds.action_separator);
        this.markPaidContainer = (LinearLayout) view.findViewById(ViewIds.mark_paid_action_container);
    }
}
