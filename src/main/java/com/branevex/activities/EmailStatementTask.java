/*
 * Exports the transaction CSV off the UI thread and then offers it by email. onPreExecute shows a
 * "preparing" toast, and doInBackground writes the file named by activity.smsDumpFileName.
 * onPostExecute looks that same name up through the activity's storage, so the export and the
 * lookup must use one name.
 */
package com.branevex.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.branevex.resources.StringIds;
import com.branevex.utils.CsvExporter;

import java.io.File;

class EmailStatementTask extends AsyncTask<Void, Void, Void> {

    final BaseActivity activity;

    EmailStatementTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        Toast.makeText(activity.context, StringIds.preparing_stmt, Toast.LENGTH_LONG).show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return exportStatement(params);
    }

    protected Void exportStatement(Void... params) {
        // The context is cast to BaseActivity, so activity.context must be a BaseActivity instance
        // or this throws ClassCastException.
        CsvExporter.exportTransactionsCsv((BaseActivity) activity.context, activity.smsDumpFileName);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        emailStatement(aVoid);
    }

    protected void emailStatement(Void aVoid) {
        File file = activity.getStorage().getFile(activity.smsDumpFileName);
        // A file that is missing, because the export failed or storage cannot resolve the name,
        // ends with an export-failed toast and no email.
        if (file == null || !file.exists()) {
            Toast.makeText(activity, StringIds.export_failed, Toast.LENGTH_LONG).show();
        } else {
            Uri uri = Uri.fromFile(file);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/email");
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getCurrentUser().getEmail()});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(StringIds.consolidated_stmt_ofac) + activity.getCurrentUser().getEmail());
            sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(StringIds.consolidated_stmt_attached));
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // This second setType replaces "text/email", so the chooser lists apps that accept
            // message/rfc822.
            sendIntent.setType("message/rfc822");
            // Request code 1010 is what the activity's onActivityResult receives when the chooser
            // returns.
            activity.startActivityForResult(Intent.createChooser(sendIntent, activity.getString(StringIds.email_consolidated_stmt)), 1010);
        }
    }
}
