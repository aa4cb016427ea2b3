package com.branevex.shadows;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Image files decoded as on a device: ImageDecoder (ImageView.setImageURI on a file) reads a file through its
 * descriptor. Robolectric's legacy graphics mode, its default, has no such call for this SDK (the decoder comes back
 * null); this one reads the same descriptor as a stream, as ImageDecoder does when it cannot seek in it. (The native
 * graphics mode's library ships for Linux on x86_64 only, so the tests stay in legacy mode on Arm and x86 alike.)
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

	@Implementation
	protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
			ImageDecoder.Source src) throws IOException {
		return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
	}
}
