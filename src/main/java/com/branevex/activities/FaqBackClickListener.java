/*
 * Click handler that treats a tap exactly like the system back key by calling the FAQ activity's
 * onBackPressed.
 */
package com.branevex.activities;

import android.view.View;

class FaqBackClickListener implements View.OnClickListener {

    final FAQActivity activity;

    FaqBackClickListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
