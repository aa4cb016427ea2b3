/*
 * Click listener for the proceed button; it hands control to the ask-bank fragment's proceed
 * routing.
 */
package com.branevex.fragments;

import android.view.View;

class AskBankClickListener implements View.OnClickListener
{
	final NoDataAskBankFragment owner;
	AskBankClickListener(NoDataAskBankFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public void onClick(View v) 
	{
		owner.proceed();
	}
	
}
