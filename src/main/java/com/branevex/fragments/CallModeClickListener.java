/*
 * Click listener that switches the given SmsBankingDialog into missed-call mode through
 * showCallMode.
 */
package com.branevex.fragments;

import android.view.View;

class CallModeClickListener implements View.OnClickListener {
        final SmsBankingDialog dialog;

        CallModeClickListener(SmsBankingDialog d) {
            dialog = d;
        }

        @Override
        public void onClick(View view) {
            dialog.showCallMode();
        }
    }
