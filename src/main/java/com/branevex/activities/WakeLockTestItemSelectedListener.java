/*
 * Records the spinner position chosen in the wake-lock test screen as the activity's
 * selectedIndex, which the fire button reads.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.AdapterView;

class WakeLockTestItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final WakeLockReleaseTestActivity activity;
    
    WakeLockTestItemSelectedListener(WakeLockReleaseTestActivity activity) {
        this.activity = activity;
    }

    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
    }

    
    /**
     * Clearing the selection leaves the last index in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        
    }
}
