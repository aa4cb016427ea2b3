/*
 * On click, passes a constant identifier that no other listener uses and the value "5" to
 * PaymentCarousel.openCarouselItem.
 */
package com.branevex.activities;

import android.view.View;

class CarouselItemClickListenerF implements View.OnClickListener {
	CarouselItemClickListenerF(PaymentCarousel paymentCarousel) {this.carousel = paymentCarousel;}
	final PaymentCarousel carousel;
	@Override
	public void onClick(View v) {
		carousel.openCarouselItem("2c9f8f2c4858fbf001486dfd59bb3496", "5");
	}
}
