/*
 * Downloads a PDF from the URL in the arg_file_url extra to the path in arg_directory. Only a
 * finished download leads to a review notification, which routes through
 * InlineActionNotificationService. downloadPdf reports completion through the downloadSucceeded
 * field, which onHandleIntent reads right after the call. It also sends a local notify broadcast
 * that receivers can match with notifyFilter. I/O errors are logged inside downloadPdf and leave
 * the flag false.
 */
package com.branevex.lending.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.branevex.lending.loan.LoanFileHelper;
import com.branevex.services.BaseIntentService;
import com.branevex.services.InlineActionNotificationService;
import com.branevex.utils.NotificationUtils;
import com.branevex.resources.Colors;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.StringIds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PDFGrabberIntentService extends BaseIntentService {


    /**
     * Public so receivers can register with LocalBroadcastManager for the notify broadcast that
     * downloadPdf sends.
     */
    public static final IntentFilter notifyFilter = new IntentFilter("notify");
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Reset at the start of each downloadPdf call; set true only after the streams close and the
     * broadcast has gone out.
     */
    private boolean downloadSucceeded;

    public PDFGrabberIntentService() {
        super("PDFGrabberIntentService");
    }

    /**
     * Posts under tag PDFGrabberIntentService and id -122, matching the id in the content intent.
     * setOngoing keeps the notification from being swiped away, and setAutoCancel removes it once
     * tapped.
     */
    private void showReviewNotification(String title, String message) {
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(DrawableRes.ic_launcher_bw)
                .setContentIntent(createContentIntent())
                .setColor(getResources().getColor(Colors.branevex_primary_dark_color));

        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setOngoing(true);

        NotificationUtils.postNotification(this, "PDFGrabberIntentService", -122, notificationBuilder.build());
    }

    /**
     * Intent that opens the PDF review through the inline action notification service.
     *
     * @return
     */
    private PendingIntent createContentIntent() {
        // The action, extras and request code all carry -122, so the handling service can tell
        // which notification was tapped; FLAG_UPDATE_CURRENT refreshes the extras of an existing
        // PendingIntent with the same request code.
        Intent intent = new Intent(this, InlineActionNotificationService.class);
        intent.setAction("Action_-122");
        intent.putExtra("notification_type", "NOTIFICATION_TYPE_LEND_PDF_REVIEW");
        intent.putExtra("notification_id", -122);
        return PendingIntent.getService(this, -122, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {

            String filePath = intent.getStringExtra("arg_file_url");
            String outFilePath = intent.getStringExtra("arg_directory");
            downloadPdf(filePath, outFilePath);


            // downloadPdf catches its own I/O errors, so the notification is posted only when the
            // download completed.
            if (downloadSucceeded) {
                showReviewNotification(getString(StringIds.lend_title_review_app), getString(StringIds.lend_subtitle_review_app));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releases the wakeful intent whether or not the download and notification succeeded.
            finishWakefulIntent(intent);
        }


    }

    /**
     * Opens the connection, creates the loans directory if it is missing, and copies the response
     * body into outFilePath through a 1 MiB buffer. The file, stream and connection are closed in
     * that order, then it broadcasts notify and sets downloadSucceeded. The output path is used as
     * given, apart from the directory this method creates.
     */
    public void downloadPdf(String fileUrl, String outFilePath) {
        downloadSucceeded = false;
        try {

            URL url = new URL(fileUrl);
            HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
            conexion.connect();


            File directory = LoanFileHelper.getLoansDirectory(this);
            // mkdir creates only the last level of the path.
            if (!directory.exists()) {
                directory.mkdir();
            }

            try {
                InputStream lenghtOfFile = conexion.getInputStream();
                try {
                    FileOutputStream fos = new FileOutputStream(outFilePath);
                    try {
                        int lenghtOfDowload = conexion.getContentLength();
                        byte data[] = new byte[1024 * 1024];
                        int count;
                        // read returns -1 at the end of the stream, and the loop also stops on a 0
                        // return; each pass writes only the count bytes actually read.
                        while ((count = lenghtOfFile.read(data)) > 0) {
                            fos.write(data, 0, count);
                        }
                    } finally {
                        fos.close();
                    }
                } finally {
                    lenghtOfFile.close();
                }
            } finally {
                conexion.disconnect();
            }
            // Sent only after the output file is closed, so a receiver sees the file as fully
            // written.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("notify"));
            downloadSucceeded = true;

        } catch (FileNotFoundException e) {
            // Each of these failures is only logged; downloadSucceeded stays false, so
            // onHandleIntent posts no notification.
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
