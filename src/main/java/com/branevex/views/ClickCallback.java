/*
 * Called by ItemClickListener after a selectable grid cell is selected.
 */
package com.branevex.views;

public interface ClickCallback {
	void onClick();
}
