/*
 * Adds even spacing around RecyclerView items. Each item gets half the spacing on every side, so
 * two neighbours add up to the full gap. The parent's padding is raised by that half once, so edge
 * items also get the full spacing.
 */
package com.branevex.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean applied = false;

    public SpacingItemDecoration(int spacing) {
        // Integer halving truncates: 16 gives 8 per side, but 15 gives 7.
        this.spacing = spacing / 2;
    }

    public SpacingItemDecoration(Context context, int resId) {
        this(context.getResources().getDimensionPixelSize(resId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!applied) {
            parent.setPadding(
                    spacing + parent.getPaddingLeft(),
                    spacing + parent.getPaddingTop(),
                    spacing + parent.getPaddingRight(),
                    spacing + parent.getPaddingBottom());
            parent.setClipToPadding(false);
            applied = true;
        }
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
