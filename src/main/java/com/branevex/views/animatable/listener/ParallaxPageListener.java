/*
 * Turns ViewPager scroll callbacks into progress values for the two pages on screen: the page at
 * position gets the raw offset and the next page gets the offset minus one. Halfway from page 2 to
 * page 3, page 2 gets 0.5 and page 3 gets -0.5, so a value runs from 0 to 1 while leaving and from
 * -1 to 0 while arriving.
 */
package com.branevex.views.animatable.listener;

import android.support.v4.view.ViewPager;

import com.branevex.views.animatable.ProgressListener;
import com.branevex.views.animatable.ProgressListenerFragment;
import com.branevex.views.animatable.adapter.AnimatableFragmentAdapter;

public class ParallaxPageListener implements ViewPager.OnPageChangeListener {

	private AnimatableFragmentAdapter adapter;
	
	public ParallaxPageListener(AnimatableFragmentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (position == adapter.getCount()) {
			// We have moved outside of the adapter boundary, in which case we should ignore all callback events.
			return;
		}

		ProgressListenerFragment f = adapter.getFragment(position);
		ProgressListenerFragment fNext = getNextFragment(position);
		
		if (f != null) {
			((ProgressListener) f).onProgress(positionOffset);
		}
		
		if (fNext != null) {
			((ProgressListener) fNext).onProgress(positionOffset - 1);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
	}
	
	private ProgressListenerFragment getNextFragment(int position) {
		// The last page has no successor, so only it is notified.
		if (position < adapter.lastIndex()) {
			return adapter.getFragment(position+1);
		}

		return null;
	}
	
}
