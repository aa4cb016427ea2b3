package com.branevex.views.circularprogress;

/**
 * One arc of a circular progress: how far it goes (a percentage), its label, colour and stroke
 * width. Its track is the same colour, faded.
 */
public class ProgressSegment {

    private final float progress;
    private final String label;
    private final int color;
    private final float strokeWidth;

    public ProgressSegment(float progress, String label, int color, float strokeWidth) {
        this.progress = progress;
        this.label = label;
        this.color = color;
        this.strokeWidth = strokeWidth;
    }

    public float getProgress() {
        return progress;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    /**
     * The colour at a fifth of its opacity.
     */
    public int getBackgroundColor() {
        return (color & 0x00ffffff) | ((Math.round((color >>> 24) * 0.2f)) << 24);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
