/*
 * Runs a multi-page KYC application form: loadData either clears local KYC storage and builds a
 * new user from intent extras, then syncs it with the server through KycSyncHelper, or reloads the
 * stored user and investor details and re-syncs only when the intent's PAN or email differs. It
 * then picks the capture pages to show: only the pages whose status is REJECTED (plus the
 * user-info page when a document page is among them), or the full sequence when none are rejected.
 * One ListIterator over the page class names serves both forward and back navigation, and a skip
 * list lets pages be stepped over. Each page is created by reflection once and then cached.
 * Fragments share kycUser, investorDetails and the image getters and setters as form state, and
 * initializeView acts on what loadData left in errorMessage, finishRequested and the iterator.
 */
package com.branevex.investment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.branevex.AppUtils2;
import com.branevex.R;
import com.branevex.coreui.BaseFragment;
import com.branevex.coreui.CoreActivity;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.KycUserDao;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.KycUser;
import com.branevex.fragments.AddressProofImageCaptureFragment;
import com.branevex.fragments.ChequeCaptureFragment;
import com.branevex.fragments.InitDialogFragment;
import com.branevex.fragments.InvestmentKycUserInfoFragment;
import com.branevex.fragments.KycVideoFragment;
import com.branevex.fragments.PanImageCaptureFragment;
import com.branevex.fragments.PermanentAddressProofFragment;
import com.branevex.fragments.SelfieCaptureFragment;
import com.branevex.fragments.SignatureCaptureFragment;
import com.branevex.utils.AppUtils;
import com.branevex.utils.KycSyncHelper;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Hosts every form page in one container and owns the navigation state the pages drive through the
 * public methods below.
 */
public class InvestmentApplicationActivity extends CoreActivity {

    // Shared between all the fragments.
    // Will be used to store new values as the user fills the form.
    public KycUser kycUser;

    // Shared between all the fragments.
    // Will be used to store new values as the user fills the form.
    public InvestorDetails investorDetails;

    /**
     * pendingInit stays true until initializeView has done its first-time setup, and loadData
     * checks it too, so later lifecycle calls do not reset the form; loading blocks re-entry while
     * a load is under way.
     */
    private boolean pendingInit = true;
    private boolean loading = false;
    /**
     * Set by fetchKycUser when the server's review status shows the application is past an
     * editable stage; initializeView then closes the activity instead of showing a page.
     */
    private boolean finishRequested = false;

    /**
     * The cursor into fragmentNames sits between elements, so changing direction first returns the
     * page already on screen; showNextFragment and onBackPressed compare with currentFragment and
     * step once more in that case.
     */
    ListIterator<String> fragmentIterator;
    /**
     * Keyed by fragment class name, so returning to a page reuses the same instance together with
     * whatever the user already entered.
     */
    HashMap<String, BaseFragment> fragmentCache;
    
    String currentFragment;

    /**
     * fragmentNames fixes the page order; skippedFragments lists names that navigation steps over.
     * buildFragmentList recreates both.
     */
    private List<String> fragmentNames, skippedFragments;
    private InitDialogFragment syncDialog;

    private String videoPath;
    /**
     * Filled from server assets in fetchKycUser, or by the pages through the setters below as the
     * user captures each item.
     */
    private Bitmap panImage, addressImage, addressImage2, addressImage3, addressImage4, signatureImage, selfieImage, chequeImage;
    private String errorMessage;
    private Uri videoUri;

    /**
     * Holds the running zoom animation so that a new expandImage call can cancel it first.
     */
    Animator expandAnimator;
    ImageView expandedImageView;
    long animDuration;
    /**
     * Stored once in setUpViews and public so pages can size their views from it.
     */
    public int[] screenSize;

    /**
     * True unless the permanent address proof was rejected; fragments may update it.
     */
    private boolean addressProofValid = false;

