/*
 * Runs a step-by-step no-data onboarding flow by swapping fragments in one container and keeping
 * its own back stack. Each forward step goes through addFragment, which appends to fragments and
 * increments fragmentDepth. Back removes the top fragment and shows the one below it with an
 * onBack argument. Unless the flow is already completed, the start fragment is either shown
 * directly or only placed on the stack under the ask-bank fragment, so that back can reach it.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.branevex.AppResources.AnimationResources;
import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.ViewIds;
import com.branevex.AppUtils;
import com.branevex.fragments.NoDataAskBankFragment;
import com.branevex.fragments.SelectBankFragment;
import com.branevex.fragments.StartNoDataFragment;

import java.util.ArrayList;
import java.util.List;

public class NoDataFlowActivity  extends BaseActivity {

    /**
     * Count of fragments on the stack, starting at 1 for the start fragment. It is used as the
     * index when popping.
     */
    int fragmentDepth = 1 ;
    /**
     * The stack of fragments so we know where to go back to
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flow is marked as in progress every time this activity is created.
        AppUtils.putBoolPref(this, "PROPERTY_NODATA_FLOW_IN_PROGRESS",true);
        logEvent("No Data Screen") ;
        boolean flowCompleted = AppUtils.getBoolPref(this, "PROPERTY_NODATA_FLOW_COMPLETED", false);
        boolean showLetsgo = AppUtils.getBoolPref(this, "PROPERTY_NODATA_FLOW_LETS_GO_FRGT_COMPLETED" , false) ;
        // When the flow is already completed, no fragment is added, and the container keeps
        // whatever the layout provides.
        if(!flowCompleted){
            // Once the lets-go step is done, the start fragment is pushed but not shown. The
            // ask-bank fragment is shown on top at depth 2, so back returns to the start fragment.
            if(showLetsgo){
                StartNoDataFragment startNoDataFragment = new StartNoDataFragment();
                fragments.add(startNoDataFragment);
                onLoadFailed();
            } else  {
                StartNoDataFragment startNoDataFragment = new StartNoDataFragment();
                fragments.add(startNoDataFragment);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(AnimationResources.right_in, AnimationResources.left_out);
                ft.replace(ViewIds.container, startNoDataFragment);
                ft.commit();
            }
        }
    }

    @Override
    protected void setUpViews() {
        setContentView(LayoutRes.no_data_flow);
    }

    public void onLoadFailed() {
        NoDataAskBankFragment fragment = new NoDataAskBankFragment();
        addFragment(fragment);
    }

    @Override
    public void onBackPressed() {

        // At depth 1 the press is consumed without calling super, so back never closes this
        // activity.
        if(fragmentDepth > 1){
            dumpSharedPrefs();
        }

    }

    /**
     * The type is passed to the bank picker as BANK_SELECTION_TYPE.
     */
    public void showBankSelection(int type) {
        SelectBankFragment fragment = new SelectBankFragment();
        Bundle args = new Bundle();
        args.putInt("BANK_SELECTION_TYPE", type);
        fragment.setArguments(args);
        addFragment(fragment);
    }

    private void addFragment(Fragment newFragment){
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        fragments.add(newFragment);
        fragmentDepth++;
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.setCustomAnimations(AnimationResources.right_in, AnimationResources.left_out);
        ft.replace(ViewIds.container, newFragment);
        ft.commit();
    }

    private void dumpSharedPrefs(){
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Pre-decrement keeps the index in step. For example, depth 3 becomes 2, the fragment at
        // index 2 (the top) is removed, and the fragment at index 1 is shown.
        Fragment fragment = fragments.remove(--fragmentDepth);
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.setCustomAnimations(AnimationResources.left_in, AnimationResources.right_out);

        Fragment backFragment = fragments.get(fragmentDepth - 1);
        Bundle bundle = new Bundle();
        bundle.putBoolean("onBack",true);
        // Replaces any arguments the re-shown fragment had, leaving only onBack set to true.
        backFragment.setArguments(bundle);

        ft.replace(ViewIds.container, backFragment);
        ft.commit();
    }
}
