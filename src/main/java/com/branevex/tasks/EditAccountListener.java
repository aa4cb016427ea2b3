/*
 * Callback run on the UI thread after an account update succeeds, before any finish.
 */
package com.branevex.tasks;

public interface EditAccountListener {
	public void onFinished();
}
