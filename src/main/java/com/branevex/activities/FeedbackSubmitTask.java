/*
 * Sends a user's feedback on a cash withdrawal location in the background and reports the outcome.
 * onPreExecute closes the feedback dialog and shows an indefinite "submitting" snackbar, and
 * doInBackground delegates to activity.submitFeedback. onPostExecute treats a non-empty list as
 * success. On the first success for an activity instance it also offers a share dialog, whose
 * listener receives this task so it can reach the activity.
 */
package com.branevex.activities;

import android.os.AsyncTask;
import android.support.design.widget.Snackbar;


import com.branevex.db.model.CashWdlLocation;
import com.branevex.db.model.CashWdlLocationFeedback;
import com.branevex.resources.StringIds;
import com.branevex.utils.AppUtils;

import java.util.List;

class FeedbackSubmitTask extends AsyncTask<Void, Void, List<CashWdlLocationFeedback>> {

    final AtmLocatorMapActivity activity;
    private final CashWdlLocation location;
    private final int position;

    public FeedbackSubmitTask(AtmLocatorMapActivity activity, CashWdlLocation location, int position) {
        this.activity = activity;
        this.location = location;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.dialogHelper.dismiss();
        AppUtils.showSnackbar(this.activity.parentView, this.activity.getString(StringIds.submitting_your_feedback_), Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    protected List<CashWdlLocationFeedback> doInBackground(Void... params) {
        List<CashWdlLocationFeedback> response = activity.submitFeedback(location, position);
        return response;
    }

    @Override
    protected void onPostExecute(List<CashWdlLocationFeedback> result) {
        showFeedbackResult(result);
    }

    /**
     * Null and empty results both count as failure. The shareShown flag limits the share dialog to
     * once per activity. The share count read from "atm.finder.share.lc", 0 when unset, goes both
     * to the dialog and to its click listener.
     */
    protected void showFeedbackResult(List<CashWdlLocationFeedback> result) {
        super.onPostExecute(result);
        if (result != null && !result.isEmpty()) {
            AppUtils.showSnackbar(this.activity.parentView, this.activity.getString(StringIds.txt_atm_feedback_success), Snackbar.LENGTH_LONG);
            this.activity.onLoadFailed();
            if (!this.activity.shareShown) {
                this.activity.shareShown = true;
                int shareCount = com.branevex.AppUtils.getIntPref(this.activity, "atm.finder.share.lc", 0);
                this.activity.dialogHelper.showShareDialog(shareCount, new ShareDialogClickListener(this, shareCount));
            }
        } else {
            AppUtils.showSnackbar(this.activity.parentView, this.activity.getString(StringIds.txt_fail_atm_feedback), Snackbar.LENGTH_LONG);
        }
    }
}
