/*
 * Selfie step of the investment KYC flow. The host InvestmentApplicationActivity owns the selfie
 * bitmap and investor details, so the image survives this fragment being rebuilt. The view shows
 * that bitmap, else a saved selfie file, else a prompt to capture. Capturing opens CameraActivity
 * on the front camera and, on success, reloads the bitmap from a fixed file in the KYC directory.
 * Rotate turns the bitmap a quarter turn, and next either moves on or submits, encoding the image
 * into the investor details unless the selfie status is already VALID.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.branevex.utils.AppUtils;
import com.branevex.utils.KycUtils;
import com.branevex.utils.StringUtils;
import com.branevex.views.TouchImageView;

import java.io.File;
import java.util.Objects;

public class SelfieCaptureFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach by casting the host, so any other host type throws ClassCastException.
     */
    private InvestmentApplicationActivity activity;
    private TouchImageView selfieImage;
    private View addImageView;
    private View rotateView;
    private TextView infoView;
    private Uri imageUri;
    /**
     * Status from the investor details, compared without case: VALID locks retake and rotate and
     * skips re-encoding, while REJECTED discards the saved file.
     */
    private String selfieStatus;
    private LinearLayout buttonContainer;
    private Button retakeButton;
    private Button nextButton;
    private ImageView croppedImageView;
    private ImageView sampleImageView;

    /**
     * To get LogTag for logging
     */
    @Override
    public String getLogTag() {
        return "SelfieCaptureFragment";
    }

    @Override
    protected void loadDataInBackground() {
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        activity = (InvestmentApplicationActivity) act;
        activity.invalidateOptionsMenu();
        activity.setTitle(act.getString(ResourceIds.title_selfie));
        selfieStatus=activity.investorDetails.getSelfieStatus();
        // Sets the kyc.form.selfie preference to true each time the fragment attaches.
        AppUtils2.putPrefBoolean(act, "kyc.form.selfie", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.frag_selfie_image_ekyc, container, false);
        addImageView = rootView.findViewById(IdRes.txv_add_image_ekyc);
        ImageView imageView = (ImageView) rootView.findViewById(IdRes.imv_ekyc_pan_cropped);
        croppedImageView = imageView;
        rotateView = rootView.findViewById(IdRes.txv_rotate_ekyc_pan);
        addImageView.setOnClickListener(this);
        rotateView.setOnClickListener(this);
        selfieImage = (TouchImageView) rootView.findViewById(IdRes.imv_ekyc_pan);
        infoView = (TextView) rootView.findViewById(IdRes.txv_info_ekyc_pan);
        buttonContainer = (LinearLayout) rootView.findViewById(IdRes.btn_container);
        retakeButton = (Button) rootView.findViewById(IdRes.btn_retake_pan_kyc);
        nextButton = (Button) rootView.findViewById(IdRes.btn_next_pan_kyc);
        sampleImageView = (ImageView) rootView.findViewById(IdRes.imv_sample);
        sampleImageView.setOnClickListener(this);
        retakeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // An in-memory bitmap on the activity wins over the saved file.
        if (activity.getSelfieImage() != null) {
            selfieImage.setImageBitmap(activity.getSelfieImage());
            showPreviewState();
        } else {
            loadSavedSelfie();
        }
        // On the last step the next button reads as submit, matching submitSelfie, which then runs
        // SubmitKycTask.
        if (activity.isLastFragment()) {
            nextButton.setText(ResourceIds.submit_kyc);
        }
        return rootView;
    }

    public void submitSelfie() {
        // A VALID selfie moves on without checking for an image or network.
        if(StringUtils.isNotEmpty(selfieStatus)&&selfieStatus.equalsIgnoreCase("VALID")){
            if (activity.isLastFragment()) {
                new SubmitKycTask(Objects.requireNonNull(activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                activity.showNextFragment();
            }
        }
        else if (activity.getSelfieImage() == null) {
            AppUtils.showSnackbar(selfieImage, activity.getString(ResourceIds.msg_selfie));
        } else {
            if (activity.getSelfieImage() != null) {
                // The activity's bitmap, not the zoomed view, is encoded into the investor details
                // before the network check, so it is stored even when moving on fails.
                selfieImage.resetZoom();
                activity.investorDetails.setSelfie(AppUtils2.encodeJpeg(activity.getSelfieImage(), 100));
            }
            // Without a connection, only a toast is shown and the step does not advance.
            if (!AppUtils2.isNetworkAvailable(activity)) {
                AppUtils.showToast(activity, getResources().getString(ResourceIds.error_no_connectivity));
            } else if (activity.isLastFragment()) {
                new SubmitKycTask(Objects.requireNonNull(activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                activity.showNextFragment();
            }
        }
    }

    private void startSelfieCapture() {
        // While the expanded image is visible, a click on it is performed instead of opening the
        // camera.
        if (activity.getExpandedImageView().getVisibility() == View.VISIBLE) {
            activity.getExpandedImageView().performClick();
        } else {
            CaptureRequest captureRequest = CaptureRequest.REQUEST_SELFIE;
            // The file name and request code both come from REQUEST_SELFIE, so onActivityResult
            // can match the result.
            Intent i = new Intent(activity, CameraActivity.class);
            i.putExtra("arg_file_name", captureRequest.getFileName());
            i.putExtra("arg_front_camera", true);
            i.putExtra("arg_directory_name", "KYC_Money_View");
            startActivityForResult(i, captureRequest.getRequestCode());
            Bundle eventBundle = new Bundle();
            eventBundle.putString("Investment KYC Application", activity.getTitle().toString());
            // Logged when the camera opens, not when a photo comes back.
            AppUtils2.logEvent(activity, "Green Account KYC Selfie Captured", eventBundle);
        }
    }

    private void loadSelfieFile(File selfieFile) {
        try {
            // A null file means the fixed selfie_proof.jpg in the KYC directory, which is the path
            // onActivityResult loads after a capture.
            if (selfieFile == null) {
                selfieFile = new File(KycUtils.kycDirectory + "selfie_proof.jpg");
            }
            Bitmap myBitmap = activity.decodeSampledBitmap(selfieFile);
            activity.setSelfieImage(myBitmap);
            selfieImage.setImageBitmap(myBitmap);
            showPreviewState();

        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The bitmap is reloaded only for RESULT_OK with the selfie request code and a non-null
        // result Uri; the Uri itself is not read for the bitmap.
        if (resultCode == Activity.RESULT_OK) {
            imageUri = data.getData();
            CaptureRequest captureRequest = CaptureRequest.REQUEST_SELFIE;
            if (captureRequest.getRequestCode() == requestCode) {
                if (imageUri != null) {
                    loadSelfieFile(null);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showPreviewState() {
        addImageView.setVisibility(View.GONE);
        selfieImage.setBackgroundColor(Color.WHITE);
        rotateView.setVisibility(View.VISIBLE);
        infoView.setVisibility(View.GONE);
        buttonContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One listener serves five views, so the clicked view's id picks the action.
        if (id == addImageView.getId() || id == retakeButton.getId()) {
            startSelfieCapture();
        } else {
            if (id == rotateView.getId()) {
                rotateSelfie(activity.getSelfieImage());
            } else if (nextButton.getId() == id) {
                submitSelfie();
            } else if (id == sampleImageView.getId()) {
                activity.expandImage(sampleImageView, DrawableRes.img_selfie);
            }
        }
    }

    /**
     * Rotates by -90 degrees per click into a new bitmap, swapping width and height: 600x800
     * becomes 800x600, and four clicks return the original orientation. Does nothing before any
     * image exists.
     */
    private void rotateSelfie(Bitmap bm) {
        if (bm != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            Bitmap rotatedBitmap;
            try {
                rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                selfieImage.setImageBitmap(rotatedBitmap);
                activity.setSelfieImage(rotatedBitmap);
            } catch (Exception ex) {
                // On failure, the previous bitmap stays shown and stored.
                System.gc();
            }

        }
    }

    private void loadSavedSelfie() {
        File selfieFile = new File(KycUtils.kycDirectory + "selfie_proof.jpg");
        // No saved file leaves the capture prompt. REJECTED deletes the file and leaves the
        // prompt; VALID loads it with retake and rotate disabled; any other status loads it with
        // editing allowed.
        if (selfieFile.exists()) {
            if(StringUtils.isNotEmpty(selfieStatus)&&selfieStatus.equalsIgnoreCase("REJECTED")){
                selfieFile.delete();
            }
            else {
                if(StringUtils.isNotEmpty(selfieStatus)&&selfieStatus.equalsIgnoreCase("VALID")){
                    retakeButton.setEnabled(false);
                    rotateView.setEnabled(false);
                }
                imageUri = Uri.fromFile(selfieFile);
                loadSelfieFile(selfieFile);
            }
        }
    }
}
