package com.branevex.graph;

/**
 * A callback to be invoked when a bar segment has been touched by the user.
 */
public interface OnBarSegmentClickListener {
	/**
	 * Receives the entry index and the segment index within it.
	 */
	public void onClick(int entryIndex, int segmentIndex);
}
