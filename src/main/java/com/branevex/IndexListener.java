/*
 * Callback that receives a selected integer index.
 */
package com.branevex;

public abstract interface IndexListener {
	public abstract void onSelect(int i);
}
