/*
 * Proceed button: starts the submit path at the flagged-bank check, which runs the form validation
 * itself.
 */
package com.branevex.investment.fragments;

import android.view.View;

class ProceedClickListener implements View.OnClickListener {

    final LinkAccountFragment fragment;

    ProceedClickListener(LinkAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.checkFlaggedBanks();
    }
}
