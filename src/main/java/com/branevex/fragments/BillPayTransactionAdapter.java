/*
 * Renders each candidate payment as a row with a checkbox that mirrors the owning dialog's
 * selectedIds. Each getView call inflates a new row and fills the merchant, amount, payment mode
 * and date. It ticks the box only when the row's id is in selectedIds, so ticks come from that
 * list and survive the row being rebuilt on scroll.
 */
package com.branevex.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.db.model.UserTransaction;
import com.branevex.format2.Transliterator;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.List;

public class BillPayTransactionAdapter extends ArrayAdapter<UserTransaction> {

		final BillPaidMarkerDialog owner;
	
		private final Context context;
		
		private final List<UserTransaction> transactions;
	
		public BillPayTransactionAdapter(BillPaidMarkerDialog owner, Context context, List<UserTransaction> transactions) {
			super(context, AppResources.LayoutRes.transaction, transactions);
			this.owner = owner;
			this.context = context;
			this.transactions = transactions;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    View rowView = inflater.inflate(AppResources.LayoutRes.transaction_bill_pay, parent, false);
		    
		    CheckBox selectCheckBox = (CheckBox) rowView.findViewById(AppResources.ViewIds.txn_select_checkbox);
		    TextView dateTv = (TextView) rowView.findViewById(AppResources.ViewIds.txn_date);
		    TextView merchantNameTv = (TextView) rowView.findViewById(AppResources.ViewIds.txn_merchant_name);
		    TextView accountNameTv = (TextView) rowView.findViewById(AppResources.ViewIds.txn_account_name);
		    TextView amountTv = (TextView) rowView.findViewById(AppResources.ViewIds.txn_amount);
		    
		    UserTransaction tx = transactions.get(position);
		    
		    String merchantName = tx.getMerchantName();
		    // The merchant falls back to the receiver name, then to "Unknown Receiver"; an empty
		    // or "unknown" value counts as missing at each step.
		    if (merchantName == null || merchantName.length() == 0 || merchantName.equalsIgnoreCase("unknown") ) {
		    	merchantName = tx.getReceiverName();
		    }
		    
		    if (merchantName == null || merchantName.length() == 0 || merchantName.equalsIgnoreCase("unknown")) {
		    	merchantName = "Unknown Receiver";
			}
		    
		    merchantNameTv.setText(StringUtils.isNotEmpty(merchantName) ? 
		    			Transliterator.transliterate(context, merchantName.trim()) : "");

		    double amount = tx.getAmount();
   			// Only positive amounts are shown; zero, as on the cash row, and negative amounts hide
   			// the field.
   			if (amount > 0) {
   				amountTv.setVisibility(View.VISIBLE);
   				amountTv.setText(AppUtils.getPrimaryNumberFormat().format(amount));
   			} else {
   				amountTv.setVisibility(View.GONE);
   			}
		    
		    StringBuilder paymentModeSb = new StringBuilder();
		    paymentModeSb.append(tx.getBankName());
			// Non-cash rows add the display account id when present and the capitalised payment
			// type; the cash row shows only its bank name.
			if (! "cash".equalsIgnoreCase(tx.getAccountId()) ) {
				if(StringUtils.isNotEmpty(tx.getDisplayAccountId())) {
					paymentModeSb.append(" ").append(tx.getDisplayAccountId());
				}
				paymentModeSb.append(" ").append(AppUtils.capitalizeWords(tx.getPaymentType(), ""));
			}
		    
		    // Hidden only when the built text is empty; trim drops the leading space left when the
		    // bank name is empty but other parts follow.
		    if (StringUtils.isEmpty(paymentModeSb.toString())) {
		    	accountNameTv.setVisibility(View.GONE);
		    } else {
		    	accountNameTv.setVisibility(View.VISIBLE);
		    	accountNameTv.setText(paymentModeSb.toString().trim());
		    }
		    
		    if (tx.getTxnDate() != null) {
		    	dateTv.setVisibility(View.VISIBLE);
		    	// Dated rows show day, short month and year; rows without a transaction date hide
		    	// the field.
		    	dateTv.setText(DateUtils2.format(tx.getTxnDate(), "dd MMM yyyy"));
		   	} else {
		   		dateTv.setVisibility(View.GONE);
		   	}
		    
		    // contains compares ids by value, so selections made before the row was rebuilt are
		    // ticked again.
		    if(owner.selectedIds.contains(tx.getId())) {
		    	selectCheckBox.setChecked(true);	
		    } else {
		    	selectCheckBox.setChecked(false);
		    }
		    
		    return rowView;
		}
	}
