/*
 * Clickable text span that calls the fill-up form activity's showIfscDialog when the text is
 * tapped.
 */
package com.branevex.activities;

import android.text.style.ClickableSpan;
import android.view.View;

class TermsClickableSpan extends ClickableSpan {

	final InvestmentDebitCardFillUpFormActivity activity;
	
	TermsClickableSpan(InvestmentDebitCardFillUpFormActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View widget) 
	{	
		activity.showIfscDialog();
	}
}
