/*
 * On click, opens the carousel item that its constant identifier names, with the value "4",
 * through PaymentCarousel.openCarouselItem.
 */
package com.branevex.activities;

import android.view.View;

class CarouselItemClickListenerG implements View.OnClickListener {
	CarouselItemClickListenerG(PaymentCarousel paymentCarousel) {this.carousel = paymentCarousel;}
	final PaymentCarousel carousel;
	@Override
	public void onClick(View v) {
		carousel.openCarouselItem("2c9f8f2c4858fbf001486df42a163493", "4");
	}
}
