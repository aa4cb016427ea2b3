/*
 * Shrinks or grows the text of an EditText so it fits the area inside its compound padding,
 * searching whole pixel sizes between a 12sp floor and the size last requested through setTextSize
 * (initially the view's own text size). Every change that affects fit funnels into resizeText:
 * text edits, view size, max lines, single line, lines and requested size. resizeText
 * binary-searches sizes through the TextSizeTester built in the constructor and applies the result
 * with super.setTextSize in pixels. Found sizes are cached by text length, and the cache is
 * dropped when the view size or requested size changes.
 */
package com.branevex.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.widget.EditText;

public class AutoResizeEditText extends EditText {

    /**
     * Available area handed to the tester; left and top stay 0, while right and bottom are
     * rewritten on each resize.
     */
    private final RectF textRect = new RectF();

    /**
     * Maps text length to the size found for it; a missing key reads as 0, which findTextSize
     * treats as not cached.
     */
    private final SparseIntArray textSizeCache = new SparseIntArray();

    /**
     * Created on the first setTypeface call as a copy of the view's paint, then kept in step with
     * later typefaces.
     */
    TextPaint textPaint;

    float lineSpacingMult = 1.0f;

    float lineSpacingAdd = 0.0f;

    /**
     * Upper bound for the search, in pixels; setTextSize stores the requested size here instead of
     * applying it directly.
     */
    private float targetTextSize;

    private float minTextSize;

    private final TextSizeTester sizeTester;

    private boolean enableCache = true;

    private int maxLines;

    /**
     * Stays false while the EditText constructor runs, so setter and text callbacks made from it
     * skip resizeText before the tester exists.
     */
    private boolean initialized = false;

    /**
     * Width inside the compound padding, refreshed on every resize attempt.
     */
    int availableWidth;

    public AutoResizeEditText(final Context context) {
        this(context, null, 0);
    }

    public AutoResizeEditText(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        this.targetTextSize = getTextSize();

        // Zero means no line-limit setter stored a value during super construction; -1 is the same
        // no-limit value that setSingleLine(false) stores.
        if (maxLines == 0) {
            maxLines = -1;
        }

        sizeTester = new TextSizeFitter(this);

        initialized = true;
    }

    @Override
    public void setTypeface(final Typeface tf) {
        if (textPaint == null) {
            textPaint = new TextPaint(getPaint());
        }
        textPaint.setTypeface(tf);
        super.setTypeface(tf);
    }

    @Override
    public void setTextSize(final float size) {
        // Converts sp to pixels; the cache is cleared because cached sizes were found against the
        // old upper bound.
        targetTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        textSizeCache.clear();
        resizeText();
    }

    @Override
    public void setMaxLines(final int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        requestResize();
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        this.maxLines = 1;
        requestResize();
    }

    @Override
    public void setSingleLine(final boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            this.maxLines = 1;
        } else {
            this.maxLines = -1;
        }
        requestResize();
    }

    @Override
    public void setLines(final int lines) {
        super.setLines(lines);
        this.maxLines = lines;
        requestResize();
    }

    @Override
    public void setTextSize(final int unit, final float size) {
        final Context c = getContext();
        Resources r;

        // Without a context, the system resources supply the display metrics for the unit
        // conversion.
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        targetTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        textSizeCache.clear();
        resizeText();
    }

    @Override
    public void setLineSpacing(final float add, final float mult) {
        super.setLineSpacing(add, mult);
        this.lineSpacingMult = mult;
        this.lineSpacingAdd = add;
    }

    private void requestResize() {
        resizeText();
    }

    /**
     * Resize the text size with specified width and height
     */
    private void resizeText() {
        if (initialized) {
            // The 12sp floor, truncated to whole pixels, becomes the lower end of the search
            // range.
            final int end = (int) minTextSize;
            final int targetHeight = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
            availableWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
            // A zero or negative width means the view is not measured yet; onSizeChanged starts
            // the resize once it is.
            if (availableWidth > 0) {
                textRect.right = availableWidth;
                textRect.bottom = targetHeight;
                final int size = findTextSize(end, (int) targetTextSize, sizeTester, textRect);
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }

    private int findTextSize(final int start, final int end, final TextSizeTester sizeTester, final RectF availableSpace) {
        final int textSize;
        if (!enableCache) {
            textSize = binarySearchTextSize(start, end, sizeTester, availableSpace);
        } else {
            final String text = getText().toString();
            // Keying by length alone means any two texts of equal length, such as "hello" and
            // "world", share one cached size.
            final int key = text == null ? 0 : text.length();
            textSize = textSizeCache.get(key);
            if (textSize == 0) {
                final int size = binarySearchTextSize(start, end, sizeTester, availableSpace);
                textSizeCache.put(key, size);
                return size;
            }
        }

        return textSize;
    }

    private int binarySearchTextSize(int start, int end, final TextSizeTester sizeTester, final RectF availableSpace) {
        int lastBest = start;
        // The range becomes the minimum up to the target minus one, e.g. 36..60 becomes 36..59, so
        // the requested size itself is never tried.
        end--;
        int mid;
        while (start <= end) {
            // Addition binds tighter than the unsigned shift, so this is (start + end) >>> 1, a
            // midpoint that stays non-negative even if the sum overflows.
            mid = start + end >>> 1;
            // A negative result moves the search to larger sizes, a positive one to smaller sizes,
            // and zero returns mid at once.
            final int midValCmp = sizeTester.fitsTextSize(mid, availableSpace);
            // Suppose the range is 36..59, the tester reports 47, 50 and 51 as negative, and 53
            // and 52 as positive. The search then steps start 48, end 52, start 51, start 52, end
            // 51, and returns 51.
            if (midValCmp < 0) {
                lastBest = start;
                start = mid + 1;
            } else if (midValCmp > 0) {
                end = mid - 1;
                lastBest = end;
            } else {
                return mid;
            }
        }
        // make sure to return last best
        // this is what should always be returned
        return lastBest;
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        requestResize();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Cleared first because every cached size was found for the old dimensions.
        textSizeCache.clear();
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a real change in width or height triggers a new search.
        if (w != oldw || h != oldh) {
            requestResize();
        }
    }

}
