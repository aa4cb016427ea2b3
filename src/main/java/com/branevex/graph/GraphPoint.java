/*
 * A plotted point with float coordinates, a Path and Region for its drawn shape, and a
 * half-transparent dark color that is derived on first use.
 */
package com.branevex.graph;

import android.graphics.Path;
import android.graphics.Region;

public class GraphPoint {

	private final Path path = new Path();
	private final Region region = new Region();
	private float pointX;
	private float pointY;
	private int color = 0xff000000;
	/**
	 * White marks the dark color as not yet computed.
	 */
	private int darkColor = 0xffffffff;

	public GraphPoint(final float x, final float y) {
		this.pointX = x;
		this.pointY = y;
	}

	public GraphPoint() {
		this(0, 0);
	}

	public GraphPoint(final double x, final double y) {
		// Double coordinates are narrowed to float precision.
		this((float)x, (float)y);
	}

	public float getX() {
		return this.pointX;
	}

	public float getY() {
		return this.pointY;
	}

	public Region getRegion() {
		return this.region;
	}

	public Path getPath() {
		return this.path;
	}

	@Override
	public String toString() {
		return "x= " + this.pointX + ", y= " + this.pointY;
	}

	public int getColor() {
		return this.color;
	}

	public int getDarkColor() {
		if (0xffffffff == this.darkColor) {
			this.darkColor = ColorUtils.darken(this.color);
			// This caps alpha at 0x80, so the result is half-transparent and can never equal the
			// white marker, which means darkening runs only once.
			this.darkColor = this.darkColor & 0x80ffffff;
		}
		return this.darkColor;
	}

}
