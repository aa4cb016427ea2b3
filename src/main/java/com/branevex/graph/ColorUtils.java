/*
 * Darkens a color by scaling its HSV brightness to 80%, so a value of 1.0 becomes 0.8.
 */
package com.branevex.graph;

import android.graphics.Color;

public class ColorUtils {
	public static int darken(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[2] *= 0.8f; // value component
		return Color.HSVToColor(hsv);
	}
}
