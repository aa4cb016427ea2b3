/*
 * Click handler that asks its SettingsFragment to show the protect-balance dialog.
 */
package com.branevex.fragments;

import android.preference.Preference;

class ProtectBalanceClickListener implements Preference.OnPreferenceClickListener {
   ProtectBalanceClickListener(SettingsFragment fragment) {
      super();
      this.owner = fragment;
   }

   @Override
   public boolean onPreferenceClick(Preference preference) {
      this.owner.showProtectBalanceDialog();
      // Returning false reports the click as not handled, so the preference's default click
      // handling still runs.
      return false;
   }

   final SettingsFragment owner;
}
