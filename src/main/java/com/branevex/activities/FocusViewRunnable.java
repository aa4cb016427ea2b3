/*
 * Plays a shake animation on one view.
 */
package com.branevex.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branevex.R;

class FocusViewRunnable extends Thread {

	final InvestmentDebitCardFillUpFormActivity activity;
	final View view;
	
	FocusViewRunnable(InvestmentDebitCardFillUpFormActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void run()
	{
		// run loads R.anim.shake through the form activity's context and starts it on the view
		// passed to the constructor.
		Animation anim = AnimationUtils.loadAnimation(activity.context,
				R.anim.shake);
		
		view.startAnimation(anim);
	}
}