     /**
      * Shows the sync dialog straight away; initializeView dismisses it once loading has finished.
      */
     @Override
    protected void setUpViews() {
        setContentView(R.layout.activity_invest_application);
        setTitle(R.string.title_kyc_app);
        screenSize = AppUtils2.getScreenSize(this);
        animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        expandedImageView = (ImageView) findViewById(R.id.expand_sample_image);
        Bundle bundle = new Bundle();
        bundle.putString("Investment KYC Application", getTitle().toString());
        bundle.putString("KYC Page Mode", "MULTI_PAGE");
        AppUtils2.logEvent(context, "Green Account KYC Application Page", bundle);
        showSyncDialog(); 
    }

    private void showSyncDialog() {
        syncDialog = new InitDialogFragment();
        syncDialog.show(getSupportFragmentManager(), "FragmentSyncUserDataDialogFragment");
    }

    /**
     * Chooses its path from the stored applicant status, which defaults to the indeterminate value
     * when no preference is saved. Indeterminate: wipe local data, require PAN, first name, phone
     * and email extras, then build and fetch a new user. Active: reload the stored records. Any
     * other status value matches neither branch and goes straight to building the page list. Each
     * early return leaves investorDetails unset or null and skips buildFragmentList, so
     * initializeView only shows the error.
     */
    @Override
    protected void loadData() {
        super.loadData();
        if (pendingInit && !loading) {
            loading = true;
            String applicantStatus = AppUtils2.getPrefString(context, "PREF_KYC_APPLICANT_STATUS", "KYC_APPLICANT_STATUS_INDETERMINANT");
            if (applicantStatus.equalsIgnoreCase("KYC_APPLICANT_STATUS_INDETERMINANT")) {
                try {
                    // Local data is cleared before the extras are checked, so a launch with
                    // missing extras still loses any stored application.
                    KycSyncHelper.clearKycData(context, getConnection(), true);
                } catch (SQLException e) {
                    errorMessage = getString(R.string.msg_kyc_app_init_error);
                    return;
                }
                final String pan = getIntent().getStringExtra("ARG_PAN");
                final String name = getIntent().getStringExtra("ARG_FIRST_NAME");
                final String phone = getIntent().getStringExtra("ARG_PHONE");
                final String email = getIntent().getStringExtra("ARG_EMAIL");
                if (StringUtils.isEmpty(pan) || StringUtils.isEmpty(name) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(email)) {
                    errorMessage = getString(R.string.msg_kyc_app_init_error);
                    return;
                }
                initKycUser();
                initInvestorDetails();
                fetchKycUser();
            } else if (applicantStatus.equalsIgnoreCase("KYC_APPLICANT_STATUS_ACTIVE")) {
                loadKycUser();
                loadInvestorDetails();
                final String pan = getIntent().getStringExtra("ARG_PAN");
                final String email = getIntent().getStringExtra("ARG_EMAIL");
                // Runs only when both extras are present; a different PAN or email means another
                // person, so the objects are rebuilt from the intent and the stored rows deleted
                // before fetching again.
                if (StringUtils.isNotEmpty(pan) && StringUtils.isNotEmpty(email) && (!investorDetails.getPanNo().equalsIgnoreCase(pan) || !kycUser.getEmail().equalsIgnoreCase(email))) {
                    //clear up the data from the previous user
                    initKycUser();
                    initInvestorDetails();
                    try {
                        KycSyncHelper.clearKycData(context, getConnection(), true);
                    } catch (SQLException e) {
                        errorMessage = getString(R.string.msg_kyc_app_init_error);
                        // Nulling investorDetails keeps initializeView from opening a page over
                        // stale data after the error.
                        investorDetails = null;
                        return;
                    }
                    fetchKycUser();
                }
            }
            // Also runs after a failed fetch on the indeterminate path, so the page list always
            // exists whenever the method reaches this point.
            buildFragmentList();
            loading = false;
        }
    }

