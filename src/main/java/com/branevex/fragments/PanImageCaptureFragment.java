/*
 * One step of an investment KYC form that captures a photo of a PAN card. The bitmap is kept on
 * the host InvestmentApplicationActivity, so it outlives this fragment's views; when the host has
 * none, a saved pan_proof.jpg in the KYC directory is loaded. The camera screen is started for a
 * result, its file is decoded into a bitmap, and the user can rotate, retake or submit it. The
 * status read from investor details steers the flow: "VALID" locks retake and rotate and skips the
 * image check, while "REJECTED" deletes the saved file. Submitting stores a JPEG copy on the
 * investor details, then either moves to the next step or, on the last step, starts the KYC
 * submission.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.branevex.resource.KycLayoutRes;
import com.branevex.resource.ResourceIds;
import com.branevex.utils.KycUtils;

import com.branevex.utils.StringUtils;
import com.branevex.views.TouchImageView;

import java.io.File;
import java.util.Objects;

public class PanImageCaptureFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity, cast in onAttach; any other host type throws ClassCastException there.
     */
    private InvestmentApplicationActivity activity;

    private View captureButton;

    private View rotateButton;

    private Uri imageUri;

    private TouchImageView imageView;

    private ImageView sampleImage;

    private TextView infoText;

    private LinearLayout buttonContainer;

    private Button retakeButton;

    private Button nextButton;
    /**
     * PAN card status read once on attach and compared case-insensitively against "VALID" and
     * "REJECTED"; null or empty counts as neither.
     */
    private String panStatus;


    @Override
    public String getLogTag() {
        return "PANImageCaptureFragment";
    }

    @Override
    protected void loadDataInBackground() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so the host and panStatus are ready when the views
        // are built.
        this.activity = (InvestmentApplicationActivity) activity;
        this.activity.setTitle(activity.getString(ResourceIds.title_pan));
        panStatus = this.activity.investorDetails.getPancardStatus();
        // Stores true under "kyc.form.pan" each time the fragment attaches.
        AppUtils2.putPrefBoolean(activity, "kyc.form.pan", true);
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(KycLayoutRes.frag_pan_image_ekyc, container, false);
        captureButton = v.findViewById(IdRes.txv_add_image_ekyc);
        rotateButton = v.findViewById(IdRes.txv_rotate_ekyc_pan);
        captureButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        imageView = (TouchImageView) v.findViewById(IdRes.imv_ekyc_pan);
        sampleImage = (ImageView) v.findViewById(IdRes.imv_sample);
        sampleImage.setOnClickListener(this);
        infoText = (TextView) v.findViewById(IdRes.txv_info_ekyc_pan);
        buttonContainer = (LinearLayout) v.findViewById(IdRes.btn_container);
        retakeButton = (Button) v.findViewById(IdRes.btn_retake_pan_kyc);
        nextButton = (Button) v.findViewById(IdRes.btn_next_pan_kyc);
        retakeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // A bitmap already held by the host is shown as is; the saved file is only tried when the
        // host holds none.
        if (activity.getPanImage() != null) {
            imageView.setImageBitmap(activity.getPanImage());
            showCapturedState();
            if (StringUtils.isNotEmpty(panStatus) && panStatus.equalsIgnoreCase("VALID")) {
                retakeButton.setEnabled(false);
                rotateButton.setEnabled(false);
            }
        } else {
            loadSavedImage();
        }

        // On the final step the next button turns into the submit button.
        if(activity.isLastFragment()) {
            nextButton.setText(ResourceIds.submit_kyc);
        }

        return v;
    }

    public void submit() {
        // A VALID status moves on without needing an image. With no image the user stays here and
        // sees a snackbar. Otherwise the image is stored and the flow continues.
        if (StringUtils.isNotEmpty(panStatus) && panStatus.equalsIgnoreCase("VALID"))
            activity.showNextFragment();
        else if (this.activity.getPanImage() == null)
            com.branevex.utils.AppUtils.showSnackbar(imageView, activity.getString(ResourceIds.msg_pan_img));
        else {
            if (activity.getPanImage() != null) {
                // Encoded at JPEG quality 100 and kept on the investor details for submission.
                activity.investorDetails.setPanImage(AppUtils2.encodeJpeg(activity.getPanImage(),100));
            }

            if(activity.isLastFragment()) {
                // On the last step the details are sent by SubmitKycTask on the thread-pool
                // executor instead of moving to another fragment.
                new SubmitKycTask(Objects.requireNonNull(activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
                activity.showNextFragment();
        }

    }

    private void openCamera() {
        // If the expanded sample image is on screen, this click closes it by clicking it instead
        // of opening the camera.
        if (activity.getExpandedImageView().getVisibility() == View.VISIBLE)
            activity.getExpandedImageView().performClick();
        else {
            Bundle b = new Bundle();
            b.putString("KYC Page Mode", "MULTI_PAGE");
            AppUtils2.logEvent(activity, "Green Account KYC PAN Image Captured", b);
            CaptureRequest request = CaptureRequest.REQUEST_PAN;
            Intent takePictureIntent = new Intent(activity, CameraActivity.class);
            // The file name comes from CaptureRequest.REQUEST_PAN, and that same request's code is
            // matched in onActivityResult.
            takePictureIntent.putExtra("arg_file_name", request.getFileName());
            takePictureIntent.putExtra("arg_directory_name", "KYC_Example_App");
            startActivityForResult(takePictureIntent, request.getRequestCode());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the PAN request is handled here; every result still goes on
        // to the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == CaptureRequest.REQUEST_PAN.getRequestCode()) {
            imageUri = data.getData();
            if (imageUri != null) {
                // The returned URI only decides whether to load; loadImage(null) reads the bitmap
                // from the fixed pan_proof.jpg path.
                loadImage(null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadImage(File file) {
        File imageFile;
        if (file == null) {
            imageFile = new File(KycUtils.kycDirectory + "pan_proof.jpg");
        } else {
            imageFile = file;
        }
        try {
            // If decoding throws, the error is logged and the screen stays as it was, with the
            // capture button still showing.
            Bitmap bmp = activity.decodeSampledBitmap(imageFile);
            activity.setPanImage(bmp);
            imageView.setImageBitmap(bmp);
            showCapturedState();
        } catch (Exception e) {
            Log.e("BaseActivity", "Exception: " + e.getMessage());
        }
    }

    /**
     * Switches to the captured layout: the capture prompt and info text are hidden, and rotate
     * plus the retake/next buttons are shown.
     */
    private void showCapturedState() {
        captureButton.setVisibility(View.GONE);
        rotateButton.setVisibility(View.VISIBLE);
        infoText.setVisibility(View.GONE);
        buttonContainer.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Capture and retake both reopen the camera. The ids are read from the fields, so
        // onCreateView must have run.
        if (id == captureButton.getId() || id == retakeButton.getId()) {
            openCamera();
        } else if (id == rotateButton.getId()) {
            rotateImage(activity.getPanImage());
        }else if(nextButton.getId() == id)
            submit();
        else if(id == sampleImage.getId()){
            activity.expandImage(sampleImage, DrawableRes.img_pan);
        }
    }

    private void rotateImage(Bitmap src) {
        if (src != null) {
            Matrix matrix = new Matrix();
            // A -90 degree turn is a quarter turn anticlockwise, so a 400x300 bitmap becomes
            // 300x400. The result replaces the stored bitmap, so each tap adds another quarter
            // turn.
            matrix.postRotate(-90);
            try {
                Bitmap bmRotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
                imageView.setImageBitmap(bmRotated);
                activity.setPanImage(bmRotated);
            } catch (Exception e) {
                // If createBitmap throws, the image stays unrotated and a garbage collection is
                // requested.
                System.gc();
            }
        }
    }

    private void loadSavedImage() {
        File file = new File(KycUtils.kycDirectory + "pan_proof.jpg");
        // When no saved file exists, the empty capture state stays. A REJECTED status deletes the
        // file, so the user has to capture again.
        if (file.exists()) {
            if (StringUtils.isNotEmpty(panStatus) && panStatus.equalsIgnoreCase("REJECTED"))
                file.delete();
            else {
                // A VALID status locks retake and rotate here, the same as for a bitmap held by
                // the host.
                if (StringUtils.isNotEmpty(panStatus) && panStatus.equalsIgnoreCase("VALID")) {
                    retakeButton.setEnabled(false);
                    rotateButton.setEnabled(false);
                }
                imageUri = Uri.fromFile(file);
                loadImage(file);
            }
        }
    }

}
