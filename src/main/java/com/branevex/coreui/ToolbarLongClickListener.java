/*
 * Forwards a toolbar long click to the activity's hook and returns its answer on whether the press
 * was consumed.
 */
package com.branevex.coreui;

import android.view.View;

class ToolbarLongClickListener implements View.OnLongClickListener {

    final CoreActivity activity;

    ToolbarLongClickListener(CoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onLongClick(View clickedView) {
    	
        return activity.onToolBarLongClickListener();
    }
        
}
