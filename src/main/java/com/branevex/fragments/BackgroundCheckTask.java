/*
 * Runs the debit-card save of a DebitCardEditorFragment as a task's background work and returns
 * the Boolean that saveDebitCard gives.
 */
package com.branevex.fragments;

import com.branevex.tasks.BaseAsyncTask;

class BackgroundCheckTask extends BaseAsyncTask<Void, Void, Boolean> {
    final DebitCardEditorFragment fragment;

    BackgroundCheckTask(DebitCardEditorFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        return runCheck(params);
    }

    /**
     * Protected, so a subclass can replace the work without changing doInBackground.
     */
    protected Boolean runCheck(Void... params)
    {
        return fragment.saveDebitCard();
    }
}
