/*
 * When run, scrolls the list back to the chosen card and shakes its CVV field so the user sees
 * what is missing.
 */
package com.branevex.billpay;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branevex.R;

class CvvShakeThread extends Thread {
	final BillPaymentFormFragment fragment;

	CvvShakeThread(BillPaymentFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Animation hyperspaceJump = AnimationUtils.loadAnimation(fragment.activity, R.anim.shake);
		// Scrolling first brings the card's CVV field on screen before it shakes; cvvInput must be
		// non-null here.
		if (fragment.selectedPosition != -1) {
			fragment.savedCardsList.scrollToPosition(fragment.selectedPosition);
		}
		fragment.cvvInput.startAnimation(hyperspaceJump);
	}
}
