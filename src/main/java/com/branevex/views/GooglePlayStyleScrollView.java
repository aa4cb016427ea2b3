/*
 * Adds a raw scroll-change callback to CustomScrollView, passing this view plus the new and old
 * offsets before the parent's bottom and direction checks run.
 */
package com.branevex.views;

import android.content.Context;
import android.util.AttributeSet;

public class GooglePlayStyleScrollView extends CustomScrollView {

    private ScrollListener2 scrollListener;

    public GooglePlayStyleScrollView(Context context) {
        super(context);
    }

    public GooglePlayStyleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GooglePlayStyleScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Called first, so this listener sees each change before CustomScrollView's listeners do.
        if (scrollListener != null)
            scrollListener.onScrollChanged(this, x, y, oldX, oldY);
        super.onScrollChanged(x, y, oldX, oldY);
    }

}
