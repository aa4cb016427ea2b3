/*
 * Callback taking an angle; PieGraphRotationDetector passes each two-finger rotation step, in
 * radians, and ignores the returned flag.
 */
package com.branevex.graph;

public interface AngleFilter {
    boolean accept(double angle);
}
