/*
 * Shows a CircularProgressDrawable built from a ProgressConfig with stroke ratio 0.9; each setter
 * builds a new drawable and replaces the shown one.
 */
package com.branevex.views.circularprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularProgressImageView extends ImageView {

	private ProgressConfig config;
	private CircularProgressDrawable drawable;
	
	public CircularProgressImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CircularProgressImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularProgressImageView(Context context) {
		super(context);
	}

	public void setConfig(ProgressConfig config) {
		this.config = config;
		drawable = new CircularProgressDrawable(config, 0.9f);
		setImageDrawable(drawable);
	}

	public void setConfigAndAnimating(ProgressConfig config, boolean animating) {
		this.config = config;
		drawable = new CircularProgressDrawable(config, 0.9f);
		// The flag is set before setImageDrawable because the drawable reads it in setVisible.
		drawable.setAnimating(animating);
		setImageDrawable(drawable);
	}
}
