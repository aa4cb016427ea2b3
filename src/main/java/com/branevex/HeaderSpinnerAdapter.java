package com.branevex;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * Puts a "nothing selected" row in front of a spinner's items, so position 0 shows the prompt and
 * the wrapped adapter's item n sits at position n + 1. The prompt row is shown with the given
 * layout, whose text view (android.R.id.text1, or the layout itself) gets the prompt; it is left
 * out of the drop-down list. getItem(0) is null.
 */
public class HeaderSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    private final SpinnerAdapter adapter;
    private final int nothingSelectedLayout;
    private final String prompt;
    private final LayoutInflater inflater;
    private final Context context;

    public HeaderSpinnerAdapter(SpinnerAdapter adapter, int nothingSelectedLayout, String prompt, Context context) {
        this.adapter = adapter;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.prompt = prompt;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            View view = inflater.inflate(nothingSelectedLayout, parent, false);
            View text = view.findViewById(android.R.id.text1);
            if (text == null && view instanceof TextView) {
                text = view;
            }
            if (text instanceof TextView) {
                ((TextView) text).setText(prompt);
            }
            return view;
        }
        // convertView may be the prompt row, so a fresh view is asked for.
        return adapter.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return new View(context);
        }
        return adapter.getDropDownView(position - 1, null, parent);
    }

    @Override
    public int getCount() {
        int count = adapter.getCount();
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position == 0 ? 0 : adapter.getItemId(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }
}
