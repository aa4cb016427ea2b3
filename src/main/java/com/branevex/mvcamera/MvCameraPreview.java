/*
 * A camera preview surface that turns a single-finger tap into a touch-to-focus request and passes
 * every touch event to a ScaleGestureDetector. setCamera must run before touches arrive, because
 * touch handling calls the camera directly. It also caches zoom support and the maximum zoom. When
 * a tap is released with focusing enabled, the touch-down point becomes the one weighted focus
 * area and auto-focus starts. applyZoom moves the zoom level one step in the direction held in
 * zoomDirection.
 */
package com.branevex.mvcamera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class MvCameraPreview extends SurfaceView {

    private boolean zoomSupported;
    private int maxZoom;

    private ScaleGestureDetector scaleDetector;

    private float touchX;
    private float touchY;

    private Camera.Area focusArea;
    private ArrayList<Camera.Area> focusAreas;
    /**
     * Package-private, so helpers in this package can reach the same camera that setCamera stored.
     */
    Camera camera;
    private int pointerId = -1;

    public MvCameraPreview(Context context) {
        super(context);
        initView(context);
    }

    public MvCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MvCameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener(this));
        // One reusable area with the maximum weight of 1000. updateFocusArea changes its rect in
        // place, and focusAreas always holds just this object.
        focusArea = new Camera.Area(new Rect(), 1000);
        focusAreas = new ArrayList<>();
        focusAreas.add(focusArea);
    }

    /**
     * maxZoom changes only when zoom is supported, so with a null or zoomless camera it keeps its
     * earlier value.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            zoomSupported = parameters.isZoomSupported();
            if (zoomSupported) {
                maxZoom = parameters.getMaxZoom();
            }
        }
    }

    private boolean touchDown;

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        scaleDetector.onTouchEvent(motionEvent);

        // Masking strips the pointer index, so a second finger arrives as ACTION_POINTER_DOWN.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDown = true;
                touchX = motionEvent.getX();
                touchY = motionEvent.getY();
                pointerId = motionEvent.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
                pointerId = -1;
                break;
            // A second finger means a pinch. Pending focus is cancelled and touchDown is cleared,
            // so lifting the fingers does not also focus.
            case MotionEvent.ACTION_POINTER_DOWN:
                camera.cancelAutoFocus();
                touchDown = false;
                break;
            case MotionEvent.ACTION_UP:
                // Focus happens only for a plain tap while focusing is enabled, using the point
                // saved at ACTION_DOWN.
                if (touchDown && focusEnabled) {
                    autoFocus(camera.getParameters());
                }
                pointerId = -1;
                break;
        }
        return true;
    }


    /**
     * 1 steps in and 0 steps out. Any other value leaves the zoom unchanged but still writes the
     * parameters back.
     */
    int zoomDirection = 1;

    /**
     * One call moves one step within 0..maxZoom. For example, zoom 10 with direction 1 and maxZoom
     * 10 stays at 10.
     */
    void applyZoom(Camera.Parameters parameters) {
        int zoom = parameters.getZoom();

        if (zoomDirection == 1) {
            if (zoom < maxZoom) {
                zoom = zoom + 1;
            }
        } else if (zoomDirection == 0) {
            if (zoom > 0) {
                zoom = zoom - 1;
            }
        }

        parameters.setZoom(zoom);
        camera.setParameters(parameters);
    }

    /**
     * Only when the camera lists FOCUS_MODE_AUTO are the area and mode applied and autoFocus
     * started with a FocusCallback. Otherwise the tap does nothing.
     */
    private void autoFocus(Camera.Parameters parameters) {
        if (updateFocusArea(touchX, touchY)) {
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                Log.d("MvCameraPreview", "" + focusAreas.size());
                parameters.setFocusAreas(focusAreas);
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
                camera.autoFocus(new FocusCallback(this));
            }
        }
    }

    private boolean focusEnabled;

    public void setFocusEnabled(boolean enabled) {
        this.focusEnabled = enabled;
    }

    private boolean updateFocusArea(float x, float y) {
        boolean isFocusAreaTouched = false;

        // Maps the touch point from view pixels to the camera focus-area range -1000..1000, keeps
        // it within -950..950 and builds a 100 by 100 box around it. For example, a mapped point
        // (200, 300) gives left 150, top 250, right 250, bottom 350. The check below accepts a box
        // only when every edge is within -1000..1000.
        int centerX = Math.max(-950, Math.min(950, (int) (x / getWidth() * 2000f - 1000f)));
        int centerY = Math.max(-950, Math.min(950, (int) (y / getHeight() * 2000f - 1000f)));
        int left = centerX - 50;
        int right = centerX + 50;
        int top = centerY - 50;
        int bottom = centerY + 50;

        if (-1000 <= left && left <= 1000 && -1000 <= right && right <= 1000 && -1000 <= top && top <= 1000 && -1000 <= bottom && bottom <= 1000) {
            focusArea.rect.set(left, top, right, bottom);
            isFocusAreaTouched = true;
        }
        return isFocusAreaTouched;
    }


}
