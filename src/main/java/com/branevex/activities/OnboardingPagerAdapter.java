/*
 * Supplies the fragments for the launcher's onboarding pager. With the flag set it builds five
 * OnboardingFragment pages, each given a background colour and an image through an arguments
 * bundle. Without the flag it builds a single white page showing the logo. Pages are created once
 * in the constructor, and getItem and getCount serve from that array.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.branevex.fragments.OnboardingFragment;
import com.branevex.resources.Colors;
import com.branevex.resources.DrawableRes;

class OnboardingPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
    /**
     * Fixed at construction; its length is the page count, so valid positions run from 0 to length
     * - 1.
     */
    OnboardingFragment pages[];
    final LauncherActivity activity;

    public OnboardingPagerAdapter(LauncherActivity activity, FragmentManager fragmentmanager, boolean flag)
    {
    	super(fragmentmanager);
        this.activity = activity;
        if (flag)
        {
            // Five pages, screen0 to screen4, in that order. Each page gets its own fragment and
            // its own bundle with the keys bgColor and image.
            pages = new OnboardingFragment[5];
            OnboardingFragment onboardingfragment = new OnboardingFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("bgColor", Colors.screen0_bg);
            bundle.putInt("image", DrawableRes.screen0);
            onboardingfragment.setArguments(bundle);
            pages[0] = onboardingfragment;
            OnboardingFragment onboardingfragment1 = new OnboardingFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("bgColor", Colors.screen1_bg);
            bundle1.putInt("image", DrawableRes.screen1);
            onboardingfragment1.setArguments(bundle1);
            pages[1] = onboardingfragment1;
            OnboardingFragment onboardingfragment2 = new OnboardingFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("bgColor", Colors.screen2_bg);
            bundle2.putInt("image", DrawableRes.screen2);
            onboardingfragment2.setArguments(bundle2);
            pages[2] = onboardingfragment2;
            OnboardingFragment onboardingfragment3 = new OnboardingFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putInt("bgColor", Colors.screen3_bg);
            bundle3.putInt("image", DrawableRes.screen3);
            onboardingfragment3.setArguments(bundle3);
            pages[3] = onboardingfragment3;
            OnboardingFragment onboardingfragment4 = new OnboardingFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putInt("bgColor", Colors.screen4_bg);
            bundle4.putInt("image", DrawableRes.screen4);
            onboardingfragment4.setArguments(bundle4);
            pages[4] = onboardingfragment4;
        }  else
        {
            // A single logo page on white, so the pager shows one screen.
            pages = new OnboardingFragment[1];
            OnboardingFragment onboardingfragment5 = new OnboardingFragment();
            Bundle bundle5 = new Bundle();
            bundle5.putInt("bgColor", Colors.white);
            bundle5.putInt("image", DrawableRes.logo);
            onboardingfragment5.setArguments(bundle5);
            pages[0] = onboardingfragment5;
        }
    }

    @Override
    public Fragment getItem(int i)
    {
        // Returns the prebuilt instance, not a new one; a position outside the array throws.
        return pages[i];
    }

    @Override
    public int getCount()
    {
        return pages.length;
    }
}
