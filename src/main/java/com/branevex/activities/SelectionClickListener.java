/*
 * Handles a tap in the launcher's account list. It dismisses the account prompt if attached,
 * stores the tapped entry as the user's email and asks the launcher to verify that user.
 */
package com.branevex.activities;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class SelectionClickListener implements android.widget.AdapterView.OnItemClickListener
{
  final LauncherActivity activity;
  /**
   * The tapped position indexes this list directly, so it must match the adapter's order, and its
   * entries are cast to String.
   */
  final List items;
    
    SelectionClickListener(LauncherActivity launcheractivity, List list)
    {
        activity = launcheractivity;
        items = list;
    }
        

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // isAdded keeps dismiss from being called on a prompt that is not attached.
        if (activity.checkAccountPrompt != null && activity.checkAccountPrompt.isAdded())
            activity.checkAccountPrompt.dismiss();
        
        
        activity.userEmail = (String) items.get(i);
        activity.verifyUser();
    }
}
