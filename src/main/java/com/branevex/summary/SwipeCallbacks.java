/*
 * Receives item removals and moves, by adapter position, from a swipe helper.
 */
package com.branevex.summary;

public interface SwipeCallbacks {
	void removeItem(int position);

	boolean moveItem(int oldPosition, int newPosition);
}
