/*
 * Receives scroll changes from a GooglePlayStyleScrollView, with its current and previous offsets.
 */
package com.branevex.views;

public interface ScrollListener2 {
	
	void onScrollChanged(GooglePlayStyleScrollView scrollView, int l, int t, int oldl, int oldt);

}
