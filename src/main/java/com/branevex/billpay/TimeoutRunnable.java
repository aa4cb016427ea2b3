/*
 * Posted by TimeoutStep; when run, it shows the step's message through its listener with code 408.
 */
package com.branevex.billpay;

class TimeoutRunnable implements Runnable {
    final TimeoutStep owner;

    TimeoutRunnable(TimeoutStep timeoutStep) {
        owner = timeoutStep;
    }

    @Override
    public void run() {
        owner.listener.showMessage(owner.message, null,
                408);
    }
}
