package com.branevex.mvcamera;

import android.view.ScaleGestureDetector;

/**
 * Pinch to zoom: spreading the fingers zooms in one step, pinching zooms out one step.
 */
class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final MvCameraPreview preview;

    ScaleGestureListener(MvCameraPreview preview) {
        this.preview = preview;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (preview.camera == null) {
            return false;
        }
        preview.zoomDirection = detector.getScaleFactor() > 1 ? 1 : 0;
        preview.applyZoom(preview.camera.getParameters());
        return true;
    }
}
