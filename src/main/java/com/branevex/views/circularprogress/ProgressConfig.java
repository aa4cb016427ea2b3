/*
 * Plain settings for the circular progress drawable; progress and maxProgress are percents stored
 * as floats from int arguments. toSegments wraps them in a fixed-size, one-element segment list
 * with an empty label.
 */
package com.branevex.views.circularprogress;

import java.util.Arrays;
import java.util.List;

public class ProgressConfig {
	public float progress;
	public float maxProgress;
	public int color;
	public int backgroundColor;
	public int strokeWidth;

	public ProgressConfig(int progress, int maxProgress, int color, int backgroundColor, int strokeWidth) {
		super();
		this.progress = progress;
		this.maxProgress = maxProgress;
		this.color = color;
		this.backgroundColor = backgroundColor;
		this.strokeWidth = strokeWidth;
	}
	
	public List<ProgressSegment> toSegments() {
		return Arrays.asList(new ProgressSegment(progress, "", color, strokeWidth));
	}
}
