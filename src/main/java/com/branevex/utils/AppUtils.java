/*
 * Static helpers for the UI and for files. On the UI side they show toasts, snackbars and alert
 * dialogs and pick a font size from text length. On the file side they save a bitmap as JPEG,
 * download a URL to a path, write a string to a file, resolve MIME types, extract a video frame
 * and delete file trees. The only shared state is the last toast, kept so that a new toast
 * replaces a visible one. Most file helpers report failure as false or null after printing the
 * stack trace, while downloadFile and deleteRecursively throw instead.
 */
package com.branevex.utils;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;

public class AppUtils {
    /**
     * Holds the most recently shown toast so the next call can cancel it while it is visible.
     */
    private static Toast toast;
    private static String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Longer text gets a smaller size: up to 9 characters gives 24, 10 to 12 gives 18, and longer
     * gives 16; e.g. "1,234,567.89" has 12 characters and gets 18.
     */
    public static float getFontSizeForLength(String amount) {
        if (amount.length() <= 9) {
            return 24;
        } else if (amount.length() > 9 && amount.length() <= 12) {
            return 18;
        } else {
            return 16;
        }
    }

    public static boolean isLollipopOrAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    public static void showToast (Context context, String message){
        showToast(context, message, Gravity.CENTER);
    }

    /**
     * Cancelling the previous visible toast first keeps toasts from queueing up behind each other.
     */
    public static void showToast(Context context, String message, int gravity) {
        if (toast != null && toast.getView().isShown()) {
            toast.cancel();
        }

        toast = Toast.makeText(context, message,
                Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showSnackbar(View view, String message) {
        showSnackbar(view, message, Snackbar.LENGTH_LONG);
    }

    /**
     * Delegates with an empty title.
     */
    public static void showMessageDialog(Context context, String message
    ) {
        showAlertDialog(context, message, "");
    }

    public static void showAlertDialog(Context context, String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message)
                .setPositiveButton("Ok", new AlertDismissListener()).create().show();
    }

    public static void showSpannedAlertDialog(Context context, Spanned message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message)
                .setPositiveButton("Ok", new SpannedAlertDismissListener()).create().show();
    }

    /**
     * A null view is ignored, since a snackbar needs a view to attach to.
     */
    public static void showSnackbar(View view, String message, int time) {
        if (view != null) {
            Snackbar.make(view, message, time).show();
        }
    }

    /**
     * The snackbar stays until it is dismissed or its action runs.
     */
    public static void showSnackbarWithAction(View view, String message, String actionText, View.OnClickListener onClickListener) {
        if (view != null) {
            Snackbar snackbar = Snackbar
                    .make(view, message, Snackbar.LENGTH_INDEFINITE)
                    .setAction(actionText, onClickListener);
            snackbar.show();
        }
    }

    /**
     * Reaches the private mErrorView field of TextInputLayout by reflection. If the field is
     * missing or inaccessible, the stack trace is printed and the color is unchanged; if no error
     * view exists yet, nothing happens.
     */
    public static void setErrorTextColor(TextInputLayout textInputLayout, int color) {
        try {
            Field mErrorViewField = TextInputLayout.class.getDeclaredField("mErrorView");
            mErrorViewField.setAccessible(true);
            TextView mErrorView = (TextView) mErrorViewField.get(textInputLayout);
            if(mErrorView != null) {
                mErrorView.setTextColor(color);
                mErrorView.requestLayout();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates only the last level of dir, replaces any existing file and writes at JPEG quality
     * 100; returns false when opening, compressing or closing throws.
     */
    public static boolean saveBitmapAsJpeg(Bitmap bmp, String dir, String filename) {
        boolean isCreated = false;
        File kycFilesDir = new File(dir);
        if (!kycFilesDir.exists()) {
            kycFilesDir.mkdir();
        }
        File image = new File(dir, filename);
        if (image.exists()) {
            image.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(image);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            isCreated = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCreated;
    }

    /**
     * Streams the response body to destinationPath in 1024-byte chunks through an 8192-byte
     * buffer; try-with-resources closes both streams, and I/O errors propagate to the caller.
     */
    public static void downloadFile(String urlStr, String destinationPath) throws IOException {
        URL url = new URL(urlStr);
        URLConnection connection = url.openConnection();
        connection.connect();
        try (InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
             OutputStream output = new FileOutputStream(destinationPath)) {
            byte data[] = new byte[1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
        }
    }

    /**
     * Deletes any existing file first so the new content fully replaces it; the string is encoded
     * with the platform default charset, and the result is false on any IOException.
     */
    public static boolean writeStringToFile(String content, String location, String fileName) {
        boolean isSuccess = false;
        try {
            File output = null;
            File file = new File(location);
            if (!file.exists()) {
                file.mkdir();
            }

            output = new File(file, fileName);
            if (output.exists()) {
                output.delete();
            }
            output.createNewFile();

            try (FileOutputStream fos = new FileOutputStream(output)) {
                fos.write(content.getBytes());
                fos.close();
            }
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isSuccess;
    }


    /**
     * Content URIs are resolved through the ContentResolver; other URIs are looked up by file
     * extension, lowercased so "a.JPG" and "a.jpg" resolve alike.
     */
    public static String getMimeType(Uri uri, Context contexts) {
        String mimeType = null;
        if (!StringUtils.isEmpty(uri.getScheme()) && uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = contexts.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }


    /**
     * Treats the URI path as a local file path and returns the frame the retriever picks by
     * default, or null on any exception.
     */
    public static Bitmap getVideoThumbnail(Uri videoUri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        FileInputStream inputStream = null;
        Bitmap bmFrame;


        try {
            inputStream = new FileInputStream(new File(videoUri.getPath()));
            retriever.setDataSource(inputStream.getFD());
            inputStream.close();

            //Get the bitmap
            bmFrame = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            return null;
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            return null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and failure alike so the retriever's resources are released; cleanup
            // errors are ignored so they cannot replace the returned result.
            try {
                retriever.release();
            } catch (RuntimeException | IOException ex) {
                // Ignore failures while cleaning up.
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ex) {
                // Ignore failures while cleaning up.
            }
        }

        return bmFrame;
    }

    /**
     * Deletes children before their directory, since a non-empty directory cannot be deleted; a
     * missing path throws, and individual delete results are ignored.
     */
    public static void deleteRecursively(File file) throws Exception {
        if (!file.exists())
            throw new Exception("file not found");

        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * A null context is a no-op and every exception is swallowed, so callers never see a failure.
     */
    public static void cancelNotification(Context context, String tag, int id) {
        try {
            if (context != null) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(tag, id);
            }
        } catch (Exception e) {
        }
    }
}
