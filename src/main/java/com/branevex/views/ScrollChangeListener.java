package com.branevex.views;

/**
 * Interface definition for a callback to be invoked
 * when the scroll position changes.
 */
public interface ScrollChangeListener {

	/**
	 * The current values come first and the previous values, prefixed "old", last.
	 */
	void onScrollChanged(int l, int t, int oldl, int oldt);
}
