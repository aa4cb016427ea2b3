/*
 * States an app bar can be in, tracked by AppBarStateListener.
 */
package com.branevex.summary;

public enum AppBarState {
	EXPANDED,
	COLLAPSED,
	IDLE
}
