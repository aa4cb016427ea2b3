/*
 * Grid tap handler for the category picker. It records the tapped category on the activity,
 * enables the edit and delete actions only for customized categories, and moves the highlight to
 * the tapped cell.
 */
package com.branevex.activities;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.branevex.db.model.Category;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

   private MoreCategoriesActivity activity;

   CategoryItemClickListener(MoreCategoriesActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
      Category cat = (Category) activity.gridAdapter.getItem(index);
      activity.selectedCategory = cat;
      if (activity.selectedCategory.isCustomized()) {
         activity.setActionsEnabled(true);
      } else {
         activity.setActionsEnabled(false);
      }
      // placeholderView holds the highlighted cell and is null before the first tap. The old
      // highlight is cleared only when one exists.
      if (activity.placeholderView != null) {
         activity.placeholderView.setBackgroundColor(Color.TRANSPARENT);
      }
      activity.placeholderView = view;
      activity.placeholderView.setBackgroundColor(Color.parseColor("#D8D8D8"));
      activity.gridAdapter.setSelectedPosition(index);
   }

}
