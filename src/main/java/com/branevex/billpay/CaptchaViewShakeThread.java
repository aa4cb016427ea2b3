/*
 * When run, plays the shake animation on the whole captcha view of a CaptchaProcessor.
 */
package com.branevex.billpay;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branevex.R;

class CaptchaViewShakeThread extends Thread {
	final CaptchaProcessor processor;

	CaptchaViewShakeThread(CaptchaProcessor captchaProcessor) {
		this.processor = captchaProcessor;
	}

	@Override
	public void run() {
		Animation hyperspaceJump = AnimationUtils.loadAnimation(processor.activity, R.anim.shake);
		processor.view.startAnimation(hyperspaceJump);
	}
}
