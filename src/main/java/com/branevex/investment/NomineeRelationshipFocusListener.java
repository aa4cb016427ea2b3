/*
 * Logs the nominee relationship analytics event with an empty bundle each time the watched view
 * gains focus. Losing focus logs nothing, and the activity is used only for its context.
 */
package com.branevex.investment;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class NomineeRelationshipFocusListener implements View.OnFocusChangeListener {

    final InvestNomineeActivity activity;

    NomineeRelationshipFocusListener(InvestNomineeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            Bundle bundle = new Bundle();
            AppUtils.logBundleEvent(this.activity.context, "Green Account Nominee Relationship", bundle);
        }
    }
}
