/*
 * Stores or clears the mute end time for the notification-mute switch in the nmd_muted_timestamp
 * long preference, which SettingsFragment reads when it is created and when it resumes.
 */
package com.branevex.fragments;

import android.preference.Preference;

import com.branevex.AppUtils;
import com.branevex.utils.DateUtils2;

import java.util.Date;

class MuteChangeListener implements Preference.OnPreferenceChangeListener {
   MuteChangeListener(SettingsFragment fragment) {
      super();
      this.owner = fragment;
   }

   @Override
   public boolean onPreferenceChange(Preference preference, Object newValue) {
      boolean mutedNotification = ((Boolean)newValue).booleanValue();
      if(mutedNotification) {
         // Mute for 14 days
         Date date = DateUtils2.startOfDay((Date)null);
         // The 14 days are counted from the day start that DateUtils2.startOfDay returns, not from
         // the current moment.
         Date endDate = DateUtils2.addDays(date, 14);
         AppUtils.putLongPref(this.owner.getActivity(), "nmd_muted_timestamp", endDate.getTime());
      } else {
         // Zero means not muted, because SettingsFragment counts only values above 0 as a mute.
         AppUtils.putLongPref(this.owner.getActivity(), "nmd_muted_timestamp", 0L);
      }

      return true;
   }

   final SettingsFragment owner;
}
