/*
 * Handles a tap on the top-spends title: logs the top-spends event with a header source label,
 * then opens the category screen.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class TopSpendHeaderClickListener implements View.OnClickListener {
    final UserTransactionsFragment fragment;

    TopSpendHeaderClickListener(UserTransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("source", "Summary View Header");
        // Same event as the graph and see-all taps.
        AppUtils.logBundleEvent(fragment.context, "Touch Top spends header", bundle);
        fragment.openCategoryActivity();
    }
}
