/*
 * Hosts the camera screen. It reads file, directory, camera, video, info and resolution options
 * from the launching intent, shows a CameraFragment in the container, and exposes those options
 * through getters. A result is returned with finishWithUri, which sets RESULT_OK with the Uri as
 * data. setBackBlocked can make the back button do nothing.
 */
package com.branevex.mvcamera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class CameraActivity extends AppCompatActivity {
    public static final String TAG = CameraActivity.class.getSimpleName();

    private String fileName;
    private String directoryName;
    private String outputName;
    private String infoString;
    private boolean frontCamera = false;
    private boolean recordVideo = false;
    private boolean higherResolution;

    /**
     * Builds the launching intent with only the resolution flag, which onCreate reads back under
     * the same key.
     */
    public static Intent createIntent(Context context, boolean higherResolution) {
        Intent targetCameraActivityIntent = new Intent(context, CameraActivity.class);
        targetCameraActivityIntent.putExtra("higher_resolution", higherResolution);
        return targetCameraActivityIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        setContentView(R.layout.activity_camera);

        // The directory name is read only when a file name extra is present.
        if (getIntent() != null && getIntent().hasExtra("arg_file_name")) {
            fileName = getIntent().getStringExtra("arg_file_name");
            directoryName = getIntent().getStringExtra("arg_directory_name");
        }

        // Only the presence of these extras is checked, so even a false value turns the front
        // camera or video recording on.
        if(getIntent().hasExtra("arg_front_camera")) frontCamera = true;
        if(getIntent().hasExtra("arg_record_video")) recordVideo = true;
        if(getIntent().hasExtra("arg_info_string")) infoString = getIntent().getStringExtra("arg_info_string");

        higherResolution = getIntent().getBooleanExtra("higher_resolution", false);

        // On recreation the fragment manager restores the existing fragment, so it is added only
        // on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.fragment_container,
                            CameraFragment.newInstance(higherResolution),
                            CameraFragment.TAG)
                    .commit();
        }
    }

    public String getFileName() {
        return fileName;
    }

    private boolean backBlocked = false;

    public void finishWithUri(Uri fileUri) {
        Intent result = new Intent();
        result.setData(fileUri);
        // When the activity is embedded in a parent, the result is set on the parent so it reaches
        // the caller.
        if (getParent() == null) {
            setResult(RESULT_OK, result);
        } else {
            getParent().setResult(RESULT_OK, result);
        }
        finish();
    }

    public void setBackBlocked(boolean blocked) {
        backBlocked = blocked;
    }

    public void onCancel(View view) {
        finish();
    }

    /**
     * Pops the fragment back stack, returning to the previous fragment state.
     */
    public void onRetake(View view) {
        getSupportFragmentManager().popBackStack();
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isRecordVideo() {
        return recordVideo;
    }

    public String getOutputName() {
        return outputName;
    }

    public String getInfoString() {
        return infoString;
    }

    public void setOutputName(String outputName) {
        this.outputName = outputName;
    }

    /**
     * While blocked, the back press is dropped entirely.
     */
    @Override
    public void onBackPressed() {
        if (backBlocked) {
            return;
        }
        super.onBackPressed();
    }
}
