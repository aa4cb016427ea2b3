package com.branevex.tasks;

/**
 * Runs on the UI thread to finish the activity of the given task.
 */
class FinishActivityRunnable2 implements Runnable {
    /**
     * Reads the task's package-private activity field, so both classes must stay in one package.
     */
    final LinkUserBillerTask linkTask;

    FinishActivityRunnable2(LinkUserBillerTask task) {
        linkTask = task;
    }

    @Override
    public void run() {
        linkTask.activity.finish();
    }
}
