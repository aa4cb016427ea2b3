/*
 * Runs the KYC document capture screen: it shows the images the host activity already holds and
 * writes new captures into the activity's investor details and upload-status map. onCreateView
 * binds the views, then calls bindPanData. In resubmit mode that first sorts each proof into
 * rejected or not and hides sections that need no new upload. It then replays every stored image
 * through onImageResult, the single handler for capture results, which updates icons, upload
 * status, encoded JPEG fields and, in resubmit mode, marks the proof as in process.
 * allRejectedProofsResolved later compares how many rejected proofs now have images against the
 * count taken when the screen was built.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branevex.AppUtils2;
import com.branevex.R;
import com.branevex.coreui.BaseFragment;
import com.branevex.investment.CaptureRequest;
import com.branevex.investment.KYCSinglePageApplicationActivity;
import com.branevex.mvcamera.CameraImageUtils;
import com.branevex.utils.AppUtils;
import com.branevex.utils.IdProofType;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Must be attached to a KYCSinglePageApplicationActivity, because onAttach casts the host to that
 * type and every read and write of capture state goes through it.
 */
public class KycDocumentFragment extends BaseFragment {

	private TextView panNumberText;
	private CheckBox sameAddressCheckBox;
	private RelativeLayout address1Container, panContainer,
			signContainer, selfieContainer, chequeContainer, addressContainer;
	RelativeLayout address2Container;
	private RelativeLayout panCardContainer;
	KYCSinglePageApplicationActivity activity;

	private TextView resubmitHeadText;
	private TextView infoAndErrorText;
	private ImageView addPanImage, tickPanImage, errorPanImage,
			addChequeImage, tickChequeImage, errorChequeImage,
			addAddressFrontImage, errorAddressImage,
			addPerAddressFrontImage, addAddressBackImage,
			addPerAddressBackImage, addSignImage, tickSignImage,
			errorSignImage, addSelfieImage, tickSelfieImage, errorSelfieImage,
			addVideoImage;
	ImageView tickAddressImage;

	private TextView selfieText, videoText, uploadText;

	private Button continueButton;
	ScrollView scrollContainer;

	/**
	 * Labels offered by the permanent-proof dialog. onAttach fills it with the full label list,
	 * and bindKycFields then removes the correspondence proof type from it.
	 */
	String proofTypes[];
	EditText permanentProofTypeEdit, addressProofTypeEdit;

	/**
	 * Filled by markRejectedProofs with seven keys. A value is true when that proof's status is
	 * REJECTED or RESUBMIT_INPROCESS, ignoring case.
	 */
	private HashMap<String, Boolean> rejectedStatusMap = new HashMap<>();

	/**
	 * Index 0 holds the encoded front of the correspondence proof and index 1 the back. They are
	 * passed to investor details only once both are non-empty.
	 */
	private String correspondenceProofImages[] = new String[2];
	/**
	 * Index 0 holds the encoded front of the permanent proof and index 1 the back, following the
	 * same both-halves rule as the correspondence array.
	 */
	private String permanentProofImages[] = new String[2];
	/**
	 * Count of true entries in rejectedStatusMap, set while the rejected documents are shown and
	 * compared in allRejectedProofsResolved.
	 */
	private int rejectedCount;

	/**
	 * A single listener instance, created with this fragment, handles clicks on both proof-type
	 * fields.
	 */
	private View.OnClickListener clickListener = new FormClickListener(this);

	public static KycDocumentFragment newInstance() {
		KycDocumentFragment kycDocumentFragment = new KycDocumentFragment();
		return kycDocumentFragment;
	}

	@Override
	public String getLogTag() {
		return "FragmentKYCDocumentCapture";
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host of any other type makes this cast throw ClassCastException.
		this.activity = (KYCSinglePageApplicationActivity) activity;
		proofTypes = IdProofType.getLabels();
	}

	@Override
	protected void loadDataInBackground() {
	}

	@Override
	public void onDataLoaded() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = View.inflate(getActivity(), R.layout.frag_kyc_document,
				null);
		panNumberText = (TextView) view.findViewById(R.id.txv_pan_number);
		sameAddressCheckBox = (CheckBox) view
				.findViewById(R.id.cb_address_same_kyc);
		address2Container = (RelativeLayout) view
				.findViewById(R.id.rel_address_2);
		address1Container = (RelativeLayout) view
				.findViewById(R.id.rel_address_1);
		panCardContainer = (RelativeLayout) view
				.findViewById(R.id.rel_pancard_container);
		panContainer = (RelativeLayout) view.findViewById(R.id.pan_container);
		signContainer = (RelativeLayout) view
				.findViewById(R.id.rel_sign_container);
		selfieContainer = (RelativeLayout) view
				.findViewById(R.id.rel_selfie_container);
		chequeContainer = (RelativeLayout) view
				.findViewById(R.id.rel_cheque_container);
		addressContainer = (RelativeLayout) view
				.findViewById(R.id.rel_address_container);

