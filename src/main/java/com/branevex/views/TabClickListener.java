/*
 * Switches the pager to the clicked tab by finding the view's index among the strip's children by
 * identity; a view that matches no child does nothing.
 */
package com.branevex.views;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final SlidingTabLayout layout;

    TabClickListener(SlidingTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < layout.tabStrip.getChildCount(); i++) {
            if (v == layout.tabStrip.getChildAt(i)) {
                layout.viewPager.setCurrentItem(i);
                break;
            }
        }
    }
}
