/*
 * Click listener that forwards every click to the intro activity's onBackPressed, so the view
 * behaves like the system back button.
 */
package com.branevex.activities;

import android.view.View;

class BackClickListener implements View.OnClickListener 
{
    final InvestmentDebitCardIntroActivity activity;
    
    BackClickListener(
    		InvestmentDebitCardIntroActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
    	activity.onBackPressed();
    }
}
