package com.branevex.activities;

import android.graphics.Color;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.branevex.AppResources.DrawableRes;
import com.branevex.AppResources.StringIds;
import com.branevex.utils.BitmapUtils2;

/**
 * Builds two swipe actions per row, edit then delete; this order sets the index that
 * SelectCategoryMenuItemListener switches on.
 */
class SelectCategoryMenuCreator implements SwipeMenuCreator {
	final SelectCategoryActivity activity;
	
	SelectCategoryMenuCreator(SelectCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem openItem = new SwipeMenuItem(activity.getApplicationContext());
		openItem.a(activity.getResources().getDrawable(DrawableRes.component_selectable_no_border));
        // Both items get 80 dp converted to pixels for the current screen density.
        openItem.d(BitmapUtils2.dpToPx(activity, 80));
        openItem.a(12);
        openItem.a(activity.getString(StringIds.edit));
        openItem.b(Color.DKGRAY);
        openItem.c(DrawableRes.ic_action_edit);
        // Added first, so it has index 0 (edit).
        menu.a(openItem);
        
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.a(activity.getResources().getDrawable(DrawableRes.component_selectable_no_border));
        deleteItem.d(BitmapUtils2.dpToPx(activity, 80));
        deleteItem.a(12);
        deleteItem.a(activity.getString(StringIds.text_delete));
        deleteItem.b(Color.DKGRAY);
        deleteItem.c(DrawableRes.ic_action_discard);
        // Added second, so it has index 1 (delete).
        menu.a(deleteItem);
	}

}
