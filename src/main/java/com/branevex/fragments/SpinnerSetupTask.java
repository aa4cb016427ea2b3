/*
 * Is posted to the split-type spinner and attaches the type-selection listener only when it runs.
 * That listener reaches the fragment through this task.
 */
package com.branevex.fragments;

class SpinnerSetupTask implements Runnable
{
    final SplitNewGroupFragment fragment;


    SpinnerSetupTask(SplitNewGroupFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void run()
    {
        fragment.splitTypeSpinner.setOnItemSelectedListener(new SplitTypeSelectionListener(this));
    }
}
