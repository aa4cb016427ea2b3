package com.branevex.investment;

class TransactionRefreshRunnable implements Runnable {

    final InvestmentTransactionActivity activity;

    TransactionRefreshRunnable(InvestmentTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posted runs can arrive late, so the SIP reminder dialog is skipped unless the activity is resumed.
        if(activity.isActivityResumed())
            activity.showSipReminderDialog(false);
    }
}
