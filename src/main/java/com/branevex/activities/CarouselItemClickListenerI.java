/*
 * On click, passes its constant identifier and the value "4" to PaymentCarousel.openCarouselItem
 * to open that carousel item.
 */
package com.branevex.activities;

import android.view.View;

class CarouselItemClickListenerI implements View.OnClickListener {
	CarouselItemClickListenerI(PaymentCarousel paymentCarousel) {this.carousel = paymentCarousel;}
	final PaymentCarousel carousel;
	@Override
	public void onClick(View v) {
		carousel.openCarouselItem("2c9f8f2c4858fbf001486df728d13494", "4");
	}
}
