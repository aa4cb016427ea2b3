/*
 * Focus listener that ignores every focus change; it holds the activity but reads nothing from it.
 */
package com.branevex.activities;

import android.view.View;

class NoOpFocusListener implements android.view.View.OnFocusChangeListener {

    final BaseActivity activity;

    NoOpFocusListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {}
}
