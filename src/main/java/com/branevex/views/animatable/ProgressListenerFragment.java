/*
 * Once its view is created, looks for the first view in the fragment's layout that implements
 * ProgressListener, then passes each onProgress call on to it. If none is found, progress calls
 * are dropped.
 */
package com.branevex.views.animatable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.branevex.fragments.PeriodFragment;

import java.util.LinkedList;
import java.util.Queue;

public abstract class ProgressListenerFragment extends PeriodFragment implements ProgressListener {
	
	private ProgressListener listener;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listener = findListener(view);
	}
	
	@Override
	public void onProgress(float progress) {
		if ( listener != null ) listener.onProgress(progress);
	}
	
	/**
	 * Breadth-first search that checks root itself first; each group's children are queued last to
	 * first, so among siblings the later child is checked first.
	 */
	public ProgressListener findListener(View root) {
		Queue<View> queue = new LinkedList<View>();
		queue.add(root);
		while (!queue.isEmpty()) {
			View view = queue.remove();
			if ( view instanceof ProgressListener ) {
				return (ProgressListener) view;
			}
			if ( view instanceof ViewGroup ) {
				ViewGroup group = (ViewGroup) view;
				for (int i = group.getChildCount() - 1; i >= 0; i--) {
					queue.add( group.getChildAt(i) );
				}
			}
		}
		// Reached when no view in the tree implements ProgressListener.
		return null;
	}

}
