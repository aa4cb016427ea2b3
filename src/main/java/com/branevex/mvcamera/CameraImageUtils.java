package com.branevex.mvcamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.branevex.investment.CaptureRequest;

import java.io.File;

/**
 * Files written by the camera. A directory name is taken relative to the external storage root,
 * as CameraActivity's arg_directory_name is.
 */
public class CameraImageUtils {

    static File getFile(String directoryName, String fileName) {
        File dir = directoryName == null ? Environment.getExternalStorageDirectory()
                : new File(Environment.getExternalStorageDirectory(), directoryName);
        return new File(dir, fileName);
    }

    public static boolean deleteFile(String fileName, String directoryName) {
        return getFile(directoryName, fileName).delete();
    }

    /**
     * Deletes the file of the capture request with this code; an unknown code deletes nothing.
     */
    public static boolean deleteCapturedImage(int requestCode, String directoryName) {
        CaptureRequest request = CaptureRequest.fromRequestCode(requestCode);
        return request != null && deleteFile(request.getFileName(), directoryName);
    }

    /**
     * Deletes every file named key plus an extension, e.g. "pan_proof.jpg" for key "pan_proof".
     */
    public static void clearImage(String key, String directoryName) {
        File[] files = getFile(directoryName, "").listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(key + ".")) {
                file.delete();
            }
        }
    }

    /**
     * Decodes the image halving its size while both sides stay at least the requested ones.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
