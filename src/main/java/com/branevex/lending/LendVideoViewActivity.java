/*
 * Plays the stored verification video full screen with a media controller, hiding the image
 * preview. The screen offers close, retake and delete buttons. Close just finishes the activity.
 * Retake finishes with RESULT_OK and a "key_retake" extra. Delete asks for confirmation and hands
 * both choices to dialog listeners.
 */
package com.branevex.lending;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.branevex.coreui.CoreActivity;
import com.branevex.lending.loan.LoanFileHelper;
import com.branevex.resource.IdRes;
import com.branevex.resource.LayoutRes;
import com.branevex.resource.ResourceIds;

import java.io.File;

public class LendVideoViewActivity extends CoreActivity implements View.OnClickListener {

    private ImageView previewImage;

    private ImageView closeButton;

    private Button retakeButton;

    private Button deleteButton;

    private VideoView videoView;

    @Override
    protected void setUpViews() {
        setContentView(LayoutRes.dialog_kyc_img_viewer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deleteButton = (Button) findViewById(IdRes.btn_delete);
        retakeButton = (Button) findViewById(IdRes.btn_retake);
        closeButton = (ImageView) findViewById(IdRes.imv_close);
        closeButton.setOnClickListener(this);
        retakeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        previewImage = (ImageView) findViewById(IdRes.imv_container);
        videoView = (VideoView) findViewById(IdRes.video_container);
        playVideo();
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by comparing the clicked view's id with each button's own id, so a
        // click from any other view is ignored.
        int id = v.getId();
        if (id == closeButton.getId()) {
            finish();
        } else if (id == deleteButton.getId()) {
            showDeleteDialog();
        } else if (id == retakeButton.getId()) {
            final Intent result = new Intent();
            // The caller can tell a retake from other outcomes by the "key_retake" extra, set here
            // to 24.
            result.putExtra("key_retake", 24);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    private void showDeleteDialog() {
        // The delete and cancel choices are handled by VideoResultClickListener and
        // DismissDialogClickListener.
        new AlertDialog.Builder(this).setMessage(ResourceIds.msg_delete_vid)
                .setPositiveButton(getString(ResourceIds.txt_delete), new VideoResultClickListener(this))
                .setNegativeButton(getString(ResourceIds.cancel), new DismissDialogClickListener(this))
                .create()
                .show();
    }

    private void playVideo() {
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setVisibility(View.VISIBLE);
        videoView.setZOrderOnTop(false);
        // The video is always read from "verification_video.mp4" inside the directory that
        // LoanFileHelper returns for this context.
        String path = LoanFileHelper.getLoansDirectory(this) + File.separator + "verification_video.mp4";
        videoView.setVideoURI(Uri.parse(path));
        videoView.setMediaController(mediaController);
        // seekTo takes milliseconds, so playback is positioned 100 ms into the clip before start.
        videoView.seekTo(100);
        // The layout is shared with an image viewer, so the image container is hidden and only the
        // video shows.
        previewImage.setVisibility(View.GONE);
        videoView.start();
    }
}
