/*
 * Watches the new-card number field, rewrites the input as groups of four digits joined by " - ",
 * and swaps the card-type icon as the digits change. All the work happens in onTextChanged. It
 * first clears any saved-card selection, then reformats the text, then maps the detected type to a
 * Visa, Mastercard or generic icon.
 */
package com.branevex.transactions;

import android.text.Editable;
import android.text.TextWatcher;

import com.branevex.R;
import com.branevex.db.model.UserCard;
import com.branevex.utils.StringUtils;

class CardNumberWatcher implements TextWatcher {
    final NewCardViewHolder holder;
    final CardListAdapter adapter;

    CardNumberWatcher(NewCardViewHolder holder, CardListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
    /**
     * Last type whose icon was shown, or "n/a"; the icon is only reset when the detected type
     * differs from this value.
     */
    String lastCardType;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Typing in the form deselects any focused saved card.
        holder.resetSelection();
        StringBuffer sb = new StringBuffer();
        // Separators and other non-digits are dropped before regrouping, so earlier formatting
        // does not build up.
        String text = s.toString().replaceAll("[^0-9]+", "");
        // Worked cases: "12345" becomes "1234 - 5", and "4111222233334444" becomes "4111 - 2222 -
        // 3333 - 4444"; everything past twelve digits stays in the last group.
        if (text.length() <= 4) {
            sb.append(text);
        } else {
            sb.append(text.substring(0, 4))
                    .append(" - ");
            if (text.length() > 8) {
                sb.append(text.substring(4, 8))
                        .append(" - ");
                if (text.length() > 12) {
                    sb.append(text.substring(8, 12)).append(" - ")
                            .append(text.substring(12));
                } else {
                    sb.append(text.substring(8));
				}

            } else {
                sb.append(text.substring(4));
            }
        }
        // setText re-enters this watcher, but on that pass the text already equals the formatted
        // form, so this check ends the loop; the cursor is then put at the end.
        if (!sb.toString().equalsIgnoreCase(
                s.toString())) {
            if (holder.cardNumberField != null) {

                holder.cardNumberField.setText(sb.toString());
                holder.cardNumberField.setSelection(sb.length());
                holder.cardNumberField.setCursorVisible(true);
            }
        }
        // An empty field shows the no-card icon and resets the cached type.
        if(StringUtils.isBlank(text)) {
            this.lastCardType = "n/a";
            holder.cardTypeIcon.setImageResource(R.drawable.ic_mat_no_card_icon);
        } else {
            String type = UserCard.getCardType(text);
            if (type != null && !type.equalsIgnoreCase(lastCardType)) {
                this.lastCardType = type;
                int cardIcon = R.drawable.ic_mat_no_card_icon;
                if ("VISA".equalsIgnoreCase(type)) {
                    cardIcon = R.drawable.card_visa;
                } else if ("MASTERCARD".equalsIgnoreCase(type)) {
                    cardIcon = R.drawable.card_mastercard;
                } else {
                    // Any other detected type keeps the generic icon and stores "n/a", so a later
                    // Visa or Mastercard match still triggers an update.
                    lastCardType = "n/a";
                }
                holder.cardTypeIcon.setImageResource(cardIcon);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
