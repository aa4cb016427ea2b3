/*
 * Full-screen viewer for a captured KYC document, showing either the bitmap passed in or a sample
 * verification video, with close, delete and retake actions. newInstance packs the bitmap, capture
 * request and video flag into the arguments, and onCreate reads them back, so the values survive
 * the fragment being re-created. Delete and retake are handed to the hosting
 * KYCSinglePageApplicationActivity, which must be the fragment's activity. The fragment itself is
 * the click listener for all three controls.
 */
package com.branevex.fragments;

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

import com.branevex.investment.CaptureRequest;
import com.branevex.investment.KYCSinglePageApplicationActivity;
import com.branevex.shared.DialogLayouts;
import com.branevex.resource.IdRes;
import com.branevex.shared.Styles;

import java.io.File;

public class KycImageViewerDialogFragment extends DialogFragment implements View.OnClickListener {

    private Bitmap bitmap;
    private CaptureRequest request;
    private ImageView imageView;
    private VideoView videoView;
    private ImageView closeView;
    private Button deleteButton;
    private Button retakeButton;
    private KYCSinglePageApplicationActivity host;
    private boolean isVideo;

    /**
     * A fixed tag for adding this dialog and finding it again in the fragment manager.
     */
    public static String fragmentTag() {
        return "KYCImageViewerDialogFragment";
    }

    /**
     * Use this factory rather than the constructor so the values travel through the arguments
     * bundle; the request must be Serializable for putSerializable.
     */
    public static KycImageViewerDialogFragment newInstance(Bitmap bitmap, CaptureRequest request, boolean inIsVideo) {
        KycImageViewerDialogFragment dialog = new KycImageViewerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bmp", bitmap);
        bundle.putSerializable("req", request);
        bundle.putBoolean("isVideo", inIsVideo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the dialog is attached to any other activity type. host is then used
        // by the click actions and playVideo.
        host = (KYCSinglePageApplicationActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, Styles.Theme_Simple);
        bitmap = (Bitmap) getArguments().getParcelable("bmp");
        request = (CaptureRequest) getArguments().getSerializable("req");
        isVideo = getArguments().getBoolean("isVideo");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature is removed on the dialog created by the superclass before it is
        // returned.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params set on the root element in XML are not
        // applied.
        View layout = View.inflate(getContext(), DialogLayouts.dialog_kyc_img_viewer, null);
        deleteButton = ((Button) layout.findViewById(IdRes.btn_delete));
        retakeButton = ((Button) layout.findViewById(IdRes.btn_retake));
        closeView = ((ImageView) layout.findViewById(IdRes.imv_close));
        closeView.setOnClickListener(this);
        retakeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        imageView = ((ImageView) layout.findViewById(IdRes.imv_container));
        videoView = ((VideoView) layout.findViewById(IdRes.video_container));
        // For an image whose bitmap is null, neither view is hidden and the image area stays
        // empty.
        if (!isVideo) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                videoView.setVisibility(View.GONE);
            }
        } else {
            playVideo();
        }
        return layout;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Branches compare against the ids of the bound views, which relies on the three controls
        // having distinct ids.
        if (id == closeView.getId()) {
            dismiss();
        } else if (id == deleteButton.getId()) {
            // Delete does not dismiss the dialog here; the host receives this dialog along with
            // the request.
            host.showDeleteConfirmation(request, this);
        } else if (id == retakeButton.getId()) {
            // Retake asks the host to capture the same request again, then closes the viewer.
            host.captureDocument(request);
            dismiss();
        }
    }

    private void playVideo() {
        // Built on host, which onAttach set before onCreateView calls this method.
        MediaController mediaController = new MediaController(host);
        mediaController.setAnchorView(videoView);
        videoView.setVisibility(View.VISIBLE);
        videoView.setZOrderOnTop(false);
        String videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "KYC_Example_Files";
        // The source is a fixed file under the external storage directory, not the captured
        // bitmap.
        videoView.setVideoURI(Uri.parse(videoPath + File.separator + "verification_video.mp4"));
        videoView.setMediaController(mediaController);
        // Seeks to 100 ms without calling start, so playback only begins from the media
        // controller.
        videoView.seekTo(100);
        imageView.setVisibility(View.GONE);
    }
}
