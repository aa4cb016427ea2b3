/*
 * Logs a touch on the top-spends header, then leaves navigation to the fragment's
 * openCategoryActivity; unlike the graph listener, it writes no preference.
 */
package com.branevex.fragments;

import android.view.View;

import com.branevex.activities.BaseActivity;

class TopSpendsHeaderClickListener implements View.OnClickListener {

    final PeriodCategoryFragment fragment;

    TopSpendsHeaderClickListener(PeriodCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity) fragment.getActivity()).logEvent("Touch Top spends header");
        fragment.openCategoryActivity();
    }
}
