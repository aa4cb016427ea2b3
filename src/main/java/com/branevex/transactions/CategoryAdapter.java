/*
 * Feeds a list of categories to an AdapterView, with one CategoryViewHolder per recycled row view.
 * When a labels list is given, each row also shows the label at the same index as secondary text.
 * One position can be marked as selected and drawn with a grey background, while every other row
 * is reset to transparent.
 */
package com.branevex.transactions;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branevex.R;
import com.branevex.db.model.Category;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    List<Category> categories;
    Context context;
    List<String> labels;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition passes a real
     * index.
     */
    private int selectedPosition = -1;

    public CategoryAdapter(Context context, List<Category> categories, List<String> labels) {
        this.categories = categories;
        this.context = context;
        this.labels = labels;
    }

    public CategoryAdapter(Context context, List<Category> categories) {
        // A null labels list makes getView call bind, which hides the meta line.
        this(context, categories, null);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        CategoryViewHolder holder = null;
        // A fresh view stores its holder as the tag. A recycled view hands back the holder made
        // when it was first inflated, so findViewById runs once per view.
        if ( rowView == null ) {
            rowView = LayoutInflater.from(context).inflate(R.layout.category_with_type,null);
            holder = new CategoryViewHolder(this, rowView);
            rowView.setTag(holder);
        } else
            holder = (CategoryViewHolder) rowView.getTag();
        // When labels is set, it must have an entry for every category index, or labels.get
        // throws.
        if ( labels == null )
            holder.bind((Category) getItem(position));
        else
            holder.bindWithMeta((Category) getItem(position), labels.get(position));
        // Both branches set a background, because a recycled view would otherwise keep the
        // highlight of the row it showed before.
        if (selectedPosition == position) {
            rowView.setBackgroundColor(Color.parseColor("#D8D8D8"));
        } else {
            rowView.setBackgroundColor(Color.TRANSPARENT);
        }
        return rowView;
    }

    /**
     * Uses the list's equals-based remove, which drops only the first matching entry, then asks
     * the attached views to redraw.
     */
    public void removeCategory(Category category) {
        categories.remove(category);
        notifyDataSetChanged();
    }

    /**
     * No redraw is requested here, so the new highlight shows on the next getView pass, for
     * example after notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
