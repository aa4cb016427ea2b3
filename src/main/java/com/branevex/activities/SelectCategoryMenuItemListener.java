/*
 * Dispatches swipe-menu clicks on a category row: index 0 opens the category editor and index 1
 * asks to confirm deletion, matching the order in which the menu creator adds the items.
 */
package com.branevex.activities;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.branevex.db.model.Category;

class SelectCategoryMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
	final SelectCategoryActivity activity;

	SelectCategoryMenuItemListener(SelectCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		Category item = activity.headerAdapter
				.getItem(position);

		switch (index) {
		case 0:
			activity.openEditCategory(item);
			break;
		case 1:
			activity.confirmDeleteCategory(item);
			break;
		}
		return false;
	}
}
