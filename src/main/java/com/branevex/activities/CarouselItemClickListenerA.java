/*
 * On click, opens a fixed carousel item by passing a constant identifier and the value "4" to
 * PaymentCarousel.openCarouselItem.
 */
package com.branevex.activities;

import android.view.View;

class CarouselItemClickListenerA implements View.OnClickListener {
	CarouselItemClickListenerA(PaymentCarousel paymentCarousel) {this.carousel = paymentCarousel;}
	final PaymentCarousel carousel;
	@Override
	public void onClick(View v) {
		carousel.openCarouselItem("2c9f8f2c4858fbf001486dee5ba6346a", "4");
	}
}
