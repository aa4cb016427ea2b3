/*
 * On click, opens a carousel item with the same identifier as CarouselItemClickListenerA but with
 * the value "3".
 */
package com.branevex.activities;

import android.view.View;

class CarouselItemClickListenerE implements View.OnClickListener {
	CarouselItemClickListenerE(PaymentCarousel paymentCarousel) {this.carousel = paymentCarousel;}
	final PaymentCarousel carousel;
	@Override
	public void onClick(View v) {
		carousel.openCarouselItem("2c9f8f2c4858fbf001486dee5ba6346a", "3");
	}
}
