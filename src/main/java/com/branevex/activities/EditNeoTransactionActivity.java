package com.branevex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.LayerDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.branevex.cache.DataCache;
import com.branevex.common.UserViewFilter;
import com.branevex.db.model.Category;
import com.branevex.db.model.Contact;
import com.branevex.db.model.SplitGroupMember;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.format2.Transliterator;
import com.branevex.fragments.LoanContactFragment;
import com.branevex.fragments.SplitNewGroupFragment;
import com.branevex.passcodelock.PasscodeLockManager;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.tasks.DeleteTransactionTask;
import com.branevex.tasks.DeleteTransactionTask2;
import com.branevex.tasks.UpdateTransactionTask2;
import com.branevex.transactions.SplitContactsAdapter;
import com.branevex.tutorial.LayoutSizeListener;
import com.branevex.tutorial.TutorialDialogFragment;
import com.branevex.tutorial.TutorialTarget;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.io.File;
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
 * Shows one transaction for viewing, editing and deleting, on the same form as
 * AddNeoTransactionActivity. Started with "txnId" (int) and "source"; the "edit_txn" notification
 * also passes "setCategory", which opens the category picker at once.
 */
public class EditNeoTransactionActivity extends SplitBaseActivity {

	/**
	 * Every type with its msgType, msgSubType and the txnType it gets on a bank or card account.
	 * Cash accounts use cash-spend or cash-income instead. The names are keys of
	 * AppUtils.categoryNameResIds.
	 */
	private static final String[][] TXN_TYPE_FIELDS = {
			{"Spend", "debit-transaction", "expense", "regular"},
			{"Income", "credit-transaction", "income", "regular"},
			{"Refund", "debit-transaction", "expense", "refund-reversal"},
			{"Cash Deposit", "debit-transaction", "transfer-out", "regular"},
			{"Cash Transfer In", "credit-transaction", "transfer-in", "regular"},
			{"Credit Card Payment", "credit-transaction", "transfer-in", "regular"},
			{"Cash Withdrawal", "debit-transaction", "transfer-out", "cash-withdrawal"},
			{"Cash Withdrawal Reversal", "debit-transaction", "transfer-out", "cash-withdrawal-reversal"},
			{"Transfer to another account", "debit-transaction", "transfer-out", "regular"},
			{"Self-Transfer to another account", "debit-transaction", "transfer-out", "regular"},
			{"Credit Card bill payment", "debit-transaction", "transfer-out", "cc-bill-payment"},
			{"Transfer from another account", "credit-transaction", "transfer-in", "regular"},
			{"Loan given", "debit-transaction", "loan-given", "regular"},
			{"Loan taken", "credit-transaction", "loan-taken", "regular"},
			{"Loan/Dues paid", "debit-transaction", "loan-taken-returned", "regular"},
			{"Loan payment/Dues received", "credit-transaction", "loan-given-returned", "regular"}};

	String[] cashTxnTypes = {"Spend", "Income", "Cash Deposit", "Cash Transfer In", "Loan given", "Loan taken",
			"Loan payment/Dues received", "Loan/Dues paid"};
	String[] bankTxnTypes = {"Spend", "Income", "Refund", "Cash Withdrawal", "Cash Withdrawal Reversal",
			"Transfer to another account", "Credit Card bill payment", "Transfer from another account",
			"Loan given", "Loan taken", "Loan payment/Dues received", "Loan/Dues paid"};
	String[] creditCardTxnTypes = {"Spend", "Refund", "Credit Card Payment", "Cash Withdrawal", "Cash Withdrawal Reversal",
			"Loan given", "Loan taken", "Loan payment/Dues received", "Loan/Dues paid"};

	String source;
	private int txnId = -1;
	private boolean openCategory = false;

	UserTransaction userTransaction;
	UserAccount userAccount;
	/**
	 * The account picked in the account spinner when it differs from the transaction's own.
	 */
	UserAccount accountOverride;
	Category category;
	private List<UserAccount> accounts = new ArrayList<>();
	private Map<String, List<String>> merchantsByCategory;
	private Map<String, List<String>> merchantsByType;
	private boolean viewInitialized = false;
	boolean saveInProgress = false;
	private boolean splitEditing;
	private boolean splitVerifiedPending;
	private boolean loanVerifiedPending;
	private String pendingLoanType;

	private LinearLayout mainContainer;
	private View txnTopContainer;
	private View txnBottomContainer;
	TextView accountNameTv;
	private Spinner accountSpinner;
	private AppCompatEditText amountEdit;
	private AppCompatEditText notesEdit;
	AppCompatAutoCompleteTextView merchantNameEdit;
	String lastAutocompleteName;
	Date txnDate;
	TextView txnDateTv;
	Spinner txnTypeSpinner;
	TextView txnTypeTv;
	List<String> txnTypeOptions = new ArrayList<>();
	/**
	 * Category type (expense, income, transfer-in, transfer-out) of the selected transaction type.
	 */
	String defaultTxnType = "expense";
	View selectCategoryLayout;
	private TextView categoryNameTv;
	private ImageView categoryIcon;
	Switch reimbursableSwitch;
	LinearLayout reimbursableLayout;
	Switch spendTypeSwitch;
	private LinearLayout spendTypeLayout;
	private TextView spendTypeText;