		scrollContainer = (ScrollView) view.findViewById(R.id.scroll_container);

		resubmitHeadText = (TextView) view.findViewById(R.id.txv_resubmit_head);
		infoAndErrorText = (TextView) view.findViewById(R.id.txv_info_n_error);
		selfieText = (TextView) view.findViewById(R.id.txv_selfie);
		videoText = (TextView) view.findViewById(R.id.txv_video);
		uploadText = (TextView) view.findViewById(R.id.txv_upload_txt);

		addressProofTypeEdit = (EditText) view.findViewById(R.id.edt_ekyc_address_proof_type);
		addressProofTypeEdit.setOnClickListener(clickListener);
		permanentProofTypeEdit = (EditText) view.findViewById(R.id.edt_ekyc_address_proof_type_per);
		permanentProofTypeEdit.setOnClickListener(clickListener);

		errorPanImage = (ImageView) view.findViewById(R.id.imv_error_pan);
		errorChequeImage = (ImageView) view.findViewById(R.id.imv_error_chq);
		errorAddressImage = (ImageView) view.findViewById(R.id.imv_error_address);
		errorSignImage = (ImageView) view.findViewById(R.id.imv_error_sign);
		errorSelfieImage = (ImageView) view.findViewById(R.id.imv_error_selfie);


		addPanImage = (ImageView) view.findViewById(R.id.imv_add_pan);
		tickPanImage = (ImageView) view.findViewById(R.id.imv_tick_pan);
		addSelfieImage = (ImageView) view.findViewById(R.id.imv_add_selfie);
		tickSelfieImage = (ImageView) view.findViewById(R.id.imv_tick_selfie);
		addSignImage = (ImageView) view.findViewById(R.id.imv_add_sign);
		tickSignImage = (ImageView) view.findViewById(R.id.imv_tick_sign);
		addAddressFrontImage = (ImageView) view.findViewById(R.id.imv_add_address_front);
		addVideoImage = (ImageView) view.findViewById(R.id.imv_add_video);
		addPerAddressFrontImage = (ImageView) view
				.findViewById(R.id.imv_add_address_front_per);
		addPerAddressBackImage = (ImageView) view.findViewById(R.id.imv_add_address_back_per);
		addAddressBackImage = (ImageView) view.findViewById(R.id.imv_add_address_back);
		tickAddressImage = (ImageView) view.findViewById(R.id.imv_tick_address);
		continueButton = (Button) view.findViewById(R.id.btn_continue);

		addChequeImage = (ImageView) view.findViewById(R.id.imv_add_cheque);
		tickChequeImage = (ImageView) view.findViewById(R.id.imv_tick_cheque);

		// The listener is attached before the setChecked call below, so an uncheck there reaches
		// it. A CheckBox notifies only when its state actually changes.
		sameAddressCheckBox.setOnCheckedChangeListener(new SameAddressToggleListener(this));

		// Unchecks the same-address box when a permanent-address image is already held. This must
		// happen before bindPanData replays images, because several image handlers branch on
		// isChecked.
		if (activity.getAddressImage3() != null || activity.getAddressImage4() != null){
			sameAddressCheckBox.setChecked(false);
		}

		bindPanData();

