/*
 * Adapter for plain bank name strings. Each name is shown transliterated in the bank_name_item
 * layout, and bindView serves both the closed and dropdown views.
 */
package com.branevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.branevex.activities.BaseActivity;
import com.branevex.format2.Transliterator;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;

import java.util.List;

public class BankNameAdapter extends ArrayAdapter<String> {

    private List<String> names;
    private LayoutInflater inflater;

    public BankNameAdapter(BaseActivity activity, List<String> names) {
        super(activity, LayoutRes.bank_name_item, names);
        this.names = names;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return names != null ? names.size() : 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    /**
     * A null or empty list returns the incoming view untouched, possibly null.
     */
    public View bindView(int position, View view, ViewGroup parent) {
        if(names != null && names.size() > 0) {
            // A recycled row is reused; a new one is inflated without being attached to the
            // parent.
            if(view == null) {
                view = inflater.inflate(LayoutRes.bank_name_item, parent, false);
            }
            String name = names.get(position);
            TextView nameView = ((TextView)view.findViewById(ViewIds.bank_name_tv));
            // Transliteration runs on each bind, using the adapter's context.
            nameView.setText(Transliterator.transliterate(getContext(), name));
        }
        return view;
    }
}
