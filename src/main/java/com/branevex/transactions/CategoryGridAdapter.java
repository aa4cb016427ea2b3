/*
 * Adapts categories for the dynamic grid library's view, with one CategoryGridViewHolder per
 * recycled cell. It keeps the activity for resource and file lookups. It also keeps a filterName
 * that the holder compares against each category name to highlight the matching cell.
 */
package com.branevex.transactions;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branevex.R;
import com.branevex.db.model.Category;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

import java.util.List;

public class CategoryGridAdapter extends BaseDynamicGridAdapter {

    Activity activity;
    String filterName;

    public CategoryGridAdapter(Activity context, List<?> items, int columnCount) {
        super(context, items, columnCount);
        this.activity = context;
        // An empty filterName means no cell is highlighted, because the holder checks for empty
        // before comparing.
        this.filterName = "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        CategoryGridViewHolder holder = null;
        // New cells store their holder as the view tag and recycled cells reuse it, so view
        // lookups happen once per inflated cell.
        if ( rowView == null ) {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.category_with_type,null);
            holder = new CategoryGridViewHolder(this, rowView);
            rowView.setTag(holder);
        } else
            holder = (CategoryGridViewHolder) rowView.getTag();
        holder.bind((Category) getItem(position));
        return rowView;
    }
}
