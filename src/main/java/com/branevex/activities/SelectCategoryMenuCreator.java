/*
 * Builds the two swipe actions shown on each category row. SelectCategoryMenuItemListener relies
 * on their fixed order: index 0 is edit and index 1 is delete. Both items share the same
 * background, 80 dp width, title size and dark grey title colour, and differ only in title and
 * icon.
 */
package com.branevex.activities;

import android.graphics.Color;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.branevex.AppResources.DrawableRes;
import com.branevex.AppResources.StringIds;
import com.branevex.utils.BitmapUtils2;

class SelectCategoryMenuCreator implements SwipeMenuCreator {
	final SelectCategoryActivity activity;
	
	SelectCategoryMenuCreator(SelectCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem openItem = new SwipeMenuItem(activity.getApplicationContext());
		openItem.setBackground(activity.getResources().getDrawable(DrawableRes.component_selectable_no_border));
        openItem.setWidth(BitmapUtils2.dpToPx(activity, 80));
        openItem.setTitleSize(12);
        openItem.setTitle(activity.getString(StringIds.edit));
        openItem.setTitleColor(Color.DKGRAY);
        openItem.setIcon(DrawableRes.ic_action_edit);
        // Added first, so the click listener receives it as index 0 and opens the editor.
        menu.addMenuItem(openItem);
        
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.setBackground(activity.getResources().getDrawable(DrawableRes.component_selectable_no_border));
        deleteItem.setWidth(BitmapUtils2.dpToPx(activity, 80));
        deleteItem.setTitleSize(12);
        deleteItem.setTitle(activity.getString(StringIds.text_delete));
        deleteItem.setTitleColor(Color.DKGRAY);
        deleteItem.setIcon(DrawableRes.ic_action_discard);
        // Added second, so the click listener receives it as index 1 and asks to confirm deletion.
        menu.addMenuItem(deleteItem);
	}

}
