/*
 * Holds the views of one notification card, looked up once by id when the row is inflated so
 * NotificationAdapter can fill them on every bind without searching again. The card has a primary
 * transaction block, a second block for notifications that link two transactions, and two buttons
 * whose text and listeners the adapter sets per type.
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

public class NotificationViewHolder extends RecyclerView.ViewHolder{
	final NotificationAdapter adapter;
	
	protected CardView cardView;
	protected ImageView iconCategory;
	protected TextView merchantText;
	protected TextView notificationType;
	protected TextView txnType;
	protected TextView txnAmount;
	protected TextView txnDate;
	
	/**
	 * Primary transaction block: bank name or sender address, bank logo and the message text.
	 */
	protected TextView accountText;
	protected ImageView iconBank;
	protected TextView txnSms;

	/**
	 * Second transaction block inside smsContainer, shown only when the notification's second
	 * transaction id is above zero.
	 */
	protected TextView accountText2;
	protected ImageView iconBank2;
	protected TextView txnSms2;
	
	protected Button btnDismiss;
	protected Button btnAction;
	protected LinearLayout smsContainer;

	
	public NotificationViewHolder(NotificationAdapter adapter, View itemView) {
		super(itemView);

		this.adapter = adapter;
		
		
		// Each cast must match the widget type used for that id in the notification_item layout,
		// or construction fails with a ClassCastException.
		cardView = (CardView)itemView.findViewById(ViewIds.card_view);
		notificationType = (TextView)itemView.findViewById(ViewIds.notification_type);
		iconCategory = (ImageView)itemView.findViewById(ViewIds.icon_category);
		merchantText = (TextView)itemView.findViewById(ViewIds.merchant_text);
		txnType = (TextView)itemView.findViewById(ViewIds.txn_type);
		txnAmount = (TextView)itemView.findViewById(ViewIds.txn_amount);
		txnDate = (TextView)itemView.findViewById(ViewIds.txn_date);
		accountText = (TextView)itemView.findViewById(ViewIds.account_text);
		iconBank = (ImageView)itemView.findViewById(ViewIds.icon_bank);
		txnSms = (TextView)itemView.findViewById(ViewIds.txn_sms);
		btnDismiss = (Button)itemView.findViewById(ViewIds.btn_dismiss);
		btnAction = (Button)itemView.findViewById(ViewIds.btn_action);
		smsContainer = (LinearLayout)itemView.findViewById(ViewIds.sms_container2);
		accountText2 = (TextView)itemView.findViewById(ViewIds.account_text2);
		iconBank2 = (ImageView)itemView.findViewById(ViewIds.icon_bank2);
		txnSms2 = (TextView)itemView.findViewById(ViewIds.txn_sms2);
	}
}