	boolean splitEnabled = true;
	ImageView splitIcon;
	LinearLayout splitTxnContainer;
	List<SplitGroupMember> splitGroupMembers;
	SplitGroupMember selectedSplitMember;
	LoanContactFragment loanFragment;
	LinearLayout contactSelectionContainer;
	LinearLayout paidToContainer;

	ScrollView scrollView;
	View attachBillsScroll;
	private LinearLayout attachmentContainer;
	int attachmentsScrollWidth;
	/**
	 * Scroll offset of the attachment strip.
	 */
	int reservedCount;
	/**
	 * Set when a saved attachment was removed, so the transaction is written back on leaving.
	 */
	boolean reservedFlag;
	/**
	 * Set once the split mismatch warning was shown.
	 */
	boolean reservedFlagTwo;
	/**
	 * File names of the attachments already saved with the transaction.
	 */
	private List<String> savedAttachments = new ArrayList<>();
	private List<Uri> attachedUris = new ArrayList<>();
	private List<String> capturedImageNames = new ArrayList<>();

	List<TutorialTarget> tutorialTargets = new ArrayList<>();
	private TutorialDialogFragment tutorialDialog;

	@Override
	public String getScreenName() {
		return "Edit Txn View";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			capturePath = savedInstanceState.getString("image_path");
		}
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			source = bundle.getString("source");
			txnId = bundle.getInt("txnId", -1);
			openCategory = bundle.getBoolean("setCategory", false);
		}
		setTitle(getString(R.string.btn_edit_txn));

		mainContainer = (LinearLayout) findViewById(R.id.main_container);
		mainContainer.setVisibility(View.GONE);
		txnTopContainer = findViewById(R.id.txn_top_container);
		txnBottomContainer = findViewById(R.id.txn_bottom_container);
		contactSelectionContainer = (LinearLayout) findViewById(R.id.contactSelectionContainer);
		paidToContainer = (LinearLayout) findViewById(R.id.paidToContainer);
		findViewById(R.id.selectAccountContainerSec).setVisibility(View.GONE);
		accountNameTv = (TextView) findViewById(R.id.account_name_tv);
		accountSpinner = (Spinner) findViewById(R.id.spinner_account_names);
		amountEdit = (AppCompatEditText) findViewById(R.id.amountTextEdit);
		amountEdit.addTextChangedListener(new SplitAmountWatcher(this));
		notesEdit = (AppCompatEditText) findViewById(R.id.txn_notes);
		merchantNameEdit = (AppCompatAutoCompleteTextView) findViewById(R.id.merchantNameTextEdit);
		merchantNameEdit.setOnItemClickListener(new AccountItemClickListener2(this));
		merchantNameEdit.setOnTouchListener(new AccountFieldTouchListener(this));
		txnDateTv = (TextView) findViewById(R.id.txn_date_tv);
		txnTypeTv = (TextView) findViewById(R.id.txn_type_tv);
		txnTypeTv.setOnClickListener(new ProxyClickListener(this));
		txnTypeSpinner = (Spinner) findViewById(R.id.spinner_txn_types);
		selectCategoryLayout = findViewById(R.id.selectCategoryLayout);
		categoryNameTv = (TextView) findViewById(R.id.category_name);
		categoryIcon = (ImageView) findViewById(R.id.category_icon);
		reimbursableSwitch = (Switch) findViewById(R.id.switch_reimbursable);
		reimbursableSwitch.setOnCheckedChangeListener(new SplitCheckedChangeListener(this));
		reimbursableLayout = (LinearLayout) findViewById(R.id.reimbursable_layout);
		reimbursableLayout.setOnClickListener(new SplitCheckToggleClickListener(this));
		spendTypeSwitch = (Switch) findViewById(R.id.switch_spend_type);
		spendTypeText = (TextView) findViewById(R.id.text_spend_type);
		spendTypeLayout = (LinearLayout) findViewById(R.id.layout_spend_type);
		spendTypeLayout.setOnClickListener(new ToggleCheckClickListener(this));
		splitIcon = (ImageView) findViewById(R.id.icon_split);
		splitIcon.setOnClickListener(new SplitButtonClickListener(this));
		splitTxnContainer = (LinearLayout) findViewById(R.id.splitTxnContainer);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		attachBillsScroll = findViewById(R.id.attach_bills_scroll);
		attachmentContainer = (LinearLayout) findViewById(R.id.attachment_container);
		findViewById(R.id.add_attachment_layout).setOnClickListener(new CategoryPickClickListener(this));
	}

	@Override
	protected void setUpViews() {
		setContentView(R.layout.add_txn_neo);
	}

	@Override
	protected void loadData() {
		ConnectionSource connection = getConnection();
		try {
			if (connection != null && !viewInitialized) {
				contact = openDatabaseManager().getFirstMeContact();
				userTransaction = DaoFactory.getUserTransactionDao(connection).queryForId(txnId);
				if (userTransaction == null) {
					return;
				}
				List<UserAccount> allAccounts = DaoFactory.getUserAccountDao(connection, true).queryForAll();
				accounts.clear();
				for (UserAccount account : allAccounts) {
					if (account.getId().equalsIgnoreCase(userTransaction.getAccountId())) {
						userAccount = account;
					}
				}
				// The transaction can be moved to another active top-level account of the same type.
				for (UserAccount account : allAccounts) {
					if (!account.isAccountInactive() && StringUtils.isEmpty(account.getParentAccountId())
							&& userAccount != null && userAccount.getType() != null
							&& userAccount.getType().equalsIgnoreCase(account.getType())) {
						accounts.add(account);
					}
				}
				Collections.sort(accounts, new AccountIdComparator(this));
				DataCache dataCache = DataCache.getInstance(this);
				category = dataCache.getCategoriesById().get(userTransaction.getCategoryId());
				if (category == null) {
					category = dataCache.getDefaultCategory();
				}
				Object[] results = AddNeoTransactionActivity.loadMerchantCategoryMaps(this);
				merchantsByCategory = (Map<String, List<String>>) results[0];
				merchantsByType = (Map<String, List<String>>) results[1];
			}
		} catch (SQLException e) {
			Log.e("WhizLib", "error loading the transaction", e);
		}
	}

	@Override
	public void initializeView() {
		saveInProgress = false;
		if (viewInitialized) {
			return;
		}
		if (userTransaction == null) {
			new AlertDialog.Builder(this).setTitle(R.string.title_text_error)
					.setMessage(R.string.txn_failed).setCancelable(false)
					.setNeutralButton(R.string.ok, new ExitOnDismissListener(this)).show();
			return;
		}
		viewInitialized = true;
		mainContainer.setVisibility(View.VISIBLE);
		setDeleteEnabled(true);

		accountNameTv.setText(accountLabel(userAccount));
		if (accounts.size() > 1) {
			UserAccountAdapter userAccountAdapter = new UserAccountAdapter(this, R.layout.add_txn_account_item, accounts, false);
			accountSpinner.setAdapter(new HeaderSpinnerAdapter(userAccountAdapter, R.layout.spinner_nothing_selected,
					getString(R.string.select_an_account), this));
			accountSpinner.setOnItemSelectedListener(new UserAccountSpinnerListener(this, accounts));
			accountSpinner.setVisibility(View.VISIBLE);
		} else {
			accountSpinner.setVisibility(View.GONE);
		}

		// Refunds and reversals are stored as negative amounts and shown as positive ones.
		amountEdit.setText(AppUtils.getDecimalFormat().format(Math.abs(userTransaction.getAmount())));
		merchantNameEdit.setText(counterpartyName());
		if (StringUtils.isNotEmpty(userTransaction.getTxnNote())) {
			notesEdit.setText(userTransaction.getTxnNote());
		}
		txnDate = userTransaction.getTxnDate() != null ? userTransaction.getTxnDate() : userTransaction.getDate();
		txnDateTv.setText(DateUtils2.formatDate(txnDate));
		reimbursableSwitch.setChecked(userTransaction.isReimbursable());

		String accountLabel = accountOrOverride() != null ? accountOrOverride().getSystemLabel() : null;
		if (UserViewFilter.getInstance(context).getBusinessAccountIds().size() > 0 && accountLabel != null) {
			spendTypeLayout.setVisibility(View.VISIBLE);
			spendTypeText.setText("personal".equalsIgnoreCase(accountLabel) ? R.string.mark_business_label : R.string.mark_personal_label);
			spendTypeSwitch.setChecked(userTransaction.getSystemLabel() != null
					&& !accountLabel.equalsIgnoreCase(userTransaction.getSystemLabel()));
		} else {
			spendTypeLayout.setVisibility(View.GONE);
		}

		String[] types = typesForAccount();
		txnTypeOptions = new ArrayList<>(Arrays.asList(AppUtils.filterTxnTypes(this, types)));
		String txnType = txnTypeOf(userTransaction);
		txnTypeTv.setText(getString(AppUtils.categoryNameResIds.get(txnType)));
		defaultTxnType = getPaymentTypeForSelection();
		Map<String, String> helpTextMap = new HashMap<String, String>();
		helpTextMap.put("Transfer to another account", "Not Counted as Spend");
		helpTextMap.put("Credit Card bill payment", "Not Counted as Spend");
		helpTextMap.put("Transfer from another account", "Not Counted as Income");
		ArrayAdapter<String> txnTypeAdapter = new TxnTypeAdapter(this, txnTypeOptions, helpTextMap);
		txnTypeSpinner.setAdapter(txnTypeAdapter);
		txnTypeSpinner.setSelection(Math.max(0, txnTypeOptions.indexOf(txnType)), false);
		// The listener also runs for this first selection and sets up the split, reimbursable and
		// loan views for the type.
		txnTypeSpinner.setOnItemSelectedListener(new TransactionTypeSelectListener(this));
		updateCategoryDisplay();

		// A split transaction opens with its split shown.
		if (StringUtils.isNotEmpty(userTransaction.getSplitTransactionDataId())) {
			showSplit();
			exitSplitMode();
		}

		File directory = storage.getDirectory(attachBillsDirName, false);
		for (String attachment : AppUtils.splitCsv(userTransaction.getAttachedBillPath())) {
			if (StringUtils.isNotBlank(attachment)) {
				savedAttachments.add(attachment);
				addSavedAttachment(directory, attachment);
			}
		}

		if (isFirstTimeLoad()) {
			splitIcon.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSizeListener(splitIcon, new SplitTutorialListener(this)));
		}
		if (openCategory) {
			selectCategory(null);
		}
	}

	private UserAccount accountOrOverride() {
		return accountOverride != null ? accountOverride : userAccount;
	}

	private String[] typesForAccount() {
		if (userAccount == null || "cash".equalsIgnoreCase(userAccount.getType())) {
			return cashTxnTypes;
		} else if ("credit-card".equalsIgnoreCase(userAccount.getType())) {
			return creditCardTxnTypes;
		}
		return bankTxnTypes;
	}

	private static String[] fieldsOf(String txnType) {
		for (String[] fields : TXN_TYPE_FIELDS) {
			if (fields[0].equalsIgnoreCase(txnType)) {
				return fields;
			}
		}
		return TXN_TYPE_FIELDS[0];
	}

	/**
	 * The type of this account's list that matches the stored subtype and txnType; failing that,
	 * the first with the subtype; failing that, the first type.
	 */
	private String txnTypeOf(UserTransaction transaction) {
		String subType = "reimbursement".equalsIgnoreCase(transaction.getMsgSubType()) ? "expense" : transaction.getMsgSubType();
		String[] types = typesForAccount();
		boolean cash = types == cashTxnTypes;
		String bySubType = null;
		for (String type : types) {
			String[] fields = fieldsOf(type);
			if (fields[2].equalsIgnoreCase(subType)) {
				if (cash || fields[3].equalsIgnoreCase(transaction.getTxnType())) {
					return type;
				}
				if (bySubType == null) {
					bySubType = type;
				}
			}
		}
		return bySubType != null ? bySubType : types[0];
	}

	private String selectedTxnType() {
		int position = txnTypeSpinner.getSelectedItemPosition();
		if (position >= 0 && position < txnTypeOptions.size()) {
			return txnTypeOptions.get(position);
		}
		return txnTypeOf(userTransaction);
	}

	private String counterpartyName() {
		if (StringUtils.isNotEmpty(userTransaction.getMerchantName())) {
			return userTransaction.getMerchantName();
		}
		String name = "credit-transaction".equalsIgnoreCase(userTransaction.getMsgType())
				? userTransaction.getSenderName() : userTransaction.getReceiverName();
		if (name == null || name.startsWith("Unknown ")) {
			return "";
		}
		return name;
	}

	/**
	 * Category type of the type shown in txnTypeTv: income, transfer-out, transfer-in, "" for cash
	 * withdrawals and expense for the rest.
	 */
	final String getPaymentTypeForSelection() {
		String label = txnTypeTv.getText().toString();
		for (String[] fields : TXN_TYPE_FIELDS) {
			if (getString(AppUtils.categoryNameResIds.get(fields[0])).equalsIgnoreCase(label)) {
				if (fields[0].startsWith("Cash Withdrawal")) {
					return "";
				}
				return "Refund".equals(fields[0]) || "expense".equals(fields[2]) ? "expense"
						: "income".equals(fields[2]) ? "income"
						: "debit-transaction".equals(fields[1]) ? "transfer-out" : "transfer-in";
			}
		}
		return "expense";
	}

	final boolean shouldShowSuggestions(String categoryType) {
		List<String> merchantNames = null;
		if (category != null && merchantsByCategory != null && merchantsByCategory.get(category.getCategoryId()) != null
				&& !DataCache.getInstance(this).getDefaultCategory().equals(category)) {
			merchantNames = merchantsByCategory.get(category.getCategoryId());
		} else if (merchantsByType != null) {
			merchantNames = merchantsByType.get(categoryType);
		}
		if (merchantNames != null && merchantNames.size() > 0) {
			merchantNameEdit.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, merchantNames));
			return true;
		}
		return false;
	}

	final String accountLabel(UserAccount account) {
		if (account == null) {
			return "Unknown A/c";
		}
		if ("cash".equalsIgnoreCase(account.getType())) {
			return getString(R.string.cash_spend_income);
		}
		StringBuilder labelBuilder = new StringBuilder();
		if (StringUtils.isNotEmpty(account.getNickname())) {
			labelBuilder.append(account.getNickname());
		} else {
			String bankName = account.getBankName() != null ? account.getBankName() : "";
			if (!bankName.toLowerCase().contains("bank")) {
				bankName += " Bank";
			}
			labelBuilder.append(Transliterator.transliterate(this, bankName));
			if (!"bank".equalsIgnoreCase(account.getType())) {
				String capitalAccountType = AppUtils.capitalizeWords(account.getType(), "");
				if (StringUtils.isNotEmpty(capitalAccountType)) {
					labelBuilder.append(" ").append(capitalAccountType);
				}
			}
		}
		return labelBuilder.append(" - ").append(account.getDisplayAccountId()).toString();
	}

	final void updateCategoryDisplay() {
		if (category == null) {
			return;
		}
		categoryNameTv.setText(Transliterator.transliterate(this, category.getName()));
		if (category.isCustomized()) {
			File iconFile = storage.getFile("icon_cat_" + category.getIconFileName());
			if (iconFile.exists()) {
				categoryIcon.setImageURI(Uri.parse(iconFile.toURI().toString()));
			} else {
				categoryIcon.setImageResource(R.drawable.icon_cat_unknown);
			}
		} else {
			String iconName = "icon_cat_" + category.getIconFileName().replaceAll("[^a-z0-9]+", "");
			int id = getResources().getIdentifier(iconName, "drawable", getPackageName());
			categoryIcon.setImageResource(id != 0 ? id : R.drawable.icon_cat_unknown);
		}
		categoryIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_dynamic_color));
		AppUtils.setCircleColor((LayerDrawable) categoryIcon.getBackground(), R.drawable.circle_dynamic_color, category.getColorCode());
	}

	/**
	 * The split step: phone verification first (request 901), then the split editor. Nothing
	 * happens while split is off for this transaction.
	 */
	final void updateFilterText() {
		if (!splitEnabled) {
			return;
		}
		if (contact == null || !contact.isVerified()) {
			Intent intent = new Intent(this, PhoneNumberVerificationActivity.class);
			intent.putExtra("source", "Split");
			startActivityForResult(intent, 901);
		} else {
			logEvent("Touch SplitIcon Start");
			showSplit();
		}
	}

	private void showSplit() {
		txnTopContainer.setVisibility(View.GONE);
		txnBottomContainer.setVisibility(View.GONE);
		if (splitFragment == null) {
			splitFragment = new SplitNewGroupFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("USER_TRANSACTION_ID", userTransaction.getId());
			bundle.putDouble("PROPERTY_INITIAL_TXN_AMOUNT", Math.abs(userTransaction.getAmount()));
			splitFragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().replace(R.id.splitTxnContainer, splitFragment).commitAllowingStateLoss();
			splitTxnContainer.setVisibility(View.VISIBLE);
		} else {
			splitFragment.profilesLayout.setVisibility(View.GONE);
			splitFragment.splitMainLayout.setVisibility(View.GONE);
			splitFragment.txnInfoLayout.setVisibility(View.GONE);
			splitFragment.showSplitLayout();
		}
		splitFragment.setShowProfiles(false);
		splitEditing = true;
		setTitle(getString(R.string.title_text_split_txn));
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
	}

	public void exitSplitMode() {
		if (splitFragment.getView() != null && !splitFragment.validateSplit()) {
			return;
		}
		splitFragment.setShowProfiles(true);
		splitEditing = false;
		if (splitFragment.profilesLayout != null) {
			boolean hasMembers = splitFragment.getContactsAdapter().getMembers() != null
					&& splitFragment.getContactsAdapter().getMembers().size() > 0;
			splitFragment.profilesLayout.setVisibility(hasMembers ? View.VISIBLE : View.GONE);
			splitFragment.splitMainLayout.setVisibility(View.GONE);
			splitFragment.txnInfoLayout.setVisibility(View.GONE);
			splitFragment.showSplitLayout();
			if (splitFragment.isAmountLocked()) {
				reimbursableLayout.setVisibility(View.GONE);
				reimbursableSwitch.setChecked(false);
			}
		}
		txnTopContainer.setVisibility(View.VISIBLE);
		txnBottomContainer.setVisibility(View.VISIBLE);
		setTitle(getString(R.string.btn_edit_txn));
		AppUtils.hideSoftKeyboard(this, amountEdit.getWindowToken());
	}

	/**
	 * Shows the loan contact picker for a loan type. A user without a verified phone is sent to
	 * verification first (request 902); the picker follows in onResume.
	 */
	final void startLoanFlow(String loanType, boolean disableEdit) {
		if (contact == null || !contact.isVerified()) {
			pendingLoanType = loanType;
			Intent intent = new Intent(this, PhoneNumberVerificationActivity.class);
			intent.putExtra("source", "Loan");
			startActivityForResult(intent, 902);
			return;
		}
		contactSelectionContainer.setVisibility(View.VISIBLE);
		loanFragment = new LoanContactFragment();
		Bundle bundle = new Bundle();
		bundle.putString("PROPERTY_LOAN_TYPE", loanType);
		bundle.putBoolean("DISABLE_EDIT", disableEdit);
		bundle.putInt("PROPERTY_LOAN_TXN_ID", userTransaction.getId());
		if ("credit-transaction".equalsIgnoreCase(fieldsOf(loanType)[1])) {
			bundle.putString("PROPERTY_SENDER_ACCOUNT_ID", userTransaction.getSenderAccountId());
		} else {
			bundle.putString("PROPERTY_RECEIVER_ACCOUNT_ID", userTransaction.getReceiverAccountId());
		}
		loanFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.contactSelectionContainer, loanFragment).commitAllowingStateLoss();
		paidToContainer.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (splitVerifiedPending) {
			splitVerifiedPending = false;
			showSplit();
		} else if (loanVerifiedPending) {
			loanVerifiedPending = false;
			contact = openDatabaseManager().getFirstMeContact();
			startLoanFlow(pendingLoanType, false);
		}
	}

	public void showDatePickerDialog(View v) {
		AppUtils.hideSoftKeyboard(context, v.getWindowToken());
		new TransactionDatePickerFragment().show(getSupportFragmentManager(), "datePicker");
	}

	public void showTxnTypeDialog(View view) {
		txnTypeSpinner.performClick();
	}

	public void clearMerchantName(View view) {
		merchantNameEdit.setText("");
		shouldShowSuggestions(defaultTxnType);
	}

	public void selectCategory(View view) {
		Intent intent = new Intent(this, SelectCategoryActivity.class);
		intent.putExtra("cat_type", getPaymentTypeForSelection());
		intent.putExtra("source", "Edit Txn");
		startActivityForResult(intent, 103);
	}

	@Override
	public boolean isSaveEnabled() {
		return true;
	}

	@Override
	public boolean isDeleteEnabled() {
		return userTransaction != null;
	}

	@Override
	protected boolean saveItem() {
		if (splitEditing) {
			exitSplitMode();
		} else if (!saveInProgress) {
			saveInProgress = true;
			if (splitFragment != null && splitEnabled && splitFragment.isAmountLocked()
					&& !AppUtils.getBoolPref(this, "MV-PROPERTY_SPLIT_NTF_WARNING_ISSUED", false)) {
				AppUtils.putBoolPref(this, "MV-PROPERTY_SPLIT_NTF_WARNING_ISSUED", true);
				new AlertDialog.Builder(this).setTitle(R.string.title_text_alert)
						.setMessage(getResources().getString(R.string.split_ntf_warning_msg))
						.setPositiveButton(R.string.dialog_button_yes, new ConfirmSaveListener(this))
						.setNegativeButton(R.string.dialog_button_no, new ExitOnDismissListener(this)).show();
			} else {
				confirmSave(loanFragment != null && loanFragment.getSelectedContact() != null && loanFragment.notifyContact);
			}
		}
		return true;
	}

	/**
	 * Validates the form, copies it into the transaction and saves it with UpdateTransactionTask2,
	 * which finishes the screen. An empty or zero amount is refused with a toast.
	 */
	final void confirmSave(boolean notifyContact) {
		double amount = 0;
		try {
			amount = Double.parseDouble(amountEdit.getText().toString().replaceAll("[^0-9\\.]+", ""));
		} catch (Exception e) {
			amount = 0;
		}
		if (amount <= 0 || txnDate == null) {
			saveInProgress = false;
			Toast.makeText(this, R.string.enter_valid_amount, Toast.LENGTH_LONG).show();
			return;
		}
		String txnType = selectedTxnType();
		String merchant = merchantNameEdit.getText().toString().trim();
		Contact loanContact = loanFragment != null ? loanFragment.getSelectedContact() : null;
		if (loanFragment != null && StringUtils.isEmpty(merchant)) {
			if (loanContact == null) {
				saveInProgress = false;
				new AlertDialog.Builder(this).setTitle(R.string.title_text_error).setMessage(R.string.msg_select_contact)
						.setNeutralButton(R.string.ok, new DismissDialogListener3(this)).show();
				return;
			}
			merchant = loanContact.getName();
		}

		SplitContactsAdapter splitContactsAdapter = null;
		String groupName = null;
		if (splitFragment != null && splitEnabled && splitFragment.isAmountLocked()) {
			splitContactsAdapter = splitFragment.getContactsAdapter();
			groupName = splitFragment.getGroupNameText();
			if (!splitContactsAdapter.isEqualSplit()) {
				double splitTotal = splitContactsAdapter.getPayer().getSplitAmount();
				for (SplitGroupMember member : splitContactsAdapter.getMembers()) {
					splitTotal += member.getSplitAmount();
				}
				// Shares must add up to the amount within 1.
				if (Math.abs(amount - splitTotal) > 1) {
					saveInProgress = false;
					new AlertDialog.Builder(this).setTitle(R.string.title_text_error).setMessage(R.string.error_msg_split_txn)
							.setNeutralButton(R.string.ok, new CancelDialogListener(this)).show();
					return;
				}
			}
		}

		String[] fields = fieldsOf(txnType);
		boolean cash = typesForAccount() == cashTxnTypes;
		boolean credit = "credit-transaction".equals(fields[1]);
		userTransaction.setMsgType(fields[1]);
		userTransaction.setMsgSubType(fields[2]);
		userTransaction.setTxnType(cash ? (credit ? "cash-income" : "cash-spend") : fields[3]);
		userTransaction.setAmount("Refund".equals(txnType) || "Cash Withdrawal Reversal".equals(txnType) ? -amount : amount);
		userTransaction.setTxnDate(txnDate);
		if (StringUtils.isNotEmpty(userTransaction.getMerchantName()) || (!cash && !credit && fields[2].equals("expense"))) {
			userTransaction.setMerchantName(merchant);
		} else if (credit) {
			userTransaction.setSenderName(StringUtils.isNotEmpty(merchant) ? merchant : "Unknown Sender");
		} else {
			userTransaction.setReceiverName(StringUtils.isNotEmpty(merchant) ? merchant : "Unknown Receiver");
		}
		userTransaction.setCategoryId(category != null ? category.getCategoryId()
				: DataCache.getInstance(this).getDefaultCategory().getCategoryId());
		userTransaction.setTxnNote(notesEdit.getText().toString());
		syncAttachedBillPath();
		boolean reimbursable = "Spend".equals(txnType) && reimbursableSwitch.isChecked();
		userTransaction.setReimbursable(reimbursable);
		if (reimbursable) {
			userTransaction.setMsgSubType("reimbursement");
		}

		UserAccount oldAccount = null;
		if (accountOverride != null) {
			oldAccount = userAccount;
			userTransaction.setAccountId(accountOverride.getId());
			userTransaction.setBankName(accountOverride.getBankName());
			userTransaction.setAccountType(accountOverride.getType());
		}
		UserAccount account = accountOrOverride();
		if (account != null && spendTypeLayout.getVisibility() == View.VISIBLE) {
			boolean business = "business".equalsIgnoreCase(account.getSystemLabel());
			userTransaction.setSystemLabel(business == spendTypeSwitch.isChecked() ? "personal" : "business");
		}

		new UpdateTransactionTask2(this, userTransaction, null, null, splitContactsAdapter, groupName, attachedUris,
				capturedImageNames, loanContact, notifyContact, oldAccount, accountOverride)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		Bundle bundle = new Bundle();
		bundle.putString("source", source);
		bundle.putString("Msg SubType", userTransaction.getMsgSubType());
		logEvent("Edit Txn", bundle);
	}

	@Override
	protected boolean deleteItem() {
		new AlertDialog.Builder(this).setTitle(R.string.dialog_delete_confirm_title)
				.setMessage(R.string.dialog_delete_confirm_message)
				.setPositiveButton(R.string.dialog_button_yes, new DeleteConfirmListener(this))
				.setNegativeButton(R.string.dialog_button_no, new CloseDialogListener(this)).show();
		return true;
	}

	/**
	 * Cash transactions are removed and their amount given back to the cash account; others are
	 * marked deleted with their effects on the account undone. Either task finishes the screen.
	 */
	final void deleteTxn() {
		if (userAccount == null || "cash".equalsIgnoreCase(userAccount.getType())) {
			new DeleteTransactionTask(this, userTransaction, null, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new DeleteTransactionTask2(this, userTransaction, null, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private boolean hasUnsavedChanges() {
		return !attachedUris.isEmpty() || !capturedImageNames.isEmpty()
				|| (userTransaction != null && !AppUtils.getDecimalFormat().format(Math.abs(userTransaction.getAmount()))
						.equals(amountEdit.getText().toString()));
	}

	@Override
	public void onBackPressed() {
		if (splitEditing) {
			exitSplitMode();
		} else if (hasUnsavedChanges()) {
			new AlertDialog.Builder(this).setMessage(R.string.discard_unsaved_changes)
					.setPositiveButton(R.string.dialog_button_label_discard, new DiscardChangesListener2(this))
					.setNegativeButton(R.string.dialog_button_no, new NullSafeDismissListener(this)).show();
		} else {
			new DiscardChangesListener2(this).onClick(null, 0);
		}
	}

	/**
	 * Shown when an attachment cannot be downloaded for lack of a connection.
	 */
	final void verifyUser() {
		new AlertDialog.Builder(this).setTitle(R.string.no_connectivity).setMessage(R.string.error_no_connectivity)
				.setPositiveButton(R.string.ok, new OpenSettingsListener(this))
				.setNegativeButton(R.string.dialog_button_no, new OkDialogListener2(this)).show();
	}

	/**
	 * Adds a thumbnail for a saved attachment; one not on this device gets a download button.
	 */
	private void addSavedAttachment(File directory, String name) {
		View thumbnailView = getLayoutInflater().inflate(R.layout.attach_thumbail_layout, null, false);
		ImageView thumbnail = (ImageView) thumbnailView.findViewById(R.id.attached_bill_thumbnail);
		ProgressBar progressBar = (ProgressBar) thumbnailView.findViewById(R.id.download_bar);
		ImageButton downloadButton = (ImageButton) thumbnailView.findViewById(R.id.btn_download);
		((TextView) thumbnailView.findViewById(R.id.attached_bill_name)).setText(name);
		if (directory != null && new File(directory, name).exists()) {
			loadAttachmentThumbnail(progressBar, downloadButton, name, thumbnail);
		} else {
			downloadButton.setVisibility(View.VISIBLE);
			downloadButton.setTag(name);
			downloadButton.setOnClickListener(new DownloadTagClickListener(this, progressBar, downloadButton, thumbnail));
		}
		addThumbnailView(thumbnailView);
	}

	/**
	 * Shows the attachment file named key from attach_bills in imageView, once it is on the device.
	 */
	final void loadAttachmentThumbnail(ProgressBar progressBar, ImageButton button, String key, ImageView imageView) {
		progressBar.setVisibility(View.GONE);
		button.setVisibility(View.GONE);
		File directory = storage.getDirectory(attachBillsDirName, false);
		if (directory == null) {
			return;
		}
		String path = new File(directory, key).getAbsolutePath();
		imageView.setImageBitmap(correctOrientation(path, createThumbnail(path)));
		imageView.setTag(path);
		imageView.setOnClickListener(new CategoryViewClickListener(this));
	}

	private void addAttachmentThumbnail(Bitmap original, String imagePath) {
		View thumbnailView = getLayoutInflater().inflate(R.layout.attach_thumbail_layout, null, false);
		ImageView thumbnail = (ImageView) thumbnailView.findViewById(R.id.attached_bill_thumbnail);
		Bitmap thumbnailBitmap = original != null ? ThumbnailUtils.extractThumbnail(original, 256, 256) : createThumbnail(imagePath);
		thumbnail.setImageBitmap(correctOrientation(imagePath, thumbnailBitmap));
		thumbnail.setTag(imagePath);
		thumbnail.setOnClickListener(new ViewDelegateClickListener(this));
		((TextView) thumbnailView.findViewById(R.id.attached_bill_name)).setText(imagePath.substring(imagePath.lastIndexOf(File.separator) + 1));
		addThumbnailView(thumbnailView);
		scrollView.postDelayed(new ScrollToBottomRunnable(this), 100);
	}

	private void addThumbnailView(View thumbnailView) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = AppUtils.dpToPx(context, 8.0F);
		thumbnailView.setLayoutParams(layoutParams);
		attachBillsScroll.setVisibility(View.VISIBLE);
		attachmentContainer.addView(thumbnailView);
	}

	/**
	 * The view and delete popup for a tapped attachment thumbnail.
	 */
	final void showFilterSummary(View view) {
		View popupView = getLayoutInflater().inflate(R.layout.attachments_pop_up, null);
		String tag = (String) view.getTag();
		popupView.findViewById(R.id.view).setOnClickListener(new TagClickListener(this, tag));
		popupView.findViewById(R.id.delete).setOnClickListener(new ShowDialogClickListener(this, tag));
		progressDialog = new SplitPopupWindow(this, this);
		progressDialog.showOverlay(view, popupView);
	}

	final AlertDialog buildDeleteAttachmentDialog(String key) {
		return new AlertDialog.Builder(context).setTitle(R.string.title_text_confirm)
				.setMessage(R.string.confirm_msg_delete_attachment)
				.setPositiveButton(R.string.dialog_button_yes, new SetDeleteOptionListener(this, key))
				.setNegativeButton(R.string.dialog_button_no, new HideProgressListener(this)).create();
	}

	/**
	 * Removes the thumbnail whose path is key. A new capture or pick is dropped from the pending
	 * lists; a saved attachment's file is deleted and true returned, so the transaction is written
	 * back.
	 */
	final boolean removeAttachment(String key) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		for (int i = 0; i < attachmentContainer.getChildCount(); i++) {
			View v = attachmentContainer.getChildAt(i);
			String name = ((TextView) v.findViewById(R.id.attached_bill_name)).getText().toString();
			if (!key.contains(name)) {
				continue;
			}
			attachmentContainer.removeView(v);
			if (attachmentContainer.getChildCount() == 0) {
				attachBillsScroll.setVisibility(View.GONE);
			}
			if (savedAttachments.remove(name)) {
				deleteAttachment(name);
				return true;
			}
			if (capturedImageNames.remove(name)) {
				deleteAttachment(name);
			}
			for (Iterator<Uri> iterator = attachedUris.iterator(); iterator.hasNext(); ) {
				if (key.equals(AppUtils.getFilePathFromUri(context, iterator.next()))) {
					iterator.remove();
				}
			}
			return false;
		}
		return false;
	}

	final void syncAttachedBillPath() {
		userTransaction.setAttachedBillPath(savedAttachments.isEmpty() ? null : AppUtils.joinWithComma(savedAttachments));
	}

	final void setupCategoryTutorial() {
		selectCategoryLayout.getViewTreeObserver().addOnPreDrawListener(new CategoryTutorialPreDrawListener(this));
	}

	final void showTutorial() {
		if (tutorialDialog == null) {
			tutorialDialog = TutorialDialogFragment.newInstance().setActivity(this).addTargets(tutorialTargets);
			tutorialDialog.show(getSupportFragmentManager(), "EditTxnTutorial");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("image_path", capturePath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		PasscodeManagerHolder.getInstance().getManager().markUnlocked();
		if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			if (data != null && (data.getExtras() == null || !data.getExtras().containsKey("data")) && data.getData() != null) {
				String filePath = AppUtils.getFilePathFromUri(context, data.getData());
				if (isSupportedAttachment(filePath)) {
					attachedUris.add(data.getData());
					addAttachmentThumbnail(null, filePath);
				} else {
					AppUtils.showRedToast(this, "Unsupported file type", Toast.LENGTH_SHORT);
				}
			} else if (new File(capturePath).exists()) {
				capturedImageNames.add(new File(capturePath).getName());
				addAttachmentThumbnail(BitmapFactory.decodeFile(capturePath), capturePath);
				captureImageIndex++;
			}
		} else if (requestCode == 101) {
			startIndexing();
		} else if (requestCode == 901 && resultCode == Activity.RESULT_OK) {
			splitVerifiedPending = true;
		} else if (requestCode == 902 && resultCode == Activity.RESULT_OK) {
			loanVerifiedPending = true;
		} else if (requestCode == 103 && resultCode == Activity.RESULT_OK && data != null) {
			String catId = data.getStringExtra("cat_id");
			if (StringUtils.isNotEmpty(catId)) {
				DataCache dataCache = DataCache.getInstance(this);
				category = dataCache.getCategoriesById().get(catId);
				if (category == null) {
					category = dataCache.getDefaultCategory();
				}
				updateCategoryDisplay();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
