package com.branevex.lending;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils2;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.LoanFinalReviewFragment;
import com.branevex.activities.PhoneNumberVerificationActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.model.LoanApplication;
import com.branevex.db.model.LoanMultiplier;
import com.branevex.db.model.LoanProduct;
import com.branevex.db.model.LoanProductSegment;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserLoanAttribute;
import com.branevex.lending.dialogs.AccountPickListener;
import com.branevex.lending.dialogs.AccountSelectDialog;
import com.branevex.lending.dialogs.AdditionalInfoFragment;
import com.branevex.lending.dialogs.FeedbackBottomSheet;
import com.branevex.lending.dialogs.ImageViewerDialog;
import com.branevex.lending.dialogs.KycDocumentCaptureFragment;
import com.branevex.lending.dialogs.LoanDetailsCallback;
import com.branevex.lending.dialogs.LoanPlanSelectFragment;
import com.branevex.lending.dialogs.SubmissionSuccessDialog;
import com.branevex.lending.kyc.KycDocumentType;
import com.branevex.lending.loan.LoanCalculator;
import com.branevex.lending.loan.LoanFileHelper;
import com.branevex.lending.services.FeedbackIntentService;
import com.branevex.lending.services.GlobalLendingIntentService;
import com.branevex.mvcamera.CameraActivity;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.AppUtils;
import com.branevex.utils.BitmapUtils2;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Loan application: plan, documents, additional details and review, one fragment at a time in a
 * single container. An application sent back for resubmission shows only the document step and
 * is submitted from there. The document and continue views of the step layouts call onClick.
 */
public class LendingApplicationActivity extends BaseActivity implements View.OnClickListener, LoanDetailsCallback, AccountPickListener {

    LoanApplication loanApplication;
    /**
     * All four are set once the mobile number is verified inside this flow, which makes that
     * verification the first of the steps.
     */
    public boolean hasExtraStep = false;
    public boolean hasAdditionalStep = false;
    public boolean hasPreviousStep = false;
    public boolean isReviewMode = false;

    private LoanProduct loanProduct;
    private Map<Long, LoanProductSegment> pricingConfig;
    private LoanMultiplier loanHeader;
    private UserLoanAttribute userFinancials;
    private Double taxRate;
    private boolean hasActiveBankAccounts = false;
    private boolean newApplication = false;
    private boolean flowStarted = false;
    private boolean submitting = false;
    private int totalSteps = 5;

    private Bitmap panBitmap;
    private Bitmap chequeBitmap;
    private Bitmap addressFrontBitmap;
    private Bitmap addressBackBitmap;
    private Bitmap selfieBitmap;
    private Bitmap signatureBitmap;
    private Uri videoUri;
    private UserAccount bankAccount;
    private Map<KycDocumentType, Boolean> documentStatusMap = new EnumMap<>(KycDocumentType.class);

    private LoanPlanSelectFragment planFragment = LoanPlanSelectFragment.newInstance();
    private KycDocumentCaptureFragment documentFragment = KycDocumentCaptureFragment.newInstance();
    private AdditionalInfoFragment additionalInfoFragment = AdditionalInfoFragment.newInstance();
    private LoanFinalReviewFragment reviewFragment = LoanFinalReviewFragment.newInstance();
    private BroadcastReceiver feedbackReceiver = new SubmitFeedbackReceiver(this);

