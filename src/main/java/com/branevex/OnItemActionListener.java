package com.branevex;

/**
 * Told the list position of the row the user acted on (swiped).
 */
public interface OnItemActionListener {
	void onItemSelected(int position);
}
