/*
 * Handles the back key for the owning chooser's view when the key is released. It hides the
 * keyboard when showKeyboardAndWait returns true, and otherwise passes back to the activity.
 */
package com.branevex.investment.fragments;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener3 implements View.OnKeyListener
{
    final FragmentInvestmentAccountChooser owner;
    
    BackKeyListener3(FragmentInvestmentAccountChooser chooser)
    {
        owner = chooser;
    }
    
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        boolean keyHandled = false;
        // Key-down events and other keys return false and pass through; only the back key's
        // ACTION_UP is consumed.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (owner.showKeyboardAndWait(view))
            {
                owner.hideKeyboard();
            }
            else
            {
                owner.investmentActivity.onBackPressed();
            }
            keyHandled = true;
        }
        return keyHandled;
    }
}
