/*
 * Caches the child views of one investment-product card, each looked up once by id in the
 * constructor so binding code never repeats findViewById. The holder keeps no data of its own; its
 * fields are package-private so code in this package can set text, visibility and listeners. The
 * card has an account header (icon, group title, folio number, amount, update date, note), a free
 * debit card block, and an operation row with withdraw, retry and save-now buttons.
 */
package com.branevex.transactions;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branevex.R;

class InvestmentProductViewHolder extends BaseViewHolder{
    /**
     * Points to the same adapter object as the inherited adapter field, under a subclass name.
     */
    final InvestmentProductsAdapter productsAdapter;
    CardView card;
    RelativeLayout container;
    ImageView accountIcon;
    TextView groupTitle;
    TextView folioNumber;
    TextView currentAmount;
    TextView updatedDate;
    TextView note;
    /**
     * Typed as View, so only View methods apply without a cast; the button inside it is a
     * TextView, not a Button.
     */
    View freeDebitCardContainer;
    TextView freeDebitCardButton;
    TextView freeDebitCardMessage;
    TextView freeDebitCardTitle;
    /**
     * Looked up apart from operationContainer, so its visibility is set on its own.
     */
    View operationDivider;
    LinearLayout operationContainer;
    Button withdrawButton;
    Button retryButton;
    Button saveNowButton;

    InvestmentProductViewHolder(InvestmentProductsAdapter adapter, View itemView) {
        super(adapter, itemView);
        productsAdapter = adapter;
        // Each cast assumes the layout gives that id the matching widget type; a mismatch throws
        // ClassCastException here, and an id absent from the layout leaves the field null.
        card = (CardView) itemView.findViewById(R.id.ip_parent);
        container = (RelativeLayout) itemView.findViewById(R.id.ip_container);
        accountIcon = (ImageView) itemView.findViewById(R.id.ip_account_icon);
        groupTitle = (TextView) itemView.findViewById(R.id.ip_group_title);
        folioNumber = (TextView) itemView.findViewById(R.id.ip_folio_number);
        currentAmount = (TextView) itemView.findViewById(R.id.ip_current_amount);
        updatedDate = (TextView) itemView.findViewById(R.id.ip_updated_date);
        note = (TextView) itemView.findViewById(R.id.ip_note);
        freeDebitCardContainer = itemView.findViewById(R.id.ip_free_debit_card);
        freeDebitCardButton = (TextView) itemView.findViewById(R.id.ip_free_debit_card_button);
        freeDebitCardMessage = (TextView) itemView.findViewById(R.id.ip_free_debit_card_message);
        freeDebitCardTitle = (TextView) itemView.findViewById(R.id.ip_free_debit_card_title);
        operationDivider = itemView.findViewById(R.id.ip_operation_container_divider);
        operationContainer = (LinearLayout) itemView.findViewById(R.id.ip_operation_container);
        withdrawButton = (Button) itemView.findViewById(R.id.ip_withdraw_button);
        retryButton = (Button) itemView.findViewById(R.id.ip_retry_button);
        saveNowButton = (Button) itemView.findViewById(R.id.ip_save_now_button);
    }
}
