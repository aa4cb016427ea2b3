/*
 * Runs loan-application work in the background, chosen by the ARG_TYPE extra: submitting the
 * latest stored application, or syncing applications from the server. Each intent's extras are
 * read into instance fields and the static transparent flag before the switch. Submission replaces
 * progress notification 12 with success 13 or failure 14 and broadcasts started, success or fail,
 * unless transparent is set; then only a preference records the outcome. Refresh reports codes -34
 * and -35 to the caller's ResultReceiver around the sync. While the static running flag is set, a
 * new intent returns without doing any work.
 */
package com.branevex.lending.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.db.LoanApplicationDao;
import com.branevex.db.model.LoanApplication;
import com.branevex.lending.LendingStatusActivity;
import com.branevex.client.LoanClient;
import com.branevex.services.BaseIntentService;
import com.branevex.sync.SyncUtils;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.StringIds;

import java.sql.SQLException;

public class GlobalLendingIntentService extends BaseIntentService {

    /**
     * Static, so every instance shares it, and it keeps the last intent's value after handling;
     * readExtras overwrites it for each intent, defaulting to false.
     */
    public static boolean transparent = false;
    /**
     * Set while an intent is handled; an intent arriving while it is true returns at once without
     * touching it.
     */
    public static boolean running = false;
    private ResultReceiver resultReceiver;
    private String type;
    /**
     * When set, the latest application is marked SUBMISSION_PROCESS before it is submitted.
     */
    private boolean submissionInProcess = false;

    public GlobalLendingIntentService() {
        super("GlobalLendingIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean started = false;
        try {

            if (running) {
                return;
            }

            running = true;
            // started records that this call owns running, so the finally block clears the flag
            // only for the call that set it and not after an early return.
            started = true;

            readExtras(intent);

            Bundle result = new Bundle();

            // Switching on a null String throws NullPointerException, and the finally block still
            // clears running and releases the intent; any other unmatched type does no work.
            switch (type) {

                case "ARG_TYPE_SUBMIT_LOAN_APPLICATION":

                    try {

                        // progress, success and failure notifications
                        cancelNotification(12);
                        cancelNotification(13);
                        cancelNotification(14);

                        // In transparent mode no notification or broadcast is produced; the
                        // outcome is kept only in PREF_IS_DRAFT_SUBMIT_SUCCESS, and not at all
                        // after an exception.
                        if (!transparent) {
                            showUploadingNotification(this);
                            getBaseContext().sendBroadcast(new Intent("service_result_submission").putExtra("RESULT_SUBMIT_API", "started"));
                        }

                        // False covers both "no stored application" and a failed submission, so
                        // both show the failure notification.
                        if (submitLatestApplication()) {
                            if (!transparent) {
                                cancelNotification(12);
                                showSuccessNotification(this);
                                getBaseContext().sendBroadcast(new Intent("service_result_submission").putExtra("RESULT_SUBMIT_API", "success"));
                            }else{
                                AppUtils.putBoolPref(this,"PREF_IS_DRAFT_SUBMIT_SUCCESS",true);
                            }
                        } else {
                            if (!transparent) {
                                cancelNotification(12);
                                showFailureNotification(this);
                                getBaseContext().sendBroadcast(new Intent("service_result_submission").putExtra("RESULT_SUBMIT_API", "fail"));

                            }else{
                                AppUtils.putBoolPref(this,"PREF_IS_DRAFT_SUBMIT_SUCCESS",false);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (!transparent) {
                            cancelNotification(12);
                            showFailureNotification(this);
                            getBaseContext().sendBroadcast(new Intent("service_result_submission").putExtra("RESULT_SUBMIT_API", "fail"));
                        }
                        // An exception ends this case without a preference write.
                        break;
                    }
                    break;

                case "ARG_TYPE_REFRESH_LOAN_APPLICATION":

                    // result codes sent before and after the sync
                    resultReceiver.send(-34, result);
                    // resultReceiver is assigned only when ARG_RECEIVER is present; a refresh
                    // intent without it finds the field unset or still holding an earlier intent's
                    // receiver.
                    SyncUtils.syncLoanApplications(this, getConnection());
                    resultReceiver.send(-35, result);
                    break;
            }

            running = false;

        } finally {
            if (started) {
                running = false;
            }
            // Releases the wakeful intent on every path, including the early return while running
            // is set.
            finishWakefulIntent(intent);
        }
    }


    /**
     * Loads the newest stored application and sends it through LoanClient. On a non-null reply it
     * stores the server's copy, broadcasts refresh_intent, deletes the draft when the ids differ,
     * and returns true. A null reply or any exception in the try marks the draft SUBMISSION_FAILED
     * unless transparent, then returns false. With no stored application it returns false without
     * any writes.
     */
    private boolean submitLatestApplication() throws SQLException {
        LoanApplicationDao loanApplicationDao = DaoFactory.getLoanApplicationDao(getConnection());
        LoanApplication latestLoanApplication = loanApplicationDao.getLatestLoanApplication();
        if(latestLoanApplication!=null){

            if (submissionInProcess) {
                latestLoanApplication.setApplicationStatus("SUBMISSION_PROCESS");
            }
            try{
                LoanClient loanClient = new LoanClient(getApplicationContext(), getCurrentUser());
                // The user id is set on the draft before sending and again on the reply, so the
                // stored copy is tied to the current user whatever the server returned.
                latestLoanApplication.setUserId(getCurrentUser().getId());
                LoanApplication loanApplication = loanClient.submitLoanApplication(getBaseContext(), latestLoanApplication,transparent);
                if(loanApplication!=null){
                    loanApplication.setUserId(getCurrentUser().getId());
                    // The transferable amount and address-proof flag are copied from the draft
                    // onto the reply before createOrUpdate, so the saved record carries the
                    // draft's values.
                    loanApplication.setTransferrableAmount(latestLoanApplication.getTransferrableAmount());
                    loanApplication.setAddressProofPresent(latestLoanApplication.isAddressProofPresent());
                    loanApplicationDao.createOrUpdate(loanApplication);

                    // Broadcast Event
                    Intent i= new Intent("refresh_intent");
                    getBaseContext().sendBroadcast(i);


                    // Delete Saved Draft
                    if (!latestLoanApplication.getId().equalsIgnoreCase(loanApplication.getId()))
                        loanApplicationDao.delete(latestLoanApplication);
                    // When the ids match the draft row is kept, because createOrUpdate has just
                    // written the reply under that same id.
                    return true;
                }
            }catch (Exception e){
                // This catch also covers the DAO writes and the delete above, so a failure after
                // createOrUpdate still marks the draft failed; an exception from this update
                // propagates to onHandleIntent's catch.
                if (!transparent) {
                    latestLoanApplication.setApplicationStatus("SUBMISSION_FAILED");
                    loanApplicationDao.update(latestLoanApplication);
                }
                return false;
            }
            // Reached when the client returned null without throwing.
            if (!transparent) {
                latestLoanApplication.setApplicationStatus("SUBMISSION_FAILED");
                loanApplicationDao.update(latestLoanApplication);
            }
        }
        return false;
    }

    /**
     * Posts id 12 as an indeterminate progress notification flagged ongoing and no-clear, so the
     * user cannot dismiss it; the submit flow cancels it before posting the result.
     */
    private void showUploadingNotification(Context context) {

        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(getString(StringIds.lend_notify_title_uploading))
                .setContentText(getString(StringIds.lend_notify_txt_upload))
                .setProgress(0, 0, true)
                .setSmallIcon(DrawableRes.ic_launcher_bw)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), DrawableRes.ic_launcher));

        NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification.Builder.build() exists from API 16 (Jelly Bean); older versions use
        // getNotification().
        Notification notification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
                builder.build() : builder.getNotification();
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        mNM.notify(12, notification);
    }

