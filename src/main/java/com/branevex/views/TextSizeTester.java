package com.branevex.views;

import android.graphics.RectF;

/**
 * Tells whether text fits an area at a trial size: a negative result when it fits, a positive one
 * when it does not.
 */
interface TextSizeTester {

    int fitsTextSize(int textSize, RectF availableArea);
}
