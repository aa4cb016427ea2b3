/*
 * Handles the add-category button by looking for a free slot among the cached custom categories.
 * If it finds one it opens the editor for that slot, otherwise it warns that every slot is taken.
 * A free slot is a custom category whose type is "other", which is how DeleteCategoryTask resets a
 * deleted category.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.branevex.R;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Category;
import com.branevex.utils.StringUtils;

import java.util.List;

class AddCategoryClickListener implements View.OnClickListener {

   MoreCategoriesActivity activity;

   AddCategoryClickListener(MoreCategoriesActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      List<Category> categoryList = DataCache.getInstance(activity).getCategoriesByBucket("custom");
      String replaceTargetId = null;
      // The first matching slot wins. Its id goes out as cat_id with request code 1000, so the
      // editor's result returns to the activity.
      for(Category c : categoryList) {
         if("other".equalsIgnoreCase(c.getType())) {
            replaceTargetId = c.getCategoryId();
            break;
         }
      }
      if(StringUtils.isNotEmpty(replaceTargetId)) {
         Intent intent = new Intent(activity.context, AddCategoryActivity.class);
         intent.putExtra("cat_type", activity.categoryType);
         intent.putExtra("cat_id", replaceTargetId);
         activity.startActivityForResult(intent, 1000);
      } else {
         // With no free slot, a two-button dialog is built. Its listeners log Proceed or Cancel
         // and reach the activity through this listener.
         AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(activity);
         dlgBuilder.setTitle(activity.getString(R.string.custom_slots_used));
         dlgBuilder.setMessage(activity.getString(R.string.category_max_capacity));
         dlgBuilder.setPositiveButton("Proceed", new DeleteOnFullSlotsConfirmListener(this));
         dlgBuilder.setNegativeButton("Cancel", new DeleteOnFullSlotsCancelListener(this));
         dlgBuilder.create().show();
      }
   }
}
