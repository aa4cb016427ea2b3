/*
 * One step of an investment KYC flow in which the user records a front-camera video selfie,
 * previews it, and then submits or moves on. All of its state lives in the hosting
 * InvestmentApplicationActivity: the video URI and path, the investor details and the choice of
 * next step. The fragment must therefore be attached to that activity type. The video comes either
 * from a camera result or, when none is held yet, from a saved file on disk. Both routes end in
 * showVideoPreview, which also records the file's format, extension and path on the investor
 * details.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.branevex.AppUtils2;
import com.branevex.coreui.BaseFragment;
import com.branevex.investment.CaptureRequest;
import com.branevex.investment.InvestmentApplicationActivity;
import com.branevex.investment.SubmitKycTask;
import com.branevex.mvcamera.CameraActivity;
import com.branevex.resource.DrawableRes;
import com.branevex.resource.IdRes;
import com.branevex.resource.LayoutRes;
import com.branevex.resource.ResourceIds;
import com.branevex.utils.KycUtils;
import com.branevex.utils.AppUtils;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.util.Objects;

public class KycVideoFragment extends BaseFragment implements View.OnClickListener {

    private View addVideoView;
    private VideoView videoView;
    private TextView panInfoView;
    private TextView retakeView;
    private Button submitButton;
    private InvestmentApplicationActivity investmentActivity;
    private ImageView selfieImage;
    /**
     * Video status read from investorDetails at attach time; a non-empty value changes the button
     * text and makes submit send the KYC at once.
     */
    private String kycStatus;

    @Override
    public String getLogTag() {
        return "VerificationVideoCaptureFragment";
    }

    @Override
    protected void loadDataInBackground() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails if the host is any other activity; every later step reads and writes
        // state through this reference.
        investmentActivity = (InvestmentApplicationActivity) activity;
        investmentActivity.setTitle(activity.getString(ResourceIds.title_video_selfie));
        kycStatus = investmentActivity.investorDetails.getVideoStatus();
        // Stores true under "kyc.form.video" in preferences each time the fragment attaches.
        AppUtils2.putPrefBoolean(activity, "kyc.form.video", true);
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.frag_video_verify_ekyc, container, false);

        addVideoView = rootView.findViewById(IdRes.txv_add_ekyc_video);
        addVideoView.setOnClickListener(this);
        panInfoView = (TextView) rootView.findViewById(IdRes.txv_info_ekyc_pan);
        videoView = (VideoView) rootView.findViewById(IdRes.vidv_address_verify_ekyc);
        retakeView = (TextView) rootView.findViewById(IdRes.txv_retake_video_ekyc);
        retakeView.setOnClickListener(this);
        submitButton = (Button) rootView.findViewById(IdRes.btn_next_video_kyc);
        submitButton.setOnClickListener(this);
        selfieImage = (ImageView) rootView.findViewById(IdRes.imv_sample);
        selfieImage.setOnClickListener(this);

        if (StringUtils.isNotEmpty(kycStatus))
            submitButton.setText(ResourceIds.btn_submit_kyc);

        // A URI already held by the activity takes precedence; the saved file is only checked when
        // none is held.
        if (investmentActivity.getVideoUri() != null) {
            showVideoPreview();
        } else {
            if (restoreSavedVideo())
                showVideoPreview();
        }

        // This check runs after the status check, so on the last step this text replaces the
        // earlier one.
        if (investmentActivity.isLastFragment())
            submitButton.setText(ResourceIds.submit_kyc);

        return rootView;
    }

    public void submitVideo() {
        // There are three outcomes. An existing status submits straight away. Otherwise, a
        // recorded video either submits on the last step or logs an upload event and advances.
        // With no video, a toast asks for one.
        if (StringUtils.isNotEmpty(kycStatus)) {
            new SubmitKycTask(Objects.requireNonNull(investmentActivity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (investmentActivity.getVideoUri() != null) {
            if (investmentActivity.isLastFragment()) {
                new SubmitKycTask(Objects.requireNonNull(investmentActivity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("Investment KYC Application", investmentActivity.getTitle().toString());
                bundle.putString("KYC Page Mode", "MULTI_PAGE");
                AppUtils2.logEvent(getActivity(), "Green Account KYC Documents Uploaded", bundle);
                investmentActivity.showNextFragment();
            }
        } else {
            showMessage(investmentActivity.getString(ResourceIds.msg_video));
        }
    }

    private void openVideoCamera() {
        // While the enlarged sample image is visible, a click is sent to it instead of opening the
        // camera.
        if (investmentActivity.getExpandedImageView().getVisibility() == View.VISIBLE) {
            investmentActivity.getExpandedImageView().performClick();
        } else {
            android.content.Intent cameraIntent = new android.content.Intent(investmentActivity, CameraActivity.class);

            CaptureRequest captureRequest = CaptureRequest.REQUEST_VIDEO;
            cameraIntent.putExtra("arg_file_name", captureRequest.getFileName());
            cameraIntent.putExtra("arg_front_camera", true);
            cameraIntent.putExtra("arg_record_video", true);
            cameraIntent.putExtra("arg_directory_name", "KYC_Money_View");
            this.startActivityForResult(cameraIntent, captureRequest.getRequestCode());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Only a successful result for the video request is handled; the path is taken from the
        // returned URI before the preview reads both back.
        if (resultCode == Activity.RESULT_OK && requestCode == CaptureRequest.REQUEST_VIDEO.getRequestCode()) {
            investmentActivity.setVideoUri(data.getData());
            investmentActivity.setVideoPath(investmentActivity.getVideoUri().getPath());
            showVideoPreview();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Adding and retaking both open the camera; the new recording replaces the held URI in
        // onActivityResult.
        if (id == addVideoView.getId() || id == retakeView.getId())
            openVideoCamera();
        else if (submitButton.getId() == id)
            submitVideo();
        else if (id == selfieImage.getId())
            investmentActivity.expandImage(selfieImage, DrawableRes.img_video_selfie);
    }

    private void showMessage(String message) {
        AppUtils.showToast(investmentActivity, message);
    }

    private void showVideoPreview() {
        String mimeType = AppUtils.getMimeType(investmentActivity.getVideoUri(), investmentActivity);
        // Takes the text after the last dot: a path ending in verification_video.mp4 gives mp4,
        // while with no dot lastIndexOf returns -1 and the whole path is returned.
        String extension = investmentActivity.getVideoPath().substring(investmentActivity.getVideoPath().lastIndexOf(".") + 1);

        investmentActivity.investorDetails.setVideoFileFormat(mimeType);
        investmentActivity.investorDetails.setVideoExtension(extension);
        investmentActivity.investorDetails.setVideo(investmentActivity.getVideoPath());

        MediaController mediaController = new MediaController(investmentActivity);
        mediaController.setAnchorView(videoView);
        videoView.setVideoURI(investmentActivity.getVideoUri());
        videoView.setVisibility(View.VISIBLE);
        videoView.setMediaController(mediaController);
        videoView.seekTo(100);
        addVideoView.setVisibility(View.GONE);
        retakeView.setVisibility(View.VISIBLE);
        panInfoView.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
    }

    private boolean restoreSavedVideo() {
        try {
            // Built by plain string concatenation, so the directory value supplies any separator.
            File video = new File(KycUtils.kycDirectory + "verification_video.mp4");
            if (video.exists()) {
                // A REJECTED status deletes the saved video and returns false, so the user must
                // record again; a VALID status keeps the video but disables retaking.
                if (StringUtils.isNotEmpty(kycStatus) && kycStatus.equalsIgnoreCase("REJECTED")) {
                    video.delete();
                } else {
                    if (StringUtils.isNotEmpty(kycStatus) && kycStatus.equalsIgnoreCase("VALID"))
                        retakeView.setEnabled(false);

                    investmentActivity.setVideoPath(video.getAbsolutePath());
                    investmentActivity.setVideoUri(Uri.parse(video.getAbsolutePath()));

                    return true;
                }
            }
        } catch (Exception exception) {
        }

        // Also reached when the file is missing or when any exception is thrown while checking it.
        return false;
    }
}
