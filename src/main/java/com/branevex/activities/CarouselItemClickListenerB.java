/*
 * On click, calls PaymentCarousel.openCarouselItem with a constant identifier of its own and the
 * value "4"; nothing else happens.
 */
package com.branevex.activities;

import android.view.View;

class CarouselItemClickListenerB implements View.OnClickListener {
	CarouselItemClickListenerB(PaymentCarousel paymentCarousel) {this.carousel = paymentCarousel;}
	final PaymentCarousel carousel;
	@Override
	public void onClick(View v) {
		carousel.openCarouselItem("2c9f8f2c4858fbf001486e06d05e34af", "4");
	}
}
