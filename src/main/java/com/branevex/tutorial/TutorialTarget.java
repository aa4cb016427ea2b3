/*
 * Mutable description of one tutorial step: where the highlight sits, its size, background colour,
 * text and tooltip placement. When highlightRect is set, CircleOverlayView clears that rectangle
 * instead of the circle.
 */
package com.branevex.tutorial;

import android.graphics.Rect;

public class TutorialTarget {
    public float centerX;
    public float centerY;
    public float radius;
    public float margin;
    public int backgroundColor;
    public String text;
    public int gravity;
    public TooltipPosition position;
    /**
     * Stays null unless setHighlightRect is called; null means the circle is drawn.
     */
    public Rect highlightRect;

    public TutorialTarget(float centerX, float centerY, float radius, float margin, int backgroundColor, String text, int gravity, TooltipPosition position) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.margin = margin;
        this.backgroundColor = backgroundColor;
        this.text = text;
        this.gravity = gravity;
        this.position = position;
    }


    public Rect getHighlightRect() {
        return highlightRect;
    }

    public void setHighlightRect(Rect highlightRect) {
        this.highlightRect = highlightRect;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns half the stored field, which CircleOverlayView uses for both the cleared circle and
     * text offsets: a field of 80 gives 40.
     */
    public float getRadius() {
        return radius/2;
    }

    /**
     * Multiplies the stored field, so getRadius grows by the same factor: a factor of 2 turns 80
     * into 160 and getRadius into 80.
     */
    public void scaleRadius(int factor) {
        radius *= factor;
    }

}
