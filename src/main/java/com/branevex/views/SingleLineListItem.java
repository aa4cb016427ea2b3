package com.branevex.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line row: an icon, the title, and a second text at the right end. It shows a
 * SingleLineItemModel, which updates the row when its values change. In mode 2, the compact row
 * used in pickers and dialogs, the icon is smaller and the second text is left out.
 */
public class SingleLineListItem extends LinearLayout {

    final ImageView icon;
    final TextView titleView;
    final TextView textView;
    private SingleLineItemModel item;

    public SingleLineListItem(Context context) {
        this(context, 1);
    }

    public SingleLineListItem(Context context, int mode) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, padding / 2, padding, padding / 2);
        setMinimumHeight((int) ((mode == 2 ? 48 : 56) * density));
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        setBackgroundResource(outValue.resourceId);

        int iconSize = (int) ((mode == 2 ? 32 : 40) * density);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(icon, new LayoutParams(iconSize, iconSize));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        titleParams.setMargins(padding, 0, padding / 2, 0);
        addView(titleView, titleParams);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setSingleLine(true);
        textView.setVisibility(mode == 2 ? GONE : VISIBLE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setItem(new SingleLineItemModel());
    }

    public SingleLineItemModel getItem() {
        return item;
    }

    /**
     * Shows the model's values and attaches the model, so its later changes appear here.
     */
    public SingleLineListItem setItem(SingleLineItemModel item) {
        this.item = item;
        item.attachView(this);
        titleView.setText(item.getTitle());
        textView.setText(item.getSubtitle());
        icon.setBackgroundDrawable(item.getSecondaryIcon());
        updateIcon();
        return this;
    }

    public ImageView getIcon() {
        return icon;
    }

    /**
     * The model's icon, coloured with its accent colour unless that is left at white.
     */
    void updateIcon() {
        Drawable drawable = item.getIcon();
        if (drawable != null && item.getAccentColor() != Color.WHITE) {
            drawable = drawable.mutate();
            drawable.setColorFilter(item.getAccentColor(), PorterDuff.Mode.SRC_IN);
        }
        icon.setImageDrawable(drawable);
    }
}
