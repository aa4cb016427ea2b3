/*
 * Lets the user record one manual transaction against a cash, bank or credit-card account, or
 * settle a split-group loan, and hands the finished record to a background task for storage.
 * onCreate reads the launch extras and binds views through onLoadFailed. loadData then builds the
 * account list, the merchant suggestion maps and any split or edited transaction, and
 * initializeView fills the screen from that state once, guarded by viewInitialized. Saving runs
 * saveItem, then saveTransaction, then fillTransactionFields, which turns the shown type label and
 * the account type into message type, subtype, transaction type and category. Split editing, loan
 * contacts, phone verification, category picking and bill attachments work through fragments and
 * activity results that set shared fields the save path reads later.
 */
package com.branevex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.LayerDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.HeaderSpinnerAdapter;
import com.branevex.R;
import com.branevex.TxnTypeAdapter;
import com.branevex.UserAccountAdapter;
import com.branevex.transactions.SplitContactsAdapter;
import com.branevex.common.UserViewFilter;
import com.branevex.cache.DataCache;
import com.branevex.db.SplitTransactionDao;
import com.branevex.db.SplitTransactionDataDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.Category;
import com.branevex.db.model.Contact;
import com.branevex.db.model.MerchantCategory;
import com.branevex.db.model.SplitGroupMember;
import com.branevex.db.model.SplitTransaction;
import com.branevex.db.model.SplitTransactionData;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.dialogs.DiscardChangesDialogFragment;
import com.branevex.fragments.LoanContactFragment;
import com.branevex.fragments.SplitNewGroupFragment;
import com.branevex.format2.Transliterator;
import com.branevex.passcodelock.PasscodeLockManager;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.tasks.CreateTransactionTask;
import com.branevex.tasks.CreateTransactionTask2;
import com.branevex.tutorial.LayoutSizeListener;
import com.branevex.tutorial.TutorialDialogFragment;
import com.branevex.tutorial.TutorialTarget;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the inherited fields contact, splitFragment, capturePath, captureImageIndex,
 * storage and progressDialog alongside its own state.
 */
public class AddNeoTransactionActivity extends SplitBaseActivity {

	/**
	 * Subdirectory of app storage that holds bill images. Saved camera captures and
	 * split-transaction attachments are both looked up in it, so changing the name stops this
	 * screen from finding files already stored there.
	 */
	private static final String attachBillsDirName = File.separator+"attach_bills";

	private LinearLayout mainContainer;

	/**
	 * Launch extra "source". The value "Reimbursements" pre-checks the reimbursable switch, and
	 * the value is also sent with the save analytics event.
	 */
	String source;
	/**
	 * Account id from the "aId" extra. loadData compares it case-insensitively with every active
	 * account id, including "cash", to choose selectedAccount.
	 */
	private String accountId;
	/**
	 * Set in loadData to true when UserViewFilter reports at least one business account id, and
	 * false otherwise.
	 */
	boolean hasBusinessAccounts = false;

	TextView accountNameText;
	Spinner accountSpinner;
	private Spinner secondaryAccountSpinner;

	private AppCompatEditText amountEdit;
	AppCompatAutoCompleteTextView merchantNameEdit;

	/**
	 * Set to the current time in onLoadFailed and replaced by the split transaction's date in loan
	 * mode. saveTransaction refuses to save while it is null.
	 */
	Date txnDate = null;

	/**
	 * The account the transaction is written to. Its type picks the branch in
	 * fillTransactionFields and the task class in saveTransaction, and saving is blocked while it
	 * is null.
	 */
	UserAccount selectedAccount = null;
	/**
	 * Receiving account chosen in the second spinner. It is required only when the shown type is
	 * the self-transfer label, and there it becomes the account of the credit-side transaction.
	 */
	UserAccount secondaryAccount = null;
	LinearLayout paidToContainer;
	LinearLayout contactSelectionContainer;
	ScrollView scrollView;
	TextView secondaryAccountNameText;


	LinearLayout secondaryAccountContainer;
	LinearLayout merchantReceiverContainer;

	/**
	 * Raw type keys, not the shown text. Each key is mapped through AppUtils.categoryNameResIds to
	 * a localized label, and fillTransactionFields finds the key again by comparing those labels
	 * with txnTypeText. A new entry therefore needs a map entry and a matching switch case.
	 */
	String[] cashTxnTypes = {"Spend", "Income", "Cash Deposit", "Cash Transfer In", "Loan given", "Loan taken",
			"Loan payment/Dues received", "Loan/Dues paid"};
	/**
	 * Also the list initializeView installs in the type spinner whenever the screen is not opened
	 * in loan mode.
	 */
	String[] bankTxnTypes = {"Spend", "Income", "Refund", "Cash Withdrawal", "Cash Withdrawal Reversal",
			"Transfer to another account", "Self-Transfer to another account", "Credit Card bill payment",
			"Transfer from another account", "Loan given", "Loan taken", "Loan payment/Dues received", "Loan/Dues paid"};
	String[] creditCardTxnTypes = {"Spend", "Refund", "Credit Card Payment", "Cash Withdrawal", "Cash Withdrawal Reversal",
			"Loan given", "Loan taken", "Loan payment/Dues received", "Loan/Dues paid"};
	/**
	 * Category type used to pick merchant suggestions. Loan mode sets it first, then
	 * initializeView overwrites it with getTxnCategoryType.
	 */
	String categoryType = "expense";
	/**
	 * Set by saveItem before a save starts so a second tap is ignored. Every validation failure in
	 * saveTransaction clears it, and so does each run of initializeView.
	 */
	boolean saveInProgress = false;
	/**
	 * Stays false until initializeView has run once. While it is false, loadData rebuilds its
	 * lists and initializeView does its one-time setup; after that, both skip that work.
	 */
	private boolean viewInitialized = false;
	private LinearLayout datePickerLayout;
	/**
	 * A value of -1 means no owed amount was passed. onCreate keeps -1 when the extra is missing
	 * or zero, because Bundle.getDouble returns 0 for a missing key.
	 */
	double owedSyncedAmount = -1;
	double owedNotSyncedAmount = -1;
	View selectCategoryLayout;

	private String splitGroupId;
	String otherPhoneNumber;

	private View attachBillsScroll;
	private LinearLayout attachmentContainer;
	private LinearLayout addAttachmentLayout;

	ImageView splitIcon;
	private String splitTxnId;
	SplitTransaction splitTransaction = null;
	SplitTransactionData splitTransactionData = null;

	private List<UserAccount> accounts = new ArrayList<>();
	/**
	 * Index of selectedAccount in the filtered account list, or -1 when it is not listed. The
	 * account spinner is set to this index plus one.
	 */
	int selectedAccountIndex = -1;
	/**
	 * Set to false in loan mode. unverifyUser then does nothing, and saveTransaction ignores any
	 * split fragment.
	 */
	boolean splitEditable = true;
	boolean splitFlagUnused;

	private ImageView txnDateEditIcon;

	private HeaderSpinnerAdapter accountSpinnerAdapter;

	private View txnTopContainer;
	private View txnBottomContainer;

	/**
	 * True while the split fragment covers the form. saveItem and onBackPressed call exitSplitMode
	 * instead of saving or leaving.
	 */
	private boolean splitEditing;
	/**
	 * Set when phone verification for split (request 901) succeeds and read in onResume. Only
	 * exitSplitMode clears it.
	 */
	private boolean splitVerifiedPending;
	/**
	 * Set when phone verification for a loan (request 902) succeeds. onResume clears it before
	 * reopening the loan contact picker.
	 */
	private boolean loanVerifiedPending;
	private TutorialDialogFragment tutorialDialog;

	private TextView categoryNameText;
	private ImageView categoryIcon;
	Category selectedCategory = null;
	TextView txnTypeText;
	Spinner txnTypeSpinner;
	TextView txnDateText;
	Switch reimbursableSwitch;
	LinearLayout reimbursableLayout;

	private ArrayAdapter<String> txnTypeAdapter;

	LoanContactFragment loanFragment;

	TextView spendTypeText;
	Switch spendTypeSwitch;
	LinearLayout spendTypeLayout;
	private AppCompatEditText notesEdit;

	/**
	 * Loan type and phone numbers kept while the verification screen is open, so that onResume can
	 * call showLoanContactSelection with them afterwards.
	 */
	String pendingLoanType;
	String pendingSenderAccountId;
	String pendingReceiverAccountId;
	/**
	 * Compared with the merchant text only to fill the "Autocomplete Used" analytics flag.
	 */
	String autocompletedMerchant;

	/**
	 * Files picked through request 101 are kept as URIs. Captured photos are kept by file name in
	 * the attach directory. Both lists go to the create task and count toward hasUnsavedChanges.
	 */
	private List<Uri> attachedUris = new ArrayList<>();
	private List<String> capturedImageNames = new ArrayList<>();
	LinearLayout splitTxnContainer;

	/**
	 * Merchant names grouped by category id and by category type. Both are filled by
	 * loadMerchantCategoryMaps and read by loadMerchantSuggestions.
	 */
	Map<String, List<String>> merchantsByCategory;
	Map<String, List<String>> merchantsByType;
	List<MerchantCategory> merchantCategories;

	/**
	 * Amount of the transaction opened through the "txnId" extra. A value of -1 means none, and
	 * any other value makes initializeView prefill the form as a cash spend.
	 */
	private double prefilledAmount = -1;

	List<TutorialTarget> tutorialItems = new ArrayList<>();
	/**
	 * Only sent with the save analytics event. categoryUsed becomes true when a category comes
	 * back from request 103. calendarUsed is static, so every instance of this screen shares it.
	 */
	private boolean categoryUsed = false;
	static boolean calendarUsed = false;
	/**
	 * Written by fillTransactionFields with the final category name, including any default
	 * replacement, and then logged by saveTransaction.
	 */
	private String categoryName = null;
	/**
	 * Transaction id from the "txnId" extra; getInt falls back to -1 when the extra is absent, and
	 * -1 means nothing is being edited.
	 */
	private int txnId = -1;
	private UserTransaction editedTransaction = null;
	/**
	 * Extra "initiate-cash-txn". When true, initializeView prefills a cash spend even without an
	 * edited transaction.
	 */
	private boolean initiateCashTxn = false;

	@Override
	public String getScreenName() {
		return "Add Txn View";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Brings back the camera output path kept by onSaveInstanceState, so a capture result that
		// arrives after the activity was recreated can still find the image.
		if(savedInstanceState != null) {
			capturePath = savedInstanceState.getString("image_path");
		}

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {

			// Extras that are missing or empty leave the matching fields at their defaults: null
			// ids and -1 for the owed amounts.
			source = bundle.getString("source");

			if (StringUtils.isNotEmpty(bundle.getString("aId"))) {
				accountId = bundle.getString("aId");
			}

			if (StringUtils.isNotEmpty(bundle.getString("stId"))) {
				splitTxnId = bundle.getString("stId");
			}

			// A zero owed amount is treated like a missing one and leaves the -1 marker, so a
			// settled balance does not switch initializeView into loan mode.
			if (bundle.getDouble("PROPERTY_CURRENT_AMOUNT_OWED_SYNCED") != 0) {
				owedSyncedAmount = bundle.getDouble("PROPERTY_CURRENT_AMOUNT_OWED_SYNCED");
			}

			if (bundle.getDouble("PROPERTY_CURRENT_AMOUNT_OWED_NOT_SYNCED") != 0) {
				owedNotSyncedAmount = bundle.getDouble("PROPERTY_CURRENT_AMOUNT_OWED_NOT_SYNCED");
			}

			if (StringUtils.isNotEmpty(bundle.getString("PROPERTY_OTHER_PHONE_NUMBER"))) {
				otherPhoneNumber = bundle.getString("PROPERTY_OTHER_PHONE_NUMBER");
			}

			if (StringUtils.isNotEmpty(bundle.getString("PROPERTY_SPLIT_GROUP_ID"))) {
				splitGroupId = bundle.getString("PROPERTY_SPLIT_GROUP_ID");
			}

			txnId = bundle.getInt("txnId", -1);
			initiateCashTxn = bundle.getBoolean("initiate-cash-txn", false);
		}

		// Binds every view on every create, whether or not extras were passed.
		onLoadFailed();

		Log.i("WhizLib", "AccountId: " + accountId);
	}

