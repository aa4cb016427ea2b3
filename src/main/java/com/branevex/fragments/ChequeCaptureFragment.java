/*
 * Runs the cancelled-cheque step of the investment KYC flow, where the user photographs a cheque
 * leaf, can rotate or retake it, and then submits or moves on. The bitmap is held on the host
 * InvestmentApplicationActivity through getChequeImage and setChequeImage, so onCreateView can
 * restore it when the view is rebuilt. Otherwise a file saved under KycUtils.kycDirectory is
 * reloaded according to the cheque status read from investorDetails. Camera results come back
 * through onActivityResult into loadCheque, which decodes the file and switches to the preview
 * layout. submitCheque stores the JPEG on investorDetails and then either submits the whole KYC or
 * advances; onAttach must run before onCreateView, which dereferences investmentActivity.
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
import com.branevex.resource.StringRes;
import com.branevex.utils.AppUtils;
import com.branevex.utils.KycUtils;
import com.branevex.utils.StringUtils;
import com.branevex.views.TouchImageView;

import java.io.File;
import java.util.Objects;

public class ChequeCaptureFragment extends BaseFragment implements View.OnClickListener {

    private View addImageView;
    private View rotateView;
    private TextView infoText;
    private LinearLayout buttonContainer;

    private TouchImageView chequeImageView;
    private ImageView sampleImageView;
    private ImageView croppedImageView;

    private Button skipButton;
    private Button nextButton, retakeButton;

    /**
     * Server status of the cheque, read in onAttach and compared ignoring case: "VALID" skips
     * resubmission and locks retake and rotate, while "REJECTED" discards the saved file.
     */
    private String cancelledChequeStatus;
    private InvestmentApplicationActivity investmentActivity;
    private Uri chequeUri;
    /**
     * When true, submitCheque refuses to continue without an image; the skip button is shown only
     * while this is false.
     */
    private boolean chequeRequired = false;

    @Override
    public String getLogTag() {
        return "ChequeCaptureFragment";
    }

    @Override
    protected void loadDataInBackground() {
        chequeRequired = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

      // The cast throws ClassCastException if any other activity hosts this fragment.
      investmentActivity = (InvestmentApplicationActivity) activity;
      investmentActivity.invalidateOptionsMenu();
      investmentActivity.setTitle(activity.getString(StringRes.title_cheque_leaf));
        cancelledChequeStatus = investmentActivity.investorDetails.getCancelledChequeStatus();
        // Records in preferences that the cheque form has been reached.
        AppUtils2.putPrefBoolean(activity, "kyc.form.cheque", true);
    }
    @Override
    public void onDataLoaded() {
        if (chequeRequired) {
            skipButton.setVisibility(View.INVISIBLE);
        } else {
            skipButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.frag_cheque_image_ekyc, container, false);
        addImageView = rootView.findViewById(IdRes.txv_add_image_ekyc);
        skipButton = (Button) rootView.findViewById(IdRes.btn_skip_cheque);

        addImageView.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        rotateView = rootView.findViewById(IdRes.txv_rotate_ekyc_pan);
        rotateView.setOnClickListener(this);

        buttonContainer = (LinearLayout) rootView.findViewById(IdRes.btn_container);
        retakeButton = (Button) rootView.findViewById(IdRes.btn_retake_pan_kyc);
        nextButton = (Button) rootView.findViewById(IdRes.btn_next_pan_kyc);

        retakeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        sampleImageView = (ImageView) rootView.findViewById(IdRes.imv_sample);
        sampleImageView.setOnClickListener(this);

        chequeImageView = (TouchImageView) rootView.findViewById(IdRes.imv_ekyc_pan);
        croppedImageView = (ImageView) rootView.findViewById(IdRes.imv_ekyc_pan_cropped);
        infoText = (TextView) rootView.findViewById(IdRes.txv_info_ekyc_pan);

        // A bitmap already held by the activity wins over the file on disk, so a rotated image
        // survives view recreation.
        if (investmentActivity.getChequeImage() != null) {
            chequeImageView.setImageBitmap(investmentActivity.getChequeImage());
            showPreviewLayout();
        } else {
            loadSavedCheque();
        }

        // On the last step the next button submits the whole application instead of advancing.
        if (investmentActivity.isLastFragment()) {
            nextButton.setText(StringRes.submit_kyc);
        }

        return rootView;
    }

    public void submitCheque(){
        // Skip nothing to be updated.
        if (StringUtils.isNotEmpty(cancelledChequeStatus) &&
                cancelledChequeStatus.equalsIgnoreCase("VALID")){

            investmentActivity.showNextFragment();
        } else if (chequeRequired  &&  investmentActivity.getChequeImage() == null){
            AppUtils.showSnackbar(chequeImageView,
                    investmentActivity.getString(StringRes.msg_cheque_img));
        } else {
            // An existing image is encoded as JPEG at quality 100 onto investorDetails; when the
            // cheque is optional and no image exists, the step completes without one.
            if(investmentActivity.getChequeImage() != null) {
                investmentActivity.investorDetails.setCancelledChequeImage(
                        AppUtils2.encodeJpeg(investmentActivity.getChequeImage(), 100));
                chequeImageView.reset();
            }

            if (investmentActivity.isLastFragment()){
                // THREAD_POOL_EXECUTOR runs the task in parallel rather than queued behind other
                // AsyncTasks, and requireNonNull throws if the activity reference is null.
                new SubmitKycTask(Objects.requireNonNull(investmentActivity))
                  .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                investmentActivity.showNextFragment();
            }
        }
    }

    private void launchCameraCapture() {
        // While the activity's enlarged image is visible, a tap performs a click on that view
        // instead of opening the camera.
        if (investmentActivity.getExpandedImageView().getVisibility() == View.VISIBLE) {
            investmentActivity.getExpandedImageView().performClick();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("Investment KYC Application", investmentActivity.getTitle().toString());
            // Logs an analytics event tagged with the current screen title.
            AppUtils2.logEvent(investmentActivity, "Green Account KYC Cheque Image Captured", bundle);
            // The CaptureRequest supplies both the file name passed to CameraActivity and the
            // request code matched in onActivityResult.
            CaptureRequest pr = CaptureRequest.REQUEST_CANCELLED_CHEQUE;
            Intent intent = new Intent(investmentActivity, CameraActivity.class);
            intent.putExtra("arg_file_name", pr.getFileName());
            intent.putExtra("arg_directory_name", "KYC_Money_View");
            startActivityForResult(intent, pr.getRequestCode());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with the cheque request code is handled; the Uri is checked for
        // null, but loadCheque(null) reads the fixed file path, not the Uri.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CaptureRequest.REQUEST_CANCELLED_CHEQUE.getRequestCode()) {
                chequeUri = data.getData();
                if(chequeUri != null) {
                  loadCheque(null);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadCheque(File chequeFile) {
        if(chequeFile == null) {
            // A null argument selects kycDirectory plus "chque_proof.jpg", the same path
            // loadSavedCheque checks.
            chequeFile = new File(KycUtils.kycDirectory + "chque_proof.jpg");
        }

        try {
            // If decoding or display throws, the catch shows the cheque-image snackbar instead of
            // the preview.
            Bitmap bmp = investmentActivity.decodeSampledBitmap(chequeFile);
            investmentActivity.setChequeImage(bmp);
            chequeImageView.setImageBitmap(bmp);
            // Once an image is loaded, skip is hidden regardless of chequeRequired.
            skipButton.setVisibility(View.INVISIBLE);
            showPreviewLayout();
        } catch (Exception e) {
            AppUtils.showSnackbar(chequeImageView,
                    investmentActivity.getString(StringRes.msg_cheque_img));
        }
    }

    /**
     * Switches from the empty add-image prompt to the preview, with the rotate control and the
     * retake/next buttons showing.
     */
    private void showPreviewLayout() {
        addImageView.setVisibility(View.GONE);
        chequeImageView.setBackgroundColor(Color.WHITE);
        rotateView.setVisibility(View.VISIBLE);
        infoText.setVisibility(View.GONE);
        buttonContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Dispatch is by view id, so each clickable view needs a distinct id; add and retake both
        // open the camera, and skip and next both go through submitCheque.
        if (viewId == addImageView.getId() || viewId == retakeButton.getId()) {
            launchCameraCapture();
        } else if (viewId == skipButton.getId()) {
            submitCheque();
        } else if (viewId == rotateView.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("Investment KYC Application", investmentActivity.getTitle().toString());
            AppUtils2.logEvent(investmentActivity, "Green Account KYC Cheque Image Rotate", bundle);
            // Rotates the activity's stored bitmap, so what is shown and what is later encoded
            // stay the same.
            rotateBitmap(investmentActivity.getChequeImage());
        } else if (nextButton.getId() == viewId) {
            submitCheque();
        } else if (viewId == sampleImageView.getId()) {
            investmentActivity.expandImage(sampleImageView, DrawableRes.img_cheque);
        }
    }

    private void rotateBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            // -90 degrees turns the image a quarter turn counter-clockwise, so width and height
            // swap (400x300 becomes 300x400); the filter flag smooths the result.
            matrix.postRotate(-90);
            try {
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap
                        .getWidth(), bitmap.getHeight(), matrix, true);
                chequeImageView.setImageBitmap(rotatedBitmap);
                // The rotated bitmap replaces the stored one, so a later submitCheque encodes the
                // rotated version.
                investmentActivity.setChequeImage(rotatedBitmap);
            } catch (Exception e) {
                // If createBitmap throws, the image stays unrotated and a garbage collection is
                // requested.
                System.gc();
            }
        }
    }

    private void loadSavedCheque() {
        // Restores a cheque saved on disk by an earlier capture, handled according to its status.
        File chequeImage = new File(KycUtils.kycDirectory + "chque_proof.jpg");
        if (chequeImage.exists()) {
            if (StringUtils.isNotEmpty(cancelledChequeStatus) &&
                    cancelledChequeStatus.equalsIgnoreCase("REJECTED")) {
                // A rejected cheque is deleted and not shown, so the user starts again from the
                // add-image prompt.
                chequeImage.delete();
            }else{

                if (StringUtils.isNotEmpty(cancelledChequeStatus) &&
                        cancelledChequeStatus.equalsIgnoreCase("VALID")){

                    // An accepted cheque is shown but cannot be retaken or rotated.
                    retakeButton.setEnabled(false);
                    rotateView.setEnabled(false);
                }
                chequeUri = Uri.fromFile(chequeImage);
                loadCheque(chequeImage);
            }
        }
    }
}
