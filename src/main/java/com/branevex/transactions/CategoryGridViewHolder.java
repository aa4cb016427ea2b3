/*
 * Fills one grid cell with a category's transliterated name, its icon and a coloured circle, using
 * the adapter's activity for files and resources. Customised categories take their icon from an
 * app-storage file and fall back to the unknown icon when the file is missing. Built-in categories
 * resolve a drawable from a sanitised name, with the same fallback. The cell is highlighted when
 * the adapter's filterName equals the category name ignoring case, and cleared otherwise.
 */
package com.branevex.transactions;

import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.db.model.Category;
import com.branevex.format2.Transliterator;
import com.branevex.utils.AppFileStorage;

import java.io.File;

class CategoryGridViewHolder {
    final CategoryGridAdapter adapter;
    private TextView typeNameView;
    private TextView nameView;
    private ImageView iconView;
    private View rowView;


    CategoryGridViewHolder(CategoryGridAdapter adapter, View rowView) {
        this.adapter = adapter;
        typeNameView = (TextView) rowView.findViewById(R.id.typeName);
        nameView = (TextView) rowView.findViewById(R.id.categoryName);
        iconView = (ImageView) rowView.findViewById(R.id.categoryIcon);
        this.rowView = rowView;
    }

    void bind(Category category) {
        if (category != null) {
            // The type label is blanked on every bind, so a recycled cell shows no leftover text.
            typeNameView.setText("");
            nameView.setText(Transliterator.transliterate(adapter.activity, category.getName()));

            if (category.isCustomized()) {
                AppFileStorage storage = new AppFileStorage(adapter.activity);
                // Files are looked up as "icon_cat_" plus the stored icon file name, for example
                // "icon_cat_coffee" for an icon file name of "coffee".
                File file = storage.getFile("icon_cat_" + category.getIconFileName());
                if (file.exists()) {
                    iconView.setImageURI(Uri.parse(file.toURI().toString()));
                    ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                    // Width and height are set together, so an icon loaded from a file stays
                    // square. The size comes from AppUtils.getScaledSize with 156 and the top
                    // padding.
                    layoutParams.height = layoutParams.width = AppUtils.getScaledSize(adapter.activity, 156, iconView.getPaddingTop());
                } else
                    iconView.setImageResource(R.drawable.icon_cat_unknown);
            } else {
                int resourceId = 0;
                // The regex removes every run of characters other than lowercase letters and
                // digits. An icon file name of "food-court" therefore resolves the drawable
                // "icon_cat_foodcourt".
                String resourceName = "icon_cat_" + category.getIconFileName().replaceAll("[^a-z0-9]+", "");

                resourceId = adapter.activity.getResources().getIdentifier(resourceName, "drawable",
                        adapter.activity.getPackageName());
                // getIdentifier returns 0 when no drawable has that name, which selects the
                // unknown icon instead.
                if (resourceId == 0)
                    resourceId = R.drawable.icon_cat_unknown;
                iconView.setImageResource(resourceId);
            }
            // The icon's background must be a LayerDrawable. setCircleColor tints its circle layer
            // with the category's colour code.
            LayerDrawable ld = (LayerDrawable) iconView.getBackground();
            AppUtils.setCircleColor(ld, R.drawable.circle_dynamic_color, category.getColorCode());

            // The match ignores case, so a filterName of "Food" highlights a category named
            // "food".
            if (!adapter.filterName.isEmpty() &&  category.getName().equalsIgnoreCase(adapter.filterName))  {
                rowView.setBackgroundColor(Color.parseColor("#D8D8D8"));
            } else {
                // Resets a recycled cell that was highlighted for an earlier category.
                rowView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}