	@Override
	protected void setUpViews() {
		setContentView(R.layout.add_txn_neo);

	}

	/**
	 * Binds views and listeners, and sets txnDate to now with matching date text. The main
	 * container stays hidden until initializeView makes it visible, so the form is not shown
	 * before the data has loaded.
	 */
	public void onLoadFailed() {

		setTitle(getString(R.string.title_text_add_txn));

		mainContainer = (LinearLayout) findViewById(R.id.main_container);
		mainContainer.setVisibility(View.GONE);

		contactSelectionContainer = (LinearLayout) findViewById(R.id.contactSelectionContainer);
		merchantReceiverContainer = (LinearLayout) findViewById(R.id.merchantReceiverContainer);


		secondaryAccountContainer = (LinearLayout) findViewById(R.id.selectAccountContainerSec);

		paidToContainer = (LinearLayout) findViewById(R.id.paidToContainer);
		accountNameText = (TextView) findViewById(R.id.account_name_tv);
		secondaryAccountNameText = (TextView) findViewById(R.id.account_name_tv_sec);

		accountSpinner = (Spinner) findViewById(R.id.spinner_account_names);
		secondaryAccountSpinner = (Spinner)findViewById(R.id.spinner_account_names_sec);

		amountEdit = (AppCompatEditText) findViewById(R.id.amountTextEdit);
		amountEdit.addTextChangedListener(new AmountTextWatcher(this));


		txnTopContainer = findViewById(R.id.txn_top_container);
		txnBottomContainer = findViewById(R.id.txn_bottom_container);

		splitIcon = (ImageView) findViewById(R.id.icon_split);
		splitIcon.setOnClickListener(new SplitIntroClickListener(this));

		categoryNameText = (TextView) findViewById(R.id.category_name);
		categoryIcon = (ImageView) findViewById(R.id.category_icon);

		selectCategoryLayout = findViewById(R.id.selectCategoryLayout);

		txnTypeText = (TextView) findViewById(R.id.txn_type_tv);

		txnTypeSpinner = (Spinner) findViewById(R.id.spinner_txn_types);

		merchantNameEdit = (AppCompatAutoCompleteTextView) findViewById(R.id.merchantNameTextEdit);

		txnDate = new Date();
		txnDateText = (TextView) findViewById(R.id.txn_date_tv);
		txnDateEditIcon = (ImageView) findViewById(R.id.txn_date_edit_icon);

		datePickerLayout = (LinearLayout) findViewById(R.id.datePickerLayout);
		txnDateText.setText(DateUtils2.formatDate(txnDate));

		reimbursableSwitch = (Switch) findViewById(R.id.switch_reimbursable);
		// The comparison ignores case, so "reimbursements" also pre-checks the switch.
		if("Reimbursements".equalsIgnoreCase(source)) {
			reimbursableSwitch.setChecked(true);
		}
		reimbursableLayout = (LinearLayout) findViewById(R.id.reimbursable_layout);
		reimbursableLayout.setOnClickListener(new PrimaryCheckboxClickListener(this));
		reimbursableSwitch.setOnCheckedChangeListener(new SplitCheckChangeListener(this));

		spendTypeText = (TextView) findViewById(R.id.text_spend_type);
		spendTypeSwitch = (Switch) findViewById(R.id.switch_spend_type);
		spendTypeLayout = (LinearLayout) findViewById(R.id.layout_spend_type);
		spendTypeLayout.setOnClickListener(new SecondaryCheckboxClickListener(this));

		notesEdit = (AppCompatEditText) findViewById(R.id.txn_notes);

		// A single entry with an empty state set matches every view state, so each underline gets
		// the same grey. Before Lollipop the AppCompat support tint is used for the same effect.
		ColorStateList colorStateList = new ColorStateList(new int[][] { new int[0] }, new int[] { 0xFFDDDDDD });
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			merchantNameEdit.setBackgroundTintList(colorStateList);
			amountEdit.setBackgroundTintList(colorStateList);
			notesEdit.setBackgroundTintList(colorStateList);
		} else {
			merchantNameEdit.setSupportBackgroundTintList(colorStateList);
			amountEdit.setSupportBackgroundTintList(colorStateList);
			notesEdit.setSupportBackgroundTintList(colorStateList);
		}

		notesEdit.setOnTouchListener(new NotesTouchListener(this));

