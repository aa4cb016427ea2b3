/*
 * Lists spending per category as two-line rows showing each category's share of total spend, its
 * icon and color, its amount and, when spending grew, how much more than the previous period.
 * setFilter supplies the period, date range, previous totals and total spend that binding and the
 * click listener read. setItems swaps the list and redraws all rows.
 */
package com.branevex.transactions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.branevex.AppUtils;
import com.branevex.CategoryTotal;
import com.branevex.R;
import com.branevex.format2.Transliterator;
import com.branevex.drawables.CircleDrawable;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.GeoUtils;
import com.branevex.utils.StringUtils;
import com.branevex.views.ListItemData;
import com.branevex.views.TwoLineListItem;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CategorySpendAdapter extends RecyclerView.Adapter {

    Context context;
    List<CategoryTotal> items;
    /**
     * Denominator for each row's share; it is set only by setFilter.
     */
    private double totalSpend = 0d;
    Date startDate;
    Date endDate;
    String periodType;

    /**
     * Previous-period totals keyed by category id; bindViewHolder dereferences this map, so
     * setFilter must run before the first bind.
     */
    private Map<String, CategoryTotal> previousTotals;

    public CategorySpendAdapter(Context context, List<CategoryTotal> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public CategorySpendViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public CategorySpendViewHolder createHolder(ViewGroup viewGroup, int i) {
        return new CategorySpendViewHolder(this, new TwoLineListItem(context).setItem(new ListItemData()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((CategorySpendViewHolder) viewHolder, position);
    }

    public void bindViewHolder(CategorySpendViewHolder viewHolder, int position) {
        CategoryTotal categoryTotal = items.get(position);
        TwoLineListItem view = (TwoLineListItem) viewHolder.itemView;
        ListItemData item = view.getItem();

        // Fraction of total spend, for example 250 of 1000 gives 0.25, used for the progress bar
        // and shown as 25 with " %"; a zero total makes the double division give Infinity or NaN.
        double percentage = categoryTotal.getTotal() / this.totalSpend;

        int color = categoryTotal.getCategory() != null ? categoryTotal.getCategory().getColorCode() : 0;
        // A missing category or a zero color code falls back to the app's red.
        item.setColor(color == 0 ? AppUtils.redColor : color);
        item.setProgress(percentage);
        item.setSecondaryText(GeoUtils.roundDecimal(percentage * 100, 2)+" %");
        if (categoryTotal.getCategory() == null) {
            item.setIcon(ContextCompat.getDrawable(context, R.drawable.icon_cat_unknown));
        }
        else if (categoryTotal.getCategory().isCustomized()) {
            // Customized categories load their icon from a file named "icon_cat_" plus the icon
            // name in app storage; the unknown icon is used when the name is empty, the file is
            // absent or it fails to decode.
            String iconFileName = categoryTotal.getCategory().getIconFileName();
            Drawable drawable = null;
            if (StringUtils.isNotEmpty(iconFileName)) {
                AppFileStorage fileStorage = new AppFileStorage(context);
                File iconFile = fileStorage.getFile("icon_cat_" + iconFileName);
                if (iconFile != null && iconFile.exists()) {
                    drawable = Drawable.createFromPath(iconFile.getPath());
                }
            }
            if (drawable != null) {
                item.setIcon(drawable);
            }
            else{
                item.setIcon(ContextCompat.getDrawable(context, R.drawable.icon_cat_unknown));
            }
        }
        else{
            // Built-in icons are looked up as drawable resources by name after every character
            // outside lowercase letters and digits is stripped, so "food_drink" becomes
            // "icon_cat_fooddrink"; getIdentifier returns 0 when no such resource exists.
            String drawableName = "icon_cat_" + categoryTotal.getCategory().getIconFileName().replaceAll("[^a-z0-9]+", "");
            int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
            if (id == 0) {
                id = R.drawable.icon_cat_unknown;
            }

            item.setIcon(ContextCompat.getDrawable(context, id));
        }
        item.setIconBackground(new CircleDrawable(categoryTotal.getCategory() == null ? AppUtils.redColor : color, Color.WHITE));
        item.setTitle(categoryTotal.getCategory() == null ? "" : Transliterator.transliterate(context, categoryTotal.getCategory().getName()));
        item.setAmount(AppUtils.getSecondaryNumberFormat().format(categoryTotal.getTotal()));
        // Cleared first because rows are recycled and the footer is only set when spending grew.
        item.setFooterText("");
        if (!previousTotals.isEmpty() && categoryTotal.getCategory() != null && previousTotals.get(categoryTotal.getCategory().getCategoryId()) != null) {
            // Previous minus current, so a negative change means more is spent now: previous 400
            // and current 550 give -150, shown as 150 plus the text for the period type, with a
            // generic text for any other period.
            double change = previousTotals.get(categoryTotal.getCategory().getCategoryId()).getTotal() - categoryTotal.getTotal();
            if (AppUtils.isNegative(change)) {
                item.setFooterText(AppUtils.getSecondaryNumberFormat().format(Math.abs(change)) +
                        ("day".equals(periodType) ? context.getString(R.string.text_more_than_last_day) :
                                "week".equals(periodType) ? context.getString(R.string.text_more_than_last_week) :
                                        "month".equals(periodType) ? context.getString(R.string.text_more_than_last_month) :
                                                "year".equals(periodType) ? context.getString(R.string.text_more_than_last_year) :
                                                        context.getString(R.string.text_more_than_last)));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setItems(List<CategoryTotal> categoryData) {
        items = categoryData;
        this.notifyDataSetChanged();
    }

    /**
     * Stores the filter values without notifying, so rows already bound keep their old percentages
     * and footers until they are rebound.
     */
    public void setFilter(String periodType, Date start, Date end, Map<String, CategoryTotal> previousTotals, double totalSpend) {
        this.startDate = start;
        this.endDate = end;
        this.periodType = periodType;
        this.previousTotals = previousTotals;
        this.totalSpend = totalSpend;
    }

}
