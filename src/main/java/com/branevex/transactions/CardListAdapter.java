/*
 * Lists a user's saved cards followed by a form for a new card. With n cards, position 0 is a
 * header (type 2), positions 1 to n are saved cards, and the last position is the new-card form
 * (type 3), so cards.get(position - 1) maps a row to its card. With no cards only the form row
 * exists. Binding runs in two steps: bindCardViewHolder fills the static card details, and
 * bindCardViewHolderWithPayloads sets titles and the full or masked card number. setCards keeps
 * hasHeader in step with the list.
 */
package com.branevex.transactions;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branevex.AppResources.DrawableRes;
import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.StringIds;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserCard;
import com.branevex.utils.BitmapUtils2;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardViewHolder> {

    List<UserCard> cards;
    BaseActivity activity;

    boolean showBankLogo = false;
    UserAccount selectedAccount;
    ArrayList<String> tags = new ArrayList<String>();
    /**
     * Adapter position of the saved card shown with its full number and CVV focus; NO_POSITION
     * means no card is focused.
     */
    int focusedPosition = RecyclerView.NO_POSITION;
    /**
     * True when there is at least one card. getItemViewType uses it to place the header at
     * position 0.
     */
    boolean hasHeader = false;

    private LayoutInflater inflater;


    public CardListAdapter(BaseActivity activity, List<UserCard> cards, boolean showBankLogo) {
        // setCards runs before activity and inflater are assigned; it only stores the list, sets
        // hasHeader and notifies.
        this.setCards(cards);
        this.activity = activity;
        this.showBankLogo = showBankLogo;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        bindCardViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position, List<Object> payloads) {
        bindCardViewHolderWithPayloads(holder, position, payloads);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createCardViewHolder(parent, position);
    }

    // View types: 2 is the saved cards header, 3 is the new card form
    @Override
    public int getItemViewType(int position) {
        // With 2 cards the count is 4: position 0 is the header, 3 is the form, and 1 and 2 fall
        // through to the default type 0 for saved cards. With no cards the count is 1, and
        // position 0 is the form because hasHeader is false.
        if (position == 0 && hasHeader)
            return 2;
        else if (position == getItemCount() - 1)
            return 3;
        else
            return super.getItemViewType(position);
    }

    public CardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        CardViewHolder holder;
        // Any type other than 2 or 3, including the default 0, becomes a saved-card row.
        if (viewType == 2) {
            View headerView = inflater.inflate(LayoutRes.item_header_card, parent, false);
            holder = new HeaderViewHolder(this, headerView);
        } else if (viewType == 3) {
            View addView = inflater.inflate(LayoutRes.item_new_user_card, parent, false);
            holder = new NewCardViewHolder(this, addView);
            // The listener is told when a form view is created, not when it is bound. A listener
            // set after the form view already exists is not told about that view.
            if (selectionListener != null) {
                selectionListener.onNewCardFormReady((NewCardViewHolder) holder);
            }
        } else {
            View itemView = inflater.inflate(LayoutRes.item_saved_user_card, parent, false);
            holder = new SavedCardViewHolder(this, itemView);
        }
        return holder;
    }

    public void bindCardViewHolder(CardViewHolder holder, int adapterPosition) {
        if (holder.getItemViewType() == 2) {
            // The header text is set in bindCardViewHolderWithPayloads
        } else if (holder.getItemViewType() == 3) {
            ((NewCardViewHolder) holder).refreshCardTypes();
        } else {
            SavedCardViewHolder sHolder = (SavedCardViewHolder) holder;
            UserCard item = cards.get(adapterPosition - 1);
            String month = item.getExpiryMonth();
            // Single-digit months are zero-padded, and the year keeps only its characters from
            // index 2 on. So month "3" becomes "03", and a four-digit year shows its last two
            // digits.
            if (month.length() == 1)
                month = "0" + month;
            sHolder.cardHolderText.setText(month + "/" + item.getExpiryYear().substring(2) + " | " + item.getOwnerName());
            int icon = DrawableRes.ic_mat_no_card_icon;
            // Card type is matched ignoring case; any type other than VISA or MASTERCARD keeps the
            // no-card icon.
            if ("VISA".equalsIgnoreCase(item.getCardType()))
                icon = DrawableRes.card_visa;
            else if ("MASTERCARD".equalsIgnoreCase(item.getCardType()))
                icon = DrawableRes.card_mastercard;
            sHolder.cardTypeIcon.setImageResource(icon);
            if (showBankLogo) {
                sHolder.bankIcon.setVisibility(View.VISIBLE);
                // The logo comes from selectedAccount's bank, so setAccount must be called before
                // saved cards are bound while showBankLogo is true.
                Bank bank = DataCache.getInstance(activity).getBanksById().get(selectedAccount.getBankId());
                AppUtils.loadBankLogo(activity, sHolder.bankIcon, bank);
            } else
                sHolder.bankIcon.setVisibility(View.GONE);
        }
    }

    /**
     * With no payloads this first runs the full bind. In every case it then sets the row titles
     * and the card number display, so a payload update refreshes only focus, number format and the
     * CVV field.
     */
    public void bindCardViewHolderWithPayloads(CardViewHolder holder, int adapterPosition, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            bindCardViewHolder(holder, adapterPosition);
        }
        if (holder.getItemViewType() == 2) {
            ((HeaderViewHolder) holder).headerText.setText(StringIds.saved_cards);
        } else if (holder.getItemViewType() == 3) {
            ((NewCardViewHolder) holder).headerText.setText(StringIds.new_card);
        } else {
            SavedCardViewHolder sHolder = (SavedCardViewHolder) holder;
            // The focused row requests CVV focus and shows the keyboard on every bind, with or
            // without payloads.
            if (focusedPosition == adapterPosition) {
                sHolder.cvvField.requestFocus();
                AppUtils.showKeyboard(activity);
            }
            UserCard card = cards.get(adapterPosition - 1);
            String cardNumber = card.getId();

            if (focusedPosition == adapterPosition) {
                sHolder.cardView.setCardElevation(BitmapUtils2.dpToPx(activity, 4));
                StringBuilder sb = new StringBuilder();
                // The focused number is split into groups of four joined by " - ", with the last
                // group taking the rest. So a 10-character id gives "1234 - 5678 - 90", and 16
                // characters give four groups.
                if (cardNumber.length() <= 4)
                    sb.append(cardNumber);
                else {
                    sb.append(cardNumber.substring(0, 4)).append(" - ");
                    if (cardNumber.length() > 8) {
                        sb.append(cardNumber.substring(4, 8)).append(" - ");
                        if (cardNumber.length() > 12)
                            sb.append(cardNumber.substring(8, 12)).append(" - ").append(cardNumber.substring(12));
                        else
                            sb.append(cardNumber.substring(8));
                    } else
                        sb.append(cardNumber.substring(4));
                }

                sHolder.cardNumberText.setText(sb.toString());
            } else {
                // Unfocused rows show only the first and last four characters, with two XXXX
                // groups in between whatever the real length. The CVV text is cleared so it does
                // not carry over to a reused row.
                cardNumber = cardNumber.substring(0, 4) + " - " + "XXXX" + " - " + "XXXX" + " - " + cardNumber.substring(cardNumber.length() - 4);
                sHolder.cardNumberText.setText(cardNumber);
                sHolder.cvvField.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per saved card plus the header, and the trailing +1 is the new-card form: n + 2
        // rows with cards, 1 without.
        int defCount = (cards == null || cards.isEmpty()) ? 0 : cards.size() + 1;
        return defCount + 1;
    }

    public void setTags(ArrayList<String> tags) {
        if (tags != null) {
            this.tags = tags;
            // Only the last row, the new-card form, is refreshed; a null argument is ignored and
            // keeps the previous tags.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setAccount(UserAccount account) {
        // Triggers no refresh; the account is read the next time a saved card is bound with
        // showBankLogo set.
        this.selectedAccount = account;
    }

    public void setCards(List<UserCard> cards) {
        this.cards = cards;
        // Recomputed with every new list because getItemViewType depends on it.
        hasHeader = cards != null && !cards.isEmpty();
        notifyDataSetChanged();
    }

    /**
     * Called from createCardViewHolder whenever a new-card form view is inflated; it may be null.
     */
    CardFormListener selectionListener;

    public void setSelectionListener(CardFormListener listener) {
        this.selectionListener = listener;
    }
}
