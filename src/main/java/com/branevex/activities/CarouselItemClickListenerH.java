/*
 * On click, opens a carousel item with the same identifier as CarouselItemClickListenerG but with
 * the value "2".
 */
package com.branevex.activities;

import android.view.View;

class CarouselItemClickListenerH implements View.OnClickListener {
	CarouselItemClickListenerH(PaymentCarousel paymentCarousel) {this.carousel = paymentCarousel;}
	final PaymentCarousel carousel;
	@Override
	public void onClick(View v) {
		carousel.openCarouselItem("2c9f8f2c4858fbf001486df42a163493", "2");
	}
}
