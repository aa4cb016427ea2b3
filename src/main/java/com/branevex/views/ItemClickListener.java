/*
 * Selects a tapped grid cell. It clears the previous highlight, records the id, category and
 * position on the renderer, highlights the tapped view and fires the optional click callback. A
 * tap on a fixed last cell changes nothing.
 */
package com.branevex.views;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.db.model.Category;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryGridRenderer renderer;

	ItemClickListener(CategoryGridRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Category category = (Category)parent.getItemAtPosition(position);
		category.getCategoryId();

		// The last index here comes from the adapter count, not the visible child count.
		if (renderer.gridView.isLastItemFixed()
				&& position == parent.getCount() - 1) {
			// the fixed last item is not selectable
		} else {

			// The old view is checked for null, because getViewForId may find no view for the old
			// id.
			if (renderer.selectedItemId > -1) {
                View styleView =
                        renderer.gridView.getViewForId(renderer.selectedItemId);

                if (styleView != null)
                    styleView.setBackgroundColor(Color.TRANSPARENT);
            }
			
			// The id comes from the click event, and CategoryGridRenderer.selectPosition later
			// uses it to clear this highlight.
			renderer.selectedItemId = id;
			renderer.selectedCategory = category;
			renderer.selectedPosition = position;

			view.setBackgroundColor(Color.parseColor("#D8D8D8"));

			// Fires only after the renderer's selection fields are set, so the callback can read
			// getSelectedCategory.
			if (renderer.clickCallback != null) {
				renderer.clickCallback.onClick();
			}
		}
	}
}
