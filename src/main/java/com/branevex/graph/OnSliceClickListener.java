package com.branevex.graph;

/**
 * A callback to be invoked when a slice has been touched by the user.
 */
public interface OnSliceClickListener {
	public void onClick(int index);
}
