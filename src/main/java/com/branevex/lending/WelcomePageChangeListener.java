/*
 * Switches the invitation dialog's controls as pages change. The last page hides the next arrow
 * and shows the get-loan text, and every other page does the reverse; scroll callbacks are
 * ignored.
 */
package com.branevex.lending;

import android.support.v4.view.ViewPager;
import android.view.View;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
    final LendInvitationDialog dialog;

    WelcomePageChangeListener(LendInvitationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    @Override
    public void onPageSelected(int paramInt) {
        // The last index is the count minus one, so with the adapter's count of 3 only position 2
        // shows the get-loan text.
        if (paramInt == -1 + this.dialog.welcomePager.getAdapter().getCount()) {
            this.dialog.nextButton.setVisibility(View.GONE);
            this.dialog.getLoanTv.setVisibility(View.VISIBLE);
        } else {
            this.dialog.nextButton.setVisibility(View.VISIBLE);
            this.dialog.getLoanTv.setVisibility(View.GONE);
        }
    }
}
