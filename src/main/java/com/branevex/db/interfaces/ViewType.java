/*
 * Declares a single getter returning an integer view type.
 */
package com.branevex.db.interfaces;

public interface ViewType {
	
	public int getViewType();
}
