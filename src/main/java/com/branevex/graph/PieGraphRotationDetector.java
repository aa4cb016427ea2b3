package com.branevex.graph;

import android.view.MotionEvent;

public class PieGraphRotationDetector {

    final PieGraph pieGraph;
    private MotionEvent lastEvent;

    public PieGraphRotationDetector(PieGraph pieGraph) {
        this.pieGraph = pieGraph;
    }

    /**
     * Angle in radians of the line between the first two pointers, in the range (−π, π].
     */
    private double getAngle(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return Math.atan2(y, x);
    }

    /**
     * The first two-finger event only records a base and returns false. Later ones report the
     * change and return true.
     */
    public boolean handleRotation(MotionEvent e) {

        // unless exactly two fingers touch the screen, drop the base and ignore this event.
        if (e.getPointerCount() != 2) {
            if (null != lastEvent) {
                lastEvent.recycle();
                lastEvent = null;
            }
            return false;
        }

        if (null == lastEvent) { // set the base.
            // Copied because the system reuses the event it passes in; the copy is recycled when
            // replaced.
            lastEvent = MotionEvent.obtain(e);
        } else { // calculate the angle change.
            // Previous angle minus current angle, which can lie anywhere in (−2π, 2π).
            double deltaAngle = getAngle(lastEvent) - getAngle(e);
            if (null != pieGraph.angleFilter) {
                pieGraph.angleFilter.accept(deltaAngle);
            }
            // reset the base.
            lastEvent.recycle();
            lastEvent = MotionEvent.obtain(e);
            return true;
        }

        return false;
    }

}