		return view;
	}

	/**
	 * Does nothing when the activity has no investor details. In resubmit mode the PAN number text
	 * is left unset and the rejected view is built instead. Both paths then call bindKycFields.
	 */
	private void bindPanData() {
		if (activity.getInvestorDetails() != null) {
			if (activity.isResubmitMode()){
				showRejectedDocuments();
			}
			else {
				panNumberText.setText(activity.getInvestorDetails().getPanNo());
			}
			bindKycFields();
		}
	}

	/**
	 * Every map lookup below unboxes a Boolean, so markRejectedProofs must fill all keys first. An
	 * absent key would return null and throw on unboxing.
	 */
	private void showRejectedDocuments() {

		resubmitHeadText.setVisibility(View.VISIBLE);
		uploadText.setVisibility(View.GONE);

		panContainer.setVisibility(View.GONE);
		rejectedCount = markRejectedProofs();

		// Concatenates the count before the resource text, so three rejections give "3"
		// immediately followed by the string.
		infoAndErrorText.setText(rejectedCount + getString(R.string.txt_error_kyc_doc));
		infoAndErrorText.setGravity(Gravity.CENTER);
		infoAndErrorText.setVisibility(View.VISIBLE);

		if (!rejectedStatusMap.get("pan_proof")) {
			panCardContainer.setVisibility(View.GONE);
		} else {
			// The error icon is shown and the cached capture deleted only when the status is
			// non-empty and not RESUBMIT_INPROCESS. With the map entry true, that means REJECTED.
			// A proof already recaptured in this session keeps its image.
			if (StringUtils.isNotEmpty(activity.getInvestorDetails().getPancardStatus()) && !activity.getInvestorDetails().getPancardStatus().equalsIgnoreCase("RESUBMIT_INPROCESS")) {
				errorPanImage.setVisibility(View.VISIBLE);
				CameraImageUtils.deleteCapturedImage(CaptureRequest.REQUEST_PAN.getRequestCode(), "KYC_Money_View");
			}
		}

		if (rejectedStatusMap.get("chque_proof")) {
			if (StringUtils.isNotEmpty(activity.getInvestorDetails().getCancelledChequeStatus()) && !activity.getInvestorDetails().getCancelledChequeStatus().equalsIgnoreCase("RESUBMIT_INPROCESS")) {
				errorChequeImage.setVisibility(View.VISIBLE);
				CameraImageUtils.deleteCapturedImage(CaptureRequest.REQUEST_CANCELLED_CHEQUE.getRequestCode(), "KYC_Money_View");
			}
		} else {
			chequeContainer.setVisibility(View.GONE);
		}

		// The whole address section is hidden only when neither address proof is rejected. If
		// either one is, the same-address toggle is hidden so each half is handled on its own.
		if (!rejectedStatusMap.get("address_proof") && !rejectedStatusMap.get("per_address_proof")) {
			addressContainer.setVisibility(View.GONE);
		} else {
			sameAddressCheckBox.setVisibility(View.GONE);
		}

		if (!rejectedStatusMap.get("address_proof")) {
			address1Container.setVisibility(View.GONE);
		} else {
			address1Container.setVisibility(View.VISIBLE);
			if (StringUtils.isNotEmpty(activity.getInvestorDetails().getCorrespondenceAddressProofStatus()) && !activity.getInvestorDetails().getCorrespondenceAddressProofStatus().equalsIgnoreCase("RESUBMIT_INPROCESS")) {
				errorAddressImage.setVisibility(View.VISIBLE);
				CameraImageUtils.deleteCapturedImage(CaptureRequest.REQUEST_CUR_ADDRESS_FRONT.getRequestCode(), "KYC_Money_View");
				CameraImageUtils.deleteCapturedImage(CaptureRequest.REQUEST_CUR_ADDRESS_BACK.getRequestCode(), "KYC_Money_View");
			}
		}

		if (!rejectedStatusMap.get("per_address_proof")) {
			address2Container.setVisibility(View.GONE);
		} else {
			if (StringUtils.isNotEmpty(activity.getInvestorDetails().getPermanentAddressProofStatus()) && !activity.getInvestorDetails().getPermanentAddressProofStatus().equalsIgnoreCase("RESUBMIT_INPROCESS")) {
				// A rejected permanent address lights the same errorAddressImage used for the
				// correspondence address, so one icon covers both.
				errorAddressImage.setVisibility(View.VISIBLE);
				CameraImageUtils.deleteCapturedImage(CaptureRequest.REQUEST_PER_ADDRESS_FRONT.getRequestCode(), "KYC_Money_View");
				CameraImageUtils.deleteCapturedImage(CaptureRequest.REQUEST_PER_ADDRESS_BACK.getRequestCode(), "KYC_Money_View");
			}
		}

		if (!rejectedStatusMap.get("signature_proof")) {
			signContainer.setVisibility(View.GONE);
		} else {
			if (StringUtils.isNotEmpty(activity.getInvestorDetails().getSignatureStatus()) && !activity.getInvestorDetails().getSignatureStatus().equalsIgnoreCase("RESUBMIT_INPROCESS")) {
				errorSignImage.setVisibility(View.VISIBLE);
				CameraImageUtils.deleteCapturedImage(CaptureRequest.REQUEST_SIGN.getRequestCode(), "KYC_Money_View");
			}
		}

		// The selfie container holds both the selfie and the video, so it is hidden only when
		// neither of them is rejected.
		if (!rejectedStatusMap.get("selfie_proof") && !rejectedStatusMap.get("verification_video")) {
			selfieContainer.setVisibility(View.GONE);
		}

		if (!rejectedStatusMap.get("selfie_proof")) {
			addSelfieImage.setVisibility(View.GONE);
			selfieText.setVisibility(View.GONE);
		} else {
			if (StringUtils.isNotEmpty(activity.getInvestorDetails().getSelfieStatus()) && !activity.getInvestorDetails().getSelfieStatus().equalsIgnoreCase("RESUBMIT_INPROCESS")) {
				CameraImageUtils.deleteCapturedImage(CaptureRequest.REQUEST_SELFIE.getRequestCode(), "KYC_Money_View");
				errorSelfieImage.setVisibility(View.VISIBLE);
			}
		}

		if (!rejectedStatusMap.get("verification_video")) {
			addVideoImage.setVisibility(View.GONE);
			videoText.setVisibility(View.GONE);
		} else {
			if (StringUtils.isNotEmpty(activity.getInvestorDetails().getVideoStatus()) && !activity.getInvestorDetails().getVideoStatus().equalsIgnoreCase("RESUBMIT_INPROCESS")){
				CameraImageUtils.deleteCapturedImage(CaptureRequest.REQUEST_VIDEO.getRequestCode(), "KYC_Money_View");
				// A rejected video shares errorSelfieImage with the selfie.
				errorSelfieImage.setVisibility(View.VISIBLE);
			}
			// When only the video is rejected, its button is aligned left with the selfie header,
			// taking the place of the hidden selfie button.
			if (!rejectedStatusMap.get("selfie_proof")){
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) addVideoImage.getLayoutParams();
				layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.txv_selfie_header);
			}
		}
	}

	/**
	 * Applies the same check to all seven statuses, writing every key either true or false so
	 * later lookups never see null. For example, a PAN status of REJECTED and a selfie status of
	 * RESUBMIT_INPROCESS, with the others empty or anything else, returns 2 with only pan_proof
	 * and selfie_proof set to true.
	 */
	private int markRejectedProofs() {
		int rejectedCount=0;
		if (StringUtils.isNotEmpty(activity.getInvestorDetails().getPancardStatus())
				&& (activity.getInvestorDetails().getPancardStatus().equalsIgnoreCase("REJECTED")
				|| activity.getInvestorDetails().getPancardStatus().equalsIgnoreCase("RESUBMIT_INPROCESS"))){
			rejectedCount++;
			rejectedStatusMap.put("pan_proof", true);
		}
		else {
			rejectedStatusMap.put("pan_proof", false);
		}

		if (StringUtils.isNotEmpty(activity.getInvestorDetails().getCancelledChequeStatus())
				&& (activity.getInvestorDetails().getCancelledChequeStatus().equalsIgnoreCase("REJECTED")
				|| activity.getInvestorDetails().getCancelledChequeStatus().equalsIgnoreCase("RESUBMIT_INPROCESS"))){
			rejectedCount++;
			rejectedStatusMap.put("chque_proof", true);
		}
		else {
			rejectedStatusMap.put("chque_proof", false);
		}

		if (StringUtils.isNotEmpty(activity.getInvestorDetails().getCorrespondenceAddressProofStatus())
				&& (activity.getInvestorDetails().getCorrespondenceAddressProofStatus().equalsIgnoreCase("REJECTED")
				|| activity.getInvestorDetails().getCorrespondenceAddressProofStatus().equalsIgnoreCase("RESUBMIT_INPROCESS"))){
			rejectedCount++;
			rejectedStatusMap.put("address_proof", true);
		}
		else {
			rejectedStatusMap.put("address_proof", false);
		}

		if (StringUtils.isNotEmpty(activity.getInvestorDetails().getPermanentAddressProofStatus())
				&& (activity.getInvestorDetails().getPermanentAddressProofStatus().equalsIgnoreCase("REJECTED")
				|| activity.getInvestorDetails().getPermanentAddressProofStatus().equalsIgnoreCase("RESUBMIT_INPROCESS"))){
			rejectedCount++;
			rejectedStatusMap.put("per_address_proof", true);
		}
		else {
			rejectedStatusMap.put("per_address_proof", false);
		}

		if (StringUtils.isNotEmpty(activity.getInvestorDetails().getSignatureStatus())
				&& (activity.getInvestorDetails().getSignatureStatus().equalsIgnoreCase("REJECTED")
				|| activity.getInvestorDetails().getSignatureStatus().equalsIgnoreCase("RESUBMIT_INPROCESS"))){
			rejectedCount++;
			rejectedStatusMap.put("signature_proof", true);
		}
		else {
			rejectedStatusMap.put("signature_proof", false);
		}

		if (StringUtils.isNotEmpty(activity.getInvestorDetails().getSelfieStatus())
				&& (activity.getInvestorDetails().getSelfieStatus().equalsIgnoreCase("REJECTED")
				|| activity.getInvestorDetails().getSelfieStatus().equalsIgnoreCase("RESUBMIT_INPROCESS"))){
			rejectedCount++;
			rejectedStatusMap.put("selfie_proof", true);
		}
		else {
			rejectedStatusMap.put("selfie_proof", false);
		}

		if (StringUtils.isNotEmpty(activity.getInvestorDetails().getVideoStatus())
				&& (activity.getInvestorDetails().getVideoStatus().equalsIgnoreCase("REJECTED")
				|| activity.getInvestorDetails().getVideoStatus().equalsIgnoreCase("RESUBMIT_INPROCESS"))){
			rejectedCount++;
			rejectedStatusMap.put("verification_video", true);
		}
		else {
			rejectedStatusMap.put("verification_video", false);
		}

		return rejectedCount;
	}

	/**
	 * A null image resets the placeholder and sets upload status false. A non-null image is shown,
	 * encoded as JPEG at quality 100 into investor details, clears the error icon and scrolls to
	 * the next section. bindKycFields also calls this with stored images, so repeated calls for
	 * one request must give the same result.
	 */
	public void onImageResult(CaptureRequest requestCode, Bitmap image) {
		switch (requestCode) {

			case REQUEST_PAN:
				if (image == null) {
					activity.getUploadStatus().put(CaptureRequest.REQUEST_PAN,
							false);
					tickPanImage.setVisibility(View.INVISIBLE);
					addPanImage
							.setImageResource(R.drawable.ic_add_cam);
				} else {
					addPanImage.setImageBitmap(image);
					tickPanImage.setVisibility(View.VISIBLE);
					scrollToView(chequeContainer);
					activity.getUploadStatus().put(CaptureRequest.REQUEST_PAN,
							true);
					activity.getInvestorDetails().setPanImage(AppUtils2.encodeJpeg(image, 100));

					errorPanImage.setVisibility(View.GONE);
					if (activity.isResubmitMode())  {
						activity.getInvestorDetails().setPancardStatus("RESUBMIT_INPROCESS");
					}
				}
				// The activity copy is written in both branches, so a null result also clears the
				// activity's stored image.
				activity.setPanImage(image);
				break;
			case REQUEST_CANCELLED_CHEQUE:

				if (image == null) {
					activity.getUploadStatus().put(
							CaptureRequest.REQUEST_CANCELLED_CHEQUE, false);
					tickChequeImage.setVisibility(View.INVISIBLE);
					addChequeImage
							.setImageResource(R.drawable.ic_add_cam);
				} else {
					activity.getUploadStatus().put(
							CaptureRequest.REQUEST_CANCELLED_CHEQUE, true);
					addChequeImage.setImageBitmap(image);
					tickChequeImage.setVisibility(View.VISIBLE);
					scrollToView(addressContainer);
					activity.getInvestorDetails().setCancelledChequeImage(AppUtils2.encodeJpeg(image, 100));

					errorChequeImage.setVisibility(View.GONE);
					if (activity.isResubmitMode())  {
						activity.getInvestorDetails().setCancelledChequeStatus("RESUBMIT_INPROCESS");
					}
				}
				activity.setChequeImage(image);
				break;

			case REQUEST_CUR_ADDRESS_FRONT:

				if (image == null) {
					activity.getUploadStatus().put(
							CaptureRequest.REQUEST_CUR_ADDRESS_FRONT, false);
					tickAddressImage.setVisibility(View.INVISIBLE);
					addAddressFrontImage
							.setImageResource(R.drawable.ic_add_cam);
				} else {
					addAddressFrontImage.setImageBitmap(image);
					activity.getUploadStatus()
							.put(CaptureRequest.REQUEST_CUR_ADDRESS_FRONT,
									true);

					// The correspondence tick appears only when the other half is already held and
					// the box is checked, since the permanent images are then not needed. With the
					// box unchecked, the view scrolls to the permanent section instead.
					if (activity.getAddressImage2() != null){
						if (sameAddressCheckBox.isChecked()){
							tickAddressImage.setVisibility(View.VISIBLE);
							scrollToView(signContainer);
							errorAddressImage.setVisibility(View.GONE);
						}
						else {
							scrollToView(address2Container);
						}
					}
					correspondenceProofImages[0] = AppUtils2.encodeJpeg(image, 100);

				}
				activity.setAddressImage(image);
				// Continues only once both halves are encoded. If the front arrives first, index 1
				// is still null, so the case breaks here and the later back capture completes the
				// list.
				if (!StringUtils.isNotEmpty(correspondenceProofImages[0]) || !StringUtils.isNotEmpty(correspondenceProofImages[1])){
					break;
				}
				// Arrays.asList returns a fixed-size list backed by the array, so later writes to
				// correspondenceProofImages show through the list already handed over.
				activity.getInvestorDetails().setCorrespondenceAddressProofImage(Arrays.asList(correspondenceProofImages));

				if (activity.isResubmitMode())  {
					activity.getInvestorDetails().setCorrespondenceAddressProofStatus("RESUBMIT_INPROCESS");
				}
				break;

			case REQUEST_CUR_ADDRESS_BACK:
				if (image == null) {
					activity.getUploadStatus().put(
							CaptureRequest.REQUEST_CUR_ADDRESS_BACK, false);
					tickAddressImage.setVisibility(View.INVISIBLE);
					addAddressBackImage
							.setImageResource(R.drawable.ic_add_cam);

				} else {
					addAddressBackImage.setImageBitmap(image);
					activity.getUploadStatus().put(
							CaptureRequest.REQUEST_CUR_ADDRESS_BACK, true);
					if (activity.getAddressImage() != null){
						if (sameAddressCheckBox.isChecked()){
							tickAddressImage.setVisibility(View.VISIBLE);
							scrollToView(signContainer);
							errorAddressImage.setVisibility(View.GONE);
						}
						else {
							scrollToView(address2Container);
						}
					}
					correspondenceProofImages[1] = AppUtils2.encodeJpeg(image, 100);
				}

				activity.setAddressImage2(image);
				if (!StringUtils.isNotEmpty(correspondenceProofImages[0]) || !StringUtils.isNotEmpty(correspondenceProofImages[1])){
					break;
				}
				activity.getInvestorDetails().setCorrespondenceAddressProofImage(Arrays.asList(correspondenceProofImages));
				if (activity.isResubmitMode())  {
					activity.getInvestorDetails().setCorrespondenceAddressProofStatus("RESUBMIT_INPROCESS");
				}
				break;

			case REQUEST_PER_ADDRESS_FRONT:
				if (image == null) {
					activity.getUploadStatus().put(
							CaptureRequest.REQUEST_PER_ADDRESS_FRONT, false);
					// With the box checked, the tick depends only on the correspondence images, so
					// clearing a permanent image leaves it alone.
					if (!sameAddressCheckBox.isChecked()){
						tickAddressImage.setVisibility(View.INVISIBLE);
					}
					addPerAddressFrontImage
							.setImageResource(R.drawable.ic_add_cam);

				} else {
					addPerAddressFrontImage.setImageBitmap(image);
					activity.getUploadStatus().put(
							CaptureRequest.REQUEST_PER_ADDRESS_FRONT,
							true);
					// The tick needs all four address images. The other three are read from the
					// activity because this one is not stored there until setAddressImage3 below.
					if (activity.getAddressImage4() != null && activity.getAddressImage2() != null && activity.getAddressImage() != null){
						tickAddressImage.setVisibility(View.VISIBLE);
						scrollToView(signContainer);
						errorAddressImage.setVisibility(View.GONE);
					}
					permanentProofImages[0] = AppUtils2.encodeJpeg(image, 100);
				}
				activity.setAddressImage3(image);
				if (!StringUtils.isNotEmpty(permanentProofImages[0]) || !StringUtils.isNotEmpty(permanentProofImages[1])){
					break;
				}
				activity.getInvestorDetails().setPermanentAddressProofImage(Arrays.asList(permanentProofImages));
				if (activity.isResubmitMode())  {
					activity.getInvestorDetails().setPermanentAddressProofStatus("RESUBMIT_INPROCESS");
				}
				break;

			case REQUEST_PER_ADDRESS_BACK:
				if (image == null) {
					activity.getUploadStatus().put(
							CaptureRequest.REQUEST_PER_ADDRESS_BACK, false);
					if (!sameAddressCheckBox.isChecked()){
						tickAddressImage.setVisibility(View.INVISIBLE);
					}
					addPerAddressBackImage
							.setImageResource(R.drawable.ic_add_cam);

				} else {
					addPerAddressBackImage.setImageBitmap(image);
					activity.getUploadStatus().put(
							CaptureRequest.REQUEST_PER_ADDRESS_BACK,
							true);
					// Mirrors the front case: the image just taken counts as present, so only
					// addressImage3 and the two correspondence images are checked.
					if (activity.getAddressImage3() != null && activity.getAddressImage2() != null && activity.getAddressImage() != null){
						tickAddressImage.setVisibility(View.VISIBLE);
						scrollToView(signContainer);
						errorAddressImage.setVisibility(View.GONE);
					}
					permanentProofImages[1] = AppUtils2.encodeJpeg(image, 100);
				}

				activity.setAddressImage4(image);
				if (!StringUtils.isNotEmpty(permanentProofImages[0]) || !StringUtils.isNotEmpty(permanentProofImages[1])){
					break;
				}
				activity.getInvestorDetails().setPermanentAddressProofImage(Arrays.asList(permanentProofImages));
				if (activity.isResubmitMode())  {
					activity.getInvestorDetails().setPermanentAddressProofStatus("RESUBMIT_INPROCESS");
				}
				break;

			case REQUEST_SIGN:
				if (image == null) {
					activity.getUploadStatus().put(CaptureRequest.REQUEST_SIGN,
							false);
					tickSignImage.setVisibility(View.INVISIBLE);
					addSignImage
							.setImageResource(R.drawable.ic_add_cam);
				} else {
					addSignImage.setImageBitmap(image);
					activity.getUploadStatus().put(CaptureRequest.REQUEST_SIGN,
							true);
					tickSignImage.setVisibility(View.VISIBLE);
					scrollToView(selfieContainer);
					errorSignImage.setVisibility(View.GONE);
					activity.getInvestorDetails().setSignature(AppUtils2.encodeJpeg(image, 100));
					if (activity.isResubmitMode())  {
						activity.getInvestorDetails().setSignatureStatus("RESUBMIT_INPROCESS");
					}
				}
				activity.setSignatureImage(image);
				break;

			case REQUEST_SELFIE:

				if (image == null) {
					tickSelfieImage.setVisibility(View.INVISIBLE);
					addSelfieImage.setImageResource(R.drawable.ic_add_cam);
					activity.getUploadStatus().put(
							CaptureRequest.REQUEST_SELFIE, false);
				} else {
					addSelfieImage.setImageBitmap(image);
					activity.getUploadStatus().put(
							CaptureRequest.REQUEST_SELFIE, true);
					// Selfie and video share one tick, so it appears only when a video URI is
					// already held.
					if (activity.getVideoUri() != null){
						tickSelfieImage.setVisibility(View.VISIBLE);
						errorSelfieImage.setVisibility(View.GONE);
					}
					activity.getInvestorDetails().setSelfie(AppUtils2.encodeJpeg(image, 100));

					if (activity.isResubmitMode())  {
						activity.getInvestorDetails().setSelfieStatus("RESUBMIT_INPROCESS");
					}
				}
				activity.setSelfieImage(image);
				break;

			case REQUEST_VIDEO:

				// The decision rests on the video URI, not on image. The bitmap is only a
				// thumbnail for display and is passed to setImageBitmap as is.
				if (activity.getVideoUri() == null) {
					tickSelfieImage.setVisibility(View.INVISIBLE);
					addVideoImage.setImageResource(R.drawable.ic_add_cam);
					activity.getUploadStatus().put(
							CaptureRequest.REQUEST_VIDEO, false);
				} else {
					addVideoImage.setImageBitmap(image);
					activity.getUploadStatus().put(
							CaptureRequest.REQUEST_VIDEO, true);
					if (activity.getSelfieImage() != null){
						tickSelfieImage.setVisibility(View.VISIBLE);
						errorSelfieImage.setVisibility(View.GONE);
					}
					else {
						tickSelfieImage.setVisibility(View.INVISIBLE);
					}

					if (activity.isResubmitMode())  {
						activity.getInvestorDetails().setVideoStatus("RESUBMIT_INPROCESS");
					}

					String mimeType = AppUtils.getMimeType(activity.getVideoUri(), activity);
					// Takes the text after the last dot, so "/movies/clip.mp4" gives "mp4". With
					// no dot, lastIndexOf returns -1, the substring starts at 0, and the whole
					// path is used.
					String videoExtension = activity.getVideoUri().getPath().substring(activity.getVideoUri().getPath().lastIndexOf(".") + 1);
					activity.getInvestorDetails().setVideoFileFormat(mimeType);
					activity.getInvestorDetails().setVideoExtension(videoExtension);
					// The video is stored as its path string rather than as encoded data.
					activity.getInvestorDetails().setVideo(activity.getVideoUri().getPath());
				}

				break;
		}
	}

	/**
	 * Posts a new runnable on a Handler bound to the calling thread's looper, delayed 800 ms.
	 * Several quick results queue several scrolls, which run in the order they were posted.
	 */
	private final void scrollToView(final View view) {

		Handler mainHandler = new Handler();
		mainHandler.postDelayed(new ScrollToViewRunnable(this, view), 800);

	}



	/**
	 * Offers the full label list, unlike showProofTypeDialog, which offers the narrowed
	 * proofTypes.
	 */
	final void showSourceDialog(){
		new AlertDialog.Builder(activity)
				.setItems(IdProofType.getLabels(), new CorrespondenceProofSelectListener(this))
				.create().show();
	}

	/**
	 * Keeps order and removes every match without changing the input. For example,
	 * {"A","B","A","C"} with "A" gives {"B","C"}. item must be non-null because equals is called
	 * on it.
	 */
	public String[] removeItem(String[] array, String item){

		List<String> resultList = new ArrayList<>();
		for (String addressProofType : array) {
			if (!item.equals(addressProofType)){
				resultList.add(addressProofType);
			}
		}

		return resultList.toArray(new String[resultList.size()]);

	}

	final void showProofTypeDialog() {
		new AlertDialog.Builder(activity)
				.setItems(proofTypes, new PermanentProofSelectListener(this))
				.create().show();
	}

	/**
	 * Replays each stored capture so every section reflects the activity's state. Stored nulls
	 * reset placeholders and set upload status false, and the video step depends on the URI rather
	 * than the thumbnail.
	 */
	private void bindKycFields() {

		onImageResult(CaptureRequest.REQUEST_PAN, activity.getPanImage());
		onImageResult(CaptureRequest.REQUEST_CANCELLED_CHEQUE, activity.getChequeImage());
		onImageResult(CaptureRequest.REQUEST_CUR_ADDRESS_FRONT, activity.getAddressImage());
		onImageResult(CaptureRequest.REQUEST_CUR_ADDRESS_BACK, activity.getAddressImage2());
		onImageResult(CaptureRequest.REQUEST_PER_ADDRESS_FRONT, activity.getAddressImage3());
		onImageResult(CaptureRequest.REQUEST_PER_ADDRESS_BACK, activity.getAddressImage4());
		onImageResult(CaptureRequest.REQUEST_SELFIE, activity.getSelfieImage());
		onImageResult(CaptureRequest.REQUEST_SIGN, activity.getSignatureImage());
		onImageResult(CaptureRequest.REQUEST_VIDEO, AppUtils.getVideoThumbnail(activity.getVideoUri()));

		// With no stored correspondence type, the defaults are DL for correspondence and VOTER_ID
		// for permanent. DL is removed from the permanent choices so the dialog cannot offer it
		// again.
		if (StringUtils.isEmpty(activity.getInvestorDetails().getKycCorrespondenceAddressProofType())){
			addressProofTypeEdit.setText(IdProofType.labelOf(IdProofType.DL));
			proofTypes = removeItem(proofTypes, IdProofType.labelOf(IdProofType.DL));
			permanentProofTypeEdit.setText(IdProofType.labelOf(IdProofType.VOTER_ID));
		}
		else {
			addressProofTypeEdit.setText(IdProofType.labelForCode(activity.getInvestorDetails().getKycCorrespondenceAddressProofType()));
			// The trimmed correspondence label is removed from the permanent choices, so the
			// permanent dialog cannot offer the type already used.
			proofTypes = removeItem(proofTypes, addressProofTypeEdit.getText().toString().trim());
			if (StringUtils.isEmpty(activity.getInvestorDetails().getKycPermanentAddressProofType())){
				// Falls back to the first label left after the removal above.
				permanentProofTypeEdit.setText(proofTypes[0]);
			}
			else {
				permanentProofTypeEdit.setText(IdProofType.labelForCode(activity.getInvestorDetails().getKycPermanentAddressProofType()));
			}
		}
		// Runs after every upload status has been refreshed by the replays above.
		activity.updateContinueButton();
	}

	public boolean isAddressDifferent(){
		return !sameAddressCheckBox.isChecked();
	}

	public void setContinueText(String text) {
		continueButton.setText(text);
	}

	/**
	 * Expects markRejectedProofs to have filled the map, which happens only through the resubmit
	 * path. Each address proof needs both of its images to count as resolved. For example, if PAN
	 * and selfie were rejected, rejectedCount is 2; a new PAN image with no selfie gives 1, so
	 * this returns false.
	 */
	public boolean allRejectedProofsResolved() {


			int resolvedProofsCount=0;
			if (rejectedStatusMap.get("pan_proof") && activity.getPanImage() != null){
				resolvedProofsCount++;
			}
			if (rejectedStatusMap.get("chque_proof") && activity.getChequeImage() != null){
				resolvedProofsCount++;
			}
			if (rejectedStatusMap.get("address_proof") && activity.getAddressImage() != null && activity.getAddressImage2() !=null){
				resolvedProofsCount++;
			}
			if (rejectedStatusMap.get("per_address_proof") && activity.getAddressImage3() != null && activity.getAddressImage4() !=null){
				resolvedProofsCount++;
			}
			if (rejectedStatusMap.get("signature_proof") && activity.getSignatureImage() != null){
				resolvedProofsCount++;
			}
			if (rejectedStatusMap.get("selfie_proof") && activity.getSelfieImage() != null){
				resolvedProofsCount++;
			}
			if (rejectedStatusMap.get("verification_video") && activity.getVideoUri() != null){
				resolvedProofsCount++;
			}
			if (resolvedProofsCount != rejectedCount){
				return false;
			}
			return true;


	}
}
