/*
 * Handles a tap on the top-spends see-all link: logs the top-spends event with a see-all source
 * label, then opens the category screen.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class TopSpendSeeAllClickListener implements View.OnClickListener {
    final UserTransactionsFragment fragment;

    TopSpendSeeAllClickListener(UserTransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("source", "Summary View See All");
        // Event name shared with the other top-spend taps.
        AppUtils.logBundleEvent(fragment.context, "Touch Top spends header", bundle);
        fragment.openCategoryActivity();
    }
}
