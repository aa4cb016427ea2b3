package com.branevex.views;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Makes a horizontally paging ViewPager show its pages moving up and down: each page is shifted
 * back into view sideways and moved vertically by its offset. Pages out of sight are hidden.
 */
class VerticalPageTransformer implements ViewPager.PageTransformer {

    final VerticalViewPager pager;

    VerticalPageTransformer(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f);
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        }
    }
}
