/*
 * Forwards a toolbar click to the owning activity's onToolBarClickListener hook, ignoring which
 * view was clicked.
 */
package com.branevex.coreui;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {

    final CoreActivity activity;

    ToolbarClickListener(CoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View clickedView) {
        
        activity.onToolBarClickListener();
    }
        
}
