package com.branevex.activities;

/**
 * Starts the budget progress animation, passing 1000 to animateProgress.
 */
class SetBudgetDelayRunnable implements Runnable {
    final SetBudgetActivity activity;

    SetBudgetDelayRunnable(SetBudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.budgetProgress.animateProgress(1000);
    }
}
