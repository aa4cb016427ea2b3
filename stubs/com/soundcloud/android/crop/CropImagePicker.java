// Stands in for the pick-or-capture helper that the customised android-crop fork adds beside Crop
// (obfuscated in the code as crop.a_2.a(Activity, Uri)); the served android-crop 1.0.1 has no such call.
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

public class CropImagePicker {

    /**
     * Offers the gallery and the camera in one chooser; a camera picture is written to cameraOutput.
     * The result comes back to the activity under Crop.REQUEST_PICK, with no data for a camera shot.
     */
    public static void pickOrCapture(Activity activity, Uri cameraOutput) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
        Intent chooser = Intent.createChooser(pick, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] {capture});
        activity.startActivityForResult(chooser, Crop.REQUEST_PICK);
    }
}
