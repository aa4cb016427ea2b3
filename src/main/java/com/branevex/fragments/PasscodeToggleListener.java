/*
 * Handles the passcode on/off switch. It compares the requested value with the passcode manager's
 * lock state and, only on a real change, logs events and opens PasscodeManagePasswordActivity. The
 * switch's checked state is then set by SettingsFragment.onActivityResult under request code 0 or
 * 1, followed by refreshPasscodeState.
 */
package com.branevex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.branevex.activities.BaseActivity;
import com.branevex.passcodelock.PasscodeManagePasswordActivity;
import com.branevex.passcodelock.PasscodeManagerHolder;

class PasscodeToggleListener implements Preference.OnPreferenceChangeListener {
   PasscodeToggleListener(SettingsFragment fragment) {
      super();
      this.owner = fragment;
   }

   @Override
   public boolean onPreferenceChange(Preference preference, Object newValue) {
      ((BaseActivity)this.owner.getActivity()).logEvent("Touch Settings turn pin off");
      boolean currentValue = PasscodeManagerHolder.getInstance().getManager().isLocked();
      boolean result = false;
      // A value equal to the current lock state returns false, so the switch keeps its state and
      // no activity is started.
      if(((Boolean)newValue).booleanValue() != currentValue) {
         result = true;
         Bundle bundle = new Bundle();
         bundle.putString("source", "Passcode Set");
         bundle.putString("Action", "Done");
         ((BaseActivity)this.owner.getActivity()).logEvent("Set PIN", bundle);
         // The type doubles as the request code: 1 turns the passcode off, 0 turns it on
         int passcodeResultId = currentValue?1:0;
         Intent intent = new Intent(this.owner.getActivity(), PasscodeManagePasswordActivity.class);
         intent.putExtra("type", passcodeResultId);
         this.owner.startActivityForResult(intent, passcodeResultId);
      }

      // Returning true lets the switch show the new value at once; onActivityResult corrects it if
      // the user backs out.
      return result;
   }

   final SettingsFragment owner;
}
