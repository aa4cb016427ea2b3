/*
 * Keeps the ViewPager's pages in one ordered list, so the page count is the list size and pages
 * are added only through addFragment. getItem returns list entries rather than building fragments.
 * instantiateItem writes the instance the state adapter returns back into the same slot, so
 * getFragment yields the fragment actually shown at that position.
 */
package com.branevex.views.animatable.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.branevex.views.animatable.ProgressListenerFragment;

import java.util.ArrayList;

public class AnimatableFragmentAdapter extends FragmentStatePagerAdapter {

	private ArrayList<ProgressListenerFragment> fragments = new ArrayList<ProgressListenerFragment>();

	public AnimatableFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public ProgressListenerFragment getFragment(int position) {
		return fragments.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ProgressListenerFragment f = (ProgressListenerFragment) super.instantiateItem(container, position);
		fragments.set(position, f);
		return f;
	}
	
	@Override
	public Fragment getItem(int position) {
		// All the items are already created, so they are only looked up here.
		return getFragment(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	public void addFragment(ProgressListenerFragment f) {
		// Appending at index getCount() puts the page at the end; notifyDataSetChanged makes the
		// pager read the new count.
		fragments.add(getCount(), f);
		notifyDataSetChanged();
	}
	
	public int lastIndex() {
		return getCount() - 1;
	}

}
