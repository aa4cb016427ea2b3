/*
 * Runs a two-step capture of a current-address proof: the front side first, then the back side.
 * The front view has the proof type, the expiry date and the "same address" checkbox; Next
 * switches to the back view, and Next on the back view submits. Both bitmaps live on the host
 * activity through setAddressImage and setAddressImage2. They are restored from the activity or
 * from fixed files in the KYC directory. On submit they are JPEG-encoded into investorDetails
 * along with the proof type and date. The status read in onAttach changes the flow: VALID skips
 * submission and locks the controls, and REJECTED discards the saved files.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branevex.AppUtils2;
import com.branevex.coreui.BaseFragment;
import com.branevex.investment.CaptureRequest;
import com.branevex.investment.InvestmentApplicationActivity;
import com.branevex.investment.SubmitKycTask;
import com.branevex.mvcamera.CameraActivity;
import com.branevex.resource.IdRes;
import com.branevex.resource.LayoutRes;
import com.branevex.resource.ResourceIds;
import com.branevex.utils.AppUtils;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.IdProofType;
import com.branevex.utils.KycUtils;
import com.branevex.utils.StringUtils;
import com.branevex.views.TouchImageView;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Which side is active is not kept in a field. It is read from whether backFrame is VISIBLE, which
 * onClick and goBack toggle.
 */
