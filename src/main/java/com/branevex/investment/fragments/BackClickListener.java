/*
 * Sends a tap on the toolbar's navigation icon to the activity's back handling; the fragment sets
 * it in onResume.
 */
package com.branevex.investment.fragments;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final LinkAccountFragment fragment;

    BackClickListener(LinkAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.investmentActivity.onBackPressed();
    }
}
