/*
 * Submits loan feedback in the background. startFeedback packs amount, tenure and comments into a
 * service intent, and onHandleIntent reads them back into fields before calling
 * LoanClient.submitFeedback. Only a true result records the loan_feedback_shown preference and
 * broadcasts success. A false or null result, or an exception, leaves the preference untouched and
 * sends nothing.
 */
package com.branevex.lending.services;

import android.content.Context;
import android.content.Intent;

import com.branevex.AppUtils2;
import com.branevex.client.LoanClient;
import com.branevex.services.BaseIntentService;

public class FeedbackIntentService extends BaseIntentService {

    private Double amount;
    private String tenure;
    private String comments;

    public FeedbackIntentService() {
        super("FeedbackIntentService");
    }

    /**
     * Starts the service that submits the loan feedback.
     */
    public static void startFeedback(Context context, Double amount, String tenure, String comments) {
        Intent intent = new Intent(context, FeedbackIntentService.class);
        intent.putExtra("amount", amount);
        intent.putExtra("tenure", tenure);
        intent.putExtra("comments", comments);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {

            readExtras(intent);

            LoanClient loanClient = new LoanClient(getApplicationContext(), getCurrentUser());
            Boolean result = loanClient.submitFeedback(amount, tenure, comments);
            // A null Boolean counts as failure, so both null and false skip the preference write
            // and the broadcast.
            if (result != null && result) {
                AppUtils2.putPrefBoolean(getBaseContext(), "loan_feedback_shown", true);
                getBaseContext().sendBroadcast(new Intent("feedback_service_result_submission").putExtra("FEEDBACK_RESULT_SUBMIT_API", "success"));

            }

        } finally {
            // Runs even when the submission throws, so the wakeful intent is released; the
            // exception itself still propagates past this method.
            finishWakefulIntent(intent);
        }
    }

    private void readExtras(Intent intent) {

        // Without this extra, amount keeps whatever value an earlier intent left on this instance
        // rather than the -1 fallback.
        if (intent.hasExtra("amount")) {
            amount = intent.getDoubleExtra("amount", -1);
        }
        tenure = intent.getStringExtra("tenure");
        comments = intent.getStringExtra("comments");
    }

}
