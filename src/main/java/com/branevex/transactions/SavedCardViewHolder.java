/*
 * Row holder for a saved card in the card list. Tapping the row or focusing its CVV field calls
 * select, which moves the adapter's single focusedPosition to this row. The delete button opens
 * the deletion prompt. Only one row is focused at a time, and the adapter tracks which one.
 */
package com.branevex.transactions;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;

class SavedCardViewHolder extends CardViewHolder {
    private TextView deleteButton;
    TextView cardNumberText;
    TextView cardHolderText;
    EditText cvvField;
    ImageView cardTypeIcon, bankIcon;
    CardView cardView;
    final CardListAdapter adapter;

    SavedCardViewHolder(CardListAdapter adapter, View v) {
        super(adapter, v);
        this.adapter = adapter;
        cardNumberText = (TextView) v.findViewById(R.id.card_number);
        cardHolderText = (TextView) v.findViewById(R.id.card_holder_name);
        deleteButton = (TextView) v.findViewById(R.id.card_delete_button);
        cvvField = (EditText) v.findViewById(R.id.card_cvv);
        cardTypeIcon = (ImageView) v.findViewById(R.id.card_type);
        cardView = (CardView) v.findViewById(R.id.saved_card_card_view);
        bankIcon = (ImageView) v.findViewById(R.id.bank_account);

        cvvField.setOnFocusChangeListener(new CvvFocusListener(this, adapter));

        v.setOnClickListener(new SavedCardClickListener(this, adapter));
        deleteButton.setOnClickListener(new DeleteCardClickListener(this, adapter));
    }

    /**
     * Selecting the row that is already focused only moves focus to its CVV field and shows the
     * keyboard. Otherwise the old row and this row are refreshed with payload true, and
     * focusedPosition becomes this row. selectionListener then gets this row's CVV field and the
     * card at index position - 1, so row 3 gives cards.get(2).
     */
    public void select() {
        int position = getLayoutPosition();
        if (adapter.focusedPosition >= 0) {
            if (position == adapter.focusedPosition) {
                this.cvvField.requestFocus();
                AppUtils.showKeyboard(adapter.activity);
                return;
            } else {
                adapter.notifyItemChanged(adapter.focusedPosition, true);
            }
        }
        if (adapter.focusedPosition != position) {
            adapter.notifyItemChanged(position, true);
        }
        adapter.focusedPosition = position;
        if (adapter.selectionListener != null) {
            adapter.selectionListener.onCardEditRequested(adapter.focusedPosition, adapter.cards.get(adapter.focusedPosition - 1), cvvField);
        }
    }

}
