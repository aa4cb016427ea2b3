/*
 * Change listener shared by several settings switches. It logs an analytics event whose name is
 * fixed at construction, with Action set to Enabled or Disabled and, when includeSource is true,
 * source set to settings.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.preference.Preference;

import com.branevex.activities.BaseActivity;

class PreferenceLogListener implements Preference.OnPreferenceChangeListener {
   PreferenceLogListener(SettingsFragment fragment, boolean addParam, String event) {
      super();
      this.owner = fragment;
      this.includeSource = addParam;
      this.eventName = event;
   }

   @Override
   public boolean onPreferenceChange(Preference preference, Object newValue) {
      Bundle eventBundle = new Bundle();
      boolean result = false;
      // A null value is rejected by returning false, and nothing is logged; a non-Boolean value
      // would throw ClassCastException at the cast.
      if(newValue != null) {
         boolean enabled = ((Boolean)newValue).booleanValue();
         if(enabled) {
            eventBundle.putString("Action", "Enabled");
         } else {
            eventBundle.putString("Action", "Disabled");
         }

         if(this.includeSource) {
            eventBundle.putString("source", "settings");
         }

         ((BaseActivity)this.owner.getActivity()).logEvent(this.eventName, eventBundle);
         result = true;
      }

      return result;
   }

   final String eventName;
   /**
    * As wired in SettingsFragment, this is true only for the balance, income and protect-balance
    * switches.
    */
   final boolean includeSource;
   final SettingsFragment owner;
}
