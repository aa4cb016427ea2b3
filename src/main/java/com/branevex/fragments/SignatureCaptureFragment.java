/*
 * This screen of the investment KYC flow lets the user capture, rotate and confirm a photo of
 * their signature. The host InvestmentApplicationActivity holds the shared state: the current
 * signature bitmap, the investor details, and the signature status read at attach time. That
 * status decides whether a saved image is deleted, locked or reused. Capture goes through
 * CameraActivity and returns in onActivityResult, which reloads the image from the fixed file in
 * the KYC directory. The next button either moves on or, on the last page, stores the signature as
 * JPEG and starts SubmitKycTask.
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
import android.widget.FrameLayout;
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

public class SignatureCaptureFragment extends BaseFragment implements View.OnClickListener {

    private View addImageButton;
    private View rotateButton;
    private ImageView croppedImage;
    private FrameLayout touchContainer;


    private TouchImageView signatureView;
    private Uri imageUri;
    private InvestmentApplicationActivity activity;
    private TextView infoText;
    private LinearLayout buttonContainer;
    private Button retakeButton;
    private Button nextButton;
    private ImageView sampleImage;
    /**
     * Status from the investor details. "VALID" skips re-encoding and locks retake and rotate;
     * "REJECTED" discards the saved file.
     */
    private String signatureStatus;
    private View viewport;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (InvestmentApplicationActivity) activity;
        this.activity.setTitle(activity.getString(ResourceIds.title_sign));
        signatureStatus = this.activity.investorDetails.getSignatureStatus();
        AppUtils2.putPrefBoolean(activity, "kyc.form.signature", true);
    }

    @Override
    public String getLogTag() {
        return "SignatureCaptureFragment";
    }

    @Override
    protected void loadDataInBackground() {

    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutRes.frag_signature_image_ekyc, container, false);
        addImageButton = view.findViewById(IdRes.txv_add_image_ekyc);
        rotateButton = view.findViewById(IdRes.txv_rotate_ekyc_pan);
        croppedImage = (ImageView) view.findViewById(IdRes.imv_ekyc_pan_cropped);

        viewport = view.findViewById(IdRes.viewport);

        touchContainer = (FrameLayout) view.findViewById(IdRes.frame_touch_container);
        addImageButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);

        signatureView = (TouchImageView) view.findViewById(IdRes.imv_ekyc_pan);

        infoText = (TextView) view.findViewById(IdRes.txv_info_ekyc_pan);

        buttonContainer = (LinearLayout) view.findViewById(IdRes.btn_container);

        retakeButton = (Button) view.findViewById(IdRes.btn_retake_pan_kyc);
        nextButton = (Button) view.findViewById(IdRes.btn_next_pan_kyc);


        retakeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        sampleImage = (ImageView) view.findViewById(IdRes.imv_sample);
        sampleImage.setOnClickListener(this);

        // A bitmap already held by the activity takes priority over the file on disk.
        if (activity.getSignatureImage() != null) {
            signatureView.setImageBitmap(activity.getSignatureImage());
            showSignatureView();
        } else {
            loadSavedSignature();
        }

        activity.invalidateOptionsMenu();

        // On the final step the next button is relabelled as submit, which matches the
        // SubmitKycTask branch in submitSignature.
        if (activity.isLastFragment()){
            nextButton.setText(ResourceIds.submit_kyc);
        }

        return view;
    }

    /**
     * A VALID status moves on without touching the image. Otherwise a missing bitmap only shows a
     * prompt. A present bitmap is encoded at JPEG quality 100 into the investor details before the
     * flow advances or submits.
     */
    public void submitSignature() {
        if (StringUtils.isNotEmpty(signatureStatus) && signatureStatus.equalsIgnoreCase("VALID")) {
            activity.showNextFragment();
        }else{
            if (activity.getSignatureImage() == null) {
                AppUtils.showSnackbar(signatureView, activity.getString(ResourceIds.msg_signature));
            } else {
                if (activity.getSignatureImage() != null) {
                    activity.investorDetails.setSignature(
                            AppUtils2.encodeJpeg(activity.getSignatureImage(), 100));
                    signatureView.resetZoom();
                }
                if (!activity.isLastFragment()) {
                    activity.showNextFragment();
                } else {
                    new SubmitKycTask(Objects.requireNonNull(activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
                }
            }
        }
    }

    private void launchSignatureCamera() {
        // When the sample image is shown enlarged, the tap closes it by clicking the expanded view
        // instead of opening the camera.
        if (activity.getExpandedImageView().getVisibility() == View.VISIBLE) {
            activity.getExpandedImageView().performClick();
        } else {
            CaptureRequest request = CaptureRequest.REQUEST_SIGN;
            Intent intent = new Intent(activity, CameraActivity.class);
            intent.putExtra("arg_file_name", request.getFileName());
            intent.putExtra("arg_directory_name", "KYC_Example_App");
            // The request code from CaptureRequest.REQUEST_SIGN is matched in onActivityResult to
            // route the photo back here.
            startActivityForResult(intent, request.getRequestCode());
            Bundle bundle = new Bundle();
            bundle.putString("Investment KYC Application", activity.getTitle().toString());
            AppUtils2.logEvent(activity, "Green Account KYC Signature Image Captured", bundle);
        }
    }

    /**
     * A null file means the fixed signature_proof.jpg in the KYC directory. The decoded bitmap is
     * stored on the activity as well as shown, so rotation and submission use the same image. If
     * decoding throws, the screen stays unchanged.
     */
    private void loadSignatureImage(File imageFile) {
        if (imageFile == null) {
            imageFile = new File(KycUtils.kycDirectory + "signature_proof.jpg");
        }
        try {
            Bitmap bitmap = activity.decodeSampledBitmap(imageFile);
            activity.setSignatureImage(bitmap);
            signatureView.setImageBitmap(bitmap);
            showSignatureView();
        } catch (Exception ex) {
            // Do nothing in case out of memory
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is read only for RESULT_OK. The returned URI is only checked for presence, and the
        // image itself is loaded from the fixed file path.
        if (resultCode == Activity.RESULT_OK) {
            imageUri = data.getData();
            if (requestCode == CaptureRequest.REQUEST_SIGN.getRequestCode() && imageUri != null) {
                loadSignatureImage(null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Switches from the empty state to the preview: it hides the add button and the hint, and
     * shows rotate plus the retake and next buttons.
     */
    private void showSignatureView() {
        addImageButton.setVisibility(View.GONE);
        signatureView.setBackgroundColor(Color.WHITE);
        rotateButton.setVisibility(View.VISIBLE);
        infoText.setVisibility(View.GONE);
        buttonContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Routing compares view ids, so both the add button and retake open the camera.
        if (id == addImageButton.getId() || id == retakeButton.getId()) {
            launchSignatureCamera();
        } else if (id == rotateButton.getId()) {
            rotateSignatureImage(activity.getSignatureImage());
        } else if (nextButton.getId() == id) {
            submitSignature();
        } else if (id == sampleImage.getId()) {
            activity.expandImage(sampleImage, DrawableRes.img_signature);
        }
    }

    /**
     * Rotates 90 degrees counterclockwise into a new bitmap, so a 400x200 image becomes 200x400.
     * Both the view and the activity receive the new bitmap. If creation throws, the old image
     * stays and a garbage collection is requested.
     */
    private void rotateSignatureImage(Bitmap imageBitmap) {
        if (imageBitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            try {
                Bitmap rotatedBitmap = Bitmap.createBitmap(imageBitmap, 0, 0,
                        imageBitmap.getWidth(), imageBitmap.getHeight(),
                        matrix, true);
                signatureView.setImageBitmap(rotatedBitmap);
                activity.setSignatureImage(rotatedBitmap);
            } catch (Exception e) {
                System.gc();
            }
        }
    }

    /**
     * When the file exists and the status is REJECTED, the file is deleted so the user must
     * capture again. With VALID it is shown with retake and rotate disabled, and any other status
     * shows it editable. If there is no file, the empty state remains.
     */
    private void loadSavedSignature() {
        File file = new File(KycUtils.kycDirectory + "signature_proof.jpg");
        if (file.exists()) {
            if (StringUtils.isNotEmpty(signatureStatus) && signatureStatus.equalsIgnoreCase("REJECTED")) {
                file.delete();
            }else {
                if (StringUtils.isNotEmpty(signatureStatus) && signatureStatus.equalsIgnoreCase("VALID")) {
                    retakeButton.setEnabled(false);
                    rotateButton.setEnabled(false);
                }
                imageUri = Uri.fromFile(file);
                loadSignatureImage(file);
            }
        }
    }
}
