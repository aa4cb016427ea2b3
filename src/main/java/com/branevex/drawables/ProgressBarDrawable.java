/*
 * Draws a horizontal progress bar whose filled part covers a fraction of the bounds' width. A
 * track behind the fill is drawn only after setTrackColor has created its paint. The bar height
 * uses -1 to mean the full bounds height. Any other height is a stroke width on a band centred
 * vertically. Alpha and color filter changes apply only to the fill paint, so a track keeps its
 * own color.
 */
package com.branevex.drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.branevex.utils.BitmapUtils2;

public class ProgressBarDrawable extends Drawable {

  /**
   * A fraction of the width: draw() multiplies the width by it without clamping.
   */
  private double progress;
  private Paint fillPaint;
  /**
   * Height in pixels, or -1 to fill the whole bounds height with the fill style.
   */
  private int barHeight;
  /**
   * Stays null until setTrackColor is called; draw() skips the track while it is null.
   */
  private Paint trackPaint;

  public ProgressBarDrawable(Context context, int fillColor, int barHeightInDp, double progress) {
    // Converts the dp height to pixels before delegating. That conversion also applies to a -1
    // sentinel, so -1 only means full height through the pixel constructor.
    this(fillColor, BitmapUtils2.dpToPx(context, barHeightInDp), progress);
  }

  public ProgressBarDrawable(int fillColor, int barHeight, double progress) {
    this.barHeight = barHeight;
    this.progress = progress;
    fillPaint = new Paint();
    fillPaint.setColor(fillColor);
    if (barHeight != -1) {
      fillPaint.setStrokeWidth(barHeight);
      fillPaint.setStyle(Paint.Style.STROKE);
    }
    fillPaint.setStrokeJoin(Paint.Join.ROUND);
    fillPaint.setStrokeCap(Paint.Cap.ROUND);
    fillPaint.setAntiAlias(true);
  }

  @Override
  public void draw(Canvas canvas) {
    int h = getBounds().height();
    int w = getBounds().width();

    RectF rect = null;
    if (trackPaint != null) {
      if (barHeight == -1) {
        rect = new RectF(0, 0, w, h);
      } else {
        // Centres a band of barHeight within the bounds. For example, h=40 and barHeight=10 give
        // top 15 and bottom 25.
        rect = new RectF(0, (h - barHeight) / 2f, w, (h + barHeight) / 2f);
      }
      canvas.drawRect(rect, trackPaint);
    }
    if (barHeight == -1) {
      rect = new RectF(0, 0, (float) (w * progress), h);
    } else {
      // The fill's right edge is width times progress. For example, w=200 and progress 0.25 end
      // the fill at x=50.
      rect = new RectF(0, (h - barHeight) / 2f, (float) (w * progress), (h + barHeight) / 2f);
    }
    canvas.drawRect(rect, fillPaint);
  }

  /**
   * Each call builds a fresh track paint, mirroring the fill paint's stroke setup. It then
   * requests a redraw and returns this so the call can be chained after construction.
   */
  public ProgressBarDrawable setTrackColor(int trackColor) {
    trackPaint = new Paint();
    trackPaint.setColor(trackColor);
    if (barHeight != -1) {
      trackPaint.setStrokeWidth(barHeight);
      trackPaint.setStyle(Paint.Style.STROKE);
    }
    trackPaint.setStrokeJoin(Paint.Join.ROUND);
    trackPaint.setStrokeCap(Paint.Cap.ROUND);
    trackPaint.setAntiAlias(true);
    invalidateSelf();
    return this;
  }

  @Override
  public void setAlpha(int alpha) {
    fillPaint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    fillPaint.setColorFilter(cf);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
