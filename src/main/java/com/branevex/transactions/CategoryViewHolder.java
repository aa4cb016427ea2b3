/*
 * Fills one list row for CategoryAdapter with a category's transliterated name, an optional meta
 * line, an icon and a tinted circle. bind is bindWithMeta with an empty meta string. Customised
 * categories load their icon from an app-storage file and fall back to the unknown icon when it is
 * missing. Built-in categories resolve a drawable from a sanitised name, with the same fallback. A
 * null category leaves the row's views untouched.
 */
package com.branevex.transactions;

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
import com.branevex.utils.StringUtils;

import java.io.File;

class CategoryViewHolder {
    final CategoryAdapter adapter;
    private TextView nameView;
    private TextView metaView;
    private ImageView iconView;
    private View itemView;


    CategoryViewHolder(CategoryAdapter adapter, View rowView) {
        this.adapter = adapter;
        nameView = (TextView) rowView.findViewById(R.id.categoryName);
        this.metaView = (TextView) rowView.findViewById(R.id.categoryMeta);
        iconView = (ImageView) rowView.findViewById(R.id.categoryIcon);
        this.itemView = rowView;
    }

    void bind(Category category) {
        // An empty meta string makes bindWithMeta hide the meta view.
        bindWithMeta(category, "");
    }

    void bindWithMeta(Category category, String meta) {
        if (category != null) {
            metaView.setText(meta);
            // GONE rather than INVISIBLE means the meta view takes no space when there is no
            // label. A recycled row becomes VISIBLE again when it gets one.
            if (StringUtils.isNotEmpty(meta)) {
                metaView.setVisibility(View.VISIBLE);
            } else {
                metaView.setVisibility(View.GONE);
            }
            nameView.setText(Transliterator.transliterate(adapter.context, category.getName()));

            if (category.isCustomized()) {
                AppFileStorage storage = new AppFileStorage(adapter.context);
                // The file name is "icon_cat_" plus the category's icon file name, which matches
                // the resource naming used for built-in icons.
                File file = storage.getFile("icon_cat_" + category.getIconFileName());
                if (file.exists()) {
                    iconView.setImageURI(Uri.parse(file.toURI().toString()));
                    ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                    // The size comes from AppUtils.getTileSize with the top padding. Width and
                    // height are set equal, so the icon stays square.
                    layoutParams.height = layoutParams.width = AppUtils.getTileSize(adapter.context,true,iconView.getPaddingTop());
                } else
                    iconView.setImageResource(R.drawable.icon_cat_unknown);
            } else {
                int resourceId = 0;
                // Every run of characters other than lowercase letters and digits is removed, so
                // "bills_2" becomes the resource name "icon_cat_bills2".
                String resourceName = "icon_cat_" + category.getIconFileName().replaceAll("[^a-z0-9]+", "");

                resourceId = adapter.context.getResources().getIdentifier(resourceName, "drawable",
                        adapter.context.getPackageName());
                // A zero from getIdentifier means no drawable has that name, so the unknown icon
                // is used.
                if (resourceId == 0)
                    resourceId = R.drawable.icon_cat_unknown;
                iconView.setImageResource(resourceId);
            }
            // The cast requires the icon view's background to be a LayerDrawable.
            LayerDrawable ld = (LayerDrawable) iconView.getBackground();
            AppUtils.setCircleColor(ld, R.drawable.circle_dynamic_color, category.getColorCode());
        }
    }
}
