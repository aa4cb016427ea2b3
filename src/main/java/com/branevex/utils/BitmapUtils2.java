/*
 * Static helpers that load, resize, rotate and restyle images on Android. Scaled loading runs in
 * two passes: getImageOptions opens a stream through openInputStream and decodes only the image
 * bounds, then calculateInSampleSize turns those bounds and a target size into a sampling factor.
 * decodeScaledBitmap then opens a fresh stream, decodes the pixels and rotates them by the EXIF
 * orientation. Each pass opens its own stream because a stream read by the bounds pass cannot be
 * read again. Rounding corners, tinting and dp conversion do not depend on the other helpers.
 */
package com.branevex.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils2 {
	
	/**
	 * Creates a bitmap with rounded corners
	 * @param src source bitmap
	 * @param cornerSize corner radius in pixels
	 * @return bitmap
	 */
	public static Bitmap toRoundedBitmap(Bitmap src, int cornerSize) {

		// ARGB_8888 gives the output an alpha channel, so the cut-off corners can stay
		// transparent.
		Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = cornerSize;

		paint.setAntiAlias(true);
		// Clears every pixel to fully transparent before the mask is drawn.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// Draws an opaque rounded rectangle as a mask; only its alpha matters to the next step.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps source pixels only where the mask is opaque, so the mask must be drawn
		// first or nothing is clipped.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, rect, rect, paint);

		return output;
	}
	
	/**
	 * A tinted copy, so other users of the same drawable keep their colour. Null stays null.
	 */
	public static Drawable tintDrawable(Drawable drawable, int color) {
		if (drawable == null) {
			return null;
		}
		Drawable tinted = drawable.mutate();
		tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
		return tinted;
	}

	public static int dpToPx(Context context, int dp) {
	    Resources r = context.getResources();
	    // applyDimension multiplies by the screen density and the cast truncates; for example 10
	    // dp at density 1.33 gives 13.3 and then 13 px.
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,
	    		r.getDisplayMetrics()
	   	);
	}

	
	/**
	 * Returns null if decoding fails, memory runs out or reading throws; maxWidth and maxHeight
	 * only steer the sampling factor.
	 */
	public static Bitmap decodeScaledBitmap(final Context ctx, final Uri uri, final int maxWidth, final int maxHeight)
	{
		Bitmap ret = null;
		BitmapFactory.Options bmOptions = getImageOptions(ctx, uri);

		int scale = calculateInSampleSize(bmOptions, maxWidth, maxHeight);
		bmOptions.inSampleSize = scale;

		// A second stream is needed because getImageOptions has already read and closed its own.
		InputStream inputStream = openInputStream(ctx, uri.toString());
		// getImageOptions left bounds-only mode on; without resetting it decodeStream would return
		// no pixels.
		bmOptions.inJustDecodeBounds = false;
		try {
			int rotation = ExifInterface.ORIENTATION_NORMAL;
			try {
				// Orientation is read from the URI's path; if that throws, the rotation stays
				// normal and the image is returned unrotated.
				ExifInterface exif = new ExifInterface(uri.getPath());
				rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.e("ImageOrientation", rotation+"");
			ret = BitmapFactory.decodeStream(inputStream, null, bmOptions); 
			if (inputStream != null)
			{
	            inputStream.close();
			}
			if (ret == null)
				return null;
			int rot = 0;
			// Only these three orientations map to a rotation; any other value leaves rot at 0 and
			// skips the matrix step.
			if (rotation == ExifInterface.ORIENTATION_ROTATE_180)
				rot = 180;
			else if (rotation == ExifInterface.ORIENTATION_ROTATE_90)
				rot = 90;
			else if (rotation == ExifInterface.ORIENTATION_ROTATE_270)
				rot = 270;
			if (rot > 0)
			{
				Matrix m = new Matrix();
				m.postRotate(rot);
				// Rotating by 90 or 270 swaps the sides, so a 400x300 decode becomes 300x400; true
				// turns on filtering.
				Bitmap rotated = Bitmap.createBitmap(
						ret,
						0, 0,
						ret.getWidth(),
						ret.getHeight(),
						m, true);
				// The unrotated bitmap is recycled because only the rotated one is returned.
				ret.recycle();
				ret = rotated;
			}

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			ret = null;
		} catch (IOException e) {
			e.printStackTrace();
			ret = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return ret;
	}
	
	/**
	 * Decodes at full size with no sampling or rotation; inSampleSize keeps the default set by
	 * getImageOptions.
	 */
	public static Bitmap decodeBitmap(final Context ctx, final Uri uri)
	{
		Bitmap ret = null;
		BitmapFactory.Options bmOptions = getImageOptions(ctx, uri);
		InputStream inputStream = openInputStream(ctx, uri.toString());
		bmOptions.inJustDecodeBounds = false;
		try {
			ret = BitmapFactory.decodeStream(inputStream, null, bmOptions); 
			if (inputStream != null)
			{
				inputStream.close();
			}
			if (ret == null)
				return null;

		} catch (OutOfMemoryError e) {
			// Here ret is still null, because the decode did not finish.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			ret = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return ret;
	}
	
	/**
	 * Fills outWidth and outHeight without allocating pixels; with a null context or URI the
	 * options come back without a bounds decode.
	 */
	public static BitmapFactory.Options getImageOptions(final Context ctx, final Uri uri)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (ctx == null || uri == null)
			return options;
		InputStream inputStream = openInputStream(ctx, uri.toString());

		options.inJustDecodeBounds = true;
		// The same options object is reused for the full decode, so this config carries over to
		// it.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeStream(inputStream, null, options);
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}

		return options;
	}

	/**
	 * Returns null on any failure, so callers must handle a null stream.
	 */
	public static InputStream openInputStream(Context context, String imagePath) {
		InputStream inputStream = null;
		Log.d("image URI", imagePath);
		try {
			// Assets are checked before the generic "file:" branch, since asset URIs also start
			// with "file:".
			if (imagePath.startsWith("file:///android_asset/")) {
				AssetManager assetManager = context.getAssets();
				inputStream = assetManager.open(imagePath.replace(
						"file:///android_asset/", ""));
			} else if (imagePath.startsWith("content:") || imagePath.startsWith("file:")) {
				ContentResolver cr = context.getContentResolver();
				inputStream = cr.openInputStream(Uri.parse(imagePath));
			} else {
				// Any other string is treated as a plain filesystem path.
				inputStream = new FileInputStream(new File(imagePath));
			}
		} catch (SecurityException e) {
			Log.e("Error loading image", "Security exception when loading image from URI");
		} catch (FileNotFoundException e) {
			Log.e("Error loading image", "Security exception when loading image from URI");
		} catch (Exception e) {
		}

		return inputStream;
	}
	
	/**
	 * Rounds the raw factor up to a power of two when it is at most 8, and otherwise up to a
	 * multiple of 8: 3 gives 4, 5 gives 8, 13 gives 16, 17 gives 24. A raw 0 from unknown bounds
	 * becomes 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
		int inSampleSize = computeSampleSize(options, reqWidth, reqHeight);
		int roundedSize;
		
		if (inSampleSize <= 8) {
			roundedSize = 1;
			while (roundedSize < inSampleSize) {
				roundedSize <<= 1;
			}
		} else {
			// For example, (9 + 7) / 8 * 8 = 16.
			roundedSize = (inSampleSize + 7) / 8 * 8;
		}
		
		return roundedSize;
	}

	/**
	 * Takes the larger of two estimates. For a 4000x3000 image and a 1000x1000 request, the area
	 * estimate is ceil(sqrt(12,000,000 / 1,000,000)) = 4 and the side estimate is min(4, 3) = 3,
	 * so it returns 4.
	 */
	private static int computeSampleSize(BitmapFactory.Options options,	int reqWidth, int reqHeight) {
		final int w = reqHeight;
		final int h = reqWidth;
		
		final double height = options.outHeight;
		final double width = options.outWidth;
		final long maxNumOfPixels = w * h;
		final int minSideLength = Math.min(h, w);
		
		int initialSize = 1;

		// A negative requested area skips the area estimate and leaves it at 1.
		if (maxNumOfPixels < 0) {
			initialSize = 1;
		} else {
			initialSize = (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels));
		}
		
		int upperBound = 0;

		// A negative requested side caps the side estimate at 128.
		if (minSideLength < 0) {
			upperBound = 128;
		} else {
			upperBound = (int) Math
					.min(Math.floor(width / minSideLength), Math.floor(height
							/ minSideLength));
		}

		// When the side estimate is smaller, the area estimate wins.
		if (upperBound < initialSize) {
			return initialSize;
		}

		if (maxNumOfPixels < 0 && minSideLength < 0) {
			return 1;
		} else if (minSideLength < 0) {
			return initialSize;
		} else {
			return upperBound;
		}
	}	
	
	
	
	
	
}
