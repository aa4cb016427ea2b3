/*
 * On click, opens a carousel item with the same identifier as CarouselItemClickListenerI but with
 * the value "2".
 */
package com.branevex.activities;

import android.view.View;

class CarouselItemClickListenerJ implements View.OnClickListener {
	CarouselItemClickListenerJ(PaymentCarousel paymentCarousel) {this.carousel = paymentCarousel;}
	final PaymentCarousel carousel;
	@Override
	public void onClick(View v) {
		carousel.openCarouselItem("2c9f8f2c4858fbf001486df728d13494", "2");
	}
}
