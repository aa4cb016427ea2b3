/*
 * Callbacks for the card list. onCardEditRequested receives a row position plus the saved card and
 * its CVV field, or nulls when the new-card form is in use.
 */
package com.branevex.transactions;

import android.widget.EditText;

import com.branevex.db.model.UserCard;

public interface CardFormListener {
    public void onNewCardFormReady(NewCardViewHolder holder);
    public void onCardEditRequested(int position, UserCard card, EditText cvvField);
}
