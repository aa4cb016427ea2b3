/*
 * Frame layout params with four extra per-child factors. The factors are read from the Animatable
 * attributes when inflated from XML and are 0 otherwise, and a 0 factor makes the layout skip that
 * transform.
 */
package com.branevex.views.animatable.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.branevex.R;

public class AnimatableFrameLayoutParams extends FrameLayout.LayoutParams {
	float parallaxXFactor = 0;	
	float parallaxYFactor = 0;	
	float rotationXFactor = 0;
	float rotationYFactor = 0;
	
	AnimatableFrameLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Animatable);
		// The current field value, 0, is the fallback when the attribute is absent.
		parallaxXFactor = a.getFloat(R.styleable.Animatable_layout_parallaxXFactor, parallaxXFactor);
		parallaxYFactor = a.getFloat(R.styleable.Animatable_layout_parallaxYFactor, parallaxYFactor);
		rotationXFactor = a.getFloat(R.styleable.Animatable_layout_rotationXFactor, rotationXFactor);
		rotationYFactor = a.getFloat(R.styleable.Animatable_layout_rotationYFactor, rotationYFactor);
		// The TypedArray has to be recycled once every value has been read.
		a.recycle();
	}
	
	AnimatableFrameLayoutParams(int width, int height) {
		super(width, height);
	}
	
	AnimatableFrameLayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}
}
