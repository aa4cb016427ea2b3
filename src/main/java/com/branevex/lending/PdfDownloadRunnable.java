/*
 * Starts a background download of the latest loan agreement PDF. run() fetches the agreement key
 * for the latest stored application and builds the download URL and the target file path the same
 * way FetchAgreementKeyTask does. It passes both to PDFGrabberIntentService and then stores the
 * application's PDF-generated timestamp in preferences. Any failure along the way is caught and
 * logged, so a call to run never throws.
 */
package com.branevex.lending;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils2;
import com.branevex.client.LoanClient;
import com.branevex.lending.loan.LoanFileHelper;
import com.branevex.lending.services.PDFGrabberIntentService;

class PdfDownloadRunnable implements Runnable {
    final LendingStatusActivity activity;

    PdfDownloadRunnable(LendingStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            ConnectionSource connection = this.activity.getConnection();
            // The client returns the agreement key, not a full address; the key is appended after
            // the ?key= query below.
            String url = new LoanClient(this.activity.getApplicationContext(), this.activity.getCurrentUser()).getLoanAgreementUrl(DaoFactory.getLoanApplicationDao(connection).getLatestLoanApplication().getLoanApplicationNumber());
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(LoanFileHelper.baseUrl);
            urlBuilder.append("/lending/loanAgreementPDF?key=");
            urlBuilder.append(url);
            url = urlBuilder.toString();
            Context appContext = this.activity.getApplicationContext();
            StringBuilder pathBuilder = new StringBuilder();
            // The application context is used for the directory and the service, so neither
            // depends on the status screen still being alive.
            pathBuilder.append(LoanFileHelper.getLoansDirectory(this.activity.getApplicationContext()));
            pathBuilder.append("/app_loan_agreement.pdf");
            // arg_directory carries the full file path including the file name, and arg_file_url
            // carries the download URL.
            appContext.startService(new Intent(this.activity.getApplicationContext(), PDFGrabberIntentService.class).putExtra("arg_directory", pathBuilder.toString()).putExtra("arg_file_url", url));
            // This is reached only after the service starts. Any earlier exception, such as a null
            // application, is logged and the timestamp is not stored.
            AppUtils2.putPrefLong(this.activity.context, "loan_application_generation_key", this.activity.loanApplication.getPdfGeneratedTimestamp().getTime());
        }
        catch(Exception e) {
            Log.e("PdfDownloadRunnable", "Could not start loan agreement PDF download", e);
        }
    }
}
