/*
 * Full-screen viewer for a captured KYC document. It shows either the bitmap it was given or the
 * verification video from external storage, with close, delete and retake controls. newInstance
 * stores the bitmap, document type and video flag in the arguments, and onCreate reads them back.
 * Delete and retake are handed to the host LendingApplicationActivity, which onAttach requires by
 * casting. Close and retake dismiss the viewer, while delete leaves it open and passes it along.
 */
package com.branevex.lending.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.branevex.lending.LendingApplicationActivity;
import com.branevex.lending.kyc.KycDocumentType;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ResourceIds;
import com.branevex.resources.ViewIds;

import java.io.File;

public class ImageViewerDialog extends DialogFragment implements View.OnClickListener {
    private ImageView closeView;
    private ImageView imageView;
    /**
     * Set in onAttach; showVideo and the click handlers depend on it.
     */
    private LendingApplicationActivity activity;
    private Bitmap bitmap;
    private VideoView videoView;
    private Button deleteButton;
    private Button retakeButton;
    private KycDocumentType requestType;
    private boolean isVideo;

    public static ImageViewerDialog newInstance(Bitmap bitmap, KycDocumentType kycDocumentType, boolean isVideo) {
        ImageViewerDialog fragment = new ImageViewerDialog();
        Bundle args = new Bundle();
        // Bitmap is Parcelable, so the image travels inside the fragment's arguments.
        args.putParcelable("bmp", bitmap);
        args.putSerializable("req", kycDocumentType);
        args.putBoolean("isVideo", isVideo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (LendingApplicationActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with a custom theme, for the full-screen look.
        setStyle(STYLE_NO_FRAME, ResourceIds.Theme_Simple);
        Bundle args = getArguments();
        bitmap = args.getParcelable("bmp");
        requestType = (KycDocumentType) args.getSerializable("req");
        isVideo = args.getBoolean("isVideo");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = super.onCreateDialog(savedInstanceState);
        // Removes the window title so the layout fills the dialog.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dlg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), LayoutRes.lend_dialog_kyc_img_viewer, null);
        deleteButton = view.findViewById(ViewIds.btn_delete);
        retakeButton = view.findViewById(ViewIds.btn_retake);
        closeView = view.findViewById(ViewIds.imv_close);
        closeView.setOnClickListener(this);
        retakeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        imageView = view.findViewById(ViewIds.imv_container);
        videoView = view.findViewById(ViewIds.video_container);
        // In image mode the video view is hidden only when a bitmap exists. With a null bitmap
        // both views keep the visibility set in the layout.
        if (!isVideo) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                videoView.setVisibility(View.GONE);
            }
        } else {
            showVideo();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, so the close, delete and retake views need distinct ids.
        if (v.getId() == closeView.getId()) {
            dismiss();
        } else if (v.getId() == deleteButton.getId()) {
            // The viewer is not dismissed here; it is passed to the activity together with the
            // document type.
            activity.confirmDeleteDocument(requestType, this);
        } else if (v.getId() == retakeButton.getId()) {
            // The retake request goes to the activity first, then the viewer closes.
            activity.retakeDocument(requestType);
            dismiss();
        }
    }

    private void showVideo() {
        // Needs the activity set in onAttach, which runs before onCreateView calls this method.
        MediaController mediaController = new MediaController(activity);
        mediaController.setAnchorView(videoView);
        videoView.setVisibility(View.VISIBLE);
        videoView.setZOrderOnTop(false);
        // Always plays a fixed file under the external storage root, whatever requestType is. The
        // file name matches the one REQUEST_VIDEO declares.
        videoView.setVideoURI(Uri.parse(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "KYC_Example_App" +
                File.separator + "verification_video.mp4"));
        videoView.setMediaController(mediaController);
        // Moves to the 100 ms position. start() is never called here, so playback waits for the
        // media controller.
        videoView.seekTo(100);
        imageView.setVisibility(View.GONE);
    }
}
