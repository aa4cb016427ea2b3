/*
 * One pie slice: its current value, the start and end it animates between, a Path and Region for
 * its drawn shape, a color with a darker shade derived on first use, and a label.
 */
package com.branevex.graph;

import android.graphics.Path;
import android.graphics.Region;

public class PieSlice {

	private float value;
	private float start;
	private float end;
	private float startTarget;
	private float endTarget;
	private final Path path = new Path();
	private final Region region = new Region();
	private int color = 0xff33b5e5;
	/**
	 * White marks the dark shade as not yet computed; darken caps brightness at 80%, so a computed
	 * shade never equals white.
	 */
	private int darkColor = 0xffffffff;
	private String label;


    /**
     * setLabel and setTitle both write the same field that getTitle returns.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public int getColor() {
		return this.color;
	}

	public void setColor(final int color) {
		this.color = color;
	}

	public int getDarkColor() {
		if (0xffffffff == this.darkColor) {
			this.darkColor = ColorUtils.darken(this.color);
		}
		return this.darkColor;
	}

	public float getValue() {
		return this.value;
	}

	public void setValue(final float value) {
		this.value = value;
	}

	public float getStart() {
		return this.start;
	}

	public void setStart(final float start) {
		this.start = start;
	}

	public float getEnd() {
		return this.end;
	}

	public void setEnd(final float end) {
		this.end = end;
	}

	public Path getPath() {
		return this.path;
	}

	public Region getRegion() {
		return this.region;
	}

	public void setStartTarget(final float startTarget) {
		this.startTarget = startTarget;
	}

	public void setEndTarget(final float endTarget) {
		this.endTarget = endTarget;
	}

	public String getTitle() {
		return this.label;
	}

	public void setTitle(String title) {
		this.label = title;
	}

	/**
	 * The value the slice animates to, starting from its current value.
	 */
	public void setGoalValue(final float goalValue) {
		// Starting from the current value lets PieGraphAnimationListener continue from where the
		// slice stands; for example, value 40 with goal 70 animates from 40 to 70.
		this.start = this.value;
		this.end = goalValue;
	}
	
}
