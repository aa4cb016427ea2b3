package com.branevex.mvcamera;

import android.hardware.Camera;
import android.util.Log;

/**
 * End of a tap to focus.
 */
class FocusCallback implements Camera.AutoFocusCallback {
    final MvCameraPreview preview;

    FocusCallback(MvCameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Log.d("MvCameraPreview", "focused: " + success);
    }
}
