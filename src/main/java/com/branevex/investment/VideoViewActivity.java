/*
 * Plays the KYC verification video from external storage in a viewer with close, retake and delete
 * controls. Close just finishes; retake finishes with RESULT_OK and a key_retake extra of 24 for
 * the calling screen; delete asks for confirmation in a dialog handled by
 * VideoDeleteConfirmListener and VideoDeleteCancelListener. setUpViews sets the layout, and
 * onCreate looks the views up only after super.onCreate, so the layout must be in place by then.
 */
package com.branevex.investment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.branevex.InvestmentR;
import com.branevex.coreui.CoreActivity;

import java.io.File;

public class VideoViewActivity extends CoreActivity implements View.OnClickListener {

    private VideoView videoView;

    private ImageView closeImage, containerImage;

    private Button deleteButton, retakeButton;

    @Override
    protected void setUpViews() {
        setContentView(InvestmentR.layout.dialog_kyc_img_viewer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deleteButton = (Button) findViewById(InvestmentR.id.btn_delete);
        retakeButton = (Button) findViewById(InvestmentR.id.btn_retake);
        closeImage = (ImageView) findViewById(InvestmentR.id.imv_close);
        closeImage.setOnClickListener(this);
        retakeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        containerImage = (ImageView) findViewById(InvestmentR.id.imv_container);
        videoView = (VideoView) findViewById(InvestmentR.id.video_container);
        setupVideo();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Views are matched by id against the stored fields; a tap on any other view does nothing.
        if (id == closeImage.getId()) finish();
        else if (id == deleteButton.getId()) showDeleteDialog();
        else if (id == retakeButton.getId()) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("key_retake", 24));
            finish();
        }
    }

    private void showDeleteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(InvestmentR.string.msg_delete_vid).setPositiveButton(getString(InvestmentR.string.txt_delete), new VideoDeleteConfirmListener(this)).setNegativeButton(getString(InvestmentR.string.cancel), new VideoDeleteCancelListener(this)).create();
        dialog.show();
    }

    private void setupVideo() {
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setVisibility(View.VISIBLE);
        videoView.setZOrderOnTop(false);
        // The video must already be saved under this fixed path: the external storage root, then
        // KYC_Money_View, then verification_video.mp4.
        videoView.setVideoURI(Uri.parse(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "KYC_Money_View" + File.separator + "verification_video.mp4"));
        videoView.setMediaController(mediaController);
        // seekTo takes milliseconds, so playback starts 100 ms into the video.
        videoView.seekTo(100);
        // The image container is hidden so only the video area is shown.
        containerImage.setVisibility(View.GONE);
        videoView.start();
    }
}
