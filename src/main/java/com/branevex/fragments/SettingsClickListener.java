/*
 * Negative-button handler for the connection dialog built in PeriodFragment.showConnectionDialog:
 * it dismisses the dialog, then opens the system settings screen through the fragment's hosting
 * activity.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class SettingsClickListener implements DialogInterface.OnClickListener {
    final PeriodFragment fragment;

    SettingsClickListener(PeriodFragment basefragment) {
        fragment = basefragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        fragment.getActivity().startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
