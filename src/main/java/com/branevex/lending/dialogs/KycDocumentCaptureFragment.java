/*
 * Lets a loan applicant capture KYC documents (PAN, cancelled cheque, both sides of an address
 * proof, signature, selfie and video), fill a current-address form and an IFSC code, and writes
 * the results into the host activity's loan application. The activity owns the captured bitmaps,
 * the video URI and a per-document status map; this fragment turns each capture into icon state
 * and JPEG strings through onDocumentImageChanged. onCreate parses the city list before
 * onCreateView needs it, and onCreateView finds every view before loadDocumentStatus touches them.
 * On a resubmission, countRejectedDocuments fills proofFlags and rejectedDocumentCount, which
 * showRejectedDocuments and areDocumentsComplete then read.
 */
package com.branevex.lending.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branevex.AppUtils;
import com.branevex.AppUtils2;
import com.branevex.R;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Bank;
import com.branevex.db.model.CityNState;
import com.branevex.db.model.UserAccount;
import com.branevex.fragments.PeriodFragment;
import com.branevex.lending.LendingApplicationActivity;
import com.branevex.lending.kyc.KycDocumentType;
import com.branevex.lending.loan.LoanFileHelper;
import com.branevex.mvcamera.CameraImageUtils;
import com.branevex.utils.IdProofType;
import com.branevex.utils.StringUtils;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KycDocumentCaptureFragment extends PeriodFragment {
	/**
	 * Maps keys such as "pan_proof" or "chque_proof" to whether that document needs resubmitting.
	 * Only countRejectedDocuments puts values; the readers unbox them directly, so they rely on it
	 * having run first.
	 */
	private HashMap<String, Boolean> proofFlags = new HashMap<String, Boolean>();
	/**
	 * Host activity, set in onAttach; every method reaches the loan application, stored bitmaps
	 * and document status map through it.
	 */
	LendingApplicationActivity activity;
	private View documentsHeaderContainer;

	private ImageView panAddIcon, panTickIcon;
	private ImageView signAddIcon, signTickIcon;
	private ImageView selfieAddIcon, selfieTickIcon;
	private ImageView videoAddIcon;
	private ImageView chequeAddIcon, chequeTickIcon;
	private ImageView addressFrontAddIcon;
	ImageView addressTickIcon;
	private ImageView addressBackAddIcon;
	private ImageView panErrorIcon, chequeErrorIcon, addressErrorIcon, signErrorIcon,
			selfieErrorIcon;

	/**
	 * Slot 0 holds the JPEG string of the address front and slot 1 the back; the loan application
	 * gets the pair only once both slots are non-empty.
	 */
	private String[] addressProofImages = new String[2];
	private View.OnClickListener addressProofTypeClickListener = new ActionButtonClickListener(
			this);
	private TextView selfieText;
	private TextView videoText;
	private EditText fullAddressInput;
	private AutoCompleteTextView cityInput;
	private EditText pincodeInput;
	EditText stateInput, ifscInput;
	EditText addressProofTypeInput;
	private Button continueButton;
	private ImageView bankIcon;
	private TextView bankNameText;
	private UserAccount userAccount;
	/**
	 * How many documents the server flagged, set only on a resubmission; areDocumentsComplete must
	 * count the same number of captures to return true.
	 */
	private int rejectedDocumentCount;
	private TextView resubmitHeadText;

	private RelativeLayout panContainer, chequeContainer, addressContainer, firstAddressContainer,
			selfieContainer, signContainer;

	/**
	 * Parsed once from the raw cities resource in onCreate; the state picker and the city dropdown
	 * both derive their lists from it.
	 */
	private List<CityNState> cities;

	private CheckBox sameAddressCheckBox;

	LinearLayout addressLayout;

	ScrollView scrollContainer;

	TextView permanentAddressText;

	public static KycDocumentCaptureFragment newInstance() {
		return new KycDocumentCaptureFragment();
	}

	@Override
	public String getLogTag() {
		return "LendFragmentKYCDocumentCapture";
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException for any other host, so this fragment works only
		// inside LendingApplicationActivity. The KYC contact number is seeded from the current
		// user's phone before any view exists.
		this.activity = (LendingApplicationActivity) activity;
		this.activity.getLoanApplication().setKycContactMobile(this.activity.getCurrentUser().getPhoneNumber());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag onCreateOptionsMenu is never called and the lend menu does not appear.
		setHasOptionsMenu(true);
		// Cities must be loaded here, before onCreateView, because updateCityAdapter iterates over
		// the list.
		loadCities();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.lend_menu_frag, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so no layout params from the container are applied to the
		// root.
		View view = View.inflate(getActivity(), R.layout.lend_frag_kyc_document, null);
		sameAddressCheckBox = (CheckBox) view.findViewById(R.id.cb_address_same_kyc);
		addressLayout = (LinearLayout) view.findViewById(R.id.lilay_address_2);
		firstAddressContainer = (RelativeLayout) view.findViewById(R.id.rel_address_1);
		permanentAddressText = (TextView) view.findViewById(R.id.txv_permanent_address_txt);
		panContainer = (RelativeLayout) view.findViewById(R.id.rel_pancard_container);
		signContainer = (RelativeLayout) view.findViewById(R.id.rel_sign_container);
		selfieContainer = (RelativeLayout) view.findViewById(R.id.rel_selfie_container);
		chequeContainer = (RelativeLayout) view.findViewById(R.id.rel_cheque_container);
		addressContainer = (RelativeLayout) view.findViewById(R.id.rel_address_container);
		scrollContainer = (ScrollView) view.findViewById(R.id.scroll_container);
		ifscInput = (EditText) view.findViewById(R.id.et_ifsc_code);
		resubmitHeadText = (TextView) view.findViewById(R.id.txv_resubmit_head);
		selfieText = (TextView) view.findViewById(R.id.txv_selfie);
		videoText = (TextView) view.findViewById(R.id.txv_video);
		fullAddressInput = (EditText) view.findViewById(R.id.edt_ekyc_full_address);
		cityInput = (AutoCompleteTextView) view.findViewById(R.id.auto_complete_ekyc_city);
		pincodeInput = (EditText) view.findViewById(R.id.edt_ekyc_pincode);
		stateInput = (EditText) view.findViewById(R.id.edt_ekyc_state);
		addressProofTypeInput = (EditText) view
				.findViewById(R.id.edt_ekyc_address_proof_type);
		addressProofTypeInput.setOnClickListener(addressProofTypeClickListener);
		
		panErrorIcon = (ImageView) view.findViewById(R.id.imv_error_pan);
		chequeErrorIcon = (ImageView) view.findViewById(R.id.imv_error_chq);
		addressErrorIcon = (ImageView) view.findViewById(R.id.imv_error_address);
		signErrorIcon = (ImageView) view.findViewById(R.id.imv_error_sign);
		selfieErrorIcon = (ImageView) view.findViewById(R.id.imv_error_selfie);
		
		panAddIcon = (ImageView) view.findViewById(R.id.imv_add_pan);
		panTickIcon = (ImageView) view.findViewById(R.id.imv_tick_pan);
		selfieAddIcon = (ImageView) view.findViewById(R.id.imv_add_selfie);
		selfieTickIcon = (ImageView) view.findViewById(R.id.imv_tick_selfie);
		signAddIcon = (ImageView) view.findViewById(R.id.imv_add_sign);
		signTickIcon = (ImageView) view.findViewById(R.id.imv_tick_sign);
		addressFrontAddIcon = (ImageView) view.findViewById(R.id.imv_add_address_front);
		videoAddIcon = (ImageView) view.findViewById(R.id.imv_add_video);
		addressBackAddIcon = (ImageView) view.findViewById(R.id.imv_add_address_back);
		addressTickIcon = (ImageView) view.findViewById(R.id.imv_tick_address);
		continueButton = (Button) view.findViewById(R.id.btn_continue);
		chequeAddIcon = (ImageView) view.findViewById(R.id.imv_add_cheque);
		chequeTickIcon = (ImageView) view.findViewById(R.id.imv_tick_cheque);
		documentsHeaderContainer = view.findViewById(R.id.documents_hdr_container);
		sameAddressCheckBox.setOnCheckedChangeListener(new PermanentAddressToggleListener(this));
		ifscInput.addTextChangedListener(new ValidationTextWatcher(this));
		bankIcon = (ImageView) view.findViewById(R.id.imv_bank_icon);
		bankNameText = (TextView) view.findViewById(R.id.txv_bank_name);
		// Clicking the state field opens the picker instead of typing, through this listener.
		stateInput.setOnClickListener(new ProceedClickListener(this));
		// Filters cities by whatever the state field holds now; the adapter is rebuilt when the
		// state changes.
		updateCityAdapter();
		// Runs after every view lookup, since it shows, hides and fills many of them, and before
		// addTextWatchers, so the text it restores into the address fields does not reach those
		// four watchers.
		loadDocumentStatus();
		addTextWatchers();
		return view;
	}

	private void addTextWatchers() {
		fullAddressInput.addTextChangedListener(new FullAddressTextWatcher(this));

		stateInput.addTextChangedListener(new StateTextWatcher(this));

		cityInput.setOnItemClickListener(new ListItemClickListener(this));

		pincodeInput.addTextChangedListener(new PincodeTextWatcher(this));
	}

	/**
	 * Builds a sorted dropdown of the cities whose state matches the state field exactly. For
	 * entries (Pune, Maharashtra) and (Mumbai, Maharashtra), the state "Maharashtra" yields
	 * ["Mumbai", "Pune"]; an unknown state yields an empty list.
	 */
	final void updateCityAdapter() {
		ArrayList<String> list = getCitiesForState(stateInput.getText().toString());
		String[] array = list.toArray(new String[list.size()]);
		Arrays.sort(array);
		ArrayAdapter<String> strings = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, array);
		cityInput.setAdapter(strings);
	}

	/**
	 * With no loan application nothing is restored. Rejections are marked before the stored images
	 * are replayed, so a cleared rejected image is not shown as done.
	 */
	private void loadDocumentStatus() {
		if (activity.getLoanApplication() != null) {

			if (activity.isResubmission()) {
				showRejectedDocuments();
			}
			applyDocumentImages();
		}
	}

	/**
	 * Switches the screen to resubmit mode: the reason text replaces the normal header, each
	 * document not flagged is hidden, and each flagged one whose status is set but not
	 * RESUBMIT_INPROCESS gets its error icon and has its stored image cleared so it must be
	 * captured again.
	 */
	private void showRejectedDocuments() {
		resubmitHeadText.setVisibility(View.VISIBLE);
		documentsHeaderContainer.setVisibility(View.GONE);
		// Must come first; it fills every proofFlags key that the checks below unbox.
		rejectedDocumentCount = countRejectedDocuments();
		resubmitHeadText.setText(activity.getLoanApplication().getDocumentsRejectReason());
		sameAddressCheckBox.setVisibility(View.GONE);
		if (!proofFlags.get("pan_proof")) {
			panContainer.setVisibility(View.GONE);
		} else {
			// show only if status not null and not "RESUBMIT_INPROCESS"
			if(StringUtils.isNotEmpty(activity.getLoanApplication().getPancardStatus()) && !activity.getLoanApplication().getPancardStatus().equalsIgnoreCase("RESUBMIT_INPROCESS")){
				panErrorIcon.setVisibility(View.VISIBLE);
				CameraImageUtils.clearImage(KycDocumentType.REQUEST_PAN.getKey(), LoanFileHelper.getLoansDirectoryPath(activity));
			}
			
		}

		if (!proofFlags.get("chque_proof")) {
			chequeContainer.setVisibility(View.GONE);
		} else {
			// show only if status not null and not "RESUBMIT_INPROCESS"
			if(StringUtils.isNotEmpty(activity.getLoanApplication().getCancelledChequeStatus()) && !activity.getLoanApplication().getCancelledChequeStatus().equalsIgnoreCase("RESUBMIT_INPROCESS")){
				chequeErrorIcon.setVisibility(View.VISIBLE);
				CameraImageUtils.clearImage(KycDocumentType.REQUEST_CANCELLED_CHEQUE.getKey(), LoanFileHelper.getLoansDirectoryPath(activity));
			}
		}

		if (!proofFlags.get("address_proof")) {
			firstAddressContainer.setVisibility(View.GONE);
		} else {
			firstAddressContainer.setVisibility(View.VISIBLE);
			// A rejected permanent address shows the same-address box already checked with its
			// label, and clears both current-address images.
			if ("REJECTED".equals(activity.getLoanApplication().getPermanentAddressProofStatus())) {
				sameAddressCheckBox.setVisibility(View.VISIBLE);
				sameAddressCheckBox.setChecked(true);
				permanentAddressText.setVisibility(View.VISIBLE);
				CameraImageUtils.clearImage(KycDocumentType.REQUEST_CUR_ADDRESS_FRONT.getKey(), LoanFileHelper.getLoansDirectoryPath(activity));
				CameraImageUtils.clearImage(KycDocumentType.REQUEST_CUR_ADDRESS_BACK.getKey(), LoanFileHelper.getLoansDirectoryPath(activity));
			}else{
				sameAddressCheckBox.setVisibility(View.GONE);
				sameAddressCheckBox.setChecked(false);
			}
			// Hidden here whatever the checkbox says; any later change to it goes through the
			// toggle listener.
			addressLayout.setVisibility(View.GONE);
			// show only if status not null and not "RESUBMIT_INPROCESS"
			if(StringUtils.isNotEmpty(activity.getLoanApplication().getCurrentAddressProofStatus()) && !activity.getLoanApplication().getCurrentAddressProofStatus().equalsIgnoreCase("RESUBMIT_INPROCESS")){
				addressErrorIcon.setVisibility(View.VISIBLE);
				CameraImageUtils.clearImage(KycDocumentType.REQUEST_CUR_ADDRESS_FRONT.getKey(), LoanFileHelper.getLoansDirectoryPath(activity));
				CameraImageUtils.clearImage(KycDocumentType.REQUEST_CUR_ADDRESS_BACK.getKey(), LoanFileHelper.getLoansDirectoryPath(activity));
			}
		}

		if (!proofFlags.get("signature_proof")) {
			signContainer.setVisibility(View.GONE);
		} else {
			// show only if status not null and not "RESUBMIT_INPROCESS"
			if(StringUtils.isNotEmpty(activity.getLoanApplication().getSignatureStatus()) && !activity.getLoanApplication().getSignatureStatus().equalsIgnoreCase("RESUBMIT_INPROCESS")){
				signErrorIcon.setVisibility(View.VISIBLE);
				CameraImageUtils.clearImage(KycDocumentType.REQUEST_SIGN.getKey(), LoanFileHelper.getLoansDirectoryPath(activity));
			}
			
		}

		// This check controls the outer address container, while the earlier one controlled the
		// first address block.
		if (!proofFlags.get("address_proof")) {
			addressContainer.setVisibility(View.GONE);
		} else {
			// show only if status not null and not "RESUBMIT_INPROCESS"
			if(StringUtils.isNotEmpty(activity.getLoanApplication().getCurrentAddressProofStatus()) && !activity.getLoanApplication().getCurrentAddressProofStatus().equalsIgnoreCase("RESUBMIT_INPROCESS")){
				addressErrorIcon.setVisibility(View.VISIBLE);
				CameraImageUtils.clearImage(KycDocumentType.REQUEST_CUR_ADDRESS_FRONT.getKey(), LoanFileHelper.getLoansDirectoryPath(activity));
				CameraImageUtils.clearImage(KycDocumentType.REQUEST_CUR_ADDRESS_BACK.getKey(), LoanFileHelper.getLoansDirectoryPath(activity));
			}
		}

		// Selfie and video share one container, so it is hidden only when neither is flagged; the
		// two lines below hide each part on its own.
		if (!proofFlags.get("selfie_proof") && !proofFlags.get("verification_video")) {
			selfieContainer.setVisibility(View.GONE);
		}
		if (!proofFlags.get("selfie_proof")) {
			selfieAddIcon.setVisibility(View.GONE);
			selfieText.setVisibility(View.GONE);
		} else {
			// show only if status not null and not "RESUBMIT_INPROCESS"
			if(StringUtils.isNotEmpty(activity.getLoanApplication().getSelfieStatus()) && !activity.getLoanApplication().getSelfieStatus().equalsIgnoreCase("RESUBMIT_INPROCESS")){
				CameraImageUtils.clearImage(KycDocumentType.REQUEST_SELFIE.getKey(), LoanFileHelper.getLoansDirectoryPath(activity));
				selfieErrorIcon.setVisibility(View.VISIBLE);
			}
		}

		if (!proofFlags.get("verification_video")) {
			videoAddIcon.setVisibility(View.GONE);
			videoText.setVisibility(View.GONE);
		} else {
			// show only if status not null and not "RESUBMIT_INPROCESS"
			if(StringUtils.isNotEmpty(activity.getLoanApplication().getVideoStatus()) && !activity.getLoanApplication().getVideoStatus().equalsIgnoreCase("RESUBMIT_INPROCESS")){
				CameraImageUtils.clearImage(KycDocumentType.REQUEST_VIDEO.getKey(), LoanFileHelper.getLoansDirectoryPath(activity));
				selfieErrorIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * A document counts when its status equals REJECTED or RESUBMIT_INPROCESS, ignoring case, so
	 * one already recaptured in this session still counts. Example: PAN "REJECTED", selfie
	 * "resubmit_inprocess" and all others empty gives 2, with pan_proof and selfie_proof true and
	 * the rest false.
	 */
	private int countRejectedDocuments() {
		int count = 0;

		if (StringUtils.isNotEmpty(activity.getLoanApplication().getPancardStatus())
				&& (activity.getLoanApplication().getPancardStatus().equalsIgnoreCase("REJECTED") || activity
						.getLoanApplication().getPancardStatus().equalsIgnoreCase("RESUBMIT_INPROCESS"))) {
			++count;
			proofFlags.put("pan_proof", true);
		} else {
			proofFlags.put("pan_proof", false);
		}

		if (StringUtils.isNotEmpty(activity.getLoanApplication().getCancelledChequeStatus())
				&& (activity.getLoanApplication().getCancelledChequeStatus().equalsIgnoreCase("REJECTED") || activity
						.getLoanApplication().getCancelledChequeStatus().equalsIgnoreCase("RESUBMIT_INPROCESS"))) {

			++count;
			proofFlags.put("chque_proof", true);
		} else {

			proofFlags.put("chque_proof", false);
		}

		if (StringUtils.isNotEmpty(activity.getLoanApplication().getCurrentAddressProofStatus())
				&& (activity.getLoanApplication().getCurrentAddressProofStatus().equalsIgnoreCase("REJECTED") || activity
						.getLoanApplication().getCurrentAddressProofStatus().equalsIgnoreCase("RESUBMIT_INPROCESS"))) {

			++count;
			proofFlags.put("address_proof", true);
		} else {
			// The permanent address status is checked only when the current address did not match,
			// so the address adds at most one to the count.
			proofFlags.put("address_proof", false);

			if (StringUtils.isNotEmpty(activity.getLoanApplication().getPermanentAddressProofStatus())
					&& (activity.getLoanApplication().getPermanentAddressProofStatus().equalsIgnoreCase("REJECTED") || activity
							.getLoanApplication().getPermanentAddressProofStatus().equalsIgnoreCase("RESUBMIT_INPROCESS"))) {

				++count;
				proofFlags.put("address_proof", true);
			} else {

				proofFlags.put("address_proof", false);
			}

		}

		if (StringUtils.isNotEmpty(activity.getLoanApplication().getSignatureStatus())
				&& (activity.getLoanApplication().getSignatureStatus().equalsIgnoreCase("REJECTED") || activity.getLoanApplication()
						.getSignatureStatus().equalsIgnoreCase("RESUBMIT_INPROCESS"))) {
			++count;
			proofFlags.put("signature_proof", true);
		} else {
			proofFlags.put("signature_proof", false);
		}
		if (StringUtils.isNotEmpty(activity.getLoanApplication().getSelfieStatus())
				&& (activity.getLoanApplication().getSelfieStatus().equalsIgnoreCase("REJECTED") || activity.getLoanApplication()
						.getSelfieStatus().equalsIgnoreCase("RESUBMIT_INPROCESS"))) {
			++count;
			proofFlags.put("selfie_proof", true);
		} else {
			proofFlags.put("selfie_proof", false);
		}

		if (StringUtils.isNotEmpty(activity.getLoanApplication().getVideoStatus())
				&& (activity.getLoanApplication().getVideoStatus().equalsIgnoreCase("REJECTED") || activity.getLoanApplication()
						.getVideoStatus().equalsIgnoreCase("RESUBMIT_INPROCESS"))) {

			++count;
			proofFlags.put("verification_video", true);
		} else {
			proofFlags.put("verification_video", false);
		}

		return count;
	}

	@Override
	protected void loadDataInBackground() {
	}

	/**
	 * Binds whatever setUserAccount stored earlier; a null account leaves the bank views
	 * untouched.
	 */
	@Override
	public void onDataLoaded() {
		bindUserAccount(userAccount);
	}

	/**
	 * Updates one document slot. A null bitmap sets the status map entry to false, hides the tick
	 * and restores the camera placeholder. A bitmap shows the thumbnail, sets the entry true,
	 * stores a quality-100 JPEG string on the loan application, hides the error icon and, on a
	 * resubmission, marks the status RESUBMIT_INPROCESS. Each image case ends by storing the
	 * bitmap, null included, on the activity.
	 */
	public void onDocumentImageChanged(KycDocumentType type,
			Bitmap bitmap) {
		switch (type) {
		case REQUEST_PAN:
			if (bitmap == null) {
				activity.getDocumentStatusMap().put(KycDocumentType.REQUEST_PAN, false);
				panTickIcon.setVisibility(View.INVISIBLE);
				panAddIcon.setImageResource(R.drawable.ic_add_cam);
			} else {
				panAddIcon.setImageBitmap(bitmap);
				panTickIcon.setVisibility(View.VISIBLE);
				// After each capture the screen scrolls to the next section: PAN to address,
				// address to selfie, selfie to cheque, cheque to signature.
				scrollToView(addressContainer);
				activity.getDocumentStatusMap().put(KycDocumentType.REQUEST_PAN, true);
				activity.getLoanApplication().setPanImage(AppUtils2.encodeJpeg(bitmap, 100));
				panErrorIcon.setVisibility(View.GONE);
				if(activity.isResubmission()){
					activity.getLoanApplication().setPancardStatus("RESUBMIT_INPROCESS");
				}
			}
			activity.setPanBitmap(bitmap);
			break;
		case REQUEST_CANCELLED_CHEQUE:
			if (bitmap == null) {
				activity.getDocumentStatusMap().put(KycDocumentType.REQUEST_CANCELLED_CHEQUE, false);
				chequeTickIcon.setVisibility(View.INVISIBLE);
				chequeAddIcon.setImageResource(R.drawable.ic_add_cam);
			} else {
				// The cheque tick needs a bound bank account as well; bindUserAccount shows it
				// later if the cheque was captured first.
				if (hasUserAccount()) {
					chequeTickIcon.setVisibility(View.VISIBLE);
					scrollToView(signContainer);
				} else {
					chequeTickIcon.setVisibility(View.INVISIBLE);
				}
				activity.getDocumentStatusMap().put(KycDocumentType.REQUEST_CANCELLED_CHEQUE, true);
				chequeAddIcon.setImageBitmap(bitmap);
				activity.getLoanApplication().setCancelledChequeImage(AppUtils2.encodeJpeg(bitmap, 100));
				chequeErrorIcon.setVisibility(View.GONE);
				if(activity.isResubmission()){
					activity.getLoanApplication().setCancelledChequeStatus("RESUBMIT_INPROCESS");
				}
			}
			activity.setChequeBitmap(bitmap);
			break;
		case REQUEST_CUR_ADDRESS_FRONT:
			if (bitmap == null) {
				activity.getDocumentStatusMap().put(KycDocumentType.REQUEST_CUR_ADDRESS_FRONT, false);
				addressTickIcon.setVisibility(View.INVISIBLE);
				addressFrontAddIcon.setImageResource(R.drawable.ic_add_cam);
			} else {
				addressFrontAddIcon.setImageBitmap(bitmap);
				activity.getDocumentStatusMap().put(KycDocumentType.REQUEST_CUR_ADDRESS_FRONT, true);
				// The address tick needs both sides. The other side is read from the activity,
				// which this case updates only after this check. With the same-address box checked
				// the tick stays hidden and the form is scrolled to instead, since the typed
				// address still has to be filled.
				if (activity.getAddressBackBitmap() != null) {
					if (!sameAddressCheckBox.isChecked()) {
						addressTickIcon.setVisibility(View.VISIBLE);
						scrollToView(selfieContainer);
						addressErrorIcon.setVisibility(View.GONE);
					}else{
						scrollToView(addressLayout);
					}
				}
				addressProofImages[0] = AppUtils2.encodeJpeg(bitmap, 100);
			}
			activity.setAddressFrontBitmap(bitmap);
			// Example: after the front is captured only slot 0 is set and nothing is sent; once
			// the back arrives both slots are non-empty and the two-item list is stored.
			if (StringUtils.isNotEmpty(addressProofImages[0])
					&& StringUtils.isNotEmpty(addressProofImages[1])) {
				activity.getLoanApplication().setCurrentAddressProofImage(
						Arrays.asList(addressProofImages));
				if(activity.isResubmission()){
					activity.getLoanApplication().setCurrentAddressProofStatus("RESUBMIT_INPROCESS");
				}
			}
			break;

		case REQUEST_CUR_ADDRESS_BACK:
			if (bitmap == null) {
				activity.getDocumentStatusMap().put(KycDocumentType.REQUEST_CUR_ADDRESS_BACK, false);
				addressTickIcon.setVisibility(View.INVISIBLE);
				addressBackAddIcon.setImageResource(R.drawable.ic_add_cam);
			} else {
				addressBackAddIcon.setImageBitmap(bitmap);
				activity.getDocumentStatusMap().put(KycDocumentType.REQUEST_CUR_ADDRESS_BACK, true);
				if (activity.getAddressFrontBitmap() != null) {
					if (!sameAddressCheckBox.isChecked()) {
						addressTickIcon.setVisibility(View.VISIBLE);
						scrollToView(selfieContainer);
						addressErrorIcon.setVisibility(View.GONE);
					}else{
						scrollToView(addressLayout);
					}
				}
				addressProofImages[1] = AppUtils2.encodeJpeg(bitmap, 100);
			}
			activity.setAddressBackBitmap(bitmap);
			if (StringUtils.isNotEmpty(addressProofImages[0])
					&& StringUtils.isNotEmpty(addressProofImages[1])) {
				activity.getLoanApplication().setCurrentAddressProofImage(
						Arrays.asList(addressProofImages));
				if(activity.isResubmission()){
					activity.getLoanApplication().setCurrentAddressProofStatus("RESUBMIT_INPROCESS");
				}
			}
			break;

		case REQUEST_SIGN:
			if (bitmap == null) {
				activity.getDocumentStatusMap().put(KycDocumentType.REQUEST_SIGN, false);
				signTickIcon.setVisibility(View.INVISIBLE);
				signAddIcon.setImageResource(R.drawable.ic_add_cam);
			} else {
				signAddIcon.setImageBitmap(bitmap);
				activity.getDocumentStatusMap().put(KycDocumentType.REQUEST_SIGN, true);
				signTickIcon.setVisibility(View.VISIBLE);
				signErrorIcon.setVisibility(View.GONE);
				activity.getLoanApplication().setSignature(AppUtils2.encodeJpeg(bitmap, 100));
				if(activity.isResubmission()){
					activity.getLoanApplication().setSignatureStatus("RESUBMIT_INPROCESS");
				}
			}
			activity.setSignatureBitmap(bitmap);
			break;

		case REQUEST_SELFIE:
			if (bitmap == null) {
				selfieTickIcon.setVisibility(View.INVISIBLE);
				selfieAddIcon.setImageResource(R.drawable.ic_add_cam);
				activity.getDocumentStatusMap().put(KycDocumentType.REQUEST_SELFIE, false);
			} else {
				selfieAddIcon.setImageBitmap(bitmap);
				activity.getDocumentStatusMap().put(KycDocumentType.REQUEST_SELFIE, true);
				// Selfie and video share one tick, so it appears only when the video is present
				// too.
				if (activity.getVideoUri() != null) {
					selfieTickIcon.setVisibility(View.VISIBLE);
					scrollToView(chequeContainer);
					selfieErrorIcon.setVisibility(View.GONE);
				}
				activity.getLoanApplication().setSelfie(AppUtils2.encodeJpeg(bitmap, 100));
				if(activity.isResubmission()){
					activity.getLoanApplication().setSelfieStatus("RESUBMIT_INPROCESS");
				}
			}
			activity.setSelfieBitmap(bitmap);
			break;

		case REQUEST_VIDEO:
			// This case keys on the activity's video URI, not on the bitmap, which is only a
			// thumbnail.
			if (activity.getVideoUri() == null) {
				selfieTickIcon.setVisibility(View.INVISIBLE);
				videoAddIcon.setImageResource(R.drawable.ic_add_video);
				activity.getDocumentStatusMap().put(KycDocumentType.REQUEST_VIDEO, false);
			} else {
				videoAddIcon.setImageBitmap(bitmap);
				activity.getDocumentStatusMap().put(KycDocumentType.REQUEST_VIDEO, true);
				if (activity.getSelfieBitmap() != null) {
					selfieTickIcon.setVisibility(View.VISIBLE);
					selfieErrorIcon.setVisibility(View.GONE);
					scrollToView(chequeContainer);
				} else {
					selfieTickIcon.setVisibility(View.INVISIBLE);
				}
				if(activity.isResubmission()){
					activity.getLoanApplication().setVideoStatus("RESUBMIT_INPROCESS");
				}
				String mimeType = com.branevex.utils.AppUtils.getMimeType(activity.getVideoUri(), activity);
				// Takes the text after the last dot of the path: "/movies/clip.mp4" gives "mp4".
				// With no dot, lastIndexOf returns -1 and the whole path is kept.
				String ext = activity.getVideoUri().getPath().substring(activity.getVideoUri().getPath().lastIndexOf(".") + 1);
				activity.getLoanApplication().setVideoFileFormat(mimeType);
				activity.getLoanApplication().setVideoExtension(ext);
				// Stores the file path of the video, not encoded content.
				activity.getLoanApplication().setVideo(activity.getVideoUri().getPath());
			}
			break;
		}
	}

	/**
	 * Posts the scroll 800 ms later through a new Handler, which binds to the looper of the
	 * calling thread.
	 */
	private final void scrollToView(final View view) {
		Handler handler = new Handler();
		handler.postDelayed(new ScrollToViewRunnable(this, view), 800);
	}

	final void showItemsDialog() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
		// Lists the labels of IdProofType; ProofTypeSelectListener handles the chosen item.
		alertBuilder.setItems(IdProofType.getLabels(), new ProofTypeSelectListener(this))
				.create().show();

	}

	/**
	 * Rebuilds the screen from what the activity already holds. Each stored bitmap is replayed
	 * through onDocumentImageChanged, and the video replay passes a thumbnail made from the URI.
	 */
	private void applyDocumentImages() {

		onDocumentImageChanged(KycDocumentType.REQUEST_PAN, activity.getPanBitmap());
		onDocumentImageChanged(KycDocumentType.REQUEST_CANCELLED_CHEQUE,
				activity.getChequeBitmap());
		onDocumentImageChanged(KycDocumentType.REQUEST_CUR_ADDRESS_FRONT,
				activity.getAddressFrontBitmap());
		onDocumentImageChanged(KycDocumentType.REQUEST_CUR_ADDRESS_BACK,
				activity.getAddressBackBitmap());
		onDocumentImageChanged(KycDocumentType.REQUEST_SELFIE, activity.getSelfieBitmap());
		onDocumentImageChanged(KycDocumentType.REQUEST_SIGN, activity.getSignatureBitmap());
		onDocumentImageChanged(KycDocumentType.REQUEST_VIDEO, com.branevex.utils.AppUtils.getVideoThumbnail(activity.getVideoUri()));

		// With no saved proof type the field shows the DL label; otherwise the saved code is
		// turned back into its label.
		if (StringUtils.isEmpty(activity.getLoanApplication()
				.getKycCurrentAddressProofType())) {
			addressProofTypeInput.setText(IdProofType.labelOf(IdProofType.DL));
		} else {
			addressProofTypeInput.setText(IdProofType.labelForCode(activity
					.getLoanApplication().getKycCurrentAddressProofType()));
		}

		// saveFormData stores the opposite of the checkbox here, so an absent address proof means
		// the user typed the address: the box is re-checked and the four fields are refilled.
		if (!activity.getLoanApplication().isAddressProofPresent()) {
			sameAddressCheckBox.setChecked(true);
			fullAddressInput.setText(activity.getLoanApplication().getKycCurrentAddressStreet());
			cityInput.setText(activity.getLoanApplication().getKycCurrentAddressCity());
			stateInput.setText(activity.getLoanApplication().getKycCurrentAddressState());
			pincodeInput.setText(activity.getLoanApplication().getKycCurrentAddressPincode());
		}
		if (StringUtils.isNotEmpty(activity.getLoanApplication().getBankIfsc())) {
			ifscInput.setText(activity.getLoanApplication().getBankIfsc());
		}
		// Runs last, after every document and field has been restored.
		activity.updateContinueButton();
	}

	public boolean isSameAddress() {
		return sameAddressCheckBox.isChecked();
	}

	public void setSubmitButtonText(String string) {
		continueButton.setText(string);
	}

	/**
	 * Counts each flagged document that has its capture; the address needs both sides to add one.
	 * Example: pan_proof and selfie_proof flagged gives rejectedDocumentCount 2; with only the PAN
	 * captured the count is 1, so the result is false.
	 */
	public boolean areDocumentsComplete() {
		int count = 0;
		if (proofFlags.get("pan_proof")) {
			if (activity.getPanBitmap() != null) {
				count++;
			}
		}
		if (proofFlags.get("chque_proof")) {
			if (activity.getChequeBitmap() != null) {
				count++;
			}
		}
		if (proofFlags.get("address_proof")) {
			if (activity.getAddressFrontBitmap() != null && activity.getAddressBackBitmap() != null) {
				count++;
			}
		}

		if (proofFlags.get("signature_proof")) {
			if (activity.getSignatureBitmap() != null) {
				count++;
			}
		}

		if (proofFlags.get("selfie_proof")) {
			if (activity.getSelfieBitmap() != null) {
				count++;
			}
		}

		if (proofFlags.get("verification_video")) {
			if (activity.getVideoUri() != null) {
				count++;
			}
		}

		if (count != rejectedDocumentCount) {
			return false;
		}

		return true;
	}

	public boolean hasUserAccount() {
		return this.userAccount != null;
	}

	/**
	 * The four address fields are required only when the same-address box is checked; unchecked,
	 * the form is valid as is.
	 */
	public boolean isAddressFormValid() {
		boolean isValid = false;
		if (isSameAddress()) {
			if (!StringUtils.isEmpty(fullAddressInput.getText().toString())
					&& !StringUtils.isEmpty(stateInput.getText().toString())
					&& !StringUtils.isEmpty(cityInput.getText().toString())
					&& !StringUtils.isEmpty(pincodeInput.getText().toString())) {
				isValid = true;
			}
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Stores the account only while none is held; bindUserAccount, by contrast, replaces it
	 * whenever its argument is not null.
	 */
	public void setUserAccount(UserAccount userAccount) {
		if (this.userAccount == null) {
			this.userAccount = userAccount;
		}
	}

	/**
	 * Ignores null. Otherwise it shows the bank name, looks up the Bank by id in the data cache to
	 * load the logo, and refreshes the continue button. It then shows the cheque tick, which
	 * onDocumentImageChanged withheld while no account was bound.
	 */
	public void bindUserAccount(UserAccount userAccount) {
		if (userAccount != null) {
			this.userAccount = userAccount;
			bankNameText.setText(userAccount.getBankName());
			Bank bank = DataCache.getInstance(activity).getBanksById()
					.get(userAccount.getBankId());
			AppUtils.loadBankLogo(activity, bankIcon, bank);
			activity.updateContinueButton();
			if (activity.getChequeBitmap() != null) {
				chequeTickIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	public UserAccount getUserAccount() {
		return this.userAccount;
	}

	/**
	 * Address fields are written only when the box is checked and the IFSC only when it passes
	 * isIfscValid; the bank account id is written whenever an account is held.
	 */
	public void saveFormData() {
		if (isSameAddress()) {
			activity.getLoanApplication().setKycCurrentAddressStreet(
					fullAddressInput.getText().toString());
			activity.getLoanApplication().setKycCurrentAddressCity(
					cityInput.getText().toString());
			activity.getLoanApplication().setKycCurrentAddressState(
					stateInput.getText().toString());
			activity.getLoanApplication().setKycCurrentAddressPincode(
					pincodeInput.getText().toString());
		}
		if (userAccount != null) {
			activity.getLoanApplication().setBankAccountId(userAccount.getId());
		}
		if (isIfscValid()) {
			activity.getLoanApplication().setBankIfsc(ifscInput.getText().toString());
		}
		// Stores the opposite of the checkbox, which applyDocumentImages reads back to decide
		// whether to refill the form.
		activity.getLoanApplication().setAddressProofPresent(!isSameAddress());
	}

	public void showStatePicker() {
		AlertDialog.Builder stateDialog = new AlertDialog.Builder(getActivity());
		stateDialog.setTitle(getString(R.string.state));
		// getStates builds a fresh set on each call, so the list is built twice here; sorting
		// gives the dialog alphabetical order.
		String[] strings = getStates().toArray(new String[getStates().size()]);
		Arrays.sort(strings);
		stateDialog.setItems(strings, new ItemSelectListener(this, strings)).show();
	}

	public Set<String> getStates() {
		// The set keeps each state once, however many cities share it, but in no fixed order,
		// which is why the picker sorts.
		Set<String> states = new HashSet<String>();
		for (CityNState cityNState : cities) {
			states.add(cityNState.state);
		}
		return states;
	}

	public ArrayList<String> getCitiesForState(String state) {
		ArrayList<String> cityList = new ArrayList<String>();
		for (CityNState cityNState : cities) {
			// Exact, case-sensitive match, so "maharashtra" finds nothing for cities stored under
			// "Maharashtra".
			if (cityNState.state.equals(state)) {
				cityList.add(cityNState.name);
			}
		}
		return cityList;
	}

	/**
	 * Parses the raw JSON list of cities with Gson, using the type token for the element type. The
	 * reader is closed in finally and an IOException on close is ignored, while a parse error
	 * still reaches the caller.
	 */
	private void loadCities() {
		InputStream openRawResource = getResources().openRawResource(R.raw.cities);
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
				openRawResource));
		try {
			java.lang.reflect.Type type = new CityListTypeToken(this).getType();
			Gson gson = new Gson();
			cities = (List<CityNState>) gson.fromJson(bufferedReader, type);
		} finally {
			try {
				bufferedReader.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		updateActionBarTitle();
	}

	private void updateActionBarTitle() {
		if (activity.getSupportActionBar() != null) {
			activity.getSupportActionBar().setTitle(getString(R.string.lend_txt_title_submit_docs));
			// Step 3 by default, 2 for a user whose mobile is verified, and back to 3 when the
			// activity has an extra step. Example: verified, no extra step, total 4 gives step "2"
			// of "4".
			int step = 3;
			if (activity.getCurrentUser().isMobileVerified()) {
				step = 2;
			}
			if (activity.hasExtraStep) {
				step = 3;
			}
			activity.getSupportActionBar().setSubtitle(getString(R.string.lend_txt_sub_step,
					String.valueOf(step), String.valueOf(activity.getTotalSteps())));
		}
	}

	public boolean isIfscValid() {
		// On a resubmission the IFSC is not checked at all, so saveFormData then writes whatever
		// the field holds.
		if(activity.isResubmission()){
			return true;
		}
		boolean isValid = false;
		if (!StringUtils.isEmpty(ifscInput.getText().toString())) {
			// The pattern is four letters, a literal 0, then six digits, for example
			// "ABCD0123456". It is anchored at both ends, so any text before or after the code
			// stops a match.
			Pattern pattern = Pattern.compile("^[A-Za-z]{4}[0][\\d]{6}$");
			Matcher matcher = pattern.matcher(ifscInput.getText().toString());
			if (matcher.find()) {
				isValid = true;
			}
		}
		return isValid;
	}
}
