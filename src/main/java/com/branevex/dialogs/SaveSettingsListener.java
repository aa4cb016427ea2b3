/*
 * Saves the protect-balance dialog's three switch states into the default shared preferences when
 * its button is pressed, then closes the dialog and asks the host activity to refresh.
 */
package com.branevex.dialogs;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.branevex.activities.BaseActivity;

class SaveSettingsListener implements DialogInterface.OnClickListener {
    final ProtectBalanceDialogFragment fragment;

    SaveSettingsListener(ProtectBalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
        // Each commit writes synchronously, so all three values are stored before refreshView runs
        // and the refreshed view reads the new settings.
        prefs.edit().putBoolean("show_balance", fragment.balanceSwitch.isChecked()).commit();
        prefs.edit().putBoolean("show_income", fragment.incomeSwitch.isChecked()).commit();
        prefs.edit().putBoolean("protect_balance_income", fragment.securitySwitch.isChecked()).commit();
        dialog.dismiss();
        ((BaseActivity) fragment.getActivity()).refreshView();
    }
}
