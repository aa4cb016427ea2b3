/*
 * Moves the loan plan fragment's seek bar up by one step. It also logs an amount-change analytics
 * event tagged as coming from the increment button.
 */
package com.branevex.lending.dialogs;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class IncrementClickListener implements View.OnClickListener {
    final LoanPlanSelectFragment owner;

    IncrementClickListener(LoanPlanSelectFragment loanPlanSelectFragment) {
        this.owner = loanPlanSelectFragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("source", "Increment BTN");
        AppUtils.logBundleEvent(this.owner.getActivity(), "SimpleLoan Amount Change", bundle);
        // At the maximum, SeekBar clamps the extra step back to its upper limit.
        this.owner.loanSeekBar.setProgress(this.owner.loanSeekBar.getProgress() + 1);
    }
}
