/*
 * Routes the hardware Back key to the activity's back handling for the fragment's root view and
 * its three input fields.
 */
package com.branevex.investment.fragments;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final LinkAccountFragment fragment;

    BackKeyListener(LinkAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key release is handled and consumed; the press and all other keys return false
        // so the view handles them.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.investmentActivity.onBackPressed();
            return true;
        }
        return false;
    }
}
