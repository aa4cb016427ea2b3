package com.branevex.fragments;

import android.content.DialogInterface;

/**
 * Stands in as the OK listener at build time. The real handler is set on the button in onStart.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {
        final SmsBankingDialog dialog;

        NoOpClickListener(SmsBankingDialog d) {
            dialog = d;
        }

        @Override
        public void onClick(DialogInterface dialog, int id) {
            // Do nothing
        }
    }
