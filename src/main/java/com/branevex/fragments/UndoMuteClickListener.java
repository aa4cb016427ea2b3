/*
 * Snackbar action that undoes a mute. It dismisses the fragment's snackbar if one is set, writes 0
 * to nmd_muted_timestamp, unchecks muteGaPref and logs the undo.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;

class UndoMuteClickListener implements View.OnClickListener {
    final SettingsFragment settings;

    UndoMuteClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        if (settings.snackbar != null) {
            settings.snackbar.dismiss();
        }
        // 0 is written in place of the stored mute time.
        AppUtils.putLongPref(settings.getActivity(), "nmd_muted_timestamp", 0L);
        settings.muteGaPref.setChecked(false);
        Bundle bundle = new Bundle();
        bundle.putString("Action", "Clicked");
        ((BaseActivity) settings.getActivity()).logEvent("Undo Mute Green Account Notification", bundle);
    }
}