    /**
     * Posts id 13; tapping opens LendingStatusActivity, and auto-cancel removes the notification
     * afterwards.
     */
    private void showSuccessNotification(Context context) {

        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(getString(StringIds.lend_notify_title_uploading))
                .setContentText(getString(StringIds.lend_notify_txt_success_upload))
                .setContentIntent(createStatusIntent(context))
                .setAutoCancel(true)
                .setSmallIcon(DrawableRes.ic_launcher_bw)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), DrawableRes.ic_launcher));

        NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
                builder.build() : builder.getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNM.notify(13, notification);
    }

    /**
     * Posts id 14; tapping restarts this service with only ARG_TYPE set, so the retry runs
     * non-transparent, without a receiver and without the SUBMISSION_PROCESS marking.
     */
    private void showFailureNotification(Context context) {

        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(getString(StringIds.lend_notify_title_uploading))
                .setContentText(getString(StringIds.lend_notify_txt_fail_upload))
                .setContentIntent(createRetryIntent(context))
                .setAutoCancel(true)
                .setSmallIcon(DrawableRes.ic_launcher_bw)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), DrawableRes.ic_launcher));

        NotificationManager mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
                builder.build() : builder.getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNM.notify(14, notification);
    }

    private void cancelNotification(int id) {

        // Id 0 is skipped; the callers here pass only 12, 13 or 14.
        if (id != 0) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(id);
        }


    }


    /**
     * Called once per intent before the switch; type, transparent and submissionInProcess are
     * overwritten each time, resultReceiver only when ARG_RECEIVER is present.
     */
    private void readExtras(Intent intent) {

        if (intent.hasExtra("ARG_RECEIVER")) {
            resultReceiver = intent.getParcelableExtra("ARG_RECEIVER");
        }
        type = intent.getStringExtra("ARG_TYPE");
        transparent = intent.getBooleanExtra("ARG_TRANSPARENT", false);
        submissionInProcess = intent.getBooleanExtra("ARG_SUBMISSION_IN_PROCESS", false);
    }


    private PendingIntent createStatusIntent(Context context) {
        Intent intent = new Intent(context, LendingStatusActivity.class);
        // Request code 100 with FLAG_CANCEL_CURRENT replaces any earlier status PendingIntent with
        // this one.
        return PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private PendingIntent createRetryIntent(Context context) {
        Intent intent = new Intent(this, GlobalLendingIntentService.class);
        intent.putExtra("ARG_TYPE", "ARG_TYPE_SUBMIT_LOAN_APPLICATION");

        // Request code 101 keeps this apart from the status intent's code 100; FLAG_CANCEL_CURRENT
        // discards any earlier retry PendingIntent.
        return PendingIntent.getService(context, 101, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
