package com.branevex.mvcamera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera screen of CameraActivity: a preview with tap to focus and pinch to zoom, and one
 * button that takes the photo, or starts and then stops the video. The file goes to the
 * activity's directory and file name, and its Uri is the activity's result. Missing permissions
 * are asked for through RuntimePermissionActivity first.
 */
public class CameraFragment extends Fragment implements SurfaceHolder.Callback, View.OnClickListener,
        Camera.PictureCallback {

    public static final String TAG = CameraFragment.class.getSimpleName();

    private static final int REQUEST_PERMISSIONS = 1;

    private boolean higherResolution;
    private boolean permissionsGranted;
    private Camera camera;
    private int cameraId;
    private MvCameraPreview preview;
    private ImageButton captureButton;
    private MediaRecorder recorder;
    private File outputFile;

    public static CameraFragment newInstance(boolean higherResolution) {
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putBoolean("higher_resolution", higherResolution);
        fragment.setArguments(args);
        return fragment;
    }

    private CameraActivity getCameraActivity() {
        return (CameraActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        higherResolution = getArguments() != null && getArguments().getBoolean("higher_resolution", false);

        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (getCameraActivity().isRecordVideo()) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        permissionsGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsGranted = false;
            }
        }
        if (!permissionsGranted && savedInstanceState == null) {
            Intent intent = new Intent(getActivity(), RuntimePermissionActivity.class);
            intent.putStringArrayListExtra("requested_permission", permissions);
            startActivityForResult(intent, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        preview = new MvCameraPreview(inflater.getContext());
        preview.getHolder().addCallback(this);
        root.addView(preview);

        String info = getCameraActivity().getInfoString();
        if (info != null) {
            TextView infoView = new TextView(inflater.getContext());
            infoView.setText(info);
            root.addView(infoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }

        captureButton = new ImageButton(inflater.getContext());
        captureButton.setImageResource(android.R.drawable.ic_menu_camera);
        captureButton.setOnClickListener(this);
        root.addView(captureButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PERMISSIONS) {
            permissionsGranted = data != null && data.getBooleanExtra("requested_permission", false);
            if (!permissionsGranted) {
                getActivity().finish();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (permissionsGranted) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        stopRecording();
        releaseCamera();
        super.onPause();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        int facing = getCameraActivity().isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "camera not available", e);
            getActivity().finish();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (higherResolution && sizes != null && !sizes.isEmpty()) {
            Camera.Size largest = sizes.get(0);
            for (Camera.Size size : sizes) {
                if (size.width * size.height > largest.width * largest.height) {
                    largest = size;
                }
            }
            parameters.setPictureSize(largest.width, largest.height);
            camera.setParameters(parameters);
        }
        preview.setCamera(camera);
        preview.setFocusEnabled(!getCameraActivity().isFrontCamera());
        if (preview.getHolder().getSurface() != null && preview.getHolder().getSurface().isValid()) {
            startPreview(preview.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            preview.setCamera(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * The output goes where the activity says; without a file name one is made from the time.
     */
    private File createOutputFile(String extension) {
        CameraActivity activity = getCameraActivity();
        String fileName = activity.getFileName();
        if (fileName == null) {
            fileName = "capture_" + System.currentTimeMillis() + extension;
        }
        File file = CameraImageUtils.getFile(activity.getDirectoryName(), fileName);
        file.getParentFile().mkdirs();
        activity.setOutputName(file.getAbsolutePath());
        return file;
    }

    @Override
    public void onClick(View view) {
        if (camera == null) {
            return;
        }
        if (!getCameraActivity().isRecordVideo()) {
            captureButton.setEnabled(false);
            camera.takePicture(null, null, this);
        } else if (recorder == null) {
            startRecording();
        } else {
            stopRecording();
            getCameraActivity().finishWithUri(Uri.fromFile(outputFile));
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        outputFile = createOutputFile(".jpg");
        try {
            FileOutputStream out = new FileOutputStream(outputFile);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "could not save the photo", e);
            captureButton.setEnabled(true);
            return;
        }
        getCameraActivity().finishWithUri(Uri.fromFile(outputFile));
    }

    private void startRecording() {
        outputFile = createOutputFile(".mp4");
        recorder = new MediaRecorder();
        try {
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.setPreviewDisplay(preview.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(TAG, "could not start recording", e);
            recorder.release();
            recorder = null;
            camera.lock();
            return;
        }
        // Leaving mid-recording would lose the video, so back is held until it stops.
        getCameraActivity().setBackBlocked(true);
        captureButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "recording stopped too early", e);
        }
        recorder.release();
        recorder = null;
        if (camera != null) {
            camera.lock();
        }
        getCameraActivity().setBackBlocked(false);
        captureButton.setImageResource(android.R.drawable.ic_menu_camera);
    }
}
