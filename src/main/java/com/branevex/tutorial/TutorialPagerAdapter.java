/*
 * Pager adapter serving the TutorialFragments that its owning TutorialDialogFragment builds up
 * front, reading the owner's fragments list and stepCount on each call.
 */
package com.branevex.tutorial;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class TutorialPagerAdapter extends FragmentStatePagerAdapter {

    final TutorialDialogFragment owner;

    public TutorialPagerAdapter(TutorialDialogFragment multiStepDialog, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        this.owner = multiStepDialog;
    }

    @Override
    public Fragment getItem(int position) {
        // Gives the page the owner's pager before returning it, so its taps can advance pages;
        // position must be below fragments.size().
        return owner.fragments.get(position).setPager(owner.pager);
    }

    @Override
    public int getCount() {
        return owner.stepCount;
    }
}
