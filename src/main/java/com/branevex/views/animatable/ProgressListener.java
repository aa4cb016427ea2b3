/*
 * Callback that takes one float progress value; ProgressListenerFragment forwards its own calls to
 * one.
 */
package com.branevex.views.animatable;

public interface ProgressListener {

	void onProgress(float progress);

}
