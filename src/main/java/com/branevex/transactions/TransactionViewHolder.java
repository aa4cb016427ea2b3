/*
 * Caches the subviews of one transaction row so binding code can fill the date, amount, label
 * indicator, account, merchant, category icon and name, balance and divider without looking them
 * up again.
 */
package com.branevex.transactions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.R;

public class TransactionViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    TextView dateView;
    TextView amountView;
    View labelIndicator;
    TextView accountNameView;
    TextView merchantNameView;
    ImageView categoryIconView;
    TextView categoryNameView;
    TextView balanceView;
    View dividerView;

    public TransactionViewHolder(View view) {
        super(view);
        rootView = view;
        // Each lookup is cast to the expected widget type, so the layout must give these ids to
        // views of matching types.
        dateView = (TextView) view.findViewById(R.id.txnDate);
        amountView = (TextView) view.findViewById(R.id.txnAmount);
        labelIndicator = view.findViewById(R.id.txn_label_indicator);
        balanceView = (TextView) view.findViewById(R.id.balance_amount);
        accountNameView = (TextView) view.findViewById(R.id.txnAccountName);
        merchantNameView = (TextView) view.findViewById(R.id.txnMerchantName);
        categoryIconView = (ImageView) view.findViewById(R.id.txn_category_icon);
        categoryNameView = (TextView) view.findViewById(R.id.txn_category_name);
        dividerView = view.findViewById(R.id.divider);

        // Marks the root with the "listItem" tag and makes it clickable; the holder itself
        // attaches no listener.
        view.setTag("listItem");
        view.setClickable(true);
    }
}
