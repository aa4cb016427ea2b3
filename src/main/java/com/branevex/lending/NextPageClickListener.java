/*
 * Moves the invitation pager forward one page. On the last page ViewPager clamps the index, and
 * the next button is hidden there anyway.
 */
package com.branevex.lending;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final LendInvitationDialog dialog;

    NextPageClickListener(LendInvitationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.welcomePager.setCurrentItem(1 + this.dialog.welcomePager.getCurrentItem());
    }
}
