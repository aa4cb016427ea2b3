// Stands in for MPAndroidChart 2.1 (not served by the registry): a labelled horizontal line at one value.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition {POS_LEFT, POS_RIGHT}

    private final float limit;
    private final String label;
    private LimitLabelPosition labelPosition = LimitLabelPosition.POS_RIGHT;
    private DashPathEffect dashPathEffect;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    /** Dashes of lineLength pixels with spaceLength gaps. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    public void setLabelPosition(LimitLabelPosition position) {
        labelPosition = position;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public LimitLabelPosition getLabelPosition() {
        return labelPosition;
    }

    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }
}
