// Stands in for MPAndroidChart 2.1 (not served by the registry): the x axis and its labels.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {TOP, BOTTOM}

    private XAxisPosition position = XAxisPosition.TOP;
    private int labelsToSkip = -1;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** Labels left out between two drawn ones; -1 lets the chart choose. */
    public void setLabelsToSkip(int count) {
        labelsToSkip = count;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }
}
