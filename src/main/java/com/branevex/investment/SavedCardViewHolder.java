/*
 * Holds the two views of one saved-card row and fills them for a position: a masked label from the
 * card id, and a logo chosen from the card type drawn on a circle tinted with the accent color.
 */
package com.branevex.investment;

import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppResources.Colors;
import com.branevex.AppResources.DrawableRes;
import com.branevex.AppResources.ViewIds;
import com.branevex.AppUtils;
import com.branevex.db.model.UserCard;

class SavedCardViewHolder {

    private TextView cardText;
    private ImageView logoView;
    final DebitCardAdapter adapter;

    public SavedCardViewHolder(DebitCardAdapter adapter, View card) {
        this.adapter = adapter;
        this.cardText = (TextView) card.findViewById(ViewIds.txv_item_saved_card_bank);
        this.logoView = (ImageView) card.findViewById(ViewIds.imv_item_saved_card_logo);
    }

    public void bind(int position) {
        UserCard card = adapter.cards.get(position);
        String cardToken = card.getId();
        // Keeps only the last four characters, so an id ending in 1234 shows as "Card: xxxxx1234";
        // the id must have at least four characters.
        String item = "Card: " + "xxxxx" + cardToken.substring(cardToken.length() - 4);
        this.cardText.setText(item);
        // The no-card icon stays unless the type matches one of the two literals below, ignoring
        // case.
        int iconResId = DrawableRes.ic_mat_no_card_icon;
        if ("VISA".equalsIgnoreCase(card.getCardType())) {
            iconResId = DrawableRes.card_visa;
        } else if ("MASTERCARD".equalsIgnoreCase(card.getCardType())) {
            iconResId = DrawableRes.card_mastercard;
        }
        this.logoView.setImageResource(iconResId);
        // The cast requires the logo's background to be a LayerDrawable.
        AppUtils.setCircleColor(((LayerDrawable) logoView.getBackground()), 0, Colors.branevex_accent_color);
    }
}
