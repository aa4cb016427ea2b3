/*
 * Runs the account save off the main thread and turns its integer status into user feedback.
 * doInBackground delegates to saveAccountInBackground, which calls the activity's saveAccount.
 * onPostExecute then hands the status to handleSaveResult on the main thread. There each known
 * code shows a matching toast, and success also marks the result bundle and closes the screen.
 * Every outcome is then logged as an analytics event before the shared result bundle is cleared.
 */
package com.branevex.activities;

import android.content.Context;
import android.os.AsyncTask;

import com.branevex.AppUtils;
import com.branevex.resources.StringIds;

class CreateAccountTask extends AsyncTask<Void, Integer, Integer> {
    final CreateAccountActivity activity;

    CreateAccountTask(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Void... v) {
        return saveAccountInBackground(v);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleSaveResult(result);
    }

    protected Integer saveAccountInBackground(Void... v) {
        return activity.saveAccount();
    }

    /**
     * Maps the save status to a toast: 1 is success, and each of 2 to 11 names one failure, such
     * as an empty or duplicate number. Any other code shows nothing but still reaches the logging
     * below.
     */
    protected void handleSaveResult(Integer status) {
        super.onPostExecute(status);
        final Context ctx = this.activity.context;

        if (status == 2) {
            com.branevex.utils.AppUtils.showToast(ctx, activity.getString(StringIds.account_number_cannot_empty));
        }else if (status == 7) {
            com.branevex.utils.AppUtils.showToast(ctx, activity.getString(StringIds.credit_number_cannot_empty));
        } else if (status == 3) {
            com.branevex.utils.AppUtils.showToast(ctx, activity.getString(StringIds.error_enter_last_4_account));
        } else if (status == 4) {
            com.branevex.utils.AppUtils.showToast(ctx, activity.getString(StringIds.please_provide_4_digits_debit_card));
        } else if (status == 5) {
            com.branevex.utils.AppUtils.showToast(ctx, activity.getString(StringIds.error_select_a_bank));
        } else if (status == 6) {
            com.branevex.utils.AppUtils.showToast(ctx, activity.getString(StringIds.error_invalid_credit_limit));
        } else if (status == 8) {
            com.branevex.utils.AppUtils.showToast(ctx, activity.getString(StringIds.error_account_creation_failed));
        } else if (status == 11) {
            com.branevex.utils.AppUtils.showToast(ctx, activity.getString(StringIds.error_same_account_debit_number));
        } else if (status == 9) {
            com.branevex.utils.AppUtils.showToast(ctx, activity.getString(StringIds.error_duplicate_debit_card_number));
        } else if (status == 10) {
            com.branevex.utils.AppUtils.showToast(ctx, activity.getString(StringIds.error_duplicate_account_number));
        } else if (status == 1) {
            com.branevex.utils.AppUtils.showToast(ctx, activity.getString(StringIds.account_create_new_success_msg));
            // On success the result bundle, when present, records Action=Save before it is logged
            // and the screen closes.
            if(activity.resultBundle != null) {
                activity.resultBundle.putString("Action", "Save");
            }
            activity.finish();
        }
        // Any account type other than "bank_account" (compared ignoring case) is logged as a
        // credit card addition.
        if(!("bank_account".equalsIgnoreCase(activity.accountType))) {
            AppUtils.logBundleEvent(activity, "Add Credit Card", activity.resultBundle);
        } else {
            AppUtils.logBundleEvent(activity, "Add Account", activity.resultBundle);
        }
        // Clearing the bundle keeps its values from being logged again by a later save.
        activity.resultBundle = null;
    }
}
