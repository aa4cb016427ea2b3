/*
 * Keeps userBiller on the biller screen in step with the spinner. Position p maps to
 * visibleBillers index p - 1, and position 0 clears the choice.
 */
package com.branevex.activities;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CreateBillerSpinnerListener implements AdapterView.OnItemSelectedListener {
    final CreateBillerActivity activity;

    CreateBillerSpinnerListener(CreateBillerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first spinner entry is a placeholder
        int index = position - 1;
        if (index >= 0) {
            Log.i("AppLib", "Setting item selected at: " + index);
            // The entry for the last item of visibleBillers starts adding a new biller rather than
            // selecting it, after which the spinner is reset to position 0.
            if(index == activity.visibleBillers.size()-1) {
                activity.addNewBiller();
                activity.userBiller = null;
                activity.billerSpinner.setSelection(0);
            }else {
                activity.userBiller = activity.visibleBillers.get(index);
            }
        } else {
            Log.i("AppLib", "No account selected");
            activity.userBiller = null;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
