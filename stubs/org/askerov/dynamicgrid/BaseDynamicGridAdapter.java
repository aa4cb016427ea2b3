// Stands in for askerov DynamicGrid (not in the registry; the app used a customised fork): a grid
// adapter over a list, with a stable id per item so that views can be found again after a reorder.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<Object> items = new ArrayList<Object>();
    private final HashMap<Object, Integer> ids = new HashMap<Object, Integer>();
    private int nextId;
    private int columnCount;

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
        for (Object item : items) addId(item);
        this.items.addAll(items);
    }

    private void addId(Object item) {
        if (!ids.containsKey(item)) ids.put(item, nextId++);
    }

    public Context getContext() {
        return context;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public List<Object> getItems() {
        return items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        if (position < 0 || position >= items.size()) return -1;
        Integer id = ids.get(items.get(position));
        return id != null ? id : -1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public void insert(int position, Object item) {
        addId(item);
        items.add(position, item);
        notifyDataSetChanged();
    }

    public void remove(Object item) {
        items.remove(item);
        ids.remove(item);
        notifyDataSetChanged();
    }

    /** Moves the item at from to position to. */
    public void reorderItems(int from, int to) {
        if (from < 0 || to < 0 || from >= items.size() || to >= items.size() || from == to) return;
        items.add(to, items.remove(from));
        notifyDataSetChanged();
    }
}
