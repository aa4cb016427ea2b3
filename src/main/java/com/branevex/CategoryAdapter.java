/*
 * BaseAdapter for categories that uses a view holder kept in each row's tag. Names are
 * transliterated, and when a search prefix is set the matching text is highlighted. Customised
 * categories take their icon from a local file, while the rest use a bundled drawable found by
 * name, with an unknown-category icon as fallback. Each icon's circular background is tinted with
 * the category's colour code.
 */
package com.branevex;

import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.activities.BaseActivity;
import com.branevex.db.model.Category;
import com.branevex.format2.Transliterator;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    private List<Category> categories;
    private String prefix;
    private final BaseActivity activity;

    public CategoryAdapter(BaseActivity activity, List<Category> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    /**
     * Only swaps the data and prefix; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setCategories(List<Category> categories, String prefix) {
        this.prefix = prefix;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    /**
     * Returns null for positions at or past the end, or when there is no list; a negative position
     * still throws.
     */
    public Category getCategory(int position) {
        return categories != null && position < categories.size() ? categories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        View view = convertView;
        // The holder is built once per inflated row and stored as its tag; recycled rows fetch it
        // back instead of calling findViewById again.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(LayoutRes.item_category, parent, false);
            holder = new CategoryViewHolder();
            holder.nameView = (TextView) view.findViewById(ViewIds.category_name);
            holder.iconView = (ImageView) view.findViewById(ViewIds.category_icon);
            view.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        Category category = categories.get(position);

        String categoryName = Transliterator.transliterate(activity, category.getName());
        // A null or blank prefix shows the name with no highlighting.
        if(StringUtils.isNotBlank(prefix)) {
            holder.nameView.setText(AppUtils.highlightMatches(activity, prefix, categoryName));
        } else {
            holder.nameView.setText(categoryName);
        }

        // The holder records the flag so callers can read it back through isCustomized.
        holder.customized = category.isCustomized();

        // if customized load the image from local file
        if(category.isCustomized()) {
            // load the icon
            AppFileStorage storage = new AppFileStorage(activity);
            // Local icons are stored as "icon_cat_" plus the icon file name; a missing file falls
            // back to the unknown icon.
            File file = storage.getFile("icon_cat_" + category.getIconFileName());
            if (file.exists()) {
                holder.iconView.setImageURI(Uri.parse(file.toURI().toString()));
            } else {
                holder.iconView.setImageResource(DrawableRes.icon_cat_unknown);
            }
        }
        else {
            int resId = 0;
            // Every character outside lowercase a-z and 0-9 is removed, uppercase included; for
            // example, "fuel-card" looks up "icon_cat_fuelcard".
            String imageName = "icon_cat_" + category.getIconFileName().replaceAll("[^a-z0-9]+", "");
            resId = activity.getResources().getIdentifier(imageName, "drawable", activity.getPackageName());
            // getIdentifier returns 0 when no drawable has that name.
            if(resId == 0) {
                resId = DrawableRes.icon_cat_unknown;
            }
            holder.iconView.setImageResource(resId);
        }
        // The icon's background must be a LayerDrawable that holds circle_dynamic_color; otherwise
        // the cast throws ClassCastException.
        AppUtils.setCircleColor((LayerDrawable) holder.iconView.getBackground(), DrawableRes.circle_dynamic_color, category.getColorCode());
        return view;
    }
}
