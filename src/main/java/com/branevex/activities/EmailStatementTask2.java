/*
 * Background task that exports transactions to a CSV file, then opens an email chooser with the
 * file attached. A toast announces the preparation before work starts. The export runs off the
 * main thread and records the file name in the activity's pendingFilePath. onPostExecute resolves
 * that name through the activity's storage and builds a send intent addressed to the current user.
 */
package com.branevex.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.branevex.R;
import com.branevex.utils.CsvExporter;

import java.io.File;

class EmailStatementTask2 extends AsyncTask {
    final OldAllAccountDetailsActivity activity;

    EmailStatementTask2(OldAllAccountDetailsActivity activity) {
        this.activity = activity;
    }

    protected Object doInBackground(Object[] params) {
        return prepareStatement((Void[]) params);
    }

    protected void onPostExecute(Object result) {
        sendStatement((Void) result);
    }

    protected void onPreExecute() {
        Toast.makeText(this.activity, R.string.preparing_stmt, Toast.LENGTH_LONG).show();
    }

    protected Void prepareStatement(Void... params) {
        this.activity.pendingFilePath = "sampleapp-consolidated-statement.csv";
        CsvExporter.exportTransactionsCsv(this.activity, this.activity.pendingFilePath);
        return null;
    }

    protected void sendStatement(Void result) {
        File file = this.activity.getStorage().getFile(this.activity.pendingFilePath);
        // If the export produced no file, only a toast is shown and no intent starts.
        if (file == null || !file.exists()) {
            Toast.makeText(this.activity, "Could not prepare the statement", Toast.LENGTH_LONG).show();
            return;
        }
        Uri uri = Uri.fromFile(file);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{this.activity.getCurrentUser().getEmail()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Consolidated statement of your account: " + this.activity.getCurrentUser().getEmail());
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Consolidated statement is attached");
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // This second setType replaces "text/email", so the intent goes out as message/rfc822; the
        // chooser's result returns to the activity under request code 1010.
        emailIntent.setType("message/rfc822");
        this.activity.startActivityForResult(Intent.createChooser(emailIntent, "Email consolidated statement"), 1010);
    }
}
