/*
 * Runs a single-screen KYC document capture flow: it loads or builds the applicant and investor
 * records, lets the user capture, preview and delete each proof, and then saves a draft, opens a
 * summary page or resubmits. loadData does the initialisation, which depends on a stored applicant
 * status preference, and records any failure in errorMessage. initializeView then reports that
 * error, dismisses the sync dialog and shows the document form fragment. uploadStatus maps each
 * CaptureRequest to whether its proof is present; counting its true entries decides both the
 * continue button label and what continue does. Camera and video results return through
 * onActivityResult by request code and are handed to the form fragment.
 */
package com.branevex.investment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.branevex.AppUtils2;
import com.branevex.R;
import com.branevex.coreui.CoreActivity;
import com.branevex.db.InvestorDetailsDao;
import com.branevex.db.KycUserDao;
import com.branevex.db.model.InvestorDetails;
import com.branevex.db.model.KycUser;
import com.branevex.fragments.InitDialogFragment;
import com.branevex.fragments.KycDocumentFragment;
import com.branevex.fragments.KycImageViewerDialogFragment;
import com.branevex.fragments.KycUserInfoFragment;
import com.branevex.mvcamera.CameraActivity;
import com.branevex.mvcamera.CameraImageUtils;
import com.branevex.utils.AppUtils;
import com.branevex.utils.BitmapUtils2;
import com.branevex.utils.KycSyncHelper;
import com.branevex.utils.KycUtils;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class KYCSinglePageApplicationActivity extends CoreActivity implements View.OnClickListener {
	public boolean draftSaved = false;
	InvestorDetails investorDetails;
	/**
	 * Filled in setUpViews from AppUtils2.getScreenSize for this activity.
	 */
	public int[] sessionCodes;
	/**
	 * One bitmap per proof; by the onClick mapping, addressImage and addressImage2 are the current
	 * address front and back, and addressImage3 and addressImage4 the permanent address front and
	 * back.
	 */
	private Bitmap panImage;
	private Bitmap addressImage;
	private Bitmap addressImage2;
	private Bitmap addressImage3;
	private Bitmap addressImage4;
	private Bitmap signatureImage;
	private Bitmap selfieImage;
	private Bitmap chequeImage;
	private Uri videoUri;
	KycUser kycUser;
	private InitDialogFragment syncDialog;
	/**
	 * Set by any initialisation failure in loadData or syncKycData; when non-empty, initializeView
	 * shows a dialog whose only button is exit.
	 */
	private String errorMessage;

	/**
	 * Stays true until initializeView has shown the form once; together with initInProgress it
	 * keeps loadData from running initialisation again.
	 */
	private boolean needsInit = true;
	private KycDocumentFragment kycFormFragment = KycDocumentFragment.newInstance();
	private KycUserInfoFragment documentsFragment = KycUserInfoFragment.newInstance();
	/**
	 * A TreeMap keyed by the enum constants; resetUploadStatus puts every constant, so reads may
	 * unbox the value directly.
	 */
	private TreeMap<CaptureRequest, Boolean> uploadStatus = new TreeMap<>();
	/**
	 * True when the review status is "CALL USER" or "WAITING FOR INPUT"; continue then submits
	 * directly instead of going through the summary.
	 */
	private boolean resubmitMode = false;
	private boolean initInProgress = false;
	/**
	 * Set by syncKycData when the server review status shows the application is past the editable
	 * stages; initializeView then finishes the activity.
	 */
	private boolean kycCompleted = false;


	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.imv_add_pan) {
			showDocument(CaptureRequest.REQUEST_PAN, getPanImage());
		} else if (viewId == R.id.imv_add_cheque) {
			showDocument(CaptureRequest.REQUEST_CANCELLED_CHEQUE, getChequeImage());
		} else if (viewId == R.id.imv_add_address_front) {
			showDocument(CaptureRequest.REQUEST_CUR_ADDRESS_FRONT, getAddressImage());
		} else if (viewId == R.id.imv_add_address_back) {
			showDocument(CaptureRequest.REQUEST_CUR_ADDRESS_BACK, getAddressImage2());
		} else if (viewId == R.id.imv_add_address_front_per) {
			showDocument(CaptureRequest.REQUEST_PER_ADDRESS_FRONT, getAddressImage3());
		} else if (viewId == R.id.imv_add_address_back_per) {
			showDocument(CaptureRequest.REQUEST_PER_ADDRESS_BACK, getAddressImage4());
		} else if (viewId == R.id.imv_add_sign) {
			showDocument(CaptureRequest.REQUEST_SIGN, getSignatureImage());
		} else if (viewId == R.id.imv_add_selfie) {
			launchCapture(CaptureRequest.REQUEST_SELFIE, getSelfieImage(), true, false);
		} else if (viewId == R.id.btn_continue) {
			continueSubmission();
		} else if (viewId == R.id.imv_add_video) {
			// The thumbnail of the stored video is used as the bitmap, so an existing recording is
			// previewed instead of being recorded again.
			launchCapture(CaptureRequest.REQUEST_VIDEO, AppUtils.getVideoThumbnail(getVideoUri()), true, true);
		}
	}

	/**
	 * The upload count is compared with equality, not with at least. If the enum holds nine
	 * constants, the summary needs all nine when the permanent address differs and exactly seven
	 * otherwise; any other count saves a draft.
	 */
	private void continueSubmission() {
		if (resubmitMode) {
			if (kycFormFragment.allRejectedProofsResolved()) {
				// Resubmission skips the summary page and starts KycSubmitTask on the thread pool
				// once the fragment reports all rejected proofs resolved.
				new KycSubmitTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				AppUtils.showSnackbar(kycFormFragment.getView(), getString(R.string.msg_upload_all_doc), 0);
			}
		} else {
			if (kycFormFragment.isAddressDifferent()) {
				if (countUploadedDocs() == CaptureRequest.values().length) {
					showSummaryPage();
				} else {
					saveDraftAndQuit();
				}
			} else {
				// the two permanent address documents are not needed
				if (countUploadedDocs() == CaptureRequest.values().length - 2) {
					showSummaryPage();
				} else {
					saveDraftAndQuit();
				}
			}
		}
	}

	private void saveDraftAndQuit() {
		Bundle bundle = new Bundle();
		// Reads the action bar title, which initializeView sets, so this relies on the form having
		// been shown.
		bundle.putString("Investment KYC Application", getSupportActionBar().getTitle().toString());
		bundle.putString("KYC Page Mode", "SINGLE_PAGE");
		AppUtils2.logEvent(context, "Green Account KYC Application Save & Quit", bundle);
		// Marks video KYC as attempted before the draft task starts.
		AppUtils2.putPrefBoolean(context, "PREF_HAS_VIDEO_KYC_ATTEMPTED", true);
		new SaveDraftTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void showSummaryPage() {
		Bundle bundle = new Bundle();
		bundle.putString("Investment KYC Application", getSupportActionBar().getTitle().toString());
		bundle.putString("KYC Page Mode", "SINGLE_PAGE");
		AppUtils2.logEvent(context, "Green Account KYC Documents Uploaded", bundle);
		// Added to the back stack so back returns to the form; onBackPressed asks to save only
		// while the form is visible.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, documentsFragment).addToBackStack(documentsFragment.getLogTag()).commit();
	}

	private int countUploadedDocs() {
		int count = 0;
		for (int i = 0; i < CaptureRequest.values().length; i++) {
			// The Boolean is unboxed directly, so every constant must already have an entry.
			if (getUploadStatus().get(CaptureRequest.values()[i])) {
				count = count + 1;
			}
		}
		return count;
	}

	/**
	 * Called in setUpViews before anything counts uploads, so every key exists and starts as
	 * false.
	 */
	private void resetUploadStatus() {
		for (int i = 0; i < CaptureRequest.values().length; i++) {
			getUploadStatus().put(CaptureRequest.values()[i], false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored and leave every document as it was.
		if (resultCode == RESULT_OK) {
			// 19 is the request code of the video preview
			if (requestCode == 19) {
				if (data.hasExtra("key_delete")) {
					setVideoUri(null);
					clearDocument(CaptureRequest.REQUEST_VIDEO);
				} else {
					captureDocument(CaptureRequest.REQUEST_VIDEO);
				}
			} else {
				// The returned data Uri is the captured image file or the recorded video.
				Uri thumbnailImageUri = data.getData();
				CaptureRequest request = CaptureRequest.fromRequestCode(requestCode);
				if (request != null) {
					Bitmap bitmap = null;
					if (!request.equals(CaptureRequest.REQUEST_VIDEO)) {
						// Images are decoded as sampled bitmaps bounded by 800 and 1024, which
						// keeps large camera files from being loaded at full size.
						bitmap = CameraImageUtils.decodeSampledBitmap(thumbnailImageUri.getPath(), 800, 1024);
					} else {
						bitmap = AppUtils.getVideoThumbnail(thumbnailImageUri);
						// For video the Uri itself is kept, and only its thumbnail goes to the
						// fragment.
						setVideoUri(thumbnailImageUri);
					}
					kycFormFragment.onImageResult(request, bitmap);
					// Recomputed after every result so the label follows the new upload count.
					updateContinueButton();
				}
			}
		}
	}

	/**
	 * Uses the same thresholds as continueSubmission, so the label always names the action that
	 * continue will take.
	 */
	public void updateContinueButton() {
		if (resubmitMode) {
			kycFormFragment.setContinueText(getString(R.string.text_submit));
		} else {
			if ((kycFormFragment.isAddressDifferent()) && (countUploadedDocs() == CaptureRequest.values().length)) {
				kycFormFragment.setContinueText(getString(R.string.btn_continue));
			} else if (!(kycFormFragment.isAddressDifferent()) && (countUploadedDocs() == CaptureRequest.values().length - 2)) {
				kycFormFragment.setContinueText(getString(R.string.btn_continue));
			} else {
				kycFormFragment.setContinueText(getString(R.string.btn_save_as_draft));
			}
		}
	}

	@Override
	protected void setUpViews() {
		setContentView(R.layout.activity_kyc_single);
		sessionCodes = AppUtils2.getScreenSize(KYCSinglePageApplicationActivity.this);
		Bundle bundle = new Bundle();
		bundle.putString("Investment KYC Application", getTitle().toString());
		bundle.putString("KYC Page Mode", "SINGLE_PAGE");
		AppUtils2.logEvent(context, "Green Account KYC Application Page", bundle);
		resetUploadStatus();
		// The sync dialog stays up during initialisation until initializeView dismisses it.
		showSyncDialog();
	}

	private void showSyncDialog() {
		syncDialog = new InitDialogFragment();
		syncDialog.show(getSupportFragmentManager(), "FragmentSyncUserDataDialogFragment");
	}

	/**
	 * The delete listener receives the request and the showing dialog fragment; cancel gets only
	 * the activity.
	 */
	public void showDeleteConfirmation(final CaptureRequest request, final android.support.v4.app.DialogFragment fragment) {
		new AlertDialog.Builder(this)
				.setMessage(R.string.msg_delete_img)
				.setPositiveButton(getString(R.string.txt_delete),
						new DeleteConfirmListener(this, request, fragment)
				)
				.setNegativeButton(getString(R.string.cancel), new DeleteCancelListener(this))
				.create().show();
	}

	/**
	 * Deletes the file under the request's own file name in the "KYC_Money_View" directory, the
	 * same name and directory launchCapture passes to the camera, then clears the fragment's
	 * image.
	 */
	void clearDocument(CaptureRequest request) {
		CameraImageUtils.deleteFile(request.getFileName(), "KYC_Money_View");
		kycFormFragment.onImageResult(request, null);
		updateContinueButton();
	}

	/**
	 * Passing a null bitmap forces a new capture instead of a preview; selfie uses the front
	 * camera, and video uses the front camera in recording mode.
	 */
	public void captureDocument(CaptureRequest request) {
		boolean frontCam = false;
		boolean video = false;
		if (request == CaptureRequest.REQUEST_SELFIE) {
			frontCam = true;
		} else if (request == CaptureRequest.REQUEST_VIDEO) {
			frontCam = true;
			video = true;
		}
		launchCapture(request, null, frontCam, video);
	}

	/**
	 * Video previews open VideoViewActivity with request code 19, which onActivityResult handles;
	 * image previews use a dialog fragment.
	 */
	private void showPreview(CaptureRequest request, Bitmap bitmap, boolean video) {
		if (video) {
			startActivityForResult(new Intent(this, VideoViewActivity.class), 19);
		} else {
			KycImageViewerDialogFragment.newInstance(bitmap, request, video)
					.show(getSupportFragmentManager(), KycImageViewerDialogFragment.fragmentTag());
		}
	}

	@Override
	protected void loadData() {
		super.loadData();

		if (needsInit && !initInProgress) {
			initInProgress = true;
			String kycApplicantStatus = AppUtils2.getPrefString(context, "PREF_KYC_APPLICANT_STATUS", "KYC_APPLICANT_STATUS_INDETERMINANT");
			if (kycApplicantStatus.equalsIgnoreCase("KYC_APPLICANT_STATUS_INDETERMINANT")) {
				try {
					KycSyncHelper.clearKycData(context, getConnection(), true);
				} catch (SQLException e) {
					errorMessage = getString(R.string.msg_kyc_app_init_error);
					return;
				}
				String pan = getIntent().getStringExtra("ARG_PAN");
				String firstName = getIntent().getStringExtra("ARG_FIRST_NAME");
				String phone = getIntent().getStringExtra("ARG_PHONE");
				String email = getIntent().getStringExtra("ARG_EMAIL");
				// ARG_NAME and ARG_LAST_NAME are read later but are not required here.
				if (StringUtils.isEmpty(pan) || StringUtils.isEmpty(firstName) || StringUtils.isEmpty(phone) || StringUtils.isEmpty(email)) {
					errorMessage = getString(R.string.msg_kyc_app_init_error);
					return;
				}
				createKycUserFromIntent();
				loadInvestorFromIntent();
				syncKycData();
			} else if (kycApplicantStatus.equalsIgnoreCase("KYC_APPLICANT_STATUS_ACTIVE")) {
				loadKycUserFromDb();
				loadInvestorFromDb();
				if (kycUser == null || investorDetails == null) {
					errorMessage = getString(R.string.msg_kyc_app_init_error);
					return;
				}
				String pan = getIntent().getStringExtra("ARG_PAN");
				String email = getIntent().getStringExtra("ARG_EMAIL");
				// Both comparisons ignore case, and a switch happens only when both extras are
				// non-empty, so a launch without extras keeps the stored applicant.
				if (StringUtils.isNotEmpty(pan) && StringUtils.isNotEmpty(email) && (!investorDetails.getPanNo().equalsIgnoreCase(pan) || !kycUser.getEmail().equalsIgnoreCase(email))) {
					// The new records are built from the intent before the local data is cleared,
					// and syncKycData then starts from them.
					createKycUserFromIntent();
					loadInvestorFromIntent();
					try {
						KycSyncHelper.clearKycData(context, getConnection(), true);
					} catch (SQLException e) {
						errorMessage = getString(R.string.msg_kyc_app_init_error);
						return;
					}
					syncKycData();
				}
			}
			// Every path that leaves investorDetails null ends with an error, and an earlier, more
			// specific message is kept.
			if (investorDetails == null) {
				if (StringUtils.isEmpty(errorMessage)) {
					errorMessage = getString(R.string.msg_kyc_app_init_error);
				}
				return;
			}
			// loadSavedDocuments reads investorDetails statuses, so it must follow the null check.
			loadSavedDocuments();
			resubmitMode = "CALL USER".equalsIgnoreCase(investorDetails.getUserDataReviewStatus())
					|| "WAITING FOR INPUT".equalsIgnoreCase(investorDetails.getUserDataReviewStatus());
			initInProgress = false;
		}
	}

	@Override
	public void initializeView() {
		super.initializeView();
		if (kycCompleted) {
			finish();
		} else if (needsInit) {
			if (StringUtils.isNotEmpty(errorMessage)) {
				showErrorDialog(errorMessage);
			}
			if (syncDialog != null && syncDialog.isVisible()) {
				syncDialog.dismiss();
			}
			// Cleared so later loadData calls skip initialisation.
			needsInit = false;
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setTitle(R.string.title_kyc_app);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, kycFormFragment, kycFormFragment.getLogTag()).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		int id = item.getItemId();
		// The toolbar up arrow behaves exactly like the back key, including the save prompt.
		if (id == android.R.id.home) {
			onBackPressed();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	public InvestorDetails getInvestorDetails() {
		return investorDetails;
	}

	@Override
	public void onBackPressed() {
		Bundle bundle = new Bundle();
		AppUtils2.logEvent(context, "Green Account KYC Application Page Back", bundle);
		if (kycFormFragment.isVisible()) {
			confirmSaveProgress();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Starts NoMoreKycTask and shows the exit dialog at once, without waiting for the task.
	 */
	final void submitKyc() {
		new NoMoreKycTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		showErrorDialog(getString(R.string.msg_kyc_no_more));
	}

	/**
	 * Only status 1 counts as success; any other value shows the failure dialog with retry and
	 * exit.
	 */
	void showSubmitResult(int status) {
		String message = getString(R.string.msg_submit_fail);
		String title = getString(R.string.failed);
		if (status == 1) {
			title = getString(R.string.thank_you);
			message = getString(R.string.msg_kyc_submit_success);
			new AlertDialog.Builder(KYCSinglePageApplicationActivity.this)
					.setMessage(message)
					.setCancelable(false)
					.setTitle(title)
					.setPositiveButton("OK", new SubmitSuccessListener(this))
					.create().show();
		} else {
			new AlertDialog.Builder(context)
					.setMessage(message)
					.setCancelable(false)
					.setTitle(title)
					.setPositiveButton("Retry", new RetrySubmitListener(this))
					.setNegativeButton(getString(R.string.options_exit), new ExitSubmitListener(this))
					.create().show();
		}
	}

	/**
	 * The listeners receive the activity and perform the save-and-quit or cancel actions.
	 */
	private void confirmSaveProgress() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.msg_save_kyc_progress)
				.setPositiveButton(R.string.btn_save_quit_kyc, new SaveQuitListener(this)
				)
				.setNegativeButton(R.string.cancel, new CancelSaveListener(this))
				.create().show();
	}

	/**
	 * The camera receives the request's file name, the shared "KYC_Money_View" directory and the
	 * request's info text, plus optional front-camera and video flags that are only added when
	 * true.
	 */
	private void launchCapture(CaptureRequest request, Bitmap bitmap, boolean frontCam, boolean video) {
		if (bitmap != null) {
			showPreview(request, bitmap, video);
		} else {
			Intent intent = new Intent(KYCSinglePageApplicationActivity.this, CameraActivity.class);
			intent.putExtra("arg_file_name", request.getFileName());
			if (frontCam) {
				intent.putExtra("arg_front_camera", true);
			}
			if (video) {
				intent.putExtra("arg_record_video", true);
			}
			intent.putExtra("arg_info_string", getString(request.getInfoResId()));
			intent.putExtra("arg_directory_name", "KYC_Money_View");
			// The enum's request code is used so onActivityResult can map the result back with
			// fromRequestCode.
			startActivityForResult(intent, request.getRequestCode());
		}
	}

	/**
	 * Proof documents are always photos taken with the back camera.
	 */
	private void showDocument(CaptureRequest request, Bitmap bitmap) {
		launchCapture(request, bitmap, false, false);
	}

	public boolean isResubmitMode() {
		return resubmitMode;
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

	public Bitmap getSignatureImage() {
		return signatureImage;
	}

	public void setSignatureImage(Bitmap signatureImage) {
		this.signatureImage = signatureImage;
	}

	public Bitmap getSelfieImage() {
		return selfieImage;
	}

	public void setSelfieImage(Bitmap selfieImage) {
		this.selfieImage = selfieImage;
	}

	public Bitmap getChequeImage() {
		return chequeImage;
	}

	public void setChequeImage(Bitmap chequeImage) {
		this.chequeImage = chequeImage;
	}

	public Uri getVideoUri() {
		return videoUri;
	}

	public void setVideoUri(Uri videoUri) {
		this.videoUri = videoUri;
	}

	/**
	 * Returns the live map, not a copy, so changes made by callers affect the counts used here.
	 */
	public TreeMap<CaptureRequest, Boolean> getUploadStatus() {
		return uploadStatus;
	}

	public KycUser getKycUser() {
		return kycUser;
	}

	/**
	 * A proof counts as uploaded only when its stored file Uri is not Uri.EMPTY and its server
	 * status is still pending. Both current-address sides share one status field, and both
	 * permanent-address sides share another. Only the video is looked up with an ".mp4" extension;
	 * the others use KycUtils' default.
	 */
	private void loadSavedDocuments() {
		Uri panProofUri = KycUtils.getProofUri("pan_proof");
		Uri chequeProofUri = KycUtils.getProofUri("chque_proof");
		Uri address1ProofUri = KycUtils.getProofUri("address_proof");
		Uri address2ProofUri = KycUtils.getProofUri("address_proof2");
		Uri address1PerUri = KycUtils.getProofUri("per_address_proof");
		Uri address2PerUri = KycUtils.getProofUri("per_address_proof2");
		Uri sigProofUri = KycUtils.getProofUri("signature_proof");
		Uri selfieUri = KycUtils.getProofUri("selfie_proof");
		Uri videoUri = KycUtils.getProofUri("verification_video", ".mp4");
		if (!Uri.EMPTY.equals(panProofUri)) {
			if (isPendingStatus(investorDetails.getPancardStatus())) {
				getUploadStatus().put(CaptureRequest.REQUEST_PAN, true);
				setPanImage(BitmapUtils2.decodeScaledBitmap(context, panProofUri, 800, 1024));
			}
		}
		if (!Uri.EMPTY.equals(chequeProofUri)) {
			if (isPendingStatus(investorDetails.getCancelledChequeStatus())) {
				getUploadStatus().put(CaptureRequest.REQUEST_CANCELLED_CHEQUE, true);
				setChequeImage(BitmapUtils2.decodeScaledBitmap(context, chequeProofUri, 800, 1024));
			}
		}
		if (!Uri.EMPTY.equals(address1ProofUri)) {
			if (isPendingStatus(investorDetails.getCorrespondenceAddressProofStatus())) {
				getUploadStatus().put(CaptureRequest.REQUEST_CUR_ADDRESS_FRONT, true);
				setAddressImage(BitmapUtils2.decodeScaledBitmap(context, address1ProofUri, 800, 1024));
			}
		}
		if (!Uri.EMPTY.equals(address2ProofUri)) {
			if (isPendingStatus(investorDetails.getCorrespondenceAddressProofStatus())) {
				getUploadStatus().put(CaptureRequest.REQUEST_CUR_ADDRESS_BACK, true);
				setAddressImage2(BitmapUtils2.decodeScaledBitmap(context, address2ProofUri, 800, 1024));
			}
		}
		if (!Uri.EMPTY.equals(address1PerUri)) {
			if (isPendingStatus(investorDetails.getPermanentAddressProofStatus())) {
				getUploadStatus().put(CaptureRequest.REQUEST_PER_ADDRESS_FRONT, true);
				setAddressImage3(BitmapUtils2.decodeScaledBitmap(context, address1PerUri, 800, 1024));
			}
		}
		if (!Uri.EMPTY.equals(address2PerUri)) {
			if (isPendingStatus(investorDetails.getPermanentAddressProofStatus())) {
				getUploadStatus().put(CaptureRequest.REQUEST_PER_ADDRESS_BACK, true);
				setAddressImage4(BitmapUtils2.decodeScaledBitmap(context, address2PerUri, 800, 1024));
			}
		}
		if (!Uri.EMPTY.equals(sigProofUri)) {
			if (isPendingStatus(investorDetails.getSignatureStatus())) {
				getUploadStatus().put(CaptureRequest.REQUEST_SIGN, true);
				setSignatureImage(BitmapUtils2.decodeScaledBitmap(context, sigProofUri, 800, 1024));
			}
		}
		if (!Uri.EMPTY.equals(selfieUri)) {
			if (isPendingStatus(investorDetails.getSelfieStatus())) {
				getUploadStatus().put(CaptureRequest.REQUEST_SELFIE, true);
				setSelfieImage(BitmapUtils2.decodeScaledBitmap(context, selfieUri, 800, 1024));
			}
		}
		if (!Uri.EMPTY.equals(videoUri)) {
			if (isPendingStatus(investorDetails.getVideoStatus())) {
				getUploadStatus().put(CaptureRequest.REQUEST_VIDEO, true);
				setVideoUri(videoUri);
			}
		}
	}

	/**
	 * A null status (never reviewed) or "RESUBMIT_INPROCESS" is pending; for example "APPROVED"
	 * returns false, so that proof stays uncounted and its bitmap is not loaded.
	 */
	private boolean isPendingStatus(String status) {
		return (status == null) || status.equalsIgnoreCase("RESUBMIT_INPROCESS");
	}

	/**
	 * Error code 1 sets the server message, or the generic one when that is empty; codes 0 and 2
	 * save the user and sync investor details. Any other code saves nothing and sets no error.
	 */
	final void syncKycData() {
		try {
			kycUser = KycSyncHelper.buildKycUser(context, kycUser);
		} catch (Exception e) {
			kycUser = null;
		}
		if (kycUser == null) {
			errorMessage = getString(R.string.msg_kyc_app_init_error);
		} else {
			if (kycUser.getErrorCode() == 1) {
				errorMessage = StringUtils.isEmpty(kycUser.getErrorMsg())
						? getString(R.string.msg_kyc_app_init_error) : kycUser.getErrorMsg();
			} else if (kycUser.getErrorCode() == 0 || kycUser.getErrorCode() == 2) {
				// A negative result from saveKycUser is treated as a failed save.
				int r = KycSyncHelper.saveKycUser(getConnection(), kycUser);
				if (r < 0) {
					errorMessage = getString(R.string.msg_kyc_app_init_error);
				} else {
					// The user id is stored only after a successful save.
					AppUtils2.putPrefString(context, "KYC_USER_ID", kycUser.getId());
					Map<String, Object> assets = new HashMap<>();
					try {
						investorDetails = KycSyncHelper.syncInvestorDetails(context, kycUser, investorDetails);
						if (investorDetails != null) {
							// saveDetailImages fills the assets map under the "ASSET_KEY_" keys
							// read below, and a false result aborts with the generic error.
							boolean assetsSaved = KycSyncHelper.saveDetailImages(investorDetails, assets);
							if (assetsSaved) {
								KycSyncHelper.saveRemarks(getConnection(), investorDetails.getInvestorDetailsRemarks());
								investorDetails = KycSyncHelper.saveInvestorDetails(getConnection(), investorDetails);
								AppUtils2.putPrefBoolean(context, "PREF_HAS_VIDEO_KYC_ATTEMPTED", true);
								// Setting the status to active makes the next launch take the
								// stored-records branch of loadData.
								AppUtils2.putPrefString(context, "PREF_KYC_APPLICANT_STATUS", "KYC_APPLICANT_STATUS_ACTIVE");
								setPanImage((Bitmap) assets.get("ASSET_KEY_IMAGE_PAN"));
								setAddressImage((Bitmap) assets.get("ASSET_KEY_IMAGE_ADDRESS"));
								setAddressImage2((Bitmap) assets.get("ASSET_KEY_IMAGE_ADDRESS2"));
								setAddressImage3((Bitmap) assets.get("ASSET_KEY_IMAGE_ADDRESS3"));
								setAddressImage4((Bitmap) assets.get("ASSET_KEY_IMAGE_ADDRESS4"));
								setChequeImage((Bitmap) assets.get("ASSET_KEY_IMAGE_CHEQUE"));
								setSignatureImage((Bitmap) assets.get("ASSET_KEY_IMAGE_SIGNATURE"));
								setSelfieImage((Bitmap) assets.get("ASSET_KEY_IMAGE_SELFIE"));
								setVideoUri((Uri) assets.get("ASSET_KEY_URI_VIDEO"));
								// Any non-empty review status other than "KYC INCOMPLETE", "CALL
								// USER" or "WAITING FOR INPUT" marks the application completed.
								if (StringUtils.isNotEmpty(investorDetails.getUserDataReviewStatus())
										&& !"KYC INCOMPLETE".equalsIgnoreCase(investorDetails.getUserDataReviewStatus())
										&& !"CALL USER".equalsIgnoreCase(investorDetails.getUserDataReviewStatus())
										&& !"WAITING FOR INPUT".equalsIgnoreCase(investorDetails.getUserDataReviewStatus())) {
									kycCompleted = true;
								}
							} else {
								errorMessage = getString(R.string.msg_kyc_app_init_error);
							}
						}
					} catch (Exception e) {
						errorMessage = getString(R.string.msg_kyc_app_init_error);
					}
				}
			}
		}
	}

	/**
	 * Only the intent's name, PAN, phone and email are copied; the eKYC flag also sets PAN status
	 * "VALID" and KYC mode "ekyc".
	 */
	final void loadInvestorFromIntent() {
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
	 * The PAN doubles as the username, and device and app details come from AppUtils2 and
	 * android.os.Build.
	 */
	private void createKycUserFromIntent() {
		kycUser = new KycUser();
		kycUser.setUsername(getIntent().getStringExtra("ARG_PAN"));
		kycUser.setFirstName(getIntent().getStringExtra("ARG_FIRST_NAME"));
		kycUser.setLastName(getIntent().getStringExtra("ARG_LAST_NAME"));
		kycUser.setPhoneNumber(getIntent().getStringExtra("ARG_PHONE"));
		kycUser.setEmail(getIntent().getStringExtra("ARG_EMAIL"));
		kycUser.setAppName(AppUtils2.getAppPackage(context));
		kycUser.setAppVersion(AppUtils2.getVersionCode(context));
		kycUser.setDeviceId(AppUtils2.getAndroidId(context));
		kycUser.setImeiNumber(AppUtils2.getDeviceId(context));
		kycUser.setDeviceModel(Build.MODEL);
		kycUser.setDeviceManufacturer(Build.MANUFACTURER);
		kycUser.setDeviceSdk(String.valueOf(Build.VERSION.SDK_INT));
		kycUser.setKycSdkVersion(String.valueOf(1));
		if (getIntent().getBooleanExtra("ARG_EKYC_DONE", false)) {
			kycUser.setEkycVerified(true);
		}
	}

	/**
	 * Not cancellable and offering only exit, so an initialisation or submission error cannot be
	 * dismissed to keep using the form.
	 */
	void showErrorDialog(String message) {
		new AlertDialog.Builder(this)
				.setCancelable(false)
				.setMessage(message)
				.setPositiveButton(getString(R.string.options_exit),
						new ExitInitErrorListener(this)).create().show();
	}

	/**
	 * Only a single stored row is accepted; zero or several rows fall back to building the record
	 * from the intent.
	 */
	final void loadInvestorFromDb() {
		try {
			List<InvestorDetails> investorDetailsList = ((InvestorDetailsDao) BaseDaoFactory.getInstance()
					.getDao(getConnection(), InvestorDetails.class))
					.queryForAll();

			if (investorDetailsList != null && investorDetailsList.size() == 1) {
				investorDetails = investorDetailsList.get(0);
			}
			if (investorDetails == null) {
				loadInvestorFromIntent();
			}
		} catch (SQLException e) {
			// An SQLException is only printed, and investorDetails keeps its earlier value, which
			// is null on a fresh launch, so loadData reports the error.
			e.printStackTrace();
		}
	}

	/**
	 * Falls back to the intent when no user is stored; an SQLException is only printed and leaves
	 * kycUser as it was.
	 */
	private void loadKycUserFromDb() {
		try {
			kycUser = ((KycUserDao) BaseDaoFactory.getInstance().getDao(getConnection(), KycUser.class)).getUser();
			if (kycUser == null) {
				createKycUserFromIntent();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
