/*
 * Moves the loan plan fragment's seek bar down by one step. It also logs an amount-change
 * analytics event tagged as coming from the decrement button.
 */
package com.branevex.lending.dialogs;

import android.os.Bundle;
import android.view.View;

import com.branevex.AppUtils;

class DecrementClickListener implements View.OnClickListener {
    final LoanPlanSelectFragment owner;

    DecrementClickListener(LoanPlanSelectFragment loanPlanSelectFragment) {
        this.owner = loanPlanSelectFragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("source", "Decrement BTN");
        AppUtils.logBundleEvent(this.owner.getActivity(), "SimpleLoan Amount Change", bundle);
        // At progress 0 this asks for -1, and SeekBar clamps the value back into its range.
        this.owner.loanSeekBar.setProgress(this.owner.loanSeekBar.getProgress() - 1);
    }
}
