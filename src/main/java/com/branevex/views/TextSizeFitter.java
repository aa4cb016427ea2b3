/*
 * Tests whether the edit text's content fits an area at a candidate size, returning -1 when it
 * fits and 1 when it does not. It sets that size on the view's shared textPaint, measures the text
 * either as one line or as a wrapped StaticLayout, and compares the measured box, placed at the
 * origin, with the area.
 */
package com.branevex.views;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.Log;

class TextSizeFitter implements TextSizeTester {

    final AutoResizeEditText textView;
    final RectF textBounds;

    TextSizeFitter(AutoResizeEditText view) {
        textView = view;
        textBounds = new RectF();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int fitsTextSize(int currentTextSize, RectF availableArea) {
        // textPaint keeps the tested size after this method returns.
        textView.textPaint.setTextSize(currentTextSize);
        String text = textView.getText().toString();

        boolean singleLine = textView.getMaxLines() == 1;

        if (singleLine) {
            textBounds.bottom = textView.textPaint.getFontSpacing();
            textBounds.right = textView.textPaint.measureText(text);
        } else {
            StaticLayout layout =
                    new StaticLayout(text, textView.textPaint,
                            textView.availableWidth, Layout.Alignment.ALIGN_NORMAL,
                            textView.lineSpacingMult, textView.lineSpacingAdd, true);
            Log.d("NLN", "Current Lines = " + Integer.toString(layout.getLineCount()));
            Log.d("NLN", "Max Lines = " + Integer.toString(textView.getMaxLines()));
            // A max of -1 skips the line check; going over a real limit fails before any measuring
            // is done.
            if (textView.getMaxLines() != -1 &&
                    layout.getLineCount() > textView.getMaxLines()) {
                return 1;
            }
            textBounds.bottom = layout.getHeight();
            int maxWidth = -1;
            // The width is that of the widest wrapped line, truncated to whole pixels.
            for (int i = 0; i < layout.getLineCount(); i++) {
                if (maxWidth < layout.getLineWidth(i)) {
                    maxWidth = (int) layout.getLineWidth(i);
                }
            }
            textBounds.right = maxWidth;
        }
        // Moves the box to the origin without changing its size, so contains succeeds only if the
        // area starts at or before 0,0 and is at least that large.
        textBounds.offsetTo(0, 0);
        if (availableArea.contains(textBounds)) {
            return -1;
        }

        return 1;
    }
}
