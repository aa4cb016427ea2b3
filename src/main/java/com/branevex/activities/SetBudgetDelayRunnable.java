package com.branevex.activities;

/**
 * Starts the budget chart animation, 1000 ms long.
 */
class SetBudgetDelayRunnable implements Runnable {
    final SetBudgetActivity activity;

    SetBudgetDelayRunnable(SetBudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.chart.animateY(1000);
    }
}
