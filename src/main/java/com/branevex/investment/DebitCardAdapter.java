/*
 * Adapts a list of saved cards for a list or spinner. The closed view and the drop-down rows both
 * go through bindView, which inflates item_saved_card only when no view is recycled and caches a
 * SavedCardViewHolder in the view's tag. The holder reads each card straight from this adapter's
 * cards list by position.
 */
package com.branevex.investment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.branevex.AppResources.LayoutRes;
import com.branevex.db.model.UserCard;

import java.util.List;

public class DebitCardAdapter extends ArrayAdapter {


    List<UserCard> cards;

    /**
     * Returns the UserCard itself, so a selected item can be cast back to UserCard.
     */
    @Override
    public Object getItem(int index) {
        return getCard(index);
    }

    public DebitCardAdapter(Context context, int textViewResourceId, List<UserCard> cards) {
        super(context, textViewResourceId, cards);
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return cards != null ? cards.size() : 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public UserCard getCard(int position) {
        return cards.get(position);
    }

    public View bindView(int position, View convertView, ViewGroup parent) {
        SavedCardViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutRes.item_saved_card, null);
            holder = new SavedCardViewHolder(this, convertView);
            convertView.setTag(holder);
        } else
            holder = (SavedCardViewHolder)convertView.getTag();
        holder.bind(position);
        return convertView;
    }

}
