// Stands in for MPAndroidChart 2.1 (not served by the registry): what axes, legend and limit lines share.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float yOffset = 5f;
    protected float textSize = 10f;
    protected int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Distance of the labels from what they label, in dp. */
    public void setYOffset(float offset) {
        yOffset = offset;
    }

    /** In dp, kept between 6 and 24. */
    public void setTextSize(float size) {
        textSize = Math.max(6f, Math.min(24f, size));
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public float getYOffset() {
        return yOffset;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }
}
