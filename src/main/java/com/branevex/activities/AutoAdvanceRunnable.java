/*
 * Moves the launcher's screen pager forward one page at a time, rescheduling itself on the given
 * handler every seven seconds. index holds the page this runnable last showed, starting at 0, and
 * each run checks it against the pager's current item.
 */
package com.branevex.activities;

import android.os.Handler;

class AutoAdvanceRunnable implements Runnable {
    final int steps;
    final Handler handler;
    int index;
    final LauncherActivity activity;
    
    
    AutoAdvanceRunnable(LauncherActivity activity, int steps, Handler handler)
    {
        this.activity = activity;
        this.steps = steps;
        this.handler = handler;
        index = 0;
    }

    @Override
    public void run()
    {
        int i = activity.screenPager.getCurrentItem();
        // stop on the last page or once the user has moved the pager manually
        if (index == steps - 1 || index != i)
        {
            handler.removeCallbacks(this);
            return;
        } else
        {
            // The next run is scheduled before the page changes. With steps 5, index goes 0, 1, 2,
            // 3, 4, and the run that finds index 4 stops.
            index = 1 + index;
            handler.postDelayed(this, 7000L);
            activity.screenPager.setCurrentItem(index, true);
            return;
        }
    }
    

   
}
