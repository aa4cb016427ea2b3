/*
 * Fades the products screen's title in as its app bar collapses, tying the title's alpha to how
 * far the bar has scrolled.
 */
package com.branevex.activities;

import android.support.design.widget.AppBarLayout;

class AppBarOffsetListener2 implements AppBarLayout.OnOffsetChangedListener {
    final InvestmentProductsActivity activity;


    AppBarOffsetListener2(InvestmentProductsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (appBarLayout.getTotalScrollRange() > 0) {
            // The alpha is the scrolled fraction. With a range of 200 and an offset of -100, alpha
            // is 0.5, and a fully collapsed bar gives 1.
            this.activity.titleView.setAlpha((float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange());
        } else {
            this.activity.titleView.setAlpha(0.0f);
        }
    }
}
