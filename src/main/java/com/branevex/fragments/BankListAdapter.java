/*
 * Binds a mixed list of banks and section headers to rows, with a separate layout for each kind. A
 * recycled row is reused only when its tag matches the kind needed, so header and item views never
 * get mixed up. Item rows show the name with " Bank" added, a logo and a click listener tied to
 * their position. Header rows show the bare name and take no clicks.
 */
package com.branevex.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.db.model.Bank;
import com.branevex.format2.Transliterator;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;

import java.util.List;

class BankListAdapter extends ArrayAdapter<Bank> {

    final SelectBankFragment fragment;

    public BankListAdapter(SelectBankFragment fragment, Context context, int resource, int textViewResourceId, List objects) {
        super(context, resource, textViewResourceId, objects);
        this.fragment = fragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Bank item = getItem(position);

        if (!item.isHeader()) {
            // The inflated layouts must carry the string tag "item" or "header"; a recycled view
            // with the other tag is thrown away and a new one is inflated.
            if (convertView == null || !convertView.getTag().equals("item")) {
                LayoutInflater inf = fragment.activity.getLayoutInflater();
                convertView = inf.inflate(LayoutRes.fragment_no_data_show_list_of_banks_item, parent, false);
            }
        } else {
            if (convertView == null || !convertView.getTag().equals("header")) {
                LayoutInflater inf = fragment.activity.getLayoutInflater();
                convertView = inf.inflate(LayoutRes.fragment_no_data_show_list_of_banks_header, parent, false);
            }
        }
        TextView itemView = (TextView) convertView.findViewById(ViewIds.bankName);
        if (item.isHeader()) {
            itemView.setText(Transliterator.transliterate(fragment.activity, item.getName()));
        } else {
            // Only item rows get the suffix, so a bank named "City" is shown as the transliterated
            // "City Bank".
            itemView.setText(Transliterator.transliterate(fragment.activity, item.getName() + " Bank"));
        }
        if (!item.isHeader()) {
            ImageView png = (ImageView) convertView.findViewById(ViewIds.bankLogo);
            AppUtils.loadBankLogo(fragment.activity, png, item);
        }
        if (!item.isHeader()) {
            // A new listener is set on every bind and replaces the one left from the row's
            // previous position.
            convertView.setOnClickListener(new BankItemClickListener(this, position));
        }
        return convertView;
    }
}
