package com.branevex.views;

import android.view.View;
import android.widget.AdapterView;

import com.branevex.db.model.Category;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CategoryGridRenderer renderer;

    ItemLongClickListener(CategoryGridRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (renderer.activity != null) renderer.activity.logEvent("Category Grid Long Press");
        // Long press starts no drag at index 0 when gridView.isFirstItemFixed() is true, or at the last index
        // when gridView.isLastItemFixed() is true.
        if ((!renderer.gridView.isFirstItemFixed() || position != 0)
                && (!renderer.gridView.isLastItemFixed() || position != renderer.adapter.getCount() - 1)) {
            renderer.draggedCategory = (Category)renderer.adapter.getItem(position);
            renderer.gridView.startEditMode(position);
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
