/*
 * Runs the capture screen for a permanent-address proof in an investment KYC flow. The user picks
 * a proof type (other than the one used for the correspondence address), sets a date when the type
 * needs one, photographs the front, then the back, and submits. Captured bitmaps live on the
 * hosting InvestmentApplicationActivity as address image 3 (front) and address image 4 (back).
 * Earlier captures are reloaded from two fixed files in the KYC directory. Which of frontContainer
 * and backContainer is visible records the active side, and onClick, handleBack and updateLayout
 * all branch on it.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class PermanentAddressProofFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Set by a cast in onAttach; it holds investorDetails and both captured bitmaps, so the
     * fragment must be attached to an InvestmentApplicationActivity.
     */
    InvestmentApplicationActivity applicationActivity;
    /**
     * Selectable proof labels, one slot shorter than the full label list.
     */
    String[] proofTypes;

    /**
     * Set from the camera result or a restored file; bitmaps are always decoded from frontFile or
     * backFile, and the URI only gates loading after a capture.
     */
    private Uri imageUri;
    private LinearLayout buttonContainer;
    private TouchImageView frontImage;
    private TouchImageView backImage;
    EditText proofTypeInput;
    EditText expiryInput;
    /**
     * Two-digit day, two-digit month, four-digit year; it both shows and parses the date held in
     * expiryInput.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    private TextView panInfoText;
    private ImageView frontPreview;
    private ImageView backPreview;
    private View rotateFrontView;
    private View rotateBackView;
    private TextView sideInfoText;
    private Button nextButton;
    private View frontContainer;
    private View backContainer;
    private View addImageButton;
    /**
     * Chosen expiry, bill or statement date; null until picked, and set back to null whenever a
     * proof type is chosen.
     */
    Date expiryDate;
    /**
     * Upper bound for the date picker; set to a far-future default in onCreateView, and set per
     * type in the type dialog.
     */
    Date maxDate;
    /**
     * Lower bound for the date picker; it starts as the moment the fragment was created until a
     * type is chosen.
     */
    Date minDate=new Date();
    private CheckBox sameAddressCheckBox;
    /**
     * False only for the voter ID and Aadhaar types. It gates the date check in submitProof, the
     * date field's visibility and which expiry is stored.
     */
    boolean expiryRequired=true;
    private ImageView sampleImage;
    private TextView sampleText;
    /**
     * Drawable id of the current sample, 0 when no drawable matched; it is passed on when the
     * sample is tapped to expand it.
     */
    private int sampleResId=0;
    /**
     * Stored status of this proof: "VALID" locks the inputs and skips submission, and "REJECTED"
     * makes restores ignore or delete saved files.
     */
    private String proofStatus;
    private Button retakeButton;
    /**
     * Front and back files that loadImage decodes after a successful capture and when earlier
     * captures are restored.
     */
    private File frontFile = new File(KycUtils.kycDirectory +   "per_address_proof.jpg");
    private File backFile = new File(KycUtils.kycDirectory +  "per_address_proof2.jpg");
    @Override
    public String getLogTag() {
        return "PermanentAddressProofImageCaptureFragment";
    }

    @Override
    protected void loadDataInBackground() {

    }
    /**
     * Runs before onCreateView, which reads proofTypes[0]. It builds the type list, sets the
     * title, caches the proof status and sets the kyc.form.address preference to true.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        applicationActivity = (InvestmentApplicationActivity) activity;
        // every proof type except the one already used for the correspondence address
        proofTypes = new String[IdProofType.getLabels().length - 1];
        // Labels are copied in order, skipping the one whose code matches case-insensitively. The
        // correspondence code must be non-null, and the array size assumes exactly one label
        // matches it.
        int j = 0;
        String code = applicationActivity.investorDetails.getKycCorrespondenceAddressProofType();
        for (String proofType : IdProofType.getLabels()) {
            if (!code.equalsIgnoreCase(IdProofType.codeForLabel(proofType))) {
                proofTypes[j++] = proofType;
            }
        }
        applicationActivity.setTitle(activity.getString(ResourceIds.title_permanent_address));
        proofStatus=applicationActivity.investorDetails.getPermanentAddressProofStatus();
        AppUtils2.putPrefBoolean(activity,"kyc.form.address",true);
    }

    @Override
    public void onDataLoaded() {

    }

    /**
     * Binds the views and routes every clickable one to this fragment's onClick. It then shows the
     * first proof type with its front sample and restores earlier images.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.frag_address_image_ekyc, container, false);
        addImageButton = view.findViewById(IdRes.txv_add_image_ekyc);
        sideInfoText = (TextView) view.findViewById(IdRes.txv_side_info_address_kyc);
        frontPreview = (ImageView) view.findViewById(IdRes.imv_ekyc_pan_cropped);
        backPreview = (ImageView) view.findViewById(IdRes.imv_ekyc_pan_cropped2);
        rotateFrontView = view.findViewById(IdRes.txv_rotate_ekyc_pan);
        rotateBackView = view.findViewById(IdRes.txv_rotate_ekyc_pan2);
        proofTypeInput = (EditText) view.findViewById(IdRes.edt_ekyc_address_proof_type);
        expiryInput = (EditText) view.findViewById(IdRes.edt_ekyc_address_proof_expiry);
        sameAddressCheckBox = (CheckBox) view.findViewById(IdRes.cb_address_same_kyc);
        sameAddressCheckBox.setVisibility(View.GONE);
        frontContainer = view.findViewById(IdRes.frame_touch_container);
        backContainer = view.findViewById(IdRes.frame_touch_container2);
        proofTypeInput.setOnClickListener(this);
        expiryInput.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        rotateFrontView.setOnClickListener(this);
        rotateBackView.setOnClickListener(this);
        sampleImage=(ImageView) view.findViewById(IdRes.imv_sample);
        sampleText = (TextView) view.findViewById(IdRes.txv_sample);
        sampleImage.setOnClickListener(this);
        frontImage = (TouchImageView) view.findViewById(IdRes.imv_ekyc_pan);
        backImage = (TouchImageView) view.findViewById(IdRes.imv_ekyc_pan_2);
        panInfoText = (TextView) view.findViewById(IdRes.txv_info_ekyc_pan);
        buttonContainer = (LinearLayout) view.findViewById(IdRes.btn_container);
        retakeButton = (Button) view.findViewById(IdRes.btn_retake_pan_kyc);
        nextButton = (Button) view.findViewById(IdRes.btn_next_pan_kyc);
        retakeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        proofTypeInput.setText(proofTypes[0]);
        showSample(true,proofTypes[0]);
        expiryInput.setVisibility(View.VISIBLE);
        // A front bitmap in memory means it was captured this session. The back then comes from
        // memory, or from backFile unless the proof was rejected.
        if(applicationActivity.getAddressImage3()!=null){
            setImage(frontImage,applicationActivity.getAddressImage3());
            updateLayout();
            restoreSavedValues();
            if(applicationActivity.getAddressImage4()!=null){
             setImage(backImage,applicationActivity.getAddressImage4());
            }else if(backFile.exists() && !"REJECTED".equalsIgnoreCase(proofStatus)){
                loadImage(backFile, 2);
            }
        }else {
            // With no front in memory, restoreImages reloads from the saved files and also
            // restores the saved type and date.
            restoreImages();

        }
        // Sets the default picker ceiling before any click can reach showDatePicker, which
        // dereferences maxDate.
        try {
            maxDate=dateFormat.parse("31-12-2099");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Validates the proof, stores it and advances. Checks run in order: a VALID status skips
     * everything, then the front image must exist, then the back image, then the date when one is
     * required. Finally a bill or statement date must be no older than three months.
     */
    public void submitProof() {
        if(StringUtils.isNotEmpty(proofStatus) && proofStatus.equalsIgnoreCase("VALID") ){
            applicationActivity.showNextFragment();
            return;
        }
        List<String> images=new ArrayList<String>();
        // Each missing side shows its own snackbar and returns before anything is stored.
        if(applicationActivity.getAddressImage3()==null){

            AppUtils.showSnackbar(frontImage, applicationActivity.getString(ResourceIds.msg_address_proof));
            return;
        }else if(applicationActivity.getAddressImage4()==null){
            AppUtils.showSnackbar(frontImage, applicationActivity.getString(ResourceIds.msg_address_proof_other));

            return;
        }
        // The front is encoded first, so the stored list is ordered front then back.
        if(applicationActivity.getAddressImage3()!=null){

            images.add(AppUtils2.encodeJpeg(applicationActivity.getAddressImage3(), 100));


            // Returning here discards the encoded front and leaves investorDetails unchanged.
            if (expiryRequired && expiryDate == null) {
                AppUtils.showToast(applicationActivity, applicationActivity.getString(ResourceIds.msg_doe));
                return;
            }
            String type = proofTypeInput.getText().toString();
            if(expiryRequired){

            // A gas bill or bank statement dated before the date three months back from today is
            // rejected with a message specific to its type.
            if (IdProofType.codeForLabel(type).equalsIgnoreCase(IdProofType.GAS_BILL.getCode())) {
                if (DateUtils2.isBefore(expiryDate, DateUtils2.addMonths(DateUtils2.getDate(null), -3))) {
                    AppUtils.showToast(applicationActivity, applicationActivity.getString(ResourceIds.msg_error_gasbill));
                    return;
                }
            }else if(IdProofType.codeForLabel(type).equalsIgnoreCase(IdProofType.BANK_STATEMENT.getCode())){
                if (DateUtils2.isBefore(expiryDate, DateUtils2.addMonths(DateUtils2.getDate(null), -3))) {
                    AppUtils.showToast(applicationActivity, applicationActivity.getString(ResourceIds.msg_error_bankstatement));
                    return;
                }
            }
            }
            if(applicationActivity.getAddressImage4()!=null){
                images.add(AppUtils2.encodeJpeg(applicationActivity.getAddressImage4(), 100));
            }
            applicationActivity.investorDetails.setPermanentAddressProofImage(images);
            // Types with no date store the current time as their expiry, so the stored expiry is
            // never null.
            if(expiryRequired){
                applicationActivity.investorDetails.setKycDateExpiryPermanentAddressProof(expiryDate);
            }else{
                applicationActivity.investorDetails.setKycDateExpiryPermanentAddressProof(new Date());
            }
            // The stored proof type is the code for the label, not the label text shown in the
            // input.
            applicationActivity.investorDetails.setKycPermanentAddressProofType(IdProofType.codeForLabel(type));
        }
        // Replaces the listener set in onResume, so toolbar navigation now goes straight to the
        // activity's back handling and skips handleBack.
        applicationActivity.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applicationActivity.onBackPressed();
            }
        });
        // On the last step the KYC submission task runs on the shared thread pool; otherwise the
        // next step is shown.
        if(applicationActivity.isLastFragment()){
            new SubmitKycTask(Objects.requireNonNull(applicationActivity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
        applicationActivity.showNextFragment();}

    }

    /**
     * If an expanded image is showing, the tap only closes it. Otherwise it launches the camera
     * for the requested side under that request's code, then logs a front or back capture event
     * tagged with the activity title.
     */
    private void openCamera(CaptureRequest captureRequest) {

        if (applicationActivity.getExpandedImageView().getVisibility() == View.VISIBLE) {
            applicationActivity.getExpandedImageView().performClick();
        } else {
            Intent cameraIntent = new Intent(applicationActivity, CameraActivity.class);
            cameraIntent.putExtra("arg_file_name", captureRequest.getFileName());
            cameraIntent.putExtra("arg_directory_name", "KYC_Money_View");
            startActivityForResult(cameraIntent, captureRequest.getRequestCode());
            if (captureRequest == CaptureRequest.REQUEST_PER_ADDRESS_FRONT) {
                Bundle data = new Bundle();
                data.putString("Investment KYC Application", applicationActivity.getTitle().toString());
                AppUtils2.logEvent(applicationActivity, "Green Account KYC Address Proof Image Capture Front", data);
            } else {
                Bundle data = new Bundle();
                data.putString("Investment KYC Application", applicationActivity.getTitle().toString());
                AppUtils2.logEvent(applicationActivity, "Green Account KYC Address Proof Image Capture Back", data);
            }
        }
    }

    /**
     * A reload happens only for RESULT_OK with a non-null data URI. The bitmap then comes from
     * that side's fixed file, not from the URI, and data must be non-null when the result is OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            imageUri = data.getData();
            if (requestCode == CaptureRequest.REQUEST_PER_ADDRESS_FRONT.getRequestCode()) {
                if (imageUri != null) {
                    loadImage(frontFile, 1);
                }
            } else if (requestCode == CaptureRequest.REQUEST_PER_ADDRESS_BACK.getRequestCode()) {
                if (imageUri != null) {
                    loadImage(backFile, 2);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reinstalls back handling on every resume, which undoes the toolbar override in submitProof.
     * The root view takes focus so its key listener receives Back.
     */
    @Override
    public void onResume() {
        super.onResume();
        applicationActivity.getToolbar().setNavigationOnClickListener(new ToolbarBackListener(PermanentAddressProofFragment.this));
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener2(PermanentAddressProofFragment.this));
    }

    /**
     * Goes back one level per press: close an expanded image, else return from the back side to
     * the front side and restore its inputs, else leave through the activity.
     */
    final void handleBack() {
        if (applicationActivity.getExpandedImageView().getVisibility() == View.VISIBLE) {
            applicationActivity.getExpandedImageView().performClick();
        }else if (backContainer.getVisibility() == View.VISIBLE) {
            backContainer.setVisibility(View.INVISIBLE);
            frontContainer.setVisibility(View.VISIBLE);
            sideInfoText.setText(ResourceIds.txt_front_side);
            buttonContainer.setVisibility(View.VISIBLE);
            addImageButton.setVisibility(View.GONE);
            expiryInput.setVisibility(expiryRequired ? View.VISIBLE : View.GONE);
            proofTypeInput.setVisibility(View.VISIBLE);
            nextButton.setText(ResourceIds.btn_yes_proceed);
        } else {
            applicationActivity.onBackPressed();
        }
    }

    /**
     * Switches the screen to its captured state. It hides the add button and hint, shows the
     * rotate control only for the visible side and reveals the button row.
     */
    private void updateLayout() {
        addImageButton.setVisibility(View.GONE);
        frontImage.setBackgroundColor(Color.WHITE);
        backImage.setBackgroundColor(Color.WHITE);
        if (backContainer.getVisibility() == View.VISIBLE) {
            rotateBackView.setVisibility(View.VISIBLE);
            rotateFrontView.setVisibility(View.GONE);
        } else {
            rotateFrontView.setVisibility(View.VISIBLE);
            rotateBackView.setVisibility(View.GONE);
        }
        panInfoText.setVisibility(View.GONE);
        // The date field is shown here only while the front side is visible; the back side hides
        // it in onClick.
        if(expiryRequired){
        if (frontContainer.getVisibility() == View.VISIBLE) {
            expiryInput.setVisibility(View.VISIBLE);
        }}
        buttonContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Dispatches by view id. The add and retake buttons both open the camera for whichever side is
     * visible.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == addImageButton.getId()) {
            if (backContainer.getVisibility() == View.VISIBLE) {
                openCamera(CaptureRequest.REQUEST_PER_ADDRESS_BACK);
            } else {
                openCamera(CaptureRequest.REQUEST_PER_ADDRESS_FRONT);
            }
        } else if (v.getId() == rotateFrontView.getId()) {
            rotateAndShow(applicationActivity.getAddressImage3(), frontImage);

        } else if (v.getId() == rotateBackView.getId()) {
            rotateAndShow(applicationActivity.getAddressImage4(), backImage);

        } else if (v.getId() == proofTypeInput.getId()) {
            showProofTypeDialog();

        } else if (v.getId() == expiryInput.getId()) {
            showDatePicker();

        } else if (v.getId() == retakeButton.getId()) {
            if (backContainer.getVisibility() == View.VISIBLE) {
                openCamera(CaptureRequest.REQUEST_PER_ADDRESS_BACK);
            } else {
                openCamera(CaptureRequest.REQUEST_PER_ADDRESS_FRONT);
            }

        } else if (nextButton.getId() == v.getId()) {
            // On the back side Next submits. On the front side it flips to the back, hiding the
            // type and date inputs and showing the back sample.
            if (backContainer.getVisibility() == View.VISIBLE) {
               submitProof();
            } else {
                sideInfoText.setText(ResourceIds.txt_back_side);
                frontImage.resetZoom();
                frontContainer.setVisibility(View.INVISIBLE);
                backContainer.setVisibility(View.VISIBLE);
                expiryInput.setVisibility(View.GONE);
                proofTypeInput.setVisibility(View.GONE);
                showSample(false,proofTypeInput.getText().toString());
                sameAddressCheckBox.setVisibility(View.GONE);
                // Until a back image exists, only the add button is offered; setImage brings the
                // button row back once a back bitmap is set.
                if (applicationActivity.getAddressImage4() == null) {
                    buttonContainer.setVisibility(View.GONE);
                    addImageButton.setVisibility(View.VISIBLE);
                } else {
                    addImageButton.setVisibility(View.GONE);
                }
                // On the last step the button reads as submit; handleBack restores the proceed
                // label when the user returns to the front.
                if(applicationActivity.isLastFragment()){
                    nextButton.setText(ResourceIds.submit_kyc);
                }
            }
        }else if(v.getId()==sampleImage.getId()){
            // The sample is visible, and so tappable, only when sampleResId is non-zero.
            applicationActivity.expandImage(sampleImage,sampleResId);
        }
    }

    /**
     * Rotates a quarter turn (-90 degrees) and writes the new bitmap back to that side's activity
     * slot, so repeated taps add up and the submitted JPEG is the rotated one. Width and height
     * swap, for example 800x600 becomes 600x800.
     */
    private void rotateAndShow(Bitmap image, ImageView target) {

        if (image != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            try {
                Bitmap rotatedBitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                target.setImageBitmap(rotatedBitmap);
                target.invalidate();
                if (target.equals(frontImage)) {

                    applicationActivity.setAddressImage3(rotatedBitmap);
                } else {
                    applicationActivity.setAddressImage4(rotatedBitmap);
                }

            } catch (Exception e) {
                // If createBitmap throws an exception, the previous image stays in place and only
                // a garbage collection is requested.
                System.gc();
            }

        }

    }

    /**
     * Opens a picker that starts at today and is limited to minDate through maxDate. The chosen
     * day becomes expiryDate and is shown in dateFormat.
     */
    private void showDatePicker() {

        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar selected = Calendar.getInstance();
                // Calendar.set keeps the current time of day from getInstance, so expiryDate
                // carries that time; monthOfYear is zero-based, as Calendar expects.
                selected.set(year, monthOfYear, dayOfMonth);
                expiryDate = selected.getTime();
                expiryInput.setText(dateFormat.format(selected.getTime()));
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(applicationActivity, listener,
                      calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = dialog.getDatePicker();
        datePicker.setMaxDate(maxDate.getTime());
        datePicker.setMinDate(minDate.getTime());
        dialog.show();

    }

    /**
     * Looks up a drawable by name built from the lower-cased type code and the side; for example
     * code XY on the front gives sample_xy_front. An empty label, or no match (id 0), hides the
     * sample and its caption.
     */
    private void showSample(boolean front, String label) {
        if(StringUtils.isEmpty(label)){
            sampleImage.setVisibility(View.GONE);
            sampleText.setVisibility(View.GONE);
        }else {
            String name=null;
            if(front){
                name= "sample_" + IdProofType.codeForLabel(label).toLowerCase() +"_front";
            }else{
                name= "sample_" + IdProofType.codeForLabel(label).toLowerCase() +"_back";
            }

        sampleResId = getResources().getIdentifier(name , "drawable", applicationActivity.getPackageName());
        if(sampleResId!=0){
        sampleImage.setImageResource(sampleResId);
            sampleImage.setVisibility(View.VISIBLE);
            sampleText.setVisibility(View.VISIBLE);

        }else{
            sampleImage.setVisibility(View.GONE);
            sampleText.setVisibility(View.GONE);

        }
        }
    }


    /**
     * Lists proofTypes in a dialog. Choosing one clears the date, shows that type's front sample,
     * decides whether a date is required, and sets the picker range and hint.
     */
    private void showProofTypeDialog() {
        new AlertDialog.Builder(applicationActivity).setItems(proofTypes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing any item, even the current one, clears the date already
                        // entered.
                        String type = proofTypes[which];
                        proofTypeInput.setText(type);
                        expiryInput.setText("");
                        expiryDate=null;
                        showSample(true, type);
                        // Voter ID and Aadhaar are the types that need no date.
                        if(IdProofType.VOTER_ID.getLabel().equalsIgnoreCase(type) ||  IdProofType.AADHAAR_CARD.getLabel().equalsIgnoreCase(type) ){
                            expiryRequired=false;
                            expiryInput.setVisibility(View.GONE);
                        }else{
                            expiryRequired=true;
                            expiryInput.setVisibility(View.VISIBLE);
                        }
                        // Gas bills and bank statements take a date from three months ago up to
                        // today. Other types take an expiry from today onward, with maxDate back
                        // at its default.
                        if(IdProofType.GAS_BILL.getLabel().equalsIgnoreCase(type)){
                            expiryInput.setHint(ResourceIds.hint_bill_date);
                            minDate=  DateUtils2.addMonths(DateUtils2.getDate(null),-3);
                            maxDate=DateUtils2.getDate(null);

                        }else if(IdProofType.BANK_STATEMENT.getLabel().equalsIgnoreCase(type)){
                            expiryInput.setHint(ResourceIds.hint_statement_date);
                            minDate=  DateUtils2.addMonths(DateUtils2.getDate(null),-3);
                            maxDate=DateUtils2.getDate(null);
                        }else{
                            expiryInput.setHint(ResourceIds.hint_proof_expiry);
                            minDate=DateUtils2.getDate(null);
                            try {
                                maxDate=dateFormat.parse("31-12-2099");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }).create().show();

    }
    /**
     * Reloads saved captures from disk. A REJECTED status deletes the file and returns at once, so
     * the saved type and date are not restored. A VALID status disables the inputs, retake and
     * rotation.
     */
    private void restoreImages(){
        if (frontFile.exists()) {

            if (StringUtils.isNotEmpty(proofStatus) && proofStatus.equalsIgnoreCase("REJECTED") ) {
                frontFile.delete();
                return;
            }
            if (StringUtils.isNotEmpty(proofStatus) && proofStatus.equalsIgnoreCase("VALID") ) {
                expiryInput.setEnabled(false);
                proofTypeInput.setEnabled(false);
                sameAddressCheckBox.setEnabled(false);
                retakeButton.setEnabled(false);
                rotateFrontView.setEnabled(false);
            }
            imageUri = Uri.fromFile(frontFile);
            loadImage(frontFile, 1);
        }

        // A rejected front returns above, leaving any back file on disk.
        if (backFile.exists()) {

            if (StringUtils.isNotEmpty(proofStatus) && proofStatus.equalsIgnoreCase("REJECTED") ) {
                backFile.delete();
                return;
            }
            if (StringUtils.isNotEmpty(proofStatus) && proofStatus.equalsIgnoreCase("VALID") ) {
                expiryInput.setEnabled(false);
                proofTypeInput.setEnabled(false);
                sameAddressCheckBox.setEnabled(false);
                rotateBackView.setEnabled(false);
                retakeButton.setEnabled(false);
            }
            imageUri = Uri.fromFile(backFile);
            loadImage(backFile, 2);

        }
        restoreSavedValues();

    }
    /**
     * Restores the type and date from investorDetails, but only when a saved expiry exists. The
     * text goes through dateFormat and back, so expiryDate loses its time of day.
     */
    private void restoreSavedValues() {

        if (applicationActivity.investorDetails.getKycDateExpiryPermanentAddressProof()!=null) {
            expiryInput.setText(dateFormat.format(applicationActivity.investorDetails.getKycDateExpiryPermanentAddressProof()));
            if (StringUtils.isNotEmpty(expiryInput.getText().toString())) {
                expiryInput.setVisibility(View.VISIBLE);
            } else {
                expiryInput.setVisibility(View.GONE);
                expiryInput.setText("");
            }
            try {
                if (!StringUtils.isEmpty(expiryInput.getText().toString())) {
                    expiryDate = dateFormat.parse(expiryInput.getText().toString());

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // For voter ID and Aadhaar the restored date is dropped, because submitProof stored
            // the current time for them rather than a chosen date.
            String label = IdProofType.labelForCode(applicationActivity.investorDetails.getKycPermanentAddressProofType());
            if (!StringUtils.isEmpty(label)) {
                proofTypeInput.setText(label);
                if(IdProofType.VOTER_ID.getLabel().equalsIgnoreCase(label)
                ||  IdProofType.AADHAAR_CARD.getLabel().equalsIgnoreCase(label)){
                    expiryRequired=false;
                    expiryInput.setVisibility(View.GONE);
                    expiryInput.setText("");
                    expiryDate=null;
                }else{
                    expiryRequired=true;
                    expiryInput.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Decodes a down-sampled bitmap through the activity; position 1 is the front and any other
     * value the back. Any failure is swallowed and leaves the view unchanged.
     */
    private void loadImage(File imageFile, int position) {
        try {
            Bitmap bitmap = applicationActivity.decodeSampledBitmap(imageFile);
            if (position == 1) {
                setImage(frontImage,bitmap);
            } else {
                setImage(backImage,bitmap);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Shows the bitmap on the matching side and stores it in that side's activity slot, which
     * submitProof and rotateAndShow read. The back branch also hides the add button and restores
     * the button row.
     */
    private void setImage(View target,Bitmap image){
        if(target.equals(frontImage)){
            frontImage.setImageBitmap(image);
            applicationActivity.setAddressImage3(image);
            updateLayout();
            target.setVisibility(View.VISIBLE);
        }else{
            backImage.setImageBitmap(image);
            applicationActivity.setAddressImage4(image);
            updateLayout();
            addImageButton.setVisibility(View.GONE);
            target.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.VISIBLE);
        }

    }


}
