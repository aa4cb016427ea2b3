/*
 * When run, loads the shake animation and plays it on a BillPaymentForm's root view.
 */
package com.branevex.billpay;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branevex.R;

class CaptchaShakeThread extends Thread {
	final BillPaymentForm fragment;

	CaptchaShakeThread(BillPaymentForm billPaymentForm) {
		this.fragment = billPaymentForm;
	}

	@Override
	public void run() {
		Animation hyperspaceJump = AnimationUtils.loadAnimation(fragment.activity, R.anim.shake);
		fragment.rootView.startAnimation(hyperspaceJump);
	}
}
