// Stands in for baoyz SwipeMenuListView (not served by the registry): one button of a row's swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    final Context context;
    Drawable background;
    int width;
    int titleSize;
    String title;
    int titleColor;
    int icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /** In pixels. */
    public void setWidth(int width) {
        this.width = width;
    }

    /** In sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** A drawable resource id. */
    public void setIcon(int icon) {
        this.icon = icon;
    }
}
