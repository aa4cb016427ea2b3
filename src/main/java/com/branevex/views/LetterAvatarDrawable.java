/*
 * Circular avatar drawable: draw fills an oval over the current bounds with a color, then either
 * paints a bitmap into a smaller inner oval or centers white bold text. The drawing area comes
 * from onBoundsChange, while the intrinsic size is fixed at construction. The three Paint objects
 * share alpha, color filter, bitmap filtering and dither settings.
 */
package com.branevex.views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.branevex.utils.StringUtils;

public class LetterAvatarDrawable extends Drawable {

    private final int width, height;
    private final RectF bounds;
    private final Paint bitmapPaint, fillPaint, textPaint;
    private int color;
    private float textScale, textSize;
    private Bitmap bitmap;
    private String text;

    public LetterAvatarDrawable(int width, int height) {
        this.width = width;
        this.height = height;
        bounds = new RectF();
        bitmapPaint = new Paint();
        fillPaint = new Paint();
        textPaint = new Paint();
    }

    @Override
    public void draw(Canvas canvas) {
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setColor(color);
        canvas.drawOval(bounds, fillPaint);
        if (bitmap != null) {
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setDither(true);
            // The shader has no local matrix, so the bitmap is not scaled to the oval: its pixels
            // start at the canvas origin, and CLAMP repeats its edge pixels beyond its size.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapPaint.setShader(shader);
            // The bitmap oval is inset 20 pixels on each side, so a ring of the fill color stays
            // visible around it.
            canvas.drawOval(new RectF(bounds.left + 20, bounds.top + 20, bounds.right - 20, bounds.bottom - 20), bitmapPaint);
        } else {
            textPaint.setAntiAlias(true);
            textPaint.setDither(true);
            textPaint.setColor(Color.WHITE);
            // textSize and textScale both start at 0, so both setters must be called before text
            // is drawn; for example, 40 × 0.5 gives size 20.
            textPaint.setTextSize(textSize * textScale);
            textPaint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setFakeBoldText(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            Rect textBounds = new Rect();
            // When StringUtils.isEmpty reports the text empty, the field itself becomes "?", so
            // later draws reuse the placeholder.
            text = StringUtils.isEmpty(text) ? "?" : text;
            textPaint.getTextBounds(this.text, 0, this.text.length(), textBounds);
            float x = bounds.left + (bounds.right - bounds.left) / 2;
            // With center alignment, x is the horizontal center, and y adds half the measured text
            // height to the vertical center to place the baseline; bounds 0 to 100 and text 40
            // high give y = 70.
            float y = bounds.top + (bounds.bottom - bounds.top) / 2 + (textBounds.bottom - textBounds.top) / 2;
            canvas.drawText(text, x, y, textPaint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // bitmapPaint's alpha stands for all three paints, since they are always set together; an
        // unchanged alpha skips the redraw.
        if (bitmapPaint.getAlpha() != alpha) {
            bitmapPaint.setAlpha(alpha);
            fillPaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        bitmapPaint.setColorFilter(cf);
        fillPaint.setColorFilter(cf);
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        bitmapPaint.setFilterBitmap(filter);
        fillPaint.setFilterBitmap(filter);
        textPaint.setFilterBitmap(filter);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        bitmapPaint.setDither(dither);
        fillPaint.setDither(dither);
        textPaint.setDither(dither);
        invalidateSelf();
    }

    public void setTextScale(float textScale) {
        this.textScale = textScale;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
