/*
 * Positive-button handler for the troubleshooting dialog. It reads the current user's email from
 * the hosting BaseActivity, so that activity must be a BaseActivity. It then opens
 * PasscodeUnlockActivity in forgot-only mode for that address.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.branevex.activities.BaseActivity;
import com.branevex.passcodelock.PasscodeUnlockActivity;

class ForgotPasscodeClickListener implements DialogInterface.OnClickListener {
   ForgotPasscodeClickListener(SettingsFragment fragment) {
      super();
      this.owner = fragment;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      String mail = ((BaseActivity)this.owner.getActivity()).getCurrentUser().getEmail();
      Log.e("SettingsFragment", "Email: " + mail);
      Intent intent = new Intent(this.owner.getActivity(), PasscodeUnlockActivity.class);
      intent.putExtra("is_preference_lock", true);
      intent.putExtra("forgot_mode", true);
      intent.putExtra("user_email", mail);
      intent.putExtra("only_show_forgot_mode", true);
      // Request code 1004 has no case in SettingsFragment.onActivityResult, so on return only its
      // closing refreshPasscodeState call applies.
      this.owner.startActivityForResult(intent, 1004);
   }

   final SettingsFragment owner;
}
