/*
 * Treats a tap on its view like the back key by calling the hosting investment activity's
 * onBackPressed.
 */
package com.branevex.investment.fragments;

import android.view.View;

class BackPressClickListener implements View.OnClickListener
{
    final FragmentInvestmentAccountChooser owner;
    
    BackPressClickListener(FragmentInvestmentAccountChooser chooser)
    {
        owner = chooser;
    }
    
    @Override
    public void onClick(View view)
    {
        owner.investmentActivity.onBackPressed();
    }
}