    /**
     * Maps the server's error code: a null user or any exception gives the generic message; 1
     * gives the server's message, or the generic one when that is empty; 0 or 2 saves the user
     * locally and syncs investor details. Any other code sets no message and saves nothing. If the
     * sync returns null, no message is set either and investorDetails stays null, so no page
     * opens.
     */
    final void fetchKycUser(){
        try {
            kycUser = KycSyncHelper.buildKycUser(context, kycUser);
        } catch ( Exception e) {
            kycUser = null;
        }
        if (kycUser == null){
            errorMessage = getString(R.string.msg_kyc_app_init_error);
        } else if (kycUser.getErrorCode() == 1) {
            errorMessage = StringUtils.isEmpty(kycUser.getErrorMsg()) ? getString(R.string.msg_kyc_app_init_error) : kycUser.getErrorMsg();
        } else if (kycUser.getErrorCode() == 0 || kycUser.getErrorCode() == 2) {
            // A negative return from saveKycUser is treated as a failed save.
            if (KycSyncHelper.saveKycUser(getConnection(), kycUser) >= 0) {
                AppUtils2.putPrefString(context, "KYC_USER_ID", kycUser.getId());
                // saveDetailImages fills this map under the ASSET_KEY names; a key it did not fill
                // yields null for the matching field below.
                Map<String, Object> assetMap = new HashMap<>();
                try {
                    investorDetails = KycSyncHelper.syncInvestorDetails(context, kycUser, investorDetails);
                    if (investorDetails != null) {
                        if (KycSyncHelper.saveDetailImages(investorDetails, assetMap)) {
                            KycSyncHelper.saveRemarks(getConnection(), investorDetails.getInvestorDetailsRemarks());
                            investorDetails = KycSyncHelper.saveInvestorDetails(getConnection(), investorDetails);
                            AppUtils2.putPrefBoolean(context, "PREF_HAS_VIDEO_KYC_ATTEMPTED", true);
                            // Switching the status to active sends the next launch down the reload
                            // path instead of wiping local data.
                            AppUtils2.putPrefString(context, "PREF_KYC_APPLICANT_STATUS", "KYC_APPLICANT_STATUS_ACTIVE");
                            panImage = (Bitmap) assetMap.get("ASSET_KEY_IMAGE_PAN");
                            addressImage = (Bitmap) assetMap.get("ASSET_KEY_IMAGE_ADDRESS");
                            addressImage2 = (Bitmap) assetMap.get("ASSET_KEY_IMAGE_ADDRESS2");
                            addressImage3 = (Bitmap) assetMap.get("ASSET_KEY_IMAGE_ADDRESS3");
                            addressImage4 = (Bitmap) assetMap.get("ASSET_KEY_IMAGE_ADDRESS4");
                            chequeImage = (Bitmap) assetMap.get("ASSET_KEY_IMAGE_CHEQUE");
                            signatureImage = (Bitmap) assetMap.get("ASSET_KEY_IMAGE_SIGNATURE");
                            selfieImage = (Bitmap) assetMap.get("ASSET_KEY_IMAGE_SELFIE");
                            videoUri = (Uri) assetMap.get("ASSET_KEY_URI_VIDEO");
                            videoPath = (String) assetMap.get("ASSET_KEY_PATH_VIDEO");
                            // Only an empty status or one of these three values keeps the form
                            // open; for example "KYC INCOMPLETE" leaves it editable, while any
                            // other non-empty status closes the activity.
                            if (StringUtils.isNotEmpty(investorDetails.getUserDataReviewStatus()) &&
                                    !"KYC INCOMPLETE".equalsIgnoreCase(investorDetails.getUserDataReviewStatus()) &&
                                    !"CALL USER".equalsIgnoreCase(investorDetails.getUserDataReviewStatus()) &&
                                    !"WAITING FOR INPUT".equalsIgnoreCase(investorDetails.getUserDataReviewStatus())) {
                                finishRequested = true;
                            }
                        } else {
                            errorMessage = getString(R.string.msg_kyc_app_init_error);
                        }
                    }
                } catch (Exception e) {
                    errorMessage = getString(R.string.msg_kyc_app_init_error);
                }
            } else {
                errorMessage = getString(R.string.msg_kyc_app_init_error);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean status;
        // The action bar's up arrow gets the same page-by-page back handling as the device back
        // button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            status = true;
        } else {
            status = super.onOptionsItemSelected(item);
        }
        return status;
    }

    /**
     * Named from ARG_NAME, not ARG_FIRST_NAME. When the ARG_EKYC_DONE extra is set, the PAN is
     * marked VALID and the mode set to ekyc up front.
     */
    final void initInvestorDetails(){
        investorDetails = new InvestorDetails();
        investorDetails.setName(getIntent().getStringExtra("ARG_NAME"));
        investorDetails.setPanNo(getIntent().getStringExtra("ARG_PAN"));
        investorDetails.setKycContactMobile(getIntent().getStringExtra("ARG_PHONE"));
        investorDetails.setKycEmailId(getIntent().getStringExtra("ARG_EMAIL"));
        if (getIntent().getBooleanExtra("ARG_EKYC_DONE", false)) {
            investorDetails.setPanStatus("VALID");
            investorDetails.setKycMode("ekyc");
        }
    }

    /**
     * The PAN doubles as the username; device, app and SDK details are attached so the server
     * receives them with the first sync.
     */
    private void initKycUser(){
        kycUser = new KycUser();
        kycUser.setUsername(getIntent().getStringExtra("ARG_PAN"));
        kycUser.setFirstName(getIntent().getStringExtra("ARG_FIRST_NAME"));
        kycUser.setLastName(getIntent().getStringExtra("ARG_LAST_NAME"));
        kycUser.setPhoneNumber(getIntent().getStringExtra("ARG_PHONE"));
        kycUser.setEmail(getIntent().getStringExtra("ARG_EMAIL"));
        kycUser.setAppName(AppUtils2.getAppPackage(context));
        kycUser.setAppVersion(AppUtils2.getVersionName(context));
        kycUser.setDeviceId(AppUtils2.getAndroidId(context));
        kycUser.setImeiNumber(AppUtils2.getDeviceId(context));
        kycUser.setDeviceModel(Build.MODEL);
        kycUser.setDeviceManufacturer(Build.MANUFACTURER);
        kycUser.setDeviceSdk(String.valueOf(Build.VERSION.SDK_INT));
        kycUser.setKycSdkVersion(String.valueOf(1));
        if( getIntent().getBooleanExtra("ARG_EKYC_DONE", false))
            kycUser.setEkycVerified(true);
    }

    /**
     * Not cancelable and offers only an exit button, so the user cannot carry on in the form after
     * an error.
     */
    void showErrorDialog(String errorMessage){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(errorMessage)
                .setPositiveButton("Exit", new ExitAppDialogListener(this))
                .create();
        dialog.show();
    }

    /**
     * Takes the stored record only when exactly one row exists; with none or several rows it keeps
     * any object already held and builds a new one from the intent only if the field is still
     * null.
     */
    final void loadInvestorDetails(){
        try {
            List<InvestorDetails> investorDetailsList = ((InvestorDetailsDao) BaseDaoFactory.getInstance().getDao(getConnection(), InvestorDetails.class)).queryForAll();
            if(investorDetailsList != null && investorDetailsList.size() == 1)
                investorDetails = investorDetailsList.get(0);
            if(investorDetails == null){
                initInvestorDetails();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            initInvestorDetails();
        }
    }

    /**
     * Falls back to a new user built from the intent when the DAO finds none or the query fails.
     */
    private void loadKycUser(){
        try {
            kycUser = ((KycUserDao) BaseDaoFactory.getInstance().getDao(getConnection(), KycUser.class)).getUser();
            if(kycUser == null){
                initKycUser();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            initKycUser();
        }
    }

    /**
     * Pages are listed in a fixed order whatever order the rejections arrive in. For example, PAN
     * and signature rejected gives PAN, signature, user info; selfie rejected alone gives just the
     * selfie page. The user-info page is added only when one of the four document pages is
     * present. With nothing rejected, or no investor details, the full eight-page flow is used.
     */
    private void buildFragmentList(){
        fragmentNames = new ArrayList<>();
        skippedFragments = new ArrayList<>();
        fragmentCache = new HashMap<>();
        if (investorDetails != null) {
            if (StringUtils.isNotEmpty(investorDetails.getPancardStatus()) && (investorDetails.getPancardStatus().equalsIgnoreCase("REJECTED"))) {
                fragmentNames.add(PanImageCaptureFragment.class.getName());
            }
            if (StringUtils.isNotEmpty(investorDetails.getCorrespondenceAddressProofStatus()) && (investorDetails.getCorrespondenceAddressProofStatus().equalsIgnoreCase("REJECTED"))) {
                fragmentNames.add(AddressProofImageCaptureFragment.class.getName());
            }
            if (StringUtils.isNotEmpty(investorDetails.getPermanentAddressProofStatus()) && (investorDetails.getPermanentAddressProofStatus().equalsIgnoreCase("REJECTED"))) {
                fragmentNames.add(PermanentAddressProofFragment.class.getName());
                // addressProofValid tracks whether the permanent address proof page was added
                // here; pages may change it later through the setter.
                addressProofValid = false;
            } else {
                addressProofValid = true;
            }
            if (StringUtils.isNotEmpty(investorDetails.getCancelledChequeStatus()) && (investorDetails.getCancelledChequeStatus().equalsIgnoreCase("REJECTED"))) {
                fragmentNames.add(ChequeCaptureFragment.class.getName());
            }
            if (StringUtils.isNotEmpty(investorDetails.getSignatureStatus()) && (investorDetails.getSignatureStatus().equalsIgnoreCase("REJECTED"))) {
                fragmentNames.add(SignatureCaptureFragment.class.getName());
            }
            if (StringUtils.isNotEmpty(investorDetails.getSelfieStatus()) && (investorDetails.getSelfieStatus().equalsIgnoreCase("REJECTED"))) {
                fragmentNames.add(SelfieCaptureFragment.class.getName());
            }
            if (StringUtils.isNotEmpty(investorDetails.getVideoStatus()) && (investorDetails.getVideoStatus().equalsIgnoreCase("REJECTED"))) {
                fragmentNames.add(KycVideoFragment.class.getName());
            }
            if (fragmentNames.contains(PanImageCaptureFragment.class.getName()) || fragmentNames.contains(AddressProofImageCaptureFragment.class.getName())
                    || fragmentNames.contains(PermanentAddressProofFragment.class.getName()) || fragmentNames.contains(ChequeCaptureFragment.class.getName())) {
                fragmentNames.add(InvestmentKycUserInfoFragment.class.getName());
            }
        }
        if (fragmentNames.isEmpty()){
            fragmentNames.add(PanImageCaptureFragment.class.getName());
            fragmentNames.add(AddressProofImageCaptureFragment.class.getName());
            fragmentNames.add(PermanentAddressProofFragment.class.getName());
            fragmentNames.add(ChequeCaptureFragment.class.getName());
            fragmentNames.add(SignatureCaptureFragment.class.getName());
            fragmentNames.add(SelfieCaptureFragment.class.getName());
            fragmentNames.add(KycVideoFragment.class.getName());
            fragmentNames.add(InvestmentKycUserInfoFragment.class.getName());
            // In the full flow the permanent address proof page starts skipped; a page can call
            // removeSkippedFragment to bring it into the sequence.
            skippedFragments.add(PermanentAddressProofFragment.class.getName());
        }
        // A new iterator starts before the first name, so the first showNextFragment opens page
        // one.
        fragmentIterator = fragmentNames.listIterator();
    }

    /**
     * Finishing takes precedence over everything else. Otherwise the error dialog is shown if
     * there is one, the sync dialog closed, and the first page opened only when investor details
     * were loaded; pendingInit is then cleared so this runs once.
     */
    @Override
    public void initializeView() {
        super.initializeView();
        if (finishRequested) {
            finish();
        } else if(pendingInit){
            if (StringUtils.isNotEmpty(errorMessage)){
                showErrorDialog(errorMessage);
            }
            if (syncDialog != null && syncDialog.isVisible()) {
                syncDialog.dismiss();
            }
            if (investorDetails != null) {
                showNextFragment();
            }
            pendingInit = false;
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * An open zoomed image is closed first through its click listener. Otherwise the iterator
     * walks back: with pages A, B, C and B on screen, previous() returns B again, so it steps once
     * more to A. With no earlier page, the user is asked whether to save and quit.
     */
    @Override
    public void onBackPressed() {
        String targetFragment = null;
        if (getExpandedImageView().getVisibility() == View.VISIBLE){
            getExpandedImageView().performClick();
        } else {
            if (fragmentIterator.hasPrevious()) {
                targetFragment = fragmentIterator.previous();
                if (currentFragment.equalsIgnoreCase(targetFragment)) {
                    if (fragmentIterator.hasPrevious())
                        targetFragment = fragmentIterator.previous();
                    else
                        targetFragment = null;
                }
                if (StringUtils.isNotEmpty(targetFragment)) {
                    // Step over fragments that are marked as skipped
                    targetFragment = resolveSkippedFragment(targetFragment, false);
                }
            }
            if (StringUtils.isNotEmpty(targetFragment))
                showFragment(targetFragment, false);
            else
                showSaveProgressDialog();
        }
    }

    /**
     * Keeps moving in the same direction while the name is on the skip list, and returns null when
     * it runs off either end. For example, going back from the cheque page in the full flow lands
     * on permanent address proof; if that is still skipped, the address proof page is returned.
     */
    private String resolveSkippedFragment(String targetFragment, boolean isForward) {
        if (!skippedFragments.isEmpty()) {
            while (skippedFragments.contains(targetFragment)) {
                if (isForward) {
                    if (fragmentIterator.hasNext())
                        targetFragment = fragmentIterator.next();
                    else
                        targetFragment = null;
                } else {
                    if (fragmentIterator.hasPrevious())
                        targetFragment = fragmentIterator.previous();
                    else
                        targetFragment = null;
                }
                if (targetFragment == null) {
                    break;
                }
            }
        }
        return targetFragment;
    }

    /**
     * Needs each page class to have a public no-argument constructor, since new pages are built by
     * reflection from the stored name.
     */
    public void showFragment(String targetFragment, boolean isForward) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        BaseFragment fragment;
        StringBuilder trackingSb = new StringBuilder();
        fragment = fragmentCache.get(targetFragment);
        if (fragment == null) {
            try {
                fragment = (BaseFragment)Class.forName(targetFragment).getConstructor().newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            fragmentCache.put(targetFragment, fragment);
        }
        // The tracking event is named after the page's log tag, with "_back" appended for backward
        // moves.
        trackingSb.insert(0, "Green Account_" + fragment.getLogTag());
        if (isForward) {
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        } else {
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            trackingSb.append("_back");
        }
        fragmentTransaction.replace(R.id.container_inv_application, fragment).commit();
        // Recording the page shown lets the next move detect when the iterator hands back this
        // same name.
        currentFragment = targetFragment;
        Bundle logBundle = new Bundle();
        logBundle.putString("Investment KYC Application", getTitle().toString());
        AppUtils2.logEvent(context, trackingSb.toString(), logBundle);
    }

    /**
     * Mirrors onBackPressed going forward; if there is no later page, it shows a toast instead of
     * switching.
     */
    public void showNextFragment(){
        String targetFragment = null;
        if (fragmentIterator.hasNext()) {
            targetFragment = fragmentIterator.next();
            if (currentFragment != null && currentFragment.equalsIgnoreCase(targetFragment)) {
                if (fragmentIterator.hasNext())
                    targetFragment = fragmentIterator.next();
                else
                    targetFragment = null;
            }
            if (StringUtils.isNotEmpty(targetFragment)) {
                targetFragment = resolveSkippedFragment(targetFragment, true);
            }
        }
        if (StringUtils.isNotEmpty(targetFragment))
            showFragment(targetFragment, true);
        else
            AppUtils.showToast(context, "No Next Fragment");
    }

    /**
     * True when the current page is the last one, or the second to last when the last is skipped.
     * In the full flow the video page counts as last only while the user-info page is skipped.
     */
    public boolean isLastFragment(){
        int last = fragmentNames.indexOf(currentFragment);
        return ((last == fragmentNames.size() - 1) || ((last == fragmentNames.size() - 2) && this.skippedFragments.contains(fragmentNames.get(fragmentNames.size() - 1))));
    }

    /**
     * Adds a name at most once; resolveSkippedFragment then steps over that page in either
     * direction.
     */
    public void addSkippedFragment(String fragmentName) {
        if (!skippedFragments.contains(fragmentName)) {
            skippedFragments.add(fragmentName);
        }
    }

    public void removeSkippedFragment(String fragmentName) {
        if (skippedFragments.contains(fragmentName)) {
            skippedFragments.remove(fragmentName);
        }
    }

    public InvestorDetails getInvestorDetails() {
        return investorDetails;
    }

    /**
     * Starts the refresh task on the shared thread pool and shows the exit dialog straight away,
     * without waiting for the task to finish.
     */
    final void submitKyc() {
        KycRefreshTask refreshTask = new KycRefreshTask(InvestmentApplicationActivity.this);
        refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        showErrorDialog(getString(R.string.msg_kyc_no_more));
    }

    /**
     * A status of 1 shows a thank-you dialog whose OK button runs SaveKycDataListener; any other
     * value offers a retry through SubmitKycClickListener or an exit.
     */
    void showSubmitResult(int status){
        String msg = getString(R.string.msg_submit_fail);
        String title = getString(R.string.failed);
        String positiveText = "Retry";
        if (status == 1) {
            title = getString(R.string.thank_you);
            msg = getString(R.string.msg_kyc_submit_success);
        }
        AlertDialog dialog;
        if (status == 1){
            dialog = new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setTitle(title)
                    .setPositiveButton("OK", new SaveKycDataListener(this))
                    .create();
        } else {
            dialog = new AlertDialog.Builder(context)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setTitle(title)
                    .setPositiveButton(positiveText, new SubmitKycClickListener(this))
                    .setNegativeButton(getString(R.string.options_exit), new ExitAppDialogListener(this))
                    .create();
        }
        dialog.show();
    }

    public Bitmap getChequeImage() {
        return chequeImage;
    }

    public void setChequeImage(Bitmap chequeImage) {
        this.chequeImage = chequeImage;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public Bitmap getPanImage() {
        return panImage;
    }

    public void setPanImage(Bitmap panImage) {
        this.panImage = panImage;
    }

    public Bitmap getAddressImage() {
        return addressImage;
    }

    public void setAddressImage(Bitmap addressImage) {
        this.addressImage = addressImage;
    }

    public Bitmap getAddressImage2() {
        return addressImage2;
    }

    public void setAddressImage2(Bitmap addressImage2) {
        this.addressImage2 = addressImage2;
    }

    public Bitmap getSignatureImage() {
        return signatureImage;
    }

    public void setSignatureImage(Bitmap signatureImage) {
        this.signatureImage = signatureImage;
    }

    public Bitmap getAddressImage3() {
        return addressImage3;
    }

    public void setAddressImage3(Bitmap addressImage3) {
        this.addressImage3 = addressImage3;
    }

    public Bitmap getAddressImage4() {
        return addressImage4;
    }

    public void setAddressImage4(Bitmap addressImage4) {
        this.addressImage4 = addressImage4;
    }

    public Bitmap getSelfieImage() {
        return selfieImage;
    }

    public void setSelfieImage(Bitmap selfieImage) {
        this.selfieImage = selfieImage;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }

    /**
     * Shown when back is pressed on the first page, offering save and quit or a cancel that keeps
     * the user in the form.
     */
    private void showSaveProgressDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.msg_save_kyc_progress)
                .setPositiveButton(R.string.btn_save_quit_kyc, new SaveAndQuitListener(this))
                .setNegativeButton(R.string.cancel, new DismissDialogListener(this))
                .create();
        alertDialog.show();
    }

    /**
     * Decodes twice: first bounds only, to read the size, then a real decode with a power-of-two
     * sample size that brings the larger side to 1024 or below. For 3000x4000: 1024/4000 = 0.256,
     * log base 0.5 is about 1.97, ceil gives 2, so the size becomes 4, giving 750x1000. For
     * 1500x1000 the sample size is 2.
     */
    public Bitmap decodeSampledBitmap(File file) throws FileNotFoundException {
        int requiredWidth = 1024;
        int requiredHeight = 1024;
        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        FileInputStream fis = new FileInputStream(file);
        BitmapFactory.decodeStream(fis, null, options);
        try {
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        int compressionRatio = 1;
        if (options.outHeight > requiredHeight || options.outWidth > requiredWidth){
            compressionRatio = (int) Math.pow(2, (int)Math.ceil(Math.log(requiredWidth / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
        }

        final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = compressionRatio;

        // The first stream was used up by the bounds pass, so the file is opened again for the
        // full decode.
        fis = new FileInputStream(file);
        Bitmap returnedBitmap = BitmapFactory.decodeStream(fis, null, decodeOptions);
        try {
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnedBitmap;
    }

    /**
     * Zooms a drawable from the thumbnail to fill the container. The start bounds are widened
     * along one axis so they keep the final aspect ratio. For a 1000x2000 container and a 200x200
     * thumbnail, the scale is 0.2, the height becomes 400, and the top and bottom each move out by
     * 100.
     */
    public void expandImage(View thumbView, int drawableToDisplay) {
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
        expandedImageView.setImageResource(drawableToDisplay);
        final Rect startBounds = new Rect();
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();
        thumbView.getGlobalVisibleRect(startBounds);
        // Both rectangles are shifted by the container's global offset so that the X and Y
        // animations work in the container's coordinates.
        findViewById(R.id.container).getGlobalVisibleRect(finalBounds, globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        float startScale;
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height()) {
            startScale = (float) startBounds.height() / finalBounds.height();
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            startScale = (float) startBounds.width() / finalBounds.width();
            float startHeight = startScale * finalBounds.height();
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }

        thumbView.setAlpha(0f);
        expandedImageView.setVisibility(View.VISIBLE);
        expandedImageView.setPivotX(0f);
        // A top-left pivot makes scaling grow from the same corner that the X and Y animations
        // move, keeping the image aligned with the bounds.
        expandedImageView.setPivotY(0f);

        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(expandedImageView, View.X,
                    startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.Y,
                        startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(expandedImageView, View.SCALE_X,
                        startScale, 1f))
                .with(ObjectAnimator.ofFloat(expandedImageView,
                        View.SCALE_Y, startScale, 1f));
        set.setDuration(animDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorClearListener(this));
        set.start();
        expandAnimator = set;

        // The zoom-out listener receives the start bounds, the scale and the thumbnail so it can
        // reverse this animation and show the thumbnail again.
        expandedImageView.setOnClickListener(new ZoomOutClickListener(this, startBounds, startScale, thumbView));
    }

    public ImageView getExpandedImageView() {
        return expandedImageView;
    }

    /**
     * @return true unless the permanent address proof was rejected or marked invalid.
     */
    public boolean isAddressProofValid() {
        return addressProofValid;
    }

    /**
     * Lets pages change whether the permanent address proof counts as valid after the list has
     * been built.
     */
    public void setAddressProofValid(boolean addressProofValid) {
        this.addressProofValid = addressProofValid;
    }
}
