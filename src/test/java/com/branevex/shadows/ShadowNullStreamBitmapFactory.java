package com.branevex.shadows;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.InputStream;

/**
 * BitmapFactory.decodeStream(null) as on a device: it gives null (the app decodes an optional file that way).
 * Robolectric's legacy graphics mode, its default, throws "input == null!" instead.
 */
@Implements(BitmapFactory.class)
public class ShadowNullStreamBitmapFactory extends ShadowBitmapFactory {

	@Implementation
	protected static Bitmap decodeStream(InputStream is) {
		return is == null ? null : ShadowBitmapFactory.decodeStream(is);
	}

	@Implementation
	protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
		return is == null ? null : ShadowBitmapFactory.decodeStream(is, outPadding, opts);
	}
}