public class AddressProofImageCaptureFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach by casting, so the host must be an InvestmentApplicationActivity.
     */
    InvestmentApplicationActivity activity;

    private TouchImageView frontImageView;
    private TouchImageView backImageView;
    EditText proofTypeEdit;
    EditText expiryEdit;
    /**
     * Used both to show the expiry date in expiryEdit and to parse it back.
     */
    String dateFormat = new String("dd-MM-yyyy");
    Date today = new Date();
    /**
     * Upper bound for the expiry picker. It is parsed in onCreateView and stays null if parsing
     * fails.
     */
    Date maxDate;
    /**
     * Null until a date is loaded or picked. Submission is refused while it is null and
     * expiryRequired is set.
     */
    Date expiryDate;
    /**
     * Only loadSavedExpiry changes this. It clears it for voter ID and Aadhaar card labels and
     * sets it for any other saved type.
     */
    boolean expiryRequired = true;
    private ImageView sampleImage;
    private TextView sampleText;
    private CheckBox sameAddressCheckBox;
    private View addImageView;
    private TextView sideInfoText;
    private View frontFrame;
    private View backFrame;
    private View rotateFrontView;
    private View rotateBackView;
    private TextView panInfoText;
    private Button nextButton;
    private Button retakeButton;
    private LinearLayout buttonContainer;
    /**
     * Only checked for null in onActivityResult. The image itself is always decoded from the fixed
     * file for that side.
     */
    private Uri imageUri;
    /**
     * Read once when attached. A non-empty value hides the same-address checkbox, VALID skips
     * submission and locks the controls, and REJECTED deletes saved images.
     */
    private String kycAddressProofStatus;
    private File frontImageFile = new File(KycUtils.kycDirectory + "address_proof.jpg");
    private File backImageFile = new File(KycUtils.kycDirectory + "address_proof2.jpg");
    /**
     * Only its existence is checked. If the file exists, the same-address checkbox starts
     * unchecked.
     */
    private File perAddressImageFile = new File(KycUtils.kycDirectory + "per_address_proof.jpg");
    /**
     * Zero means no sample drawable was found. The value is passed to expandImage when the sample
     * is tapped.
     */
    private int sampleResId = 0;

    @Override
    public String getLogTag() {
        return "AddressProofImageCaptureFragment";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Setting the title and the preference flag here happens each time the fragment is
        // attached.
        this.activity = (InvestmentApplicationActivity) activity;
        this.activity.setTitle(activity.getString(ResourceIds.title_current_address));
        kycAddressProofStatus = this.activity.investorDetails.getCorrespondenceAddressProofStatus();
        AppUtils2.putPrefBoolean(activity, "kyc.form.address", true);
    }

    @Override
    protected void loadDataInBackground() {
    }

    @Override
    public void onDataLoaded() {

    }

    /**
     * Shows an example picture for the given side and proof label. A code "X" looks up drawable
     * "sample_x_front" or "sample_x_back". getIdentifier returns 0 when there is no such drawable,
     * which hides both sample views.
     */
    void showSampleImage(boolean isFront, String proofType) {
        if (StringUtils.isEmpty(proofType)) {
            sampleImage.setVisibility(View.GONE);
            sampleText.setVisibility(View.GONE);
        } else {
            String resName;
            if (isFront) {
                resName = "sample_" + IdProofType.codeForLabel(proofType).toLowerCase() + "_front";
            } else {
                resName = "sample_" + IdProofType.codeForLabel(proofType).toLowerCase() + "_back";
            }
            sampleResId = getResources().getIdentifier(resName, "drawable", activity.getPackageName());
            if (sampleResId != 0) {
                sampleImage.setImageResource(sampleResId);
                sampleImage.setVisibility(View.VISIBLE);
                sampleText.setVisibility(View.VISIBLE);
            } else {
                sampleImage.setVisibility(View.GONE);
                sampleText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.frag_address_image_ekyc, container, false);
        addImageView = view.findViewById(IdRes.txv_add_image_ekyc);
        sideInfoText = (TextView) view.findViewById(IdRes.txv_side_info_address_kyc);
        rotateFrontView = view.findViewById(IdRes.txv_rotate_ekyc_pan);
        rotateBackView = view.findViewById(IdRes.txv_rotate_ekyc_pan2);
        proofTypeEdit = (EditText) view.findViewById(IdRes.edt_ekyc_address_proof_type);
        expiryEdit = (EditText) view.findViewById(IdRes.edt_ekyc_address_proof_expiry);
        frontFrame = view.findViewById(IdRes.frame_touch_container);
        backFrame = view.findViewById(IdRes.frame_touch_container2);
        sameAddressCheckBox = (CheckBox) view.findViewById(IdRes.cb_address_same_kyc);
        // The checkbox defaults to checked, meaning the permanent address is the same. It is
        // unchecked when a permanent-address image exists in memory or on disk.
        sameAddressCheckBox.setChecked(true);
        if (activity.getAddressImage3() != null || perAddressImageFile.exists()) {
            sameAddressCheckBox.setChecked(false);
        }
        sampleImage = (ImageView) view.findViewById(IdRes.imv_sample);
        sampleText = (TextView) view.findViewById(IdRes.txv_sample);
        sampleImage.setOnClickListener(this);
        proofTypeEdit.setOnClickListener(this);
        expiryEdit.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        rotateFrontView.setOnClickListener(this);
        rotateBackView.setOnClickListener(this);
        frontImageView = (TouchImageView) view.findViewById(IdRes.imv_ekyc_pan);
        backImageView = (TouchImageView) view.findViewById(IdRes.imv_ekyc_pan_2);
        panInfoText = (TextView) view.findViewById(IdRes.txv_info_ekyc_pan);
        buttonContainer = (LinearLayout) view.findViewById(IdRes.btn_container);
        retakeButton = (Button) view.findViewById(IdRes.btn_retake_pan_kyc);
        nextButton = (Button) view.findViewById(IdRes.btn_next_pan_kyc);
        retakeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        proofTypeEdit.setText(IdProofType.labelOf(IdProofType.DL));
        expiryEdit.setVisibility(View.VISIBLE);
        // These defaults are overwritten when loadSavedExpiry finds a saved proof type.
        showSampleImage(true, IdProofType.labelForCode(IdProofType.DL.getCode()));
        // If the front bitmap is already in memory, the back is taken from memory too. If only the
        // back bitmap is missing, loadSavedImages reloads both files, so a front file on disk
        // replaces the in-memory front.
        if (activity.getAddressImage() != null) {
            showImage(frontImageView, activity.getAddressImage());
            updateLayout();
            loadSavedExpiry();
            if (activity.getAddressImage2() != null) {
                showImage(backImageView, activity.getAddressImage2());
            } else {
                this.loadSavedImages();
            }
        } else {
            this.loadSavedImages();
        }
        try {
            maxDate = DateUtils2.parseDate(dateFormat, "31-12-2099");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Any recorded status hides the checkbox, and goBack only shows it again when the status
        // is empty.
        if (StringUtils.isNotEmpty(kycAddressProofStatus)) {
            sameAddressCheckBox.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Validates and stores the address proof, then advances. Both images are required: a missing
     * front or back shows a snackbar and stops. The date rules run before anything is stored on
     * investorDetails.
     */
    public void submitAddressProof() {
        // An already verified proof needs no new upload.
        if (StringUtils.isNotEmpty(kycAddressProofStatus) && kycAddressProofStatus.equalsIgnoreCase("VALID")) {
            activity.showNextFragment();
        } else {
            List<String> list = new ArrayList<>();
            if (activity.getAddressImage() == null) {
                AppUtils.showSnackbar(frontImageView, activity.getString(ResourceIds.msg_address_proof));
            } else if (activity.getAddressImage2() == null) {
                AppUtils.showSnackbar(frontImageView, activity.getString(ResourceIds.msg_address_proof_other));
            } else {
                if (activity.getAddressImage() != null) {
                    // The front image is always the first list entry, encoded at quality 100; the
                    // back image, if present, follows.
                    list.add(AppUtils2.encodeJpeg(activity.getAddressImage(), 100));
                    if (expiryRequired && expiryDate == null) {
                        AppUtils.showToast(activity, activity.getString(ResourceIds.msg_doe));
                        return;
                    } else {
                        String proof = proofTypeEdit.getText().toString();
                        if (expiryRequired) {
                            // For a gas bill or bank statement the date may be at most three
                            // months old. If today minus three months falls on the 10th, a date on
                            // the 9th of that month is rejected with a toast.
                            if (IdProofType.codeForLabel(proof).equalsIgnoreCase(IdProofType.GAS_BILL.getCode())) {
                                if (DateUtils2.isBefore(expiryDate, DateUtils2.addMonths(DateUtils2.dateOrNow(null), -3))) {
                                    AppUtils.showToast(activity, activity.getString(ResourceIds.msg_error_gasbill));
                                    return;
                                }
                            } else if (IdProofType.codeForLabel(proof).equalsIgnoreCase(IdProofType.BANK_STATEMENT.getCode())) {
                                if (DateUtils2.isBefore(expiryDate, DateUtils2.addMonths(DateUtils2.dateOrNow(null), -3))) {
                                    AppUtils.showToast(activity, activity.getString(ResourceIds.msg_error_bankstatement));
                                    return;
                                }
                            }
                        }
                        if (activity.getAddressImage2() != null) {
                            list.add(AppUtils2.encodeJpeg(activity.getAddressImage2(), 100));
                        }
                        activity.investorDetails.setCorrespondenceAddressProofImage(list);
                        // When no expiry is needed, the current date is stored in its place.
                        if (expiryRequired) {
                            activity.investorDetails.setKycDateExpiryCorrespondenceAddressProof(expiryDate);
                        } else {
                            activity.investorDetails.setKycDateExpiryCorrespondenceAddressProof(new Date());
                        }
                        activity.investorDetails.setKycCorrespondenceAddressProofType(IdProofType.codeForLabel(proof));
                    }
                }
                // Replaces the MaskToggleClickListener installed in onResume before moving on.
                activity.getToolbar().setNavigationOnClickListener(new BackPressClickListener(this));
                activity.setAddressProofValid(sameAddressCheckBox.isChecked());
                // A checked box means both addresses are the same, so the permanent-address proof
                // fragment is skipped; unchecked puts it back in the flow.
                if (!sameAddressCheckBox.isChecked()) {
                    activity.removeSkippedFragment(PermanentAddressProofFragment.class.getName());
                } else {
                    activity.addSkippedFragment(PermanentAddressProofFragment.class.getName());
                }
                // On the last step the whole KYC is submitted in the background instead of showing
                // another fragment.
                if (activity.isLastFragment()) {
                    SubmitKycTask submitKycTask = new SubmitKycTask(Objects.requireNonNull(activity));
                    submitKycTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
                } else {
                    activity.showNextFragment();
                }
            }
        }
    }

    /**
     * Launches CameraActivity for one side. The request code from captureRequest tells
     * onActivityResult which side the result belongs to. While an expanded image is showing, a
     * click is sent to it and no capture starts.
     */
    private void startImageCapture(CaptureRequest captureRequest) {
        if (activity.getExpandedImageView().getVisibility() == View.VISIBLE) {
            activity.getExpandedImageView().performClick();
        } else {
            Intent captureIntent = new Intent(activity, CameraActivity.class);
            captureIntent.putExtra("arg_file_name", captureRequest.getFileName());
            captureIntent.putExtra("arg_directory_name", "KYC_Example_App");
            startActivityForResult(captureIntent, captureRequest.getRequestCode());
            // Logs a front event for the front request and a back event for every other request.
            if (captureRequest == CaptureRequest.REQUEST_CUR_ADDRESS_FRONT) {
                Bundle bundle = new Bundle();
                bundle.putString("Investment KYC Application", activity.getTitle().toString());
                AppUtils2.logEvent(activity, "Green Account KYC Address Proof Image Capture Front", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("Investment KYC Application", activity.getTitle().toString());
                AppUtils2.logEvent(activity, "Green Account KYC Address Proof Image Capture Back", bundle);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            imageUri = data.getData();
            if (requestCode == CaptureRequest.REQUEST_CUR_ADDRESS_FRONT.getRequestCode()) {
                if (imageUri != null) {
                    loadImageFile(frontImageFile, 1);
                }
            } else if (requestCode == CaptureRequest.REQUEST_CUR_ADDRESS_BACK.getRequestCode()) {
                if (imageUri != null) {
                    loadImageFile(backImageFile, 2);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Installed on every resume. The view must be focusable and focused for the
        // BackKeyListener to receive key events.
        activity.getToolbar().setNavigationOnClickListener(new MaskToggleClickListener(this));
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * Back handling has three levels. An expanded image is closed first. On the back side it
     * returns to the front layout. On the front side it passes the back press to the activity.
     */
    final void goBack() {
        if (activity.getExpandedImageView().getVisibility() == View.VISIBLE) {
            activity.getExpandedImageView().performClick();
        } else if (backFrame.getVisibility() == View.VISIBLE) {
            Bundle bundle = new Bundle();
            bundle.putString("Investment KYC Application", activity.getTitle().toString());
            AppUtils2.logEvent(activity, "Green Account KYC Address Proof Touch Previous Image", bundle);
            backFrame.setVisibility(View.INVISIBLE);
            frontFrame.setVisibility(View.VISIBLE);
            sideInfoText.setText(ResourceIds.txt_front_side);
            buttonContainer.setVisibility(View.VISIBLE);
            addImageView.setVisibility(View.GONE);
            // Restores the front-only controls that onClick hid when switching to the back side.
            expiryEdit.setVisibility(expiryRequired ? View.VISIBLE : View.GONE);
            proofTypeEdit.setVisibility(View.VISIBLE);
            showSampleImage(true, proofTypeEdit.getText().toString());
            if (StringUtils.isEmpty(kycAddressProofStatus)) {
                sameAddressCheckBox.setVisibility(View.VISIBLE);
            }
            nextButton.setText(ResourceIds.btn_yes_proceed);
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * Switches to the captured-image layout for the visible side. Only that side's rotate control
     * is shown, and the expiry field is shown only on the front side when required.
     */
    private void updateLayout() {
        addImageView.setVisibility(View.GONE);
        frontImageView.setBackgroundColor(Color.WHITE);
        backImageView.setBackgroundColor(Color.WHITE);
        if (backFrame.getVisibility() == View.VISIBLE) {
            rotateBackView.setVisibility(View.VISIBLE);
            rotateFrontView.setVisibility(View.GONE);
        } else {
            rotateFrontView.setVisibility(View.VISIBLE);
            rotateBackView.setVisibility(View.GONE);
        }
        panInfoText.setVisibility(View.GONE);
        if (expiryRequired && frontFrame.getVisibility() == View.VISIBLE) {
            expiryEdit.setVisibility(View.VISIBLE);
        }
        buttonContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == addImageView.getId()) {
            if (backFrame.getVisibility() == View.VISIBLE) {
                this.startImageCapture(CaptureRequest.REQUEST_CUR_ADDRESS_BACK);
            } else {
                this.startImageCapture(CaptureRequest.REQUEST_CUR_ADDRESS_FRONT);
            }
        } else if (viewId == rotateFrontView.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("Investment KYC Application", activity.getTitle().toString());
            AppUtils2.logEvent(activity, "Green Account KYC Address Proof Touch Rotate Front", bundle);
            // Rotates the stored front bitmap, so repeated taps turn it a further 90 degrees each
            // time.
            this.showImage(activity.getAddressImage(), frontImageView);
        } else if (viewId == rotateBackView.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("Investment KYC Application", activity.getTitle().toString());
            AppUtils2.logEvent(activity, "Green Account KYC Address Proof Touch Rotate Back", bundle);
            this.showImage(activity.getAddressImage2(), backImageView);
        } else if (viewId == proofTypeEdit.getId()) {
            this.showProofTypePicker();
        } else if (viewId == expiryEdit.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("Investment KYC Application", activity.getTitle().toString());
            AppUtils2.logEvent(activity, "Green Account KYC Address Proof expiry", bundle);
            this.showExpiryPicker();
        } else if (viewId == retakeButton.getId()) {
            if (backFrame.getVisibility() == View.VISIBLE) {
                this.startImageCapture(CaptureRequest.REQUEST_CUR_ADDRESS_BACK);
            } else {
                this.startImageCapture(CaptureRequest.REQUEST_CUR_ADDRESS_FRONT);
            }
        } else if (nextButton.getId() == viewId) {
            // On the back side Next submits. On the front side it hides the front-only controls
            // and shows the back side.
            if (backFrame.getVisibility() == View.VISIBLE) {
                this.submitAddressProof();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("Investment KYC Application", activity.getTitle().toString());
                AppUtils2.logEvent(activity, "Green Account KYC Address Proof Touch Next Image", bundle);
                sideInfoText.setText(ResourceIds.txt_back_side);
                frontImageView.resetZoom();
                frontFrame.setVisibility(View.INVISIBLE);
                backFrame.setVisibility(View.VISIBLE);
                expiryEdit.setVisibility(View.GONE);
                proofTypeEdit.setVisibility(View.GONE);
                showSampleImage(false, proofTypeEdit.getText().toString());
                sameAddressCheckBox.setVisibility(View.GONE);
                // Without a back image the buttons are hidden and only the add-image prompt
                // remains. The back overload of showImage shows them again after capture.
                if (activity.getAddressImage2() == null) {
                    buttonContainer.setVisibility(View.GONE);
                    addImageView.setVisibility(View.VISIBLE);
                } else {
                    addImageView.setVisibility(View.GONE);
                }
                // On the final step the button label changes to submit.
                if (activity.isLastFragment()) {
                    nextButton.setText(ResourceIds.submit_kyc);
                }
            }
        } else if (viewId == sampleImage.getId()) {
            activity.expandImage(sampleImage, sampleResId);
        }
    }

    // Rotates the bitmap by 90 degrees counter-clockwise, shows it and stores it on the activity.
    private void showImage(Bitmap bitmap, ImageView imageView) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            try {
                // The rotation swaps the dimensions, so an 800x600 image becomes 600x800.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                imageView.setImageBitmap(bitmap);
                imageView.invalidate();
                // The rotated bitmap replaces the stored one, so submission sends the rotated
                // image.
                if (imageView.equals(frontImageView)) {
                    activity.setAddressImage(bitmap);
                } else {
                    activity.setAddressImage2(bitmap);
                }
            } catch (Exception e) {
                System.gc();
            }
        }
    }

    /**
     * Opens on today's date. Selection is limited to between today and maxDate, and the chosen
     * date goes to DateFilterListener.
     */
    private void showExpiryPicker() {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(activity, new DateFilterListener(this),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        DatePicker dP = dpd.getDatePicker();
        dP.setMaxDate(maxDate.getTime());
        dP.setMinDate(today.getTime());
        dpd.show();
    }

    /**
     * Offers every IdProofType label, and the choice is handled by AddressProofTypeListener.
     */
    private void showProofTypePicker() {
        AlertDialog d = new AlertDialog.Builder(activity)
                .setItems(IdProofType.getLabels(), new AddressProofTypeListener(this))
                .create();
        d.show();
    }

    /**
     * Loads the front and back images from their fixed files, then the saved expiry and proof
     * type.
     */
    private void loadSavedImages() {

        if (frontImageFile.exists()) {
            // A rejected proof deletes the front file and returns at once. The back file and
            // loadSavedExpiry are then not reached.
            if (StringUtils.isNotEmpty(kycAddressProofStatus) && kycAddressProofStatus.equalsIgnoreCase("REJECTED")) {
                frontImageFile.delete();
                return;
            }
            // A verified proof locks every control that could change it.
            if (StringUtils.isNotEmpty(kycAddressProofStatus) && kycAddressProofStatus.equalsIgnoreCase("VALID")) {
                expiryEdit.setEnabled(false);
                proofTypeEdit.setEnabled(false);
                sameAddressCheckBox.setEnabled(false);
                retakeButton.setEnabled(false);
                rotateFrontView.setEnabled(false);
            }
            imageUri = Uri.fromFile(frontImageFile);
            loadImageFile(frontImageFile, 1);
        }
        if (backImageFile.exists()) {
            if (StringUtils.isNotEmpty(kycAddressProofStatus) && kycAddressProofStatus.equalsIgnoreCase("REJECTED")) {
                backImageFile.delete();
                return;
            }
            if (StringUtils.isNotEmpty(kycAddressProofStatus) && kycAddressProofStatus.equalsIgnoreCase("VALID")) {
                expiryEdit.setEnabled(false);
                proofTypeEdit.setEnabled(false);
                sameAddressCheckBox.setEnabled(false);
                rotateBackView.setEnabled(false);
                retakeButton.setEnabled(false);
            }
            imageUri = Uri.fromFile(backImageFile);
            loadImageFile(backImageFile, 2);
        }
        loadSavedExpiry();
    }

    /**
     * Fills the expiry and proof type from investorDetails. Both are restored only when a saved
     * expiry date exists.
     */
    private void loadSavedExpiry() {
        if (activity.investorDetails.getKycDateExpiryCorrespondenceAddressProof() != null) {
            expiryEdit.setText(
                    DateUtils2.formatDate(
                            activity.investorDetails.getKycDateExpiryCorrespondenceAddressProof(),
                            dateFormat));
            // If the formatted date is empty, the field is hidden and no expiryDate is parsed.
            if (StringUtils.isNotEmpty(expiryEdit.getText().toString())) {
                expiryEdit.setVisibility(View.VISIBLE);
            } else {
                expiryEdit.setVisibility(View.GONE);
                expiryEdit.setText("");
            }
            try {
                if (!StringUtils.isEmpty(expiryEdit.getText().toString())) {
                    expiryDate = DateUtils2.parseDate(dateFormat, expiryEdit.getText().toString());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String proofType = IdProofType.labelForCode(activity.investorDetails.getKycCorrespondenceAddressProofType());
            if (!StringUtils.isEmpty(proofType)) {
                proofTypeEdit.setText(proofType);
                // Voter ID and Aadhaar card need no expiry, so any loaded date is cleared.
                if (IdProofType.VOTER_ID.getLabel().equalsIgnoreCase(proofType)
                        || IdProofType.AADHAAR_CARD.getLabel().equalsIgnoreCase(proofType)) {
                    expiryRequired = false;
                    expiryEdit.setVisibility(View.GONE);
                    expiryEdit.setText("");
                    expiryDate = null;
                } else {
                    expiryRequired = true;
                    expiryEdit.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Side 1 is the front, and any other value is the back.
     */
    private void loadImageFile(File imgFile, int side) {
        Bitmap bitmap;
        try {
            bitmap = activity.decodeSampledBitmap(imgFile);
            if (side == 1) {
                showImage(frontImageView, bitmap);
            } else {
                showImage(backImageView, bitmap);
            }
        } catch (final Exception e) {
            // An image that cannot be decoded is ignored.
        }
    }

    /**
     * Shows a bitmap without rotation and stores it for the matching side. A null bitmap is stored
     * as well. The back side also shows the buttons again, which onClick hid while prompting for
     * capture.
     */
    private void showImage(View imageView, Bitmap bitmap) {
        if (imageView.equals(frontImageView)) {
            frontImageView.setImageBitmap(bitmap);
            activity.setAddressImage(bitmap);
            updateLayout();
            imageView.setVisibility(View.VISIBLE);
        } else {
            backImageView.setImageBitmap(bitmap);
            activity.setAddressImage2(bitmap);
            updateLayout();
            imageView.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.VISIBLE);
        }
    }
}