		attachBillsScroll = findViewById(R.id.attach_bills_scroll);
		attachmentContainer = (LinearLayout) findViewById(R.id.attachment_container);
		addAttachmentLayout = (LinearLayout) findViewById(R.id.add_attachment_layout);
		addAttachmentLayout.setOnClickListener(new SelectAccountClickListener(this));

		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		splitTxnContainer = (LinearLayout) findViewById(R.id.splitTxnContainer);


	}

	/**
	 * Entry point into split editing, and it does nothing in loan mode. If no verified "me"
	 * contact exists, it opens phone verification with request 901. A successful result sets
	 * splitVerifiedPending, and onResume then calls verifyUser. Otherwise it goes straight to
	 * verifyUser.
	 */
	final void unverifyUser(){
		if(splitEditable){
			Bundle bundle = new Bundle();
			bundle.putString("source", "Add Txn");

			if(contact == null || !contact.isVerified()){
				Intent intent = new Intent(this, PhoneNumberVerificationActivity.class);
				intent.putExtra("source", "Split");
				startActivityForResult(intent, 901);

				logEvent("Touch SplitIcon Phone Verification", bundle);
			} else if (contact != null && contact.isVerified()) {
				logEvent("Touch SplitIcon Start", bundle);
				verifyUser();
			}
		}
	}

	/**
	 * Hides both form containers to show the split editor. The first call creates
	 * SplitNewGroupFragment with the group id and the typed amount; an empty or unparsable amount
	 * is passed as 0. Later calls reuse the fragment and collapse its profile, main and info
	 * layouts before showing the split layout again.
	 */
	private void verifyUser() {
		txnTopContainer.setVisibility(View.GONE);
		txnBottomContainer.setVisibility(View.GONE);
		if(splitFragment == null){
			splitFragment = new SplitNewGroupFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("USER_TRANSACTION_ID", -1);
			bundle.putString("PROPERTY_SPLIT_GROUP_ID", splitGroupId);
			double amount = 0;
			try {
				amount = Double.parseDouble(amountEdit.getText().toString());
			} catch (Exception ignored) {}
			bundle.putDouble("PROPERTY_INITIAL_TXN_AMOUNT", amount);
			splitFragment.setArguments(bundle);
			// commitAllowingStateLoss does not throw if the activity has already saved its state,
			// which can happen when this runs from onResume after a verification result.
			getSupportFragmentManager().beginTransaction().replace(R.id.splitTxnContainer, splitFragment).commitAllowingStateLoss();
			splitTxnContainer.setVisibility(View.VISIBLE);
			InputMethodManager inputManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
			inputManager.hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);

		} else {
			splitFragment.profilesLayout.setVisibility(View.GONE);
			splitFragment.splitMainLayout.setVisibility(View.GONE);
			splitFragment.txnInfoLayout.setVisibility(View.GONE);
			splitFragment.showSplitLayout();
		}

		// Profiles stay hidden while editing. exitSplitMode shows them again, and it also clears
		// splitEditing and restores the title.
		splitFragment.setShowProfiles(false);
		splitEditing = true;
		setTitle(getString(R.string.title_text_split_txn));
		InputMethodManager inputManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		inputManager.hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
	}

	/**
	 * Replaces the merchant field with a new LoanContactFragment. Each call builds a fresh
	 * fragment, and it replaces any earlier one in the container.
	 */
	void showLoanContactSelection(String loanType, String paidByPhone, String splitMemberPhone) {

		contactSelectionContainer.setVisibility(View.VISIBLE);

		loanFragment = new LoanContactFragment();
		Bundle bundle = new Bundle();
		bundle.putString("PROPERTY_LOAN_TYPE", loanType);
		bundle.putBoolean("DISABLE_EDIT", false);
		bundle.putInt("PROPERTY_LOAN_TXN_ID", -1);
		// Because && binds tighter than ||, a phone is passed when both loanType and paidByPhone
		// are non-empty, or when splitMemberPhone alone is non-empty. Incoming types ("Loan
		// taken", "Loan payment/Dues received") send paidByPhone as sender. Every other type sends
		// splitMemberPhone as receiver; "Loan/Dues paid" with member phone P, for example, passes
		// P as receiver.
		if(StringUtils.isNotEmpty(loanType) && StringUtils.isNotEmpty(paidByPhone) || StringUtils.isNotEmpty(splitMemberPhone)) {
			if("Loan taken".equalsIgnoreCase(loanType) || "Loan payment/Dues received".equalsIgnoreCase(loanType)) {
				bundle.putString(
				("PROPERTY_SENDER_ACCOUNT_ID"),
				paidByPhone);
			} else {
				bundle.putString(
				("PROPERTY_RECEIVER_ACCOUNT_ID"),
				splitMemberPhone);
			}
		}
		loanFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.contactSelectionContainer, loanFragment).commit();
		// Clearing the merchant text makes fillTransactionFields use the selected loan contact's
		// name, or fail with LOAN_CONTACT_NOT_SELECTED_ERROR when no contact is selected.
		paidToContainer.setVisibility(View.GONE);
		merchantNameEdit.setText("");
	}

	@Override
	protected void onResume() {

		super.onResume();
		// splitVerifiedPending is not cleared here, so each resume until exitSplitMode calls
		// verifyUser again. Those later calls take its existing-fragment branch.
		if (splitVerifiedPending) {
			verifyUser();
		} else if (loanVerifiedPending) {
			loanVerifiedPending = false;
			showLoanContactSelection(pendingLoanType, pendingSenderAccountId, pendingReceiverAccountId);
			// select the pending loan type in the type spinner
			int index = 0;
			// The spinner items are compared with the raw loan type string. If none matches, index
			// stays 0 and the first type is selected.
			for (int i = 0; i < txnTypeSpinner.getAdapter().getCount(); i++) {
				if (txnTypeSpinner.getAdapter().getItem(i).equals(pendingLoanType)) {
					index = i;
					break;
				}
			}

			txnTypeSpinner.setSelection(index);
		}
	}

	/**
	 * Gathers everything initializeView needs, and does so only while viewInitialized is false. An
	 * SQLException is logged and leaves whatever was collected so far. A null connection skips all
	 * loading, including the "me" contact.
	 */
	@Override
	protected void loadData() {
		ConnectionSource connection = getConnection();
		try {
			if(connection != null) {

				contact = openDatabaseManager().getFirstMeContact();

				if(!viewInitialized) {

					accounts.clear();
					// True when at least one business account id exists.
					hasBusinessAccounts = UserViewFilter.getInstance(context).getBusinessAccountIds().size() <= 0 ? false : true;

					String defaultAccountId = accountId;
					UserAccount cashAccount = null;
					UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connection, true);
					List<UserAccount> allAccounts = userAccountDao.queryForAll();
					// Inactive accounts are skipped completely, so an "aId" that points to one
					// leaves selectedAccount null.
					for(UserAccount userAccount : allAccounts) {
						if(userAccount.isAccountInactive()) {
							continue;
						}
						// The cash account is recognised only by the id "cash", compared without
						// case.
						if (userAccount.getId().equalsIgnoreCase("cash")) {
							cashAccount = userAccount;
						}
						if(!StringUtils.isEmpty(defaultAccountId)
						&& defaultAccountId.equalsIgnoreCase(userAccount.getId())) {
							Log.i("WhizLib", "Found matching account...");
							selectedAccount = userAccount;
						}
						// Only top-level bank and credit-card accounts are listed. An "aId" match
						// of another type, or of a sub-account, still becomes selectedAccount but
						// gets no spinner index.
						if(StringUtils.isEmpty(userAccount.getParentAccountId())
						&& ("bank".equalsIgnoreCase(userAccount.getType()) || "credit-card".equalsIgnoreCase(userAccount.getType()))) {
							accounts.add(userAccount);
						}
					}

					// With no stored cash account, one is created for the current user and written
					// through createOrUpdate, so later loads find it as an ordinary account.
					if(cashAccount == null) {

						cashAccount = new UserAccount();
						cashAccount.setId("cash");
						cashAccount.setType("cash");
						cashAccount.setBankName("Cash Spend");
						cashAccount.setUserId(getCurrentUser().getId());
						cashAccount.setName("cash");

						userAccountDao.createOrUpdate(cashAccount);

						if(!StringUtils.isEmpty(defaultAccountId)
								&& defaultAccountId.equalsIgnoreCase(cashAccount.getId())) {
							Log.i("WhizLib", "Its a cash account...");
							selectedAccount = cashAccount;
						}

					}

					// The split transaction is read by id, and its data record through the id it
					// holds. Either one stays null when missing, and initializeView's loan branch
					// then depends on the owed-amount extras instead.
					if (StringUtils.isNotEmpty(splitTxnId)) {
						SplitTransactionDao splitTxnDao = DaoFactory.getSplitTransactionDao(connection);
						SplitTransactionDataDao splitTxnDataDao = DaoFactory.getSplitTransactionDataDao(connection);

						splitTransaction = splitTxnDao.queryForId(splitTxnId);
						if (splitTransaction != null) {
							splitTransactionData = splitTxnDataDao.queryForId(splitTransaction.getSplitTransactionDataId());
						}

					}
					// Cash is inserted after sorting, so it is always element 0 and spinner
					// position 1, whatever AccountTypeComparator does with the rest.
					Collections.sort(accounts, new AccountTypeComparator(this));
					accounts.add(0, cashAccount);

					// The three entries are read in the order loadMerchantCategoryMaps returns
					// them: by category, by type, then the raw rows.
					Object results[] = loadMerchantCategoryMaps(this);
					merchantsByCategory = (Map<String, List<String>>) results[0];
					merchantsByType = (Map<String, List<String>>) results[1];
					merchantCategories = (List<MerchantCategory>) results[2];

					// An id that matches no row leaves prefilledAmount at -1, so initializeView
					// does not run its cash prefill for it.
					if(txnId != -1) {
						editedTransaction = DaoFactory.getUserTransactionDao(getConnection()).queryForId(txnId);

						if(editedTransaction != null) {
							prefilledAmount = editedTransaction.getAmount();
						} else {
							prefilledAmount = -1;
						}

					} else {
						prefilledAmount = -1;
					}
				}
			}
		} catch (SQLException e) {
			Log.e("WhizLib", "error getting user accounts", e);
		}
	}



	/**
	 * Runs after loading. It always clears saveInProgress, but does its setup only on the first
	 * call: it picks the spinner position, sets up loan mode when the extras call for it, attaches
	 * the merchant listeners and applies any category or cash prefill.
	 */
	@Override
	public void initializeView() {

		saveInProgress = false;
		if(!viewInitialized) {
			mainContainer.setVisibility(View.VISIBLE);
			accountSpinner.setVisibility(View.VISIBLE);

			List<UserAccount> filteredAccounts = new ArrayList<>();
			if (accounts != null) {
				filteredAccounts.addAll(accounts);
			}

			// Account ids are matched case-insensitively. With no match, selectedAccountIndex
			// stays -1.
			if (selectedAccount != null) {
				int position = 0;
				for (UserAccount accountItem : filteredAccounts) {
					if (accountItem.getId().equalsIgnoreCase(selectedAccount.getId())) {
						Log.i("WhizLib", "Selection index: " + position);
						selectedAccountIndex = position;
						break;
					}
					position++;
				}

			}

			// Both spinners share one adapter built over filteredAccounts, and their listeners get
			// the same list. Spinner position p therefore means filteredAccounts.get(p - 1) in
			// both.
			if(accountSpinnerAdapter == null) {

				String message = getString(R.string.select_an_account);


				UserAccountAdapter userAccountAdapter = new UserAccountAdapter(this, R.layout.add_txn_account_item, filteredAccounts, false);
				accountSpinnerAdapter = new HeaderSpinnerAdapter(userAccountAdapter,
				R.layout.spinner_nothing_selected, message, this);

				accountSpinner.setAdapter(accountSpinnerAdapter);
				secondaryAccountSpinner.setAdapter(accountSpinnerAdapter);
				secondaryAccountSpinner.setOnItemSelectedListener(new TransferAccountSelectedListener(this,
				filteredAccounts));
				accountSpinner.setOnItemSelectedListener(new AccountSpinnerListener(this, filteredAccounts));

				// Loan mode starts either from a split transaction whose divide method is 10 or
				// more, or from an owed-amount extra together with the other person's phone.
				if ((splitTransaction != null && splitTransactionData != null
				&& splitTransactionData.getDivideunequallymethod() >=
				10)
				|| ((owedSyncedAmount != -1 || owedNotSyncedAmount != -1) && otherPhoneNumber != null)) {

					String payer = null, member = null;
					if(splitTransaction != null) {
						payer = splitTransaction.getPaidByGroupMemberPhoneNumber();
						member = splitTransaction.getSplitGroupMemberPhoneNumber();
					} else {
						// Adds together the owed amounts that are not -1. For example, synced 300
						// and unsynced -1 give +300, so the other phone becomes payer and the own
						// phone becomes member. A net of -200 swaps them, and a net of exactly 0
						// leaves both null.
						double netAmount = 0;
						if(owedSyncedAmount != -1) {
							netAmount += owedSyncedAmount;
						}

						if(owedNotSyncedAmount != -1) {
							netAmount += owedNotSyncedAmount;
						}

						if(netAmount > 0) {
							payer = otherPhoneNumber;
							member = contact != null ? contact.getPhoneNumber() : null;
						} else if (netAmount < 0) {
							payer = contact != null ? contact.getPhoneNumber() : null;
							member = otherPhoneNumber;
						}

					}

					// A split data record decides the loan type by its method: 10 gives "Loan
					// taken", 13 gives "Loan payment/Dues received", 11 gives "Loan given", and
					// any other value of 10 or more gives "Loan/Dues paid". The merchant hint
					// follows the direction of the money.
					String loanType;
					if (splitTransaction != null) {
						if (splitTransactionData.getDivideunequallymethod() == 10) {
							merchantNameEdit.setHint(getString(R.string.received_from));
							loanType = "Loan taken";
						} else if (splitTransactionData.getDivideunequallymethod() == 13) {
							merchantNameEdit.setHint(getString(R.string.received_from));
							loanType = "Loan payment/Dues received";
						} else if (splitTransactionData.getDivideunequallymethod() == 11) {
							merchantNameEdit.setHint(getString(R.string.paid_to));
							loanType = "Loan given";
						} else {
							merchantNameEdit.setHint(getString(R.string.paid_to));
							loanType = "Loan/Dues paid";
						}
					} else {
						double netAmount = 0;
						if(owedSyncedAmount != -1) {
							netAmount += owedSyncedAmount;
						}

						if(owedNotSyncedAmount != -1) {
							netAmount += owedNotSyncedAmount;
						}

						// A positive net means money comes in. Zero or a negative net gives
						// "Loan/Dues paid".
						if(netAmount > 0) {
							merchantNameEdit.setHint(getString(R.string.received_from));
							loanType = "Loan payment/Dues received";
						} else {
							merchantNameEdit.setHint(getString(R.string.paid_to));
							loanType = "Loan/Dues paid";
						}

					}

					// Amount and type are fixed in loan mode. datePickerLayout is set just below
					// according to the source of the data.
					splitEditable = false;
					amountEdit.setEnabled(false);
					txnTypeText.setClickable(false);
					datePickerLayout.setClickable(false);

					// The date stays editable only in the owed-amount flow. A split-transaction
					// loan keeps its recorded date.
					if(owedSyncedAmount == -1 && owedNotSyncedAmount == -1) {
						txnDateEditIcon.setVisibility(View.GONE);
						datePickerLayout.setClickable(false);
					} else  {
						txnDateEditIcon.setVisibility(View.VISIBLE);
						datePickerLayout.setClickable(true);
					}

					reimbursableLayout.setVisibility(View.GONE);

					if(splitTransaction != null) {
						txnDate = new Date(splitTransactionData.getTransactionDate());
						txnDateText.setText(DateUtils2.formatDate(txnDate));
						amountEdit.setText(String.valueOf(splitTransaction.getSplitAmount()));

						if(StringUtils.isNotEmpty(splitTransactionData.getNotes())) {
							notesEdit.setText(splitTransactionData.getNotes());
						}
					} else {
						double netAmount = 0;
						if(owedSyncedAmount != -1) {
							netAmount += owedSyncedAmount;
						}

						if(owedNotSyncedAmount != -1) {
							netAmount += owedNotSyncedAmount;
						}

						// The amount is shown as a positive number: -200 shows as "200.0", and a
						// net of 0 shows as "0.0".
						if(netAmount >= 0) {
							amountEdit.setText(String.valueOf(netAmount));
						} else if(netAmount < 0) {
							amountEdit.setText(String.valueOf(netAmount * -1));
						}
					}

					txnTypeText.setText(getString(AppUtils.categoryNameResIds.get(loanType)));

					// Incoming loan types use the "Loan" transfer-in category, and outgoing ones
					// the transfer-out category. When the cache has no such category, the default
					// is used and the picker stays clickable.
					DataCache dataCache = DataCache.getInstance(this);
					if("Loan taken".equalsIgnoreCase(loanType) || "Loan payment/Dues received".equalsIgnoreCase(loanType)) {
						categoryType = "transfer-in";
						String categoryId = dataCache.getCategoryId("Loan", "transfer-in");
						selectedCategory = dataCache.getCategoriesById().get(categoryId);
					} else if("Loan given".equalsIgnoreCase(loanType) || "Loan/Dues paid".equalsIgnoreCase(loanType)){
						categoryType = "transfer-out";
						String categoryId = dataCache.getCategoryId("Loan", "transfer-out");
						selectedCategory = dataCache.getCategoriesById().get(categoryId);
					}

					if(selectedCategory == null) {
						selectedCategory = dataCache.getDefaultCategory();
					} else {
						selectCategoryLayout.setClickable(false);
					}
					updateFilterText();

					// With no verified "me" contact, the loan arguments are kept in the pending
					// fields and phone verification opens with request 902. onResume finishes the
					// setup once loanVerifiedPending is set.
					if(contact != null && contact.isVerified()){
						showLoanContactSelection(loanType, payer, member);
					} else {
						Intent intent = new Intent(this, PhoneNumberVerificationActivity.class);
						intent.putExtra("source", "Loan");
						pendingLoanType = loanType;
						pendingSenderAccountId = payer;
						pendingReceiverAccountId = member;
						startActivityForResult(intent, 902);
					}

					// The stored path is a CSV of file names inside the attach directory, and only
					// files that still exist get a thumbnail. These are not added to attachedUris
					// or capturedImageNames, so they are not counted as new attachments.
					if(splitTransactionData != null && StringUtils.isNotEmpty(splitTransactionData.getAttachBillPath())) {
						String allAttachments = splitTransactionData.getAttachBillPath();
						File directory = storage.getDirectory(attachBillsDirName, false);
						if(directory != null && StringUtils.isNotEmpty(allAttachments)) {
							for(String attachment : AppUtils.splitCsv(allAttachments)) {
								File file = new File(directory, attachment);
								if(file.exists()) {
									addAttachmentThumbnail(null, file.getAbsolutePath());
								}
							}
						}
					}
				} else {
					setTxnTypes(bankTxnTypes);
				}
			}

			// The +1 skips position 0. A single-account list selects it directly. Otherwise the
			// picker opens by itself, except on a first-time load or when a prefill follows.
			if (selectedAccountIndex > -1) {
				Log.i("WhizLib", "Setting selection: " + (selectedAccountIndex + 1));
				accountSpinner.setSelection(selectedAccountIndex + 1);
			} else if (filteredAccounts.size() == 1) {
				accountSpinner.setSelection(1);
			} else {
				if (!isFirstTimeLoad() && prefilledAmount == -1) {
					accountSpinner.performClick();
				}
			}

			merchantNameEdit.setOnItemClickListener(new MerchantSuggestionClickListener(this));
			merchantNameEdit.setOnTouchListener(new MerchantFieldTouchListener(this));
			// A "categoryId" extra overrides any category chosen by loan mode. An unknown id
			// leaves selectedCategory null, and the shown category is then not changed.
			final String categoryId = getIntent().getStringExtra("categoryId");
			if(StringUtils.isNotEmpty(categoryId)) {
				selectedCategory = DataCache.getInstance(context).getCategoriesById().get(categoryId);
			}
			updateFilterText();
			categoryType = getTxnCategoryType();
			viewInitialized = true;

			showSplitTutorial(isFirstTimeLoad());

			// Edit and cash-start launches force the cash account (position 1), the amount, the
			// merchant "Cash Spend" and a fixed category. A prefilled amount of zero or below is
			// shown as 0.
			if(prefilledAmount != -1 || initiateCashTxn) {

				if(prefilledAmount <= 0) {
					prefilledAmount = 0;
				}

				accountSpinner.setSelection(1);

				amountEdit.setText(AppUtils.getDecimalFormat().format(prefilledAmount));
				merchantNameEdit.setText("Cash Spend");
				// When the cache has no category with this id, selectedCategory becomes null and
				// updateFilterText keeps the previous name and icon.
				selectedCategory = DataCache.getInstance(context).getCategoriesById().get("2c9f8e9f475907a101475de833dc0c35");

				// Only the shown date text changes here. txnDate keeps its current value, and that
				// value is what saveTransaction stores.
				if(editedTransaction != null) {
					txnDateText.setText(DateUtils2.formatDate(editedTransaction.getTxnDate()));
				} else {
					txnDateText.setText(DateUtils2.formatDate(new Date()));
				}

				updateFilterText();
			}
		
		}
	}

	/**
	 * Shows the selected category's name and icon, and does nothing when selectedCategory is null.
	 * The circle behind the icon is tinted with the category's color code.
	 */
	final void updateFilterText(){

		if(selectedCategory != null){
			categoryNameText.setText(Transliterator.transliterate(this, selectedCategory.getName()));

			// Customized categories load their icon from a file in app storage. Built-in ones
			// resolve a drawable by name.
			if (selectedCategory.isCustomized()) {
				AppFileStorage fileStorage = new AppFileStorage(context);
				File iconFile = fileStorage.getFile("icon_cat_" + selectedCategory.getIconFileName());
				if (iconFile.exists()) {
					categoryIcon.setImageURI(Uri.parse(iconFile.toURI().toString()));
				} else {
					categoryIcon.setImageResource(R.drawable.icon_cat_unknown);
				}
			} else {
				// keep only the characters allowed in drawable resource names
				String iconName = "icon_cat_" + selectedCategory.getIconFileName().replaceAll("[^a-z0-9]+", "");
				// For an icon file name of "food-drinks", the lookup is for "icon_cat_fooddrinks";
				// capital letters are dropped as well. getIdentifier returns 0 when no drawable
				// has that name, so the unknown icon is shown instead.
				int id = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
				if (id == 0) {
					id = R.drawable.icon_cat_unknown;
				}
				categoryIcon.setImageResource(id);
			}
			categoryIcon.setColorFilter(getResources().getColor(R.color.transparent));
			categoryIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_dynamic_color));
			AppUtils.setCircleColor((LayerDrawable) categoryIcon.getBackground(), R.drawable.circle_dynamic_color, selectedCategory.getColorCode());
		}
	}

	/**
	 * Checks the form, builds a UserTransaction and starts the matching create task, then
	 * broadcasts and logs analytics. notifyContact is passed through to the task unchanged. Each
	 * early return clears saveInProgress so the user can try again.
	 */
	void saveTransaction(boolean notifyContact) {

		Log.w("WhizLib", "Add Txn confirm clicked");

		// An empty or unparsable amount counts as 0, and that fails the amount > 0 check below.
		double amount = 0;
		try {
			String amountStr = amountEdit.getText().toString();
			if(StringUtils.isNotEmpty(amountStr)) {
				amount = Double.parseDouble(amountStr);
			}
		} catch (Exception e) {
			Log.e("WhizLib", "error parsing amount", e);
			amount = 0;
		}
		String txnTypeStr = txnTypeText.getText().toString();

		// Saving needs a date, a positive amount and an account. A self-transfer also needs a
		// secondary account; the type is found by comparing localized labels.
		if(txnDate != null && amount > 0 && selectedAccount != null
		&& (!(txnTypeStr.equalsIgnoreCase(getString(AppUtils.categoryNameResIds.get("Self-Transfer to another account")))) || secondaryAccount != null)){

			UserTransaction userTransaction = new UserTransaction();
			userTransaction.setDate(txnDate);
			userTransaction.setTxnDate(txnDate);
			userTransaction.setAmount(amount);

			try {
				// Only the LOAN_CONTACT_NOT_SELECTED_ERROR message stops the save with a dialog.
				// Any other RuntimeException is caught here as well, and the save carries on with
				// the fields set so far.
				fillTransactionFields(userTransaction);

			} catch (RuntimeException e) {
				if(StringUtils.isNotEmpty(e.getMessage())
				&& e.getMessage().equalsIgnoreCase("LOAN_CONTACT_NOT_SELECTED_ERROR")) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
					alertDialog.setTitle(R.string.title_text_error);
					alertDialog.setMessage(R.string.msg_select_contact);
					alertDialog.setNeutralButton(R.string.ok, null);
					alertDialog.show();
					
					saveInProgress = false;
					
					return;
				}
			}

			String txnNotes = notesEdit.getText().toString();
			if(StringUtils.isNotEmpty(txnNotes)) {
				userTransaction.setTxnNote(txnNotes);
			}

			userTransaction.setUserCreated(true);

			// The spend-type switch flips the account's own label. On a business account, checked
			// means "personal"; on any other account, checked means "business". Business accounts
			// are also never reimbursable.
			if ("business".equalsIgnoreCase(selectedAccount.getSystemLabel())) {
				userTransaction.setReimbursable(false);
				if(spendTypeSwitch.isChecked()) {
					userTransaction.setSystemLabel("personal");
				} else {
					userTransaction.setSystemLabel("business");
				}
			} else {
				if(spendTypeSwitch.isChecked()) {
					userTransaction.setSystemLabel("business");
				} else {
					userTransaction.setSystemLabel("personal");
				}
			}

			// A reimbursable transaction, which only "Spend" can be, has the subtype chosen by
			// fillTransactionFields replaced with "reimbursement".
			if(userTransaction.isReimbursable()){
				userTransaction.setMsgSubType("reimbursement");
			}

			SplitContactsAdapter splitContactsAdapter = null;
			String groupNameText = null;
			Contact loanContact = null;

			Bundle bundle = new Bundle();
			bundle.putString("Split Divide Method", "None");
			bundle.putInt("Split Number of Users", 0);

			// Split data is used only when the split editor locked the amount and the screen is
			// not in loan mode.
			if(splitFragment != null && splitEditable && splitFragment.isAmountLocked()){

				splitContactsAdapter = splitFragment.getContactsAdapter();
				groupNameText = splitFragment.getGroupNameText();

				// For an unequal split, payer and member shares must add up to the amount within
				// 1. For example, 100 against 33.33 + 33.33 + 33.33 = 99.99 passes. A total of 98
				// is off by 2, so an error shows and split editing reopens.
				if(!(splitFragment.getContactsAdapter().isEqualSplit())){
					double txnAmount = userTransaction.getAmount();
					double splitTotal = splitFragment.getContactsAdapter().getPayer().getSplitAmount();
					for(SplitGroupMember member : splitFragment.getContactsAdapter().getMembers()){
						splitTotal += member.getSplitAmount();
					}

					if(txnAmount != splitTotal){
						double diff = (txnAmount - splitTotal);
						if(diff < 0){
							diff *= -1;
						}
						if(diff > 1){
							new AlertDialog.Builder(this).setTitle(R.string.title_text_error)
							.setMessage(R.string.error_msg_split_txn)
							.setNeutralButton(R.string.ok, new SplitDialogClickListener(this)).show();
							
							saveInProgress = false;
							
							unverifyUser();
							return;
						}
					}

				}

				if(splitFragment.getContactsAdapter().isEqualSplit()){
					bundle.putString("Split Divide Method", "Equal");
				} else {
					bundle.putString("Split Divide Method", "Unequal");
				}
				// The count adds one to the member list for the payer.
				bundle.putInt("Split Number of Users", splitFragment.getContactsAdapter().getMembers().size() + 1);

				bundle.putBoolean("Split Used", true);
			} else {
				bundle.putBoolean("Split Used", false);
			}

			bundle.putString("Loan Type Used", "None");

			if(loanFragment != null && loanFragment.getSelectedContact() != null) {
				loanContact = loanFragment.getSelectedContact();
			}

			// Settling a split loan overrides the typed amount with the split amount, and links
			// the transaction to the split data record and its attachments.
			if(splitTransaction != null && splitTransactionData != null
			&& splitTransactionData.getDivideunequallymethod() >= 10) {
				userTransaction.setAmount(splitTransaction.getSplitAmount());
				userTransaction.setAmountPaid(splitTransaction.getSplitAmount());
				userTransaction.setMsgId("splittxn-" + splitTransaction.getSplitTransactionDataId());
				userTransaction.setSplitTransactionDataId(splitTransaction.getSplitTransactionDataId());
				userTransaction.setAttachedBillPath(splitTransactionData.getAttachBillPath());

				// Methods 10 and 13 record the payer as sender. Method 11 and every other method
				// record the group member as receiver. In all four cases the member's or payer's
				// first name is written as sender name.
				if(splitTransactionData.getDivideunequallymethod() == 10) {
					userTransaction.setSenderName(DataCache.getInstance(this)
					.getContact(splitTransactionData.getPaidBy()).getFirstName());
					userTransaction.setSenderAccountId(splitTransaction.getPaidByGroupMemberPhoneNumber());
					userTransaction.setSenderAccountType("user");
					bundle.putString("Loan Type Used", "Loan Given");
				} else if(splitTransactionData.getDivideunequallymethod() == 13) {
					userTransaction.setSenderName(DataCache.getInstance(this)
					.getContact(splitTransactionData.getPaidBy()).getFirstName());
					userTransaction.setSenderAccountId(splitTransaction.getPaidByGroupMemberPhoneNumber());
					userTransaction.setSenderAccountType("user");
					bundle.putString("Loan Type Used", "Loan Taken Returned");
				} else if(splitTransactionData.getDivideunequallymethod() == 11) {
					userTransaction.setSenderName(DataCache.getInstance(this)
					.getContact(splitTransaction.getSplitGroupMemberPhoneNumber()).getFirstName());
					userTransaction.setReceiverAccountId(splitTransaction.getSplitGroupMemberPhoneNumber());
					userTransaction.setReceiverAccountType("user");
					bundle.putString("Loan Type Used", "Loan Taken");
				} else {
					userTransaction.setSenderName(DataCache.getInstance(this)
					.getContact(splitTransaction.getSplitGroupMemberPhoneNumber()).getFirstName());
					userTransaction.setReceiverAccountId(splitTransaction.getSplitGroupMemberPhoneNumber());
					userTransaction.setReceiverAccountType("user");
					bundle.putString("Loan Type Used", "Loan Given Returned");
				}
			}



			// Cash goes through CreateTransactionTask, and every other account type through
			// CreateTransactionTask2 with the account id. All tasks run on the shared thread pool,
			// so this method returns before anything is stored.
			if("cash".equalsIgnoreCase(selectedAccount.getType())) {
				new CreateTransactionTask(AddNeoTransactionActivity.this, userTransaction, null,
				null, splitContactsAdapter, groupNameText, attachedUris, capturedImageNames,
				loanContact, notifyContact, owedSyncedAmount, owedNotSyncedAmount).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				// Only a self-transfer from a non-cash account with a secondary account chosen
				// writes a second, credit-side transaction. It goes to the secondary account and
				// gets the same split, attachment and loan arguments as the debit leg's task, which
				// starts below, once that leg names the secondary account as its receiver.
				if (txnTypeStr.equalsIgnoreCase(getString(AppUtils.categoryNameResIds.get("Self-Transfer to another account")))
				&& secondaryAccount != null) {
					UserTransaction userTransaction2 = new UserTransaction();
					userTransaction2.copy(userTransaction);
					String msgId = userTransaction.getMsgId();
					// Adds one to the last character of the message id, read as a digit: an id
					// ending "...4" becomes "...5", and one ending "...9" becomes "...10". This
					// keeps the credit leg's id different from the debit leg's.
					msgId = msgId.substring(0, msgId.length() - 1) + (Integer.parseInt(msgId.substring(msgId.length() - 1)) + 1);
					userTransaction2.setMsgId(msgId);
					userTransaction2.setMsgType("credit-transaction");
					userTransaction2.setMsgSubType("transfer-in");
					userTransaction2.setBankName(secondaryAccount.getBankName());
					userTransaction2.setAccountId(secondaryAccount.getId());
					userTransaction2.setSenderName(selectedAccount.getId());
					// Sets the receiver on the debit leg after the copy, so only that leg names
					// the secondary account as receiver.
					userTransaction.setReceiverName(secondaryAccount.getId());
					userTransaction2.setAccountType(secondaryAccount.getType());


					new CreateTransactionTask2(AddNeoTransactionActivity.this, secondaryAccount.getId(), userTransaction2, null,
					null, splitContactsAdapter, groupNameText, attachedUris, capturedImageNames, loanContact,
					notifyContact, owedSyncedAmount, owedNotSyncedAmount).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				new CreateTransactionTask2(AddNeoTransactionActivity.this, selectedAccount.getId(), userTransaction, null,
				null, splitContactsAdapter, groupNameText, attachedUris, capturedImageNames, loanContact,
				notifyContact, owedSyncedAmount, owedNotSyncedAmount).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}

			// The broadcast goes out as soon as the tasks are started, not when they finish.
			Intent intent = new Intent("ACTION_NODATAFLOW_TXN_ADDED");
			sendBroadcast(intent);

			bundle.putString("Action", "Save");
			bundle.putString("source", source);
			bundle.putString("Account Type", selectedAccount.getType());
			bundle.putString("Msg SubType", userTransaction.getMsgSubType());
			// The amount is cut to a whole number for the event: 99.75 is logged as 99, and a
			// refund's negative amount stays negative.
			bundle.putLong("amount", (long)userTransaction.getAmount());
			bundle.putBoolean("Category Used", categoryUsed);
			bundle.putBoolean("Calendar Used", calendarUsed);
			bundle.putString("Category Name", categoryName);

			if(StringUtils.isEmpty(merchantNameEdit.getText().toString().trim())) {
				bundle.putBoolean("Merchant Name Entered", false);
			} else {
				bundle.putBoolean("Merchant Name Entered", true);
			}

			if(StringUtils.isNotEmpty(autocompletedMerchant) && autocompletedMerchant.equalsIgnoreCase(merchantNameEdit.getText().toString().trim())) {
				bundle.putBoolean("Autocomplete Used", true);
			} else {
				bundle.putBoolean("Autocomplete Used", false);
			}
			bundle.putInt("Attachment Count", capturedImageNames.size() + attachedUris.size());


			bundle.putBoolean("Reimbursible Used", userTransaction.isReimbursable());
			bundle.putBoolean("Account Type Used", spendTypeSwitch.isChecked());
			if(StringUtils.isNotEmpty(userTransaction.getTxnNote())) {
				bundle.putBoolean("Notes Used", userTransaction.getTxnNote().trim().length()>0);
			} else {
				bundle.putBoolean("Notes Used", false);
			}

			logEvent("Add Txn", bundle);
			AppUtils.logContextEvent(this, "Add Txn", bundle);
		} else {
			
			saveInProgress = false;

			// Only the first missing item is reported: account, then amount, then secondary
			// account. A failure that none of these explains shows no toast.
			String error = null;
			if(selectedAccount == null) {
				error = getString(R.string.select_an_ac);
			} else if(amount == 0) {
				error = getString(R.string.enter_valid_amount);
			} else if((txnTypeStr.equalsIgnoreCase(getString(AppUtils.categoryNameResIds.get("Self-Transfer to another account"))))
			&& secondaryAccount == null) {
				error = getString(R.string.select_sec_ac);
			}

			if(StringUtils.isNotEmpty(error)) {
				Toast.makeText(this, error, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Hides the keyboard before opening the date picker.
	 */
	public void showDatePickerDialog(View v) {
		AppUtils.hideSoftKeyboard(context, v.getWindowToken());
		AddNeoTransactionDatePickerFragment newFragment = new AddNeoTransactionDatePickerFragment();
		newFragment.show(getSupportFragmentManager(), "datePicker");
		logEvent("Touch Add Txn Date");
	}

	/**
	 * The type list depends on the account, so the picker opens only after an account is chosen.
	 */
	public void showTxnTypeDialog(View view) {
		if(selectedAccount != null) {
			txnTypeSpinner.performClick();
		} else {
			Toast.makeText(this, R.string.select_ac_first, Toast.LENGTH_LONG).show();
		}
	}

	public void showAccountDialog(View v) {
		accountSpinner.performClick();
	}

	public void showAccountDialogSec(View v) {
		secondaryAccountSpinner.performClick();
	}

	/**
	 * Builds a new adapter every time it is called. The help text appears only for the three
	 * transfer-style types named in the map.
	 */
	void setTxnTypes(String[] txnTypes) {
		Map<String, String> helpTextMap = new HashMap<String, String>();
		helpTextMap.put("Transfer to another account", "Not Counted as Spend");
		helpTextMap.put("Credit Card bill payment", "Not Counted as Spend");
		helpTextMap.put("Transfer from another account", "Not Counted as Income");
		txnTypeAdapter = new TxnTypeAdapter(this, Arrays.asList(txnTypes), helpTextMap);
		txnTypeSpinner.setAdapter(txnTypeAdapter);
		txnTypeSpinner.setOnItemSelectedListener(new TransactionTypeSpinnerListener(this));
	}

	/**
	 * Uses the merchants linked to the selected category when it is not the default category and
	 * has at least one name. Otherwise it uses the merchants for the given category type. Returns
	 * false and keeps any earlier adapter when the chosen list is missing or empty.
	 */
	final boolean loadMerchantSuggestions(String categoryType) {

		List<String> merchantNames = null;
		if(selectedCategory != null && !DataCache.getInstance(this).getDefaultCategory().equals(selectedCategory)
		&& merchantsByCategory.get(selectedCategory.getCategoryId()) != null
		&& merchantsByCategory.get(selectedCategory.getCategoryId()).size() > 0) {
			merchantNames = merchantsByCategory.get(selectedCategory.getCategoryId());
		} else {
			merchantNames = merchantsByType.get(categoryType);
		}

		boolean hasSuggestions = false;
		if(merchantNames != null && merchantNames.size() > 0) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_dropdown_item_1line, merchantNames);
			merchantNameEdit.setAdapter(adapter);
			hasSuggestions = true;
		}

		return hasSuggestions;
	}

	/**
	 * A null account gives "Unknown A/c" and cash gives a fixed label. Otherwise the label is the
	 * nickname, or the bank name with " Bank" added when it lacks "bank". After that addition the
	 * name always contains "bank", so the capitalized type is added for every non-bank type. For
	 * example, bank name "Sample" on a credit card gives "Sample Bank" plus the type, then " - "
	 * and the display id.
	 */
	protected String getAccountLabel(UserAccount account) {

		String accountLabel = "Unknown A/c";
		if(account != null) {
			if ("cash".equalsIgnoreCase(account.getType())) {
				accountLabel = getString(R.string.cash_spend_income);
			} else {
				StringBuilder labelBuilder = new StringBuilder();
				if (StringUtils.isNotEmpty(account.getNickname())) {
					labelBuilder.append(account.getNickname());
				} else {

					String bankName = account.getBankName();

					if(!bankName.toLowerCase().contains("bank")) {
						bankName += " Bank";
					}

					labelBuilder.append(Transliterator.transliterate(this, bankName));
					if (!(("bank".equalsIgnoreCase(account.getType()) && bankName.toLowerCase().contains("bank")))) {
						String capitalAccountType = AppUtils.capitalizeWords(account.getType(), "");
						if (StringUtils.isNotEmpty(capitalAccountType)) {
							labelBuilder.append(" ").append(capitalAccountType);
						}

					}

				}
				labelBuilder.append(" - ").append(account.getDisplayAccountId());

				accountLabel = labelBuilder.toString();
			}
		}

		return accountLabel;
	}

	/**
	 * Turns the shown type label into message type, subtype, transaction type, category and
	 * counterpart name, and builds a message id from amount and date. It requires a non-null
	 * selectedAccount and txnDate. An account type other than cash, credit-card or bank, or a
	 * label no list matches, leaves those fields null.
	 */
	public void fillTransactionFields(UserTransaction userTransaction) {

		String msgType = null;
		String msgSubType = null;
		String txnType = null;
		String paymentType = null;

		String selectedTxnType = txnTypeText.getText().toString();
		String selectedMerchant = merchantNameEdit.getText().toString();
		// With a loan picker shown and no merchant typed, the contact name is used. No contact
		// selected raises the error that saveTransaction turns into a dialog.
		if(loanFragment != null && StringUtils.isEmpty(selectedMerchant)) {
			if(loanFragment.getSelectedContact() == null) {
				throw new RuntimeException("LOAN_CONTACT_NOT_SELECTED_ERROR");
			} else {
				selectedMerchant = loanFragment.getSelectedContact().getName();
			}
		}
		double amount = 0;
		try {
			String amountStr = amountEdit.getText().toString();
			amount = Double.parseDouble(amountStr);
		} catch (Exception e) {
			Log.e("WhizLib", "error parsing amount", e);
			amount = 0;
		}


		// Only "Spend" keeps the reimbursable switch value; every other type stores false.
		if(selectedTxnType.equalsIgnoreCase(getString(AppUtils.categoryNameResIds.get("Spend")))) {
			userTransaction.setReimbursable(reimbursableSwitch.isChecked());
		} else {
			userTransaction.setReimbursable(false);
		}

		Category defautlCategory = DataCache.getInstance(context).getDefaultCategory();
		String catId = selectedCategory == null ? defautlCategory.getCategoryId() : selectedCategory.getCategoryId();

		categoryName = selectedCategory == null ? defautlCategory.getName() :
		selectedCategory.getName();

		// Counts as default when no category was chosen or the chosen one is the default. Only
		// then do the cases below swap in a category that fits the type.
		boolean defaultCategory = (selectedCategory == null
		|| selectedCategory.getCategoryId().equalsIgnoreCase(defautlCategory.getCategoryId()));


		if("cash".equalsIgnoreCase(selectedAccount.getType())) {

			// The id joins amount and time as text: amount 250.0 with time 12345 gives
			// "mvcashtxn-250.012345".
			userTransaction.setMsgId("mvcashtxn-" + amount + txnDate.getTime());

			// Each raw type is converted to its localized label and compared with the shown label.
			// The first match selects its switch case, and the break after the switch ends the
			// loop.
			for(String transactionType : cashTxnTypes) {
				if(selectedTxnType.equalsIgnoreCase(getString(AppUtils.categoryNameResIds.get(transactionType)))) {
					switch (transactionType) {
						case "Spend":
							msgType = "debit-transaction";
							msgSubType = "expense";
							txnType = "cash-spend";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setReceiverName(selectedMerchant);
							} else {
								userTransaction.setReceiverName("Unknown Receiver");
							}

							if(defaultCategory) {
								categoryName = "Cash Spend";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "expense");
							}
							break;
						case "Income":
							msgType = "credit-transaction";
							msgSubType = "income";
							txnType = "cash-income";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setSenderName(selectedMerchant);
							} else {
								userTransaction.setSenderName("Unknown Sender");
							}

							if(defaultCategory) {
								categoryName = "Cash Income";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "expense");
							}
							break;
						case "Cash Deposit":
							msgType = "debit-transaction";
							msgSubType = "transfer-out";
							txnType = "cash-spend";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setReceiverName(selectedMerchant);
							} else {
								userTransaction.setReceiverName("Unknown Receiver");
							}

							if(defaultCategory) {
								categoryName = "A/c to A/c";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-out");
							}
							break;
						case "Cash Transfer In":
							msgType = "credit-transaction";
							msgSubType = "transfer-in";
							txnType = "cash-income";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setSenderName(selectedMerchant);
							} else {
								userTransaction.setSenderName("Unknown Sender");
							}

							if(defaultCategory) {
								categoryName = "A/c to A/c";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-in");
							}
							break;
						case "Loan given":
							msgType = "debit-transaction";
							msgSubType = "loan-given";
							txnType = "cash-spend";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setReceiverName(selectedMerchant);
							} else {
								userTransaction.setReceiverName("Unknown Receiver");
							}

							if(defaultCategory) {
								categoryName = "Loan";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-out");
							}
							break;
						case "Loan taken":
							msgType = "credit-transaction";
							msgSubType = "loan-taken";
							txnType = "cash-income";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setSenderName(selectedMerchant);
							} else {
								userTransaction.setSenderName("Unknown Sender");
							}

							if(defaultCategory) {
								categoryName = "Loan";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-in");
							}
							break;
						case "Loan/Dues paid":
							msgType = "debit-transaction";
							msgSubType = "loan-taken-returned";
							txnType = "cash-spend";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setReceiverName(selectedMerchant);
							} else {
								userTransaction.setReceiverName("Unknown Receiver");
							}

							if(defaultCategory) {
								categoryName = "Loan";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-out");
							}
							break;
						case "Loan payment/Dues received":
							msgType = "credit-transaction";
							msgSubType = "loan-given-returned";
							txnType = "cash-income";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setSenderName(selectedMerchant);
							} else {
								userTransaction.setSenderName("Unknown Sender");
							}

							if(defaultCategory) {
								categoryName = "Loan";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-in");
							}
							break;
						default:
							break;
					}
					break;
				}
			}
			// paymentType is set for cash and credit-card accounts only. For bank accounts it
			// stays null.
			paymentType = "cash";
		} else if("credit-card".equalsIgnoreCase(selectedAccount.getType())) {

			// Credit-card and bank accounts share the "mv-usr-txn-" prefix with the same
			// amount-and-time suffix.
			userTransaction.setMsgId("mv-usr-txn-" + amount + txnDate.getTime());

			for(String transactionType : creditCardTxnTypes) {
				if(selectedTxnType.equalsIgnoreCase(getString(AppUtils.categoryNameResIds.get(transactionType)))) {
					switch (transactionType) {
						case "Spend":
							msgType = "debit-transaction";
							msgSubType = "expense";
							txnType = "regular";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setMerchantName(selectedMerchant);
							} else {
								userTransaction.setMerchantName("Unknown Receiver");
							}

							if(defaultCategory) {
								categoryName = "Credit Card";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "expense");
							}
							break;
						case "Refund":
							// Refunds and cash-withdrawal reversals are stored as debits with a
							// negative amount, so 40 typed becomes -40.
							userTransaction.setAmount(-1 * amount);
							msgType = "debit-transaction";
							msgSubType = "expense";
							txnType = "refund-reversal";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setSenderName(selectedMerchant);
							} else {
								userTransaction.setSenderName("Unknown Sender");
							}

							if(defaultCategory) {
								categoryName = "Credit Card";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "expense");
							}
							break;
						case "Credit Card Payment":
							msgType = "credit-transaction";
							msgSubType = "transfer-in";
							txnType = "regular";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setSenderName(selectedMerchant);
							} else {
								userTransaction.setSenderName("Unknown Sender");
							}

							if(defaultCategory) {
								categoryName = "CC Bill Payment";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-in");
							}
							break;
						case "Cash Withdrawal":
							msgType = "debit-transaction";
							msgSubType = "transfer-out";
							txnType = "cash-withdrawal";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setMerchantName(selectedMerchant);
							} else {
								userTransaction.setMerchantName("Cash Withdrawal");
							}
							// A withdrawal names the cash account as receiver.
							userTransaction.setReceiverAccountId("cash");
							userTransaction.setReceiverAccountType("cash");
							userTransaction.setReceiverName("cash");

							if(defaultCategory) {
								categoryName = "Cash Withdrawal";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "expense");
							}
							break;
						case "Cash Withdrawal Reversal":
							userTransaction.setAmount(-1 * amount);
							msgType = "debit-transaction";
							msgSubType = "transfer-out";
							txnType = "cash-withdrawal-reversal";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setSenderName(selectedMerchant);
								userTransaction.setMerchantName(selectedMerchant);
							} else {
								userTransaction.setSenderName("Cash Reversal");
								userTransaction.setMerchantName("Cash Reversal");
							}

							if(defaultCategory) {
								categoryName = "Cash Withdrawal";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "expense");
							}
							break;
						case "Loan given":
							msgType = "debit-transaction";
							msgSubType = "loan-given";
							txnType = "regular";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setReceiverName(selectedMerchant);
							} else {
								userTransaction.setReceiverName("Unknown Receiver");
							}

							if(defaultCategory) {
								categoryName = "Loan";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-out");
							}
							break;
						case "Loan taken":
							msgType = "credit-transaction";
							msgSubType = "loan-taken";
							txnType = "regular";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setSenderName(selectedMerchant);
							} else {
								userTransaction.setSenderName("Unknown Sender");
							}

							if(defaultCategory) {
								categoryName = "Loan";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-in");
							}
							break;
						case "Loan/Dues paid":
							msgType = "debit-transaction";
							msgSubType = "loan-taken-returned";
							txnType = "regular";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setReceiverName(selectedMerchant);
							} else {
								userTransaction.setReceiverName("Unknown Receiver");
							}

							if(defaultCategory) {
								categoryName = "Loan";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-out");
							}
							break;
						case "Loan payment/Dues received":
							msgType = "credit-transaction";
							msgSubType = "loan-given-returned";
							txnType = "regular";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setSenderName(selectedMerchant);
							} else {
								userTransaction.setSenderName("Unknown Sender");
							}

							if(defaultCategory) {
								categoryName = "Loan";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-in");
							}
							break;
						default:
							break;
					}
					break;
				}
			}
			paymentType = "credit-card";
		} else if("bank".equalsIgnoreCase(selectedAccount.getType())) {

			userTransaction.setMsgId("mv-usr-txn-" + amount + txnDate.getTime());

			for(String transactionType : bankTxnTypes) {
				if(selectedTxnType.equalsIgnoreCase(getString(AppUtils.categoryNameResIds.get(transactionType)))) {
					switch (transactionType) {
						// On bank accounts, "Spend" and "Refund" keep the default category rather
						// than swapping in another one.
						case "Spend":
							msgType = "debit-transaction";
							msgSubType = "expense";
							txnType = "regular";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setMerchantName(selectedMerchant);
							} else {
								userTransaction.setMerchantName("Unknown Receiver");
							}
							break;
						case "Income":
							msgType = "credit-transaction";
							msgSubType = "income";
							txnType = "regular";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setSenderName(selectedMerchant);
							} else {
								userTransaction.setSenderName("Unknown Sender");
							}

							if(defaultCategory) {
								categoryName = "Income";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "expense");
							}
							break;
						case "Refund":
							userTransaction.setAmount(-1 * amount);
							msgType = "debit-transaction";
							msgSubType = "expense";
							txnType = "refund-reversal";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setSenderName(selectedMerchant);
							} else {
								userTransaction.setSenderName("Unknown Sender");
							}
							break;
						case "Cash Withdrawal":
							msgType = "debit-transaction";
							msgSubType = "transfer-out";
							txnType = "cash-withdrawal";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setMerchantName(selectedMerchant);
							} else {
								userTransaction.setMerchantName("Cash Withdrawal");
							}
							userTransaction.setReceiverAccountId("cash");
							userTransaction.setReceiverAccountType("cash");
							userTransaction.setReceiverName("cash");

							if(defaultCategory) {
								categoryName = "Cash Withdrawal";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "expense");
							}
							break;
						case "Cash Withdrawal Reversal":
							userTransaction.setAmount(-1 * amount);
							msgType = "debit-transaction";
							msgSubType = "transfer-out";
							txnType = "cash-withdrawal-reversal";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setSenderName(selectedMerchant);
								userTransaction.setMerchantName(selectedMerchant);
							} else {
								userTransaction.setSenderName("Cash Reversal");
								userTransaction.setMerchantName("Cash Reversal");
							}

							if(defaultCategory) {
								categoryName = "Cash Withdrawal";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "expense");
							}
							break;
						// Both transfer labels share this case. The second leg of a self-transfer
						// is built later in saveTransaction.
						case "Transfer to another account":
						case "Self-Transfer to another account":
							msgType = "debit-transaction";
							msgSubType = "transfer-out";
							txnType = "regular";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setReceiverName(selectedMerchant);
							} else {
								userTransaction.setReceiverName("Unknown Receiver");
							}

							if(defaultCategory) {
								categoryName = "A/c to A/c";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-out");
							}
							break;
						case "Credit Card bill payment":
							msgType = "debit-transaction";
							msgSubType = "transfer-out";
							txnType = "cc-bill-payment";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setReceiverName(selectedMerchant);
							} else {
								userTransaction.setReceiverName("Unknown Receiver");
							}

							if(defaultCategory) {
								categoryName = "CC Bill Payment";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-out");
							}
							break;
						case "Transfer from another account":
							msgType = "credit-transaction";
							msgSubType = "transfer-in";
							txnType = "regular";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setSenderName(selectedMerchant);
							} else {
								userTransaction.setSenderName("Unknown Sender");
							}

							if(defaultCategory) {
								categoryName = "A/c to A/c";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-in");
							}
							break;
						case "Loan given":
							msgType = "debit-transaction";
							msgSubType = "loan-given";
							txnType = "regular";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setReceiverName(selectedMerchant);
							} else {
								userTransaction.setReceiverName("Unknown Receiver");
							}

							if(defaultCategory) {
								categoryName = "Loan";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-out");
							}
							break;
						case "Loan taken":
							msgType = "credit-transaction";
							msgSubType = "loan-taken";
							txnType = "regular";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setSenderName(selectedMerchant);
							} else {
								userTransaction.setSenderName("Unknown Sender");
							}

							if(defaultCategory) {
								categoryName = "Loan";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-in");
							}
							break;
						case "Loan/Dues paid":
							msgType = "debit-transaction";
							msgSubType = "loan-taken-returned";
							txnType = "regular";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setReceiverName(selectedMerchant);
							} else {
								userTransaction.setReceiverName("Unknown Receiver");
							}

							if(defaultCategory) {
								categoryName = "Loan";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-out");
							}
							break;
						case "Loan payment/Dues received":
							msgType = "credit-transaction";
							msgSubType = "loan-given-returned";
							txnType = "regular";
							if(StringUtils.isNotEmpty(selectedMerchant)) {
								userTransaction.setSenderName(selectedMerchant);
							} else {
								userTransaction.setSenderName("Unknown Sender");
							}

							if(defaultCategory) {
								categoryName = "Loan";
								catId = DataCache.getInstance(this).getCategoryId(categoryName, "transfer-in");
							}
							break;
						default:
							break;
					}
					break;
				}
			}
		}
		// Written after the branch, so an unmatched type stores null for these fields.
		userTransaction.setTxnType(txnType);
		userTransaction.setMsgType(msgType);
		userTransaction.setMsgSubType(msgSubType);
		userTransaction.setCategoryId(catId);
		userTransaction.setPaymentType(paymentType);
	}

	/**
	 * Turns the shown type label into a category type for the category picker and for merchant
	 * suggestions. Outgoing transfers and loans give "transfer-out", incoming ones "transfer-in",
	 * and "Spend" and "Refund" give "expense". Cash withdrawals give "", and any other label,
	 * including an empty one, gives "expense".
	 */
	final String getTxnCategoryType() {
		String selectedTxnType = txnTypeText != null ? txnTypeText.getText().toString() : "";

		if (StringUtils.isNotEmpty(selectedTxnType)) {
			if (getString(AppUtils.categoryNameResIds.get("Income")).equalsIgnoreCase(selectedTxnType)) {
				return "income";
			} else if (getString(AppUtils.categoryNameResIds.get("Transfer to another account"))
			.equalsIgnoreCase(selectedTxnType)
			|| getString(AppUtils.categoryNameResIds.get("Credit Card bill payment")).equalsIgnoreCase(selectedTxnType)
			|| getString(AppUtils.categoryNameResIds.get("Loan given")).equalsIgnoreCase(selectedTxnType)
			|| getString(AppUtils.categoryNameResIds.get("Loan/Dues paid")).equalsIgnoreCase(selectedTxnType)
			|| getString(AppUtils.categoryNameResIds.get("Cash Deposit")).equalsIgnoreCase(selectedTxnType)) {
				return "transfer-out";
			} else if (getString(AppUtils.categoryNameResIds.get("Credit Card Payment")).equalsIgnoreCase(selectedTxnType)
			|| getString(AppUtils.categoryNameResIds.get("Transfer from another account"))
			.equalsIgnoreCase(selectedTxnType)
			|| getString(AppUtils.categoryNameResIds.get("Loan taken")).equalsIgnoreCase(selectedTxnType)
			|| getString(AppUtils.categoryNameResIds.get("Loan payment/Dues received")).equalsIgnoreCase(selectedTxnType)
			|| getString(AppUtils.categoryNameResIds.get("Cash Transfer In")).equalsIgnoreCase(selectedTxnType)) {
				return "transfer-in";
			} else if (getString(AppUtils.categoryNameResIds.get("Spend")).equalsIgnoreCase(selectedTxnType)
			|| getString(AppUtils.categoryNameResIds.get("Refund")).equalsIgnoreCase(selectedTxnType)) {
				return "expense";
			} else if (getString(AppUtils.categoryNameResIds.get("Cash Withdrawal")).equalsIgnoreCase(selectedTxnType)
			|| getString(AppUtils.categoryNameResIds.get("Cash Withdrawal Reversal")).equalsIgnoreCase(selectedTxnType)) {
				return "";
			}
		}

		return "expense";
	}

	/**
	 * Opens the category picker with request 103, filtered by the current category type.
	 * onActivityResult applies the pick.
	 */
	public void selectCategory(View view) {
		Intent intent = new Intent(this, SelectCategoryActivity.class);
		intent.putExtra("cat_type", getTxnCategoryType());
		intent.putExtra("source", "Add Txn");
		startActivityForResult(intent, 103);
	}

	@Override
	public boolean isSaveEnabled() {
		return true;
	}

	/**
	 * Does not save while split editing; it leaves split mode instead. The first save with a
	 * locked split shows a one-time warning recorded in a preference, and its buttons' listeners
	 * decide what happens next. A selected loan contact passes the fragment's notifyContact flag
	 * on. Always returns true.
	 */
	@Override
	protected boolean saveItem() {
		if(splitEditing){
			exitSplitMode();
		} else if(!saveInProgress) {
			saveInProgress = true;

			if(splitFragment != null && splitEditable && splitFragment.isAmountLocked()){
				boolean notifWarningIssued = AppUtils.getBoolPref(this, "MV-PROPERTY_SPLIT_NTF_WARNING_ISSUED", false);
				if(!notifWarningIssued){
					AppUtils.putBoolPref(this, "MV-PROPERTY_SPLIT_NTF_WARNING_ISSUED", true);
					new AlertDialog.Builder(this).setTitle(R.string.title_text_alert)
					.setMessage(getResources().getString(R.string.split_ntf_warning_msg))
					.setPositiveButton(R.string.dialog_button_yes, new DiscardChangesListener(this))
					.setNegativeButton(R.string.dialog_button_no, new ExitDiscardListener(this)).show();
				} else {
					saveTransaction(false);
				}
			} else if(loanFragment != null && loanFragment.getSelectedContact() != null) {
				saveTransaction(loanFragment.notifyContact);
			} else {
				saveTransaction(false);
			}
		}
		return true;
	}

	@Override
	protected void releaseResources() {
		// Clearing the list makes a later loadData start from an empty account list.
		super.releaseResources();
		if(accounts != null) {
			accounts.clear();
		}
	}

	/**
	 * True when a positive amount is typed and an account is chosen, or when any attachment
	 * exists. An unparsable amount counts as 0.
	 */
	public boolean hasUnsavedChanges() {
		double amount = 0;
		try {
			String amountStr = amountEdit.getText().toString();
			if(StringUtils.isNotEmpty(amountStr)) {
				amount = Double.parseDouble(amountStr);
			}
		} catch (Exception e) {
			Log.e("WhizLib", "error parsing amount in hasUnSavedChanges()", e);
			amount = 0;
		}

		return ((amount > 0 && selectedAccount != null) || (capturedImageNames.size() > 0 || attachedUris.size() > 0)) ? true : false;
	}
	
	/**
	 * Shows the discard-changes dialog, whose positive and negative buttons go to the listeners
	 * set here.
	 */
	protected void dumpSharedPrefs() {
		DiscardChangesDialogFragment newFragment = new DiscardChangesDialogFragment();
		newFragment.setPositiveListener(new CancelTransactionListener(this));
		newFragment.setNegativeListener(new DialogDismissListener(this));
		newFragment.show(getSupportFragmentManager(), "save-changes-dialog");
	}

	/**
	 * Leaves split editing only when the fragment's validateSplit passes, and then restores the
	 * form and title. Profiles stay visible only if there are members. A locked amount also hides
	 * the reimbursable option and unchecks it, so a split transaction is never saved as
	 * reimbursable.
	 */
	public void exitSplitMode(){
		if(splitFragment.validateSplit()){
			splitFragment.setShowProfiles(true);
			splitEditing = false;
			splitVerifiedPending = false;
			loanVerifiedPending = false;
			if(splitFragment.getContactsAdapter().getMembers() != null
			&& splitFragment.getContactsAdapter().getMembers().size() > 0)
			{
				splitFragment.profilesLayout.setVisibility(View.VISIBLE);
			} else {
				splitFragment.profilesLayout.setVisibility(View.GONE);
			}
			splitFragment.splitMainLayout.setVisibility(View.GONE);
			splitFragment.txnInfoLayout.setVisibility(View.GONE);

			splitFragment.showSplitLayout();
			txnTopContainer.setVisibility(View.VISIBLE);
			txnBottomContainer.setVisibility(View.VISIBLE);

			if(splitFragment.isAmountLocked()){
				reimbursableLayout.setVisibility(View.GONE);
				reimbursableSwitch.setChecked(false);
			}

			setTitle(R.string.title_text_add_txn);
			
			if(splitFragment.getContactsAdapter().getMembers() != null && splitFragment.getContactsAdapter().hasActiveMembers()) {
				Toast.makeText(this, R.string.split_saved, Toast.LENGTH_SHORT).show();
			}
			
			AppUtils.hideSoftKeyboard(this, amountEdit.getWindowToken());
		}
	}

	/**
	 * Back first leaves split editing, then asks about unsaved changes. It closes the screen only
	 * when there is nothing to lose.
	 */
	@Override
	public void onBackPressed() {
		if(splitEditing){
			exitSplitMode();
		} else if(hasUnsavedChanges()){
			dumpSharedPrefs();
		} else {
			logEvent("Add Txn Canceled");
			super.onBackPressed();
		}
	}

	/**
	 * Returns capturePath, the file the camera was asked to write to.
	 */
	public String showIfscDialog() {
		return capturePath;
	}

	/**
	 * Shrinks a camera image, saves it as JPEG quality 50 under the next capture_image_ name and
	 * shows its thumbnail. Decoding bounds first avoids loading the full image to measure it. A
	 * failed decode adds nothing, and a write error is logged without recording the file.
	 */
	private void saveCapturedImage(String imagePath){
		// read the image size first to pick a sample size
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);

		int imageWidth = options.outWidth;
		int imageHeight = options.outHeight;

		// The smaller of the two ratios is used. For example, 3000x4000 gives 5 and 5, so every
		// fifth pixel is kept, while 1200x1000 gives 2 and 1, so 1. A result of 0 or 1 decodes at
		// full size.
		int widthScale = imageWidth / 600;
		int heightScale = imageHeight / 800;
		int inSampleSize = Math.min(widthScale, heightScale);

		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		options.inPurgeable = true;

		Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath, options);

		if (imageBitmap != null) {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			imageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
			InputStream inputStream = new ByteArrayInputStream(outStream.toByteArray());

			try {
				StringBuilder fileName = new StringBuilder();
				// The file name comes from captureImageIndex, which only goes up after a
				// successful write, so a failed attempt's number is used again.
				fileName.append("capture_image_")
				.append(String.valueOf(this.captureImageIndex))
				.append(".jpg");

				AppFileStorage fileStorage = new AppFileStorage(context);
				File directory = fileStorage.getDirectory(attachBillsDirName, false);
				if (directory != null) {
					File file = new File(directory, fileName.toString());

					FileOutputStream fileOutStream = new FileOutputStream(file);

					byte[] buf = new byte[1024 * 4];
					int len;
					while ((len = inputStream.read(buf)) > 0) {
						fileOutStream.write(buf, 0, len);
					}

					fileOutStream.close();

					this.capturedImageNames.add(fileName.toString());

					// The thumbnail call comes last because it recycles the bitmap, and compress
					// has already used it above.
					addAttachmentThumbnail(imageBitmap, imagePath);

					captureImageIndex++;
				}
			} catch (Exception e) {
				Log.e("WhizLib", "error when compressing image", e);
			}
		}
	}

	/**
	 * Adds a tappable 256x256 thumbnail with the file name to the attachment strip. When a bitmap
	 * is passed, it is recycled afterwards, so callers must not use it later. Otherwise the
	 * thumbnail is built from the path.
	 */
	private void addAttachmentThumbnail(Bitmap original, String imagePath){
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View thumbnailView = inflater.inflate(R.layout.attach_thumbail_layout, null, false);
		ImageView thumbnail = (ImageView) thumbnailView.findViewById(R.id.attached_bill_thumbnail);
		TextView attachName = (TextView)thumbnailView.findViewById(R.id.attached_bill_name);

		Bitmap thumbnailBitmap;
		if(original != null) {
			thumbnailBitmap = ThumbnailUtils.extractThumbnail(original, 256,256);
			original.recycle();
		} else {
			thumbnailBitmap = createThumbnail(imagePath);
		}
		// Orientation is fixed from the file at imagePath, whichever way the thumbnail was made.
		thumbnailBitmap = correctOrientation(imagePath, thumbnailBitmap);
		thumbnail.setImageBitmap(thumbnailBitmap);
		thumbnail.setClickable(true);
		// The full path is stored as the tag. removeAttachment later finds the view by checking
		// whether this tag contains the shown file name.
		thumbnail.setTag(imagePath);
		thumbnail.setOnClickListener(new ViewClickListener(this));

		attachName.setText(imagePath.substring(imagePath.lastIndexOf(File.separator) + 1));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = AppUtils.dpToPx(context, 8.0F);
		thumbnailView.setLayoutParams(layoutParams);
		attachBillsScroll.setVisibility(View.VISIBLE);
		attachmentContainer.addView(thumbnailView);
		if(attachmentContainer.getChildCount() > 0) {
			// The delay gives the new view time to lay out before the scroll runs.
			scrollView.postDelayed(new ScrollDownRunnable(this), 100);
		}
	}

	/**
	 * Opens a view/delete popup beside a tapped thumbnail, with both actions bound to that
	 * thumbnail's path.
	 */
	void showFilterSummary(View view) {
		View popupView = getLayoutInflater().inflate(R.layout.attachments_pop_up, null);
		TextView viewButton = (TextView)popupView.findViewById(R.id.view);
		TextView deleteButton = (TextView)popupView.findViewById(R.id.delete);
		final String tag = (String)view.getTag();

		viewButton.setOnClickListener(new ValueClickListener(this, tag));
		deleteButton.setOnClickListener(new DialogShowClickListener(this, tag));

		// The popup is kept in progressDialog so that removeAttachment can dismiss it.
		progressDialog = new SplitPopupWindow(this, this);
		progressDialog.showOverlay(view, popupView);
	}

	/**
	 * Confirmation dialog; "yes" passes the attachment's tag on to ConfirmActionListener.
	 */
	final AlertDialog createDeleteAttachmentDialog(String tag){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.title_text_confirm);
		builder.setMessage(R.string.confirm_msg_delete_attachment);
		builder.setPositiveButton(R.string.dialog_button_yes, new ConfirmActionListener(this, tag));
		builder.setNegativeButton(R.string.dialog_button_no, new DialogDismissListener2(AddNeoTransactionActivity.this));
		return builder.create();
	}

	/**
	 * Removes the first thumbnail whose name is contained in the tag. Captured images are deleted
	 * from storage and dropped from capturedImageNames only if the delete succeeds. Picked files
	 * are dropped from attachedUris by matching their resolved path. The strip hides when it is
	 * empty.
	 */
	final void removeAttachment(String tag) {

		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		String attachmentName = null;

		int childCount = attachmentContainer.getChildCount();
		boolean viewRemoved = false;
		for(int i = 0; i < childCount; i++) {
			View v = attachmentContainer.getChildAt(i);

			TextView textView = (TextView) v.findViewById(R.id.attached_bill_name);
			attachmentName = textView.getText().toString();

			if(tag.contains(attachmentName)) {
				viewRemoved = true;
				attachmentContainer.removeView(v);
				break;
			}
		}

		if(viewRemoved) {
			if(StringUtils.isNotEmpty(attachmentName)) {
				// Captured images are recognised by the "capture_image_" prefix in the shown name.
				// Any other name is treated as a picked file.
				if (attachmentName.contains("capture_image_")) {
					boolean deleted = deleteAttachment(attachmentName);
					if(deleted) {
						Iterator<String> iterator = capturedImageNames.iterator();
						while (iterator.hasNext()) {
							String imageName = iterator.next();
							if (imageName.contains(attachmentName)) {
								iterator.remove();
							}
						}
					}
				} else if (attachedUris != null) {
					// Every URI whose path contains the name is removed, so two picked files with
					// the same name are both dropped.
					Iterator<Uri> iterator = attachedUris.iterator();
					while (iterator.hasNext()) {
						Uri uri = iterator.next();
						String path = AppUtils.getFilePathFromUri(context, uri);
						if (path.contains(attachmentName)) {
							iterator.remove();
						}
					}
				}
			}

			if (attachmentContainer.getChildCount() == 0) {
				attachBillsScroll.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Saves the camera target path so that the result handler can still find the image after
		// the activity is recreated.
		outState.putString("image_path", capturePath);
	}

	/**
	 * Marks the passcode manager unlocked, then handles the result by request code. 101 is an
	 * attachment, 901 and 902 are phone verification for split and loan, and 103 is a category
	 * pick. Verification only sets flags, and onResume acts on them.
	 */
	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
		PasscodeManagerHolder.getInstance().getManager().markUnlocked();

		switch(requestCode) {
			case 101:
				switch(resultCode) {
					case Activity.RESULT_OK:
						// A result with a data URI and no "data" extra is a picked file. Anything
						// else is treated as a camera capture written to capturePath.
						if(data != null
						&& (data.getExtras() == null || !data.getExtras().containsKey("data"))
						&& data.getData() != null) {
							Uri selectedAttachment = data.getData();
							String filePath = AppUtils.getFilePathFromUri(context, selectedAttachment);
							// A file type that isSupportedAttachment rejects is not added; a red
							// toast is shown instead.
							if(isSupportedAttachment(filePath)) {
								attachedUris.add(selectedAttachment);
								addAttachmentThumbnail(null, AppUtils.getFilePathFromUri(this,
								selectedAttachment));
							} else {
								AppUtils.showRedToast(this, "Unsupported file type", Toast.LENGTH_SHORT);
							}
						} else {
							String imagePath = showIfscDialog();
							saveCapturedImage(imagePath);
						}

						break;
					case Activity.RESULT_CANCELED:
						// A cancelled attachment request calls startIndexing and logs the
						// cancellation.
						startIndexing();
						Log.w("WhizLib", "Action cancelled by user");
						break;
				}
				break;
			case 901:
				switch(resultCode) {
					case Activity.RESULT_OK:
						splitVerifiedPending = true;
						break;
				}
				break;
			case 902:
				switch(resultCode) {
					case Activity.RESULT_OK:
						loanVerifiedPending = true;
						break;
				}
				break;
			case 103:
				switch(resultCode) {
					case Activity.RESULT_OK: {
						// This case reads data without a null check, so a RESULT_OK here needs an
						// intent. An unknown category id falls back to the default category.
						String catId = data.getStringExtra("cat_id");
						if(StringUtils.isNotEmpty(catId)) {
							categoryUsed = true;
							DataCache dataCache = DataCache.getInstance(this);
							selectedCategory = dataCache.getCategoriesById().get(catId);
							if(selectedCategory == null) {
								selectedCategory = dataCache.getDefaultCategory();
							}
							updateFilterText();
						}
						break;
					}
				}
				break;
		}

		// The superclass gets every result, after the handling above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Clearing the merchant also reloads suggestions for the current category type.
	 */
	public void clearMerchantName(View view) {
		merchantNameEdit.setText("");
		loadMerchantSuggestions(categoryType);
	}

	/**
	 * On first-time load, waits for the split icon's layout through LayoutSizeListener before the
	 * tutorial callback runs.
	 */
	private void showSplitTutorial(boolean isFirstTime) {

		if(isFirstTime){

			splitIcon.getViewTreeObserver().addOnGlobalLayoutListener(
			new LayoutSizeListener(splitIcon , new SplitTutorialCallback(this)));
		}
	}

	/**
	 * Defers the category tutorial until the category row is about to draw.
	 */
	final void showTutorial(){
		selectCategoryLayout.getViewTreeObserver().addOnPreDrawListener(
		new MarkCategoryTutorialListener(this));
	}

	/**
	 * Builds and shows the tutorial dialog once from tutorialItems. Later calls do nothing while
	 * the field holds the dialog.
	 */
	final void showSelectCategoryTutorial(){
		if(tutorialDialog == null) {
			tutorialDialog = TutorialDialogFragment.newInstance().setActivity(AddNeoTransactionActivity.this).addTargets(tutorialItems);
			tutorialDialog.setDismissListener(new SelectAccountTutorialCallback(AddNeoTransactionActivity.this));
			tutorialDialog.show(getSupportFragmentManager(), "SomeTag");
		}
	}

	/**
	 * Returns three entries in a fixed order: merchant names by category id, names by category
	 * type, and the raw rows. The first two maps are never null. The third is null when the query
	 * throws, in which case the maps are empty.
	 */
	public static Object[] loadMerchantCategoryMaps(Context context) {
		Map<String, List<String>> merchantsByCategory = new HashMap<>();
		Map<String, List<String>> merchantsByType = new HashMap<>();

		List<MerchantCategory> merchantCategories = null;
		try {
			// The context must be a BaseActivity, because the connection is taken from it.
			merchantCategories = DaoFactory.getMerchantCategoryDao(((BaseActivity)context).getConnection()).queryForAll();
			for (MerchantCategory merchantCategory : merchantCategories) {
				if (StringUtils.isNotEmpty(merchantCategory.getMerchantName())) {
					if (StringUtils.isNotEmpty(merchantCategory.getCategoryId())) {
						List<String> stringList = merchantsByCategory.get(merchantCategory.getCategoryId());
						if (stringList == null) {
							stringList = new ArrayList<String>();
							merchantsByCategory.put(merchantCategory.getCategoryId(), stringList);
						}

						// Names are added only once per list, however many rows repeat them.
						if (!stringList.contains(merchantCategory.getMerchantName())) {
							stringList.add(merchantCategory.getMerchantName());
						}
					}

					// also group merchant names by the category type
					Category category = DataCache.getInstance(context).getCategoriesById().get(merchantCategory.getCategoryId());
					// Only rows whose category is in the cache are grouped by type. Rows without
					// one still appear in the by-category map when they have a category id.
					if (category != null) {
						List<String> stringList = merchantsByType.get(category.getType());
						if (stringList == null) {
							stringList = new ArrayList<>();
							merchantsByType.put(category.getType(), stringList);
						}

						if (!stringList.contains(merchantCategory.getMerchantName())) {
							stringList.add(merchantCategory.getMerchantName());
						}
					}
				}
			}
		} catch (SQLException e) {
			Log.e("WhizLib", "Error while getting merchantCategory in add txn", e);
		}

		return new Object[] {merchantsByCategory, merchantsByType, merchantCategories};
	}

}
