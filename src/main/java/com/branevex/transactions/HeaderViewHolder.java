/*
 * Row holder for the card list's header row; it keeps the adapter and the header's text view for
 * binding.
 */
package com.branevex.transactions;

import android.view.View;
import android.widget.TextView;

import com.branevex.R;

class HeaderViewHolder extends CardViewHolder {
    TextView headerText;
    final CardListAdapter adapter;

    public HeaderViewHolder(CardListAdapter adapter, View v) {
        super(adapter, v);
        this.adapter = adapter;
        this.headerText = (TextView) v.findViewById(R.id.header_text);
    }
}
