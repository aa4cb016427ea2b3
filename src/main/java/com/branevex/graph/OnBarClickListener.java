package com.branevex.graph;

/**
 * A callback to be invoked when a bar has been touched by the user.
 */
public interface OnBarClickListener {
	/**
	 * Receives the index of the touched bar.
	 */
	public void onClick(int index);
}