    @Override
    protected void setUpViews() {
        // The steps replace each other in this one container.
        FrameLayout container = new FrameLayout(this);
        container.setId(ViewIds.container);
        setContentView(container);
        // Every type starts as missing, so the status map never returns null.
        for (KycDocumentType type : KycDocumentType.values()) {
            documentStatusMap.put(type, false);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Runs on every resume, but reads only until the flow has started, so coming back from the
        // camera keeps the application and the documents held in memory.
        if (flowStarted) {
            return;
        }
        ConnectionSource connectionSource = getConnection();
        userFinancials = DataCache.getInstance(context).getUserLoanAttribute(connectionSource);
        pricingConfig = DataCache.getInstance(context).getLoanProductSegments(connectionSource);
        loanHeader = DataCache.getInstance(context).getLoanMultiplier(connectionSource);
        if (userFinancials != null) {
            loanProduct = LoanCalculator.getLoanProduct(connectionSource, userFinancials.getLoanProductId());
        }
        try {
            taxRate = DaoFactory.getAppPropertyDao(connectionSource).getDouble("loans.service.tax.rate");
            List<UserAccount> accounts = DaoFactory.getUserAccountDao(connectionSource).getActiveBankAccountsMVRecognised();
            hasActiveBankAccounts = accounts != null && !accounts.isEmpty();
        } catch (SQLException e) {
            Log.e("LendingApplication", "", e);
        }
        loadLoanApplication();
        newApplication = loanApplication == null;
        if (newApplication) {
            createLoanApplication();
        } else {
            if (!isResubmission()) {
                // Documents of a draft are read back from the files the camera wrote.
                panBitmap = loadDocument(KycDocumentType.REQUEST_PAN);
                chequeBitmap = loadDocument(KycDocumentType.REQUEST_CANCELLED_CHEQUE);
                addressFrontBitmap = loadDocument(KycDocumentType.REQUEST_CUR_ADDRESS_FRONT);
                addressBackBitmap = loadDocument(KycDocumentType.REQUEST_CUR_ADDRESS_BACK);
                selfieBitmap = loadDocument(KycDocumentType.REQUEST_SELFIE);
                signatureBitmap = loadDocument(KycDocumentType.REQUEST_SIGN);
                Uri video = LoanFileHelper.getFileUriIfExists(this, KycDocumentType.REQUEST_VIDEO.getFileName());
                videoUri = Uri.EMPTY.equals(video) ? null : video;
            }
            if (StringUtils.isNotEmpty(loanApplication.getBankAccountId())) {
                try {
                    bankAccount = DaoFactory.getUserAccountDao(connectionSource).queryForId(loanApplication.getBankAccountId());
                    documentFragment.setUserAccount(bankAccount);
                } catch (SQLException e) {
                    Log.e("LendingApplication", "", e);
                }
            }
        }
    }

    private Bitmap loadDocument(KycDocumentType type) {
        Uri uri = LoanFileHelper.getFileUriIfExists(this, type.getFileName());
        return Uri.EMPTY.equals(uri) ? null : BitmapUtils2.decodeBitmap(this, uri);
    }

    @Override
    protected void onDataLoaded() {
        super.onDataLoaded();
        if (flowStarted) {
            return;
        }
        // Without these the plan cannot be worked out, for example before the first loan sync.
        if (loanProduct == null || pricingConfig == null || loanHeader == null || userFinancials == null || taxRate == null) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(StringIds.something_went_wrong))
                    .setPositiveButton(getString(StringIds.retry), new RetryClickListener2(this))
                    .setNegativeButton(getString(StringIds.cancel), new DismissClickListener2(this))
                    .create().show();
            return;
        }
        // A new application is offered only to an eligible user, as for the loan menu entry.
        if (newApplication && !LoanCalculator.isEligibleForLoan(loanProduct, pricingConfig, null, userFinancials, hasActiveBankAccounts, loanHeader)) {
            AppUtils.showToast(this, getString(StringIds.lend_cant_offer_loan));
            finish();
            return;
        }
        flowStarted = true;
        if (isResubmission()) {
            showStep(documentFragment, false);
        } else {
            showStep(planFragment, false);
            if (newApplication || !getCurrentUser().isMobileVerified()) {
                LendInvitationDialog.newInstance().show(getSupportFragmentManager(), LendInvitationDialog.getFragmentTag());
            }
        }
    }

    private void showStep(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.container, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    final void retryLoading() {
        initializeDataAsync();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.imv_add_pan) {
            showDocument(KycDocumentType.REQUEST_PAN, panBitmap);
        } else if (id == ViewIds.imv_add_cheque) {
            showDocument(KycDocumentType.REQUEST_CANCELLED_CHEQUE, chequeBitmap);
        } else if (id == ViewIds.imv_add_address_front) {
            showDocument(KycDocumentType.REQUEST_CUR_ADDRESS_FRONT, addressFrontBitmap);
        } else if (id == ViewIds.imv_add_address_back) {
            showDocument(KycDocumentType.REQUEST_CUR_ADDRESS_BACK, addressBackBitmap);
        } else if (id == ViewIds.imv_add_sign) {
            showDocument(KycDocumentType.REQUEST_SIGN, signatureBitmap);
        } else if (id == ViewIds.imv_add_selfie) {
            showDocument(KycDocumentType.REQUEST_SELFIE, selfieBitmap);
        } else if (id == ViewIds.imv_add_video) {
            // A recorded video is played in its own screen, which answers under request code 19.
            if (videoUri != null) {
                startActivityForResult(new Intent(this, LendVideoViewActivity.class), 19);
            } else {
                retakeDocument(KycDocumentType.REQUEST_VIDEO);
            }
        } else if (id == ViewIds.rel_bank_container) {
            AccountSelectDialog accountSelectDialog = new AccountSelectDialog();
            accountSelectDialog.setListener(this);
            accountSelectDialog.show(getSupportFragmentManager(), AccountSelectDialog.fragmentTag());
        } else if (id == ViewIds.btn_continue_plan) {
            planFragment.saveLoanDetails();
            showStep(documentFragment, true);
        } else if (id == ViewIds.btn_continue) {
            continueFromDocuments();
        } else if (id == ViewIds.btn_continue_additional) {
            additionalInfoFragment.saveFields();
            showStep(reviewFragment, true);
        } else if (id == ViewIds.btn_submit_review) {
            confirmSubmission();
        }
    }

    /**
     * A captured document opens in the viewer, a missing one goes straight to the camera.
     */
    private void showDocument(KycDocumentType type, Bitmap bitmap) {
        if (bitmap != null) {
            ImageViewerDialog.newInstance(bitmap, type, false).show(getSupportFragmentManager(), "LendImageViewerDialogFragment");
        } else {
            retakeDocument(type);
        }
    }

    /**
     * The camera writes the file under the document's name into the loans directory and answers
     * under the document's code. Selfie and video use the front camera, and only the video records.
     */
    public void retakeDocument(KycDocumentType type) {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("arg_file_name", type.getFileName());
        intent.putExtra("arg_directory_name", LoanFileHelper.getLoansDirectoryPath(this));
        intent.putExtra("arg_info_string", getString(type.getTextRes()));
        if (type == KycDocumentType.REQUEST_SELFIE || type == KycDocumentType.REQUEST_VIDEO) {
            intent.putExtra("arg_front_camera", true);
        }
        if (type == KycDocumentType.REQUEST_VIDEO) {
            intent.putExtra("arg_record_video", true);
        }
        startActivityForResult(intent, type.getCode());
    }

    public void confirmDeleteDocument(KycDocumentType type, DialogFragment dialogFragment) {
        new AlertDialog.Builder(this)
                .setMessage(getString(StringIds.msg_delete_img))
                .setPositiveButton(getString(StringIds.txt_delete), new ConfirmUploadClickListener(this, type, dialogFragment))
                .setNegativeButton(getString(StringIds.cancel), new DismissClickListener2(this))
                .create().show();
    }

    public void deleteDocument(KycDocumentType type) {
        LoanFileHelper.deleteLoanFile(this, type.getFileName());
        if (type == KycDocumentType.REQUEST_VIDEO) {
            videoUri = null;
        }
        documentFragment.onDocumentImageChanged(type, null);
        updateContinueButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, preview or verification changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 906) {
            hasPreviousStep = true;
            hasExtraStep = true;
            hasAdditionalStep = true;
            isReviewMode = true;
        } else if (requestCode == 19) {
            // The video screen reports a deletion through this extra; otherwise it asked for a retake.
            if (data.hasExtra("key_delete")) {
                deleteDocument(KycDocumentType.REQUEST_VIDEO);
            } else {
                retakeDocument(KycDocumentType.REQUEST_VIDEO);
            }
        } else {
            KycDocumentType type = KycDocumentType.fromCode(requestCode);
            if (type != null && data != null && data.getData() != null) {
                Bitmap bitmap;
                if (type == KycDocumentType.REQUEST_VIDEO) {
                    videoUri = data.getData();
                    bitmap = AppUtils.getVideoThumbnail(videoUri);
                } else {
                    bitmap = BitmapUtils2.decodeBitmap(this, data.getData());
                }
                documentFragment.onDocumentImageChanged(type, bitmap);
                updateContinueButton();
            }
        }
    }

    /**
     * Complete means every document captured, a bank account chosen, a valid IFSC and, when the
     * address is typed in, all its fields filled.
     */
    private boolean isDocumentStepComplete() {
        return !documentStatusMap.containsValue(false) && documentFragment.hasUserAccount()
                && documentFragment.isIfscValid() && documentFragment.isAddressFormValid();
    }

    /**
     * Uses the same test as continueFromDocuments, so the label matches what the button will do.
     */
    public void updateContinueButton() {
        if (!documentFragment.isAdded()) {
            return;
        }
        if (isResubmission()) {
            documentFragment.setSubmitButtonText(getString(StringIds.text_submit));
        } else if (isDocumentStepComplete()) {
            documentFragment.setSubmitButtonText(getString(StringIds.btn_continue));
        } else {
            documentFragment.setSubmitButtonText(getString(StringIds.btn_save_as_draft));
        }
    }

    /**
     * A resubmission is submitted once the rejected documents are replaced. Otherwise complete
     * documents lead on to the additional details, and anything short of that saves a draft.
     */
    private void continueFromDocuments() {
        if (isResubmission()) {
            if (documentFragment.areDocumentsComplete()) {
                documentFragment.saveFormData();
                confirmSubmission();
            } else {
                AppUtils.showSnackbar(documentFragment.getView(), getString(StringIds.msg_upload_all_doc), 0);
            }
        } else {
            documentFragment.saveFormData();
            if (isDocumentStepComplete()) {
                showStep(additionalInfoFragment, true);
            } else {
                new DraftLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    private void confirmSubmission() {
        new AlertDialog.Builder(this)
                .setMessage(getString(StringIds.loan_application_review_authorize_txt))
                .setPositiveButton(getString(StringIds.text_submit), new SubmitApplicationClickListener(this))
                .setNegativeButton(getString(StringIds.cancel), new DismissClickListener2(this))
                .create().show();
    }

    static void setSubmitting(LendingApplicationActivity activity, boolean submitting) {
        activity.submitting = submitting;
    }

    /**
     * 1 hands the stored application to the upload service and shows the success dialog; anything
     * else offers a retry.
     */
    static void onSubmitResult(LendingApplicationActivity activity, Integer result) {
        if (result != null && result == 1) {
            Intent intent = new Intent(activity, GlobalLendingIntentService.class);
            intent.putExtra("ARG_TYPE", "ARG_TYPE_SUBMIT_LOAN_APPLICATION");
            intent.putExtra("ARG_SUBMISSION_IN_PROCESS", true);
            activity.startService(intent);
            new SubmissionSuccessDialog().show(activity.getSupportFragmentManager(), "LendSubmissionSuccessDialogFragment");
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(StringIds.loan_submition_error_title))
                    .setMessage(activity.getString(StringIds.loan_submition_error_msg))
                    .setPositiveButton(activity.getString(StringIds.retry), new RetryLoanClickListener(activity))
                    .setNegativeButton(activity.getString(StringIds.cancel), new DismissClickListener2(activity))
                    .create().show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A draft left behind is sent on quietly, without its documents and without notifications.
        if (submitting) {
            Intent intent = new Intent(this, GlobalLendingIntentService.class);
            intent.putExtra("ARG_TYPE", "ARG_TYPE_SUBMIT_LOAN_APPLICATION");
            intent.putExtra("ARG_TRANSPARENT", true);
            startService(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (!flowStarted || isResubmission() || getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (!AppUtils2.getPrefBoolean(this, "loan_feedback_shown", false)) {
            // Leaving the plan asks once what would have suited instead.
            FeedbackBottomSheet.newInstance(true).show(getSupportFragmentManager(), "LendFeedbackBottomSheet");
        } else {
            onFinished();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == ViewIds.action_faq) {
            startFaq("Toolbar", 2, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetailsSubmitted(Double amount, String tenure, String comments, boolean fromBackPress) {
        FeedbackIntentService.startFeedback(this, amount, tenure, comments);
    }

    /**
     * Leaving from the plan keeps the chosen plan in the draft.
     */
    @Override
    public void onFinished() {
        planFragment.saveLoanDetails();
        new DraftLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onAccountPicked(UserAccount userAccount) {
        bankAccount = userAccount;
        documentFragment.bindUserAccount(userAccount);
    }

    @Override
    public BroadcastReceiver getUpdatesHandler() {
        return feedbackReceiver;
    }

    @Override
    public IntentFilter getIntentFilter() {
        return new IntentFilter("feedback_service_result_submission");
    }

    public void startMobileVerification() {
        Intent intent = new Intent(this, PhoneNumberVerificationActivity.class);
        intent.putExtra("source", "SimpleLoan");
        startActivityForResult(intent, 906);
    }

    void loadLoanApplication() {
        try {
            loanApplication = DaoFactory.getLoanApplicationDao(getConnection()).getLatestLoanApplication();
        } catch (SQLException e) {
            Log.e("LendingApplication", "", e);
        }
    }

    void createLoanApplication() {
        loanApplication = new LoanApplication();
        loanApplication.setId(UUID.randomUUID().toString());
        loanApplication.setUserId(getCurrentUser().getId());
        loanApplication.setApplicationStatus("DRAFT");
        loanApplication.setDateCreated(new Date());
        loanApplication.setDateModified(new Date());
        if (loanProduct != null) {
            loanApplication.setLoanProductId(loanProduct.getId());
        }
    }

    public boolean isResubmission() {
        return loanApplication != null && "REQUEST_RESUBMIT".equalsIgnoreCase(loanApplication.getApplicationStatus());
    }

    /**
     * During a resubmission the typed address has to be entered again only when it was rejected.
     */
    public boolean isAddressVerified() {
        return isResubmission() && !"REJECTED".equalsIgnoreCase(loanApplication.getPermanentAddressProofStatus());
    }

    public LoanApplication getLoanApplication() {
        return loanApplication;
    }

    public LoanApplication getLoanDetails() {
        return loanApplication;
    }

    public LoanProduct getLoanProduct() {
        return loanProduct;
    }

    public Map<Long, LoanProductSegment> getPricingConfig() {
        return pricingConfig;
    }

    public LoanMultiplier getLoanHeader() {
        return loanHeader;
    }

    public UserLoanAttribute getUserFinancials() {
        return userFinancials;
    }

    public Double getTaxRate() {
        return taxRate;
    }

    public double getTotalInterest() {
        return planFragment.getTotalInterest();
    }

    /**
     * The plan step sets the number of steps: 4 with the mobile number verified before, 5 when
     * its verification is one of them.
     */
    public void setCurrentStep(int steps) {
        this.totalSteps = steps;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public UserAccount getBankAccount() {
        return bankAccount;
    }

    public Map<KycDocumentType, Boolean> getDocumentStatusMap() {
        return documentStatusMap;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public Bitmap getPanBitmap() {
        return panBitmap;
    }

    public void setPanBitmap(Bitmap panBitmap) {
        this.panBitmap = panBitmap;
    }

    public Bitmap getChequeBitmap() {
        return chequeBitmap;
    }

    public void setChequeBitmap(Bitmap chequeBitmap) {
        this.chequeBitmap = chequeBitmap;
    }

    public Bitmap getAddressFrontBitmap() {
        return addressFrontBitmap;
    }

    public void setAddressFrontBitmap(Bitmap addressFrontBitmap) {
        this.addressFrontBitmap = addressFrontBitmap;
    }

    public Bitmap getAddressBackBitmap() {
        return addressBackBitmap;
    }

    public void setAddressBackBitmap(Bitmap addressBackBitmap) {
        this.addressBackBitmap = addressBackBitmap;
    }

    public Bitmap getSelfieBitmap() {
        return selfieBitmap;
    }

    public void setSelfieBitmap(Bitmap selfieBitmap) {
        this.selfieBitmap = selfieBitmap;
    }

    public Bitmap getSignatureBitmap() {
        return signatureBitmap;
    }

    public void setSignatureBitmap(Bitmap signatureBitmap) {
        this.signatureBitmap = signatureBitmap;
    }
}
