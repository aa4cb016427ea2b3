/*
 * A clickable span over one link in the chooser's terms text. A tap opens either the FATCA
 * declaration or the terms and conditions screen of the owning chooser, depending on the purchase
 * mode and the span's own text.
 */
package com.branevex.investment.fragments;

import android.text.style.ClickableSpan;
import android.view.View;

class AccountLinkSpan extends ClickableSpan
{
    final FragmentInvestmentAccountChooser owner;
    final String linkText;
    
    AccountLinkSpan(FragmentInvestmentAccountChooser chooser, String s)
    {
        super();
        owner = chooser;
        linkText = s;
    }
    
    @Override
    public void onClick(View textView)
    {
        // The link made from the last 10 characters of the message opens the FATCA declaration
        if ("PURCHASE_NEW".equalsIgnoreCase(owner.investmentActivity.dumpSmsAndEmail())
            && linkText.contains(owner.tncMessage.substring(owner.tncMessage.length() - 10, owner.tncMessage.length())))
        {
            owner.openFatcaDeclaration();
        }
        else
        {
            // Every other case, including any mode other than PURCHASE_NEW, opens the terms and
            // conditions.
            owner.openTermsAndConditions();
        }
    }
}
