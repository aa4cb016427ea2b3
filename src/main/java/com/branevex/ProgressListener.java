/*
 * Callback that reports how much of a transfer is done out of its total.
 */
package com.branevex;

public abstract interface ProgressListener {

	public void onProgressUpdate(int totalTransferred, int total);
}
