/*
 * Draws an antialiased oval that fills the drawable's bounds, either solid or as an outline. The
 * stroke width given to the constructor picks the mode, and draw() reads the same value again to
 * size the oval.
 */
package com.branevex.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws a filled circle, or a circle outline when a stroke width other
 * than -1 is given.
 */
public class CircleDrawable extends Drawable {

  /**
   * Holds the single paint built in the constructor; setAlpha and setColorFilter change this paint
   * directly.
   */
  private Paint paint;
  /**
   * A value of -1 means a solid fill; any other value is the outline thickness in pixels.
   */
  private int strokeWidth;

  public CircleDrawable(int color, int strokeWidth) {
    this.strokeWidth = strokeWidth;
    paint = new Paint();
    paint.setColor(color);
    // When the width is -1 the paint keeps its default fill style, so the oval is drawn solid.
    if (strokeWidth != -1) {
      paint.setStrokeWidth(strokeWidth);
      paint.setStyle(Paint.Style.STROKE);
    }
    paint.setAntiAlias(true);
  }

  @Override
  public void draw(Canvas canvas) {
    int h = getBounds().height();
    int w = getBounds().width();

    RectF rect = null;
    if (strokeWidth == -1) {
      rect = new RectF(0, 0, w, h);
    } else {
      // Only the right and bottom edges move in by half the stroke. For example, bounds 100x100
      // with a stroke of 10 give an oval rect of 0,0 to 95,95.
      rect = new RectF(0, 0, w - strokeWidth / 2f, h - strokeWidth / 2f);
    }
    canvas.drawOval(rect, paint);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
    paint.setColorFilter(cf);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
