/*
 * Declares a single no-argument onCancel hook for implementers to fill in.
 */
package com.branevex.activities;

public interface CancelCallback {
	public void onCancel();
}
