/*
 * Listens for keys and passes a released Back key to the owning address-proof fragment's
 * handleBack, consuming it. Every other key or action passes through unhandled.
 */
package com.branevex.fragments;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener2 implements View.OnKeyListener {
    final PermanentAddressProofFragment owner;

    BackKeyListener2(PermanentAddressProofFragment permanentAddressProofFragment) {
        this.owner = permanentAddressProofFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            owner.handleBack();
            return true;
        }
        return false;
    }
}
