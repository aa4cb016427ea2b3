/*
 * Horizontal row of tab views that paints its own underline indicator, bottom border and vertical
 * dividers. SlidingTabPageListener passes in the pager position and fractional offset through
 * setScrollPosition, and onDraw uses them to slide the indicator and blend its color between
 * neighbouring tabs. Colors come from a custom TabColorProvider when one is set, otherwise from a
 * SimpleColorScheme seeded from the theme foreground. Both color setters drop any custom provider.
 */
package com.branevex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Strip of tab views that draws the selection indicator, the bottom border
 * and the dividers between the tabs.
 */
class SlidingTabStrip extends LinearLayout {

    private final int borderHeight;
    private final Paint borderPaint;
    private final int selectedIndicatorThickness;
    private final Paint indicatorPaint;
    private final Paint dividerPaint;
    private final float dividerHeightRatio;
    private final SimpleColorScheme defaultColors;
    private final int borderColor;

    /**
     * Index of the tab the indicator starts from; onDraw calls getChildAt with it, so it must stay
     * below the child count whenever there are children.
     */
    private int selectedPosition;

    private float selectionOffset;

    private TabColorProvider colorProvider;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        // ViewGroups skip onDraw by default, and clearing this flag is what makes the indicator,
        // border and dividers appear.
        setWillNotDraw(false);
        final float density = getResources().getDisplayMetrics().density;
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        int colorForeground = outValue.data;
        borderColor = withAlpha(colorForeground, (byte) 0x26);
        defaultColors = new SimpleColorScheme();
        defaultColors.setIndicatorColors(new int[]{Color.WHITE});
        // Alpha 0 makes the default dividers fully transparent until setDividerColors supplies
        // other colors.
        defaultColors.setDividerColors(new int[]{withAlpha(colorForeground, (byte) 0)});

        borderHeight = (int) (0 * density);
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);

        // Converted from density-independent units and truncated; a density of 1.5 gives 3 pixels.
        selectedIndicatorThickness = (int) (2 * density);
        indicatorPaint = new Paint();

        dividerHeightRatio = .50f;
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth((int) (1 * density));
    }

    void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom provider is removed
        colorProvider = null;
        defaultColors.setIndicatorColors(colors);
        invalidate();
    }


    void setDividerColors(int... colors) {
        // Make sure that the custom provider is removed
        colorProvider = null;
        defaultColors.setDividerColors(colors);
        invalidate();
    }

    void setScrollPosition(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // The ratio is clamped to the range 0 to 1 before scaling; 0.5 of a 48-pixel strip gives
        // 24-pixel dividers.
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeightRatio), 1f) * height);

        TabColorProvider colors = colorProvider != null ? colorProvider : defaultColors;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = colors.colorForPosition(selectedPosition);

            // Blending and sliding happen only partway toward an existing next tab; at offset 0,
            // or on the last tab, the indicator sits exactly under selectedPosition.
            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = colors.colorForPosition(selectedPosition + 1);
                if (color != nextColor) {
                    // nextColor is weighted by the offset, so at 0.25 the color is one quarter the
                    // next tab's and three quarters the current one's.
                    color = blendColors(nextColor, color, selectionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Both edges are interpolated linearly; left 0, next left 200 and offset 0.25 give
                // 50.
                left = (int) (selectionOffset * nextTitle.getLeft() +
                        (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() +
                        (1.0f - selectionOffset) * right);
            }

            indicatorPaint.setColor(color);

            canvas.drawRect(left, height - selectedIndicatorThickness,
                    right, height, indicatorPaint);
        }

        // Thin underline
        canvas.drawRect(0, height - borderHeight, getWidth(), height, borderPaint);

        // Vertical separators between the titles
        int separatorTop = (height - dividerHeightPx) / 2;
        // The loop stops before the last child, so n tabs get n - 1 dividers, each drawn at a
        // tab's right edge and centered vertically.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(colors.dividerColorForPosition(i));
            canvas.drawLine(child.getRight(), separatorTop,
                    child.getRight(), separatorTop + dividerHeightPx, dividerPaint);
        }
    }

    /**
     * Set the alpha value of the {@code color} to be the given {@code alpha} value.
     */
    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     *              0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        // Alpha is discarded and each channel truncated, so the result is always opaque; red 255
        // and red 0 at ratio 0.25 give 63.
        return Color.rgb((int) r, (int) g, (int) b);
    }
}
