/*
 * Captures the web view as a bitmap for a snapshot request. onPreExecute runs on the UI thread: it
 * shows a non-cancellable progress dialog and, when snapshotTag is non-empty, renders the whole
 * web view into activity.snapshotBitmap. doInBackground then calls performSnapshot with the
 * request code off the UI thread. onPostExecute dismisses the dialog and finishes the activity
 * with that same code, so the bitmap must be ready before the background step reads it.
 */
package com.branevex.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;

import com.branevex.resources.StringIds;
import com.branevex.utils.StringUtils;

class SnapshotTask extends AsyncTask<Void, Void, Void> {
    public SnapshotTask(PaymentActivity paymentActivity, int code) {
        this.activity = paymentActivity;
        this.requestCode = code;
    }
    final PaymentActivity activity;
    private int requestCode;
    private ProgressDialog progressDialog;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        progressDialog = new ProgressDialog(activity.context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(activity.getString(StringIds.saving_snapshot));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // With an empty or null snapshotTag nothing is drawn here, and performSnapshot runs with
        // whatever snapshotBitmap already holds.
        if(StringUtils.isNotEmpty(activity.snapshotTag)) {
            // Lay the web view out at its full content size and render it into a bitmap
            activity.webView.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            // The layout gives the view its full measured content size, so draw covers the whole
            // page rather than only the visible part.
            activity.webView.layout(0, 0, activity.webView.getMeasuredWidth(),
                    activity.webView.getMeasuredHeight());
            activity.webView.setDrawingCacheEnabled(true);
            activity.webView.buildDrawingCache();
            // RGB_565 uses two bytes per pixel and no alpha; for example a 1080 by 5000 content
            // size needs 1080 × 5000 × 2 = 10,800,000 bytes, about 10.8 MB.
            activity.snapshotBitmap = Bitmap.createBitmap(activity.webView.getMeasuredWidth(),
                    activity.webView.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(activity.snapshotBitmap);
            Bitmap bmp = activity.snapshotBitmap;
            canvas.drawBitmap(activity.snapshotBitmap, 0, bmp.getHeight(), new Paint());
            // webView.draw paints the laid-out view through the canvas into snapshotBitmap.
            activity.webView.draw(canvas);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        // This runs on a worker thread, so performSnapshot must not touch views.
        activity.performSnapshot(requestCode);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onSaveFinished(aVoid);
    }

    protected void onSaveFinished(Void aVoid) {
        super.onPostExecute(aVoid);
        // progressDialog is not null here because onPreExecute always creates it before the task
        // runs.
        progressDialog.dismiss();
        // The request code also serves as the finish code; the snapshot click listeners pass 100,
        // 101 or 102.
        activity.finishWithCode(requestCode);
    }
}
