/*
 * Card payment step of a bill payment flow: it lists saved cards plus a new-card form, checks the
 * chosen card, may ask the user to confirm a surcharge, and then hands the card fields to the
 * BillerCallback. init supplies the callback, the biller id and name, and the allowed modes that
 * the other methods read. It also starts LoadSavedCardsTask, which fills savedCards.
 * CardListAdapter reports the user's choice through onCardEditRequested and onNewCardFormReady.
 * The pay button's SavedCardClickListener then calls showSurchargeDialog and submitCard, either
 * directly or later through SurchargeConfirmListener.
 */
package com.branevex.billpay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.branevex.R;
import com.branevex.fragments.PeriodFragment;
import com.branevex.transactions.CardFormListener;
import com.branevex.transactions.CardListAdapter;
import com.branevex.transactions.NewCardViewHolder;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.UserCard;
import com.branevex.views.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BillPaymentFormFragment extends PeriodFragment implements CardFormListener, PaymentStep {

	private View rootView;
	private ArrayList<String> paymentModes;
	private TextView payNowButton;
	List<UserCard> savedCards;
	RecyclerView savedCardsList;
	CardListAdapter adapter;
	private String pageTitle;
	private BillerCallback paymentCallback;

	BaseActivity activity;
	String paymentMode;
	boolean hideDebitCards;
	boolean hideCreditCards;
	String billerName;
	private String cardLabel;
	private String amount;
	private String billerId;
	/**
	 * Adapter position of the chosen item, -1 until the user picks one; the last position is the
	 * new-card form.
	 */
	int selectedPosition = -1;
	/**
	 * Set by onCardEditRequested for a saved card, or replaced by the new-card form's buildCard
	 * result when the pay button is pressed.
	 */
	UserCard selectedCard;
	EditText cvvInput;
	NewCardViewHolder saveCardOption;
	private Dialog surchargeDialog;
	boolean selectionMade = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.bill_payment_form_details_mode_saved_cards_new, null);
		activity=(BaseActivity) getActivity();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle arguments = getArguments();
		// Replaces any title given earlier through setPageTitle; getArguments() must not be null
		// here.
		pageTitle = arguments.getString("page_title");
		savedCardsList = (RecyclerView) rootView.findViewById(R.id.pay_details_saved_cards);

		payNowButton = (TextView) rootView.findViewById(R.id.pay_now_saved_cards);
		payNowButton.setOnClickListener(new SavedCardClickListener(BillPaymentFormFragment.this));

		// The adapter gets savedCards as it stands at this point; LoadSavedCardsTask, started in
		// init, is what fills that list.
		adapter = new CardListAdapter(activity, savedCards, false);
		// Makes this fragment receive onCardEditRequested and onNewCardFormReady from the list.
		adapter.setSelectionListener(this);
		adapter.setTags(paymentModes);
		savedCardsList.setAdapter(adapter);
		savedCardsList.setLayoutManager(new LinearLayoutManager(activity));
		savedCardsList.addItemDecoration(new SpacingItemDecoration(activity, R.dimen.list_item_margin));
	}

	@Override
	public String getFormattedDate() {
		return pageTitle;
	}


	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	@Override
	protected void loadDataInBackground() {
	}

	@Override
	public void onDataLoaded() {
	}

	public void init(BaseActivity activity, BillerCallback paymentCallback, Bundle bundle, TextView.OnEditorActionListener onEditorActionListener) {
		this.paymentCallback = paymentCallback;
		this.activity = activity;
		// The bundle must carry "payment_modes", since calling contains on a missing list throws.
		this.paymentModes = bundle.getStringArrayList("payment_modes");
		this.billerName = bundle.getString("biller_name");
		this.billerId = bundle.getString("biller_id");
		ArrayList<String> modes = bundle.getStringArrayList("payment_modes");
		// A mode absent from the list hides that card kind; for example, ["DC"] sets only
		// hideCreditCards, so LoadSavedCardsTask keeps debit cards alone.
		if (!modes.contains("CC")) {
			this.hideCreditCards = true;
		}
		if (!modes.contains("DC")) {
			this.hideDebitCards = true;
		}
		// The task reads the hide flags set just above on its background thread.
		LoadSavedCardsTask task = new LoadSavedCardsTask(this);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Clicks the pay button and reports true whatever that click did.
	 */
	@Override
	public boolean isFinished() {
		payNowButton.performClick();
		return true;
	}

	public void setCardLabel(String cardLabel) {
		this.cardLabel = cardLabel;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Neither dialog button runs on dismiss, so a payment waiting on the surcharge prompt is
		// not submitted.
		if (surchargeDialog != null && surchargeDialog.isShowing()) {
			surchargeDialog.dismiss();
		}
	}

	protected void shakeCvvInput() {
		CvvShakeThread cvvShakeThread = new CvvShakeThread(BillPaymentFormFragment.this);
		activity.runOnUiThread(cvvShakeThread);
	}

	/**
	 * saveCard is true when the card came from the new-card form. The card's fields go out under
	 * placeholder keys through onPaymentData, then onRetry is called, then an analytics event is
	 * logged.
	 */
	public void submitCard(boolean saveCard) {
		Bundle data = new Bundle();
		data.putString("#cc_number#", selectedCard.getId());
		String expiryMonth = selectedCard.getExpiryMonth();
		// Pads a one-digit month, so "5" becomes "05"; only the length is checked.
		if (expiryMonth.length() != 2) {
			expiryMonth = "0"+ expiryMonth;
		}
		data.putString("#cc_exp_month#", expiryMonth);
		data.putString("#cc_cvv#", selectedCard.getCvv());
		data.putString("#cc_exp_year#", "" + selectedCard.getExpiryYear());
		// Drops the first two characters, so a four-digit year gives its last two digits.
		data.putString("#cc_exp_year_yy#", "" + selectedCard.getExpiryYear().substring(2));
		data.putString("#cc_owner#", selectedCard.getOwnerName());
		data.putString("#card_type#", selectedCard.getCardType());
		// Splits the number into four groups of four; getId() needs at least 16 characters or
		// substring throws.
		data.putString("#cc_number_1#", selectedCard.getId().substring(0, 4));
		data.putString("#cc_number_2#", selectedCard.getId().substring(4, 8));
		data.putString("#cc_number_3#", selectedCard.getId().substring(8, 12));
		data.putString("#cc_number_4#", selectedCard.getId().substring(12, 16));
		// Card mode 1 maps to DC and any other mode to CC.
		if (selectedCard.getCardMode() == 1) {
			data.putString("#payment_mode#", "DC");
		} else {
			data.putString("#payment_mode#", "CC");
		}
		paymentCallback.onPaymentData(data);
		paymentCallback.onRetry();
		Bundle params = new Bundle();
		params.putString("Biller", billerName);
		// A new card is stored through SaveCardTask only when its save checkbox is ticked; the
		// Step value records which path was taken.
		if (saveCard) {
			if (saveCardOption.getSaveCheckBox().isChecked()) {
				SaveCardTask task = new SaveCardTask(BillPaymentFormFragment.this);
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				params.putString("Step", "Pay New Card -- Save");
			} else {
				params.putString("Step", "Pay New Card -- No Save");
			}
		} else {
			params.putString("Step", "Pay Saved Card");
		}
		params.putString("Card Type", selectedCard.getCardType());
		params.putString("Mode", data.getString("#payment_mode#"));
		params.putString("Direction", "Forward");
		activity.logEvent("Bill Pay Mode", params);
	}

	/**
	 * Returns true only when it shows the dialog; the submission then waits for
	 * SurchargeConfirmListener, which passes fromForm to submitCard. On false, the caller submits
	 * at once.
	 */
	final boolean showSurchargeDialog(boolean isCC, boolean fromForm) {
		String coBiller = "2c9f8f2c4858fbf001486e7572df3598";
		// Only this one fixed biller id, compared ignoring case, gets a surcharge; billerId must
		// already be set by init.
		boolean surchargeBiller = billerId.equalsIgnoreCase(coBiller);
		try {
			if (surchargeBiller) {
				// A null or non-numeric amount throws, is caught below, and the method returns
				// false with no dialog.
				double amt = Double.parseDouble(amount);
				if (amt > 0) {
					double surcharge;

					// Worked numbers: for amt 1000 on credit, 10 + 1.40 tax = 11.40; on debit,
					// 7.50 + 1.05 = 8.55; for 3000 on debit, 30 + 4.20 = 34.20.
					if (isCC) {
						//surcharge = 1% of the total
						surcharge = amt * 0.01;
						double serviceTax = 0.14 * surcharge;
						surcharge += serviceTax;
					} else {
						//surcharge = 1% of the total above 2000, else 0.75%
						if (amt > 2000) {
							surcharge = amt * 0.01;
						} else {
							surcharge = amt * 0.0075;
						}
						double serviceTax = 0.14 * surcharge;
						surcharge += serviceTax;
					}
					//To round the value to two digits after the decimal point
					surcharge = Math.round(surcharge * 100.0) / 100.0;
					// Tiny amounts can round to zero, for example 0.1 on credit gives 0.00114,
					// which becomes 0.00, so no dialog is shown.
					if (surcharge <= 0) {
						return false;
					}
					String title = getString(R.string.additional_charges);
					String message = getString(R.string.additional_charge) + "<b>\u20b9 " + String.format(Locale.US, "%.2f", surcharge) + " </b>" + getString(R.string.idbi_conv_fee);
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(title);
					builder.setMessage(Html.fromHtml(message));
					builder.setPositiveButton(R.string.text_proceed, new SurchargeConfirmListener(BillPaymentFormFragment.this, fromForm));
					builder.setNegativeButton(R.string.cancel, new DialogDismissListener(BillPaymentFormFragment.this));
					AlertDialog dialog = builder.create();
					// Kept in a field so that onPause can dismiss it.
					surchargeDialog = dialog;
					surchargeDialog.show();
					return true;
				}
			}
		} catch (Exception e) {

		}
		return false;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	@Override
	public void onCardEditRequested(int id, UserCard selectedCard, EditText cvvInput) {
		this.selectedCard = selectedCard;
		this.cvvInput = cvvInput;
		// Scrolls only when the choice moves from one selected item to another, not on the first
		// pick or a repeat.
		if (selectedPosition != -1 && selectedPosition != id) {
			savedCardsList.scrollToPosition(id);
		}
		selectedPosition = id;
	}

	@Override
	public void onNewCardFormReady(NewCardViewHolder viewHolder) {
		this.saveCardOption = viewHolder;
	}
}
