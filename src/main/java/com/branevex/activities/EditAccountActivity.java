/*
 * Lets the user review and edit one stored user account (bank account, credit card or debit card),
 * then save or delete it through background tasks. onCreate reads the account id and binds the
 * views. loadData reads the account, its debit cards and, for group bank accounts, the affiliate
 * banks from the database. initializeView fills the form and attaches each listener only after the
 * initial value is set, so loading opens no confirmation dialogs. Toggling the label, hide or
 * inactive controls opens a confirmation dialog, and debit card link changes are recorded on the
 * in-memory account; showIfscDialog compares the form with the loaded account to detect unsaved
 * changes, and dumpSharedPrefs applies the differences and starts EditAccountTask.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.BankNameAdapter;
import com.branevex.HeaderSpinnerAdapter;
import com.branevex.R;
import com.branevex.db.BankDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;
import com.branevex.format2.Transliterator;
import com.branevex.fragments.DebitCardEditorFragment;
import com.branevex.tasks.DeleteUserAccountTask;
import com.branevex.tasks.EditAccountTask;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class EditAccountActivity extends BaseActivity {
	private EditText nicknameEdit;

	CheckBox hideCheckBox;

	/**
	 * Set while a hide/show dialog's Cancel button restores the checkbox, so the hide checkbox
	 * listener ignores that programmatic change instead of opening another dialog.
	 */
	private boolean revertingHide;

	/**
	 * Id of the type radio button that unverifyUser checked from the loaded type; showIfscDialog
	 * treats any other checked id as an unsaved change.
	 */
	private int initialTypeCheckedId;

	/**
	 * Type read from the database in loadData; unverifyUser and both change checks compare against
	 * it.
	 */
	private String originalType;

	boolean enabled = true;

	private EditText balanceEdit;

	private TextView accountNameText;

	private EditText accountIdEdit;
	
	UserAccount account;

	private String accountId;

	private LinearLayout mainContainer;

	private ProgressBar progressBar11;

	private LinearLayout nicknameLayout;

	private LinearLayout currentBalanceLayout;

	private RelativeLayout hideAccountLayout;

	private RadioGroup accountTypeGroup;

	private EditText creditLimitEdit;

	CheckBox inactiveCheckBox;

	TextInputLayout accountNumberLayout;

	TextInputLayout balanceLayout;

	View inactiveRow, debitCardLayout;

	private View newDebitCardContainer;

	LinearLayout creditLimitLayout;

	private View affiliatedBankLayout;

	private LinearLayout debitCardListContainer;

	/**
	 * Takes the account id and the add_debit_card flag only when the aId extra is non-empty;
	 * otherwise accountId stays null. The view lookups in onLoadFailed need the edit_account
	 * layout from setUpViews to be in place already.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.text_ac_settings);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (StringUtils.isNotEmpty(b.getString("aId"))) {
				accountId = b.getString("aId");
				addDebitCard = b.getBoolean("add_debit_card", false);
			}
		}
		onLoadFailed();

	}

	/**
	 * Supplies the layout that every findViewById call in this class reads from.
	 */
	@Override
	protected void setUpViews() {
		setContentView(R.layout.edit_account);
	}

	/**
	 * Current type, initialised to originalType in loadData; the save path uses it to choose
	 * credit-card rules and passes it to EditAccountTask.
	 */
	String accountType;

	/**
	 * Binds every view field and attaches the add-debit-card and type listeners; the affiliate
	 * bank views are bound last and only filled later by openDatabaseManager.
	 */
	private void onLoadFailed() {
		accountTypeGroup = (RadioGroup) findViewById(R.id.rg_sel_account);
		nicknameLayout = (LinearLayout) findViewById(R.id.ll_nick_name);
		currentBalanceLayout = (LinearLayout) findViewById(R.id.ll_current_balance);
		hideAccountLayout = (RelativeLayout) findViewById(R.id.rl_hide_account);

		progressBar11 = (ProgressBar) findViewById(R.id.progress_bar);

		mainContainer = (LinearLayout) findViewById(R.id.main_container);
		// Stays hidden unless initializeView finds a loaded account, so no empty form shows while
		// loading.
		mainContainer.setVisibility(View.GONE);
		accountNameText = (TextView) findViewById(R.id.account_name_tv);
		accountIdEdit = (EditText) findViewById(R.id.accountIdET);
		accountNumberLayout = (TextInputLayout) findViewById(R.id.account_number_til);
		accountNumberEditLayout = (LinearLayout) findViewById(R.id.account_number_edit_layout);
		balanceEdit = (EditText) findViewById(R.id.accountBalanceET);
		creditLimitEdit = (EditText) findViewById(R.id.creditLimitET);
		creditLimitLayout = (LinearLayout) findViewById(R.id.ll_credit_limit);
		balanceLayout = (TextInputLayout) findViewById(R.id.account_balance_til);
		nicknameEdit = (EditText) findViewById(R.id.accountNicknameET);
		this.labelGroup = (RadioGroup) findViewById(R.id.account_label_rg);
		this.businessRadio = (RadioButton) findViewById(R.id.account_label_business);
		personalRadio = (RadioButton) findViewById(R.id.account_label_personal);
		hideCheckBox = (CheckBox) findViewById(R.id.accountHide);
		inactiveCheckBox = (CheckBox) findViewById(R.id.accountInactive);
		inactiveRow = findViewById(R.id.rl_inactive_account);
		debitCardLayout = findViewById(R.id.debit_card_layout);
		newDebitCardContainer = findViewById(R.id.new_debit_card_container);
		debitCardListContainer = (LinearLayout) findViewById(R.id.debit_card_list_container);
		newDebitCardContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads account.getId() at click time, so it relies on loadData having found the
				// account.
				DebitCardEditorFragment addDebitCardDialog = new DebitCardEditorFragment();
				Bundle args = new Bundle();
				args.putString("account_id", account.getId());
				addDebitCardDialog.setArguments(args);
				addDebitCardDialog.show(getSupportFragmentManager(), "add-debit-card-dialog");
			}
		});
		// Runs on every type check, including the programmatic ones in unverifyUser, and hides
		// form sections per type; the debit card case is the only one that shows a section, the
		// account number row.
		accountTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int id) {
				
				switch(id){
					case R.id.rb_bank_account : {
						nicknameLayout.setVisibility(View.GONE);
						currentBalanceLayout.setVisibility(View.GONE);
						hideAccountLayout.setVisibility(View.GONE);
						accountNumberEditLayout.setVisibility(View.GONE);
						break;
					}
					case R.id.rb_debit_card : {
						nicknameLayout.setVisibility(View.GONE);
						currentBalanceLayout.setVisibility(View.GONE);
						hideAccountLayout.setVisibility(View.GONE);
						accountNumberEditLayout.setVisibility(View.VISIBLE);
						debitCardLayout.setVisibility(View.GONE);
						break;
					}
					case R.id.rb_credit_card : {
						creditLimitLayout.setVisibility(View.GONE);
						debitCardLayout.setVisibility(View.GONE);
						break;
					}
				}
			}
			
		});
		bankSpinner = (Spinner) findViewById(R.id.spinner_bank_names);
		bankNameText = (TextView) findViewById(R.id.bank_name_tv);
		affiliatedBankLayout = findViewById(R.id.affiliated_bank_name_layout);

	}

	/**
	 * Shows the error banner only for a non-empty message; a null or empty string leaves the
	 * banner as it was.
	 */
	private void showError(String error) {
		if (StringUtils.isNotEmpty(error)) {
			findViewById(R.id.error_msg_container).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.error_msg_text)).setText(error);
		}
	}

	RadioButton personalRadio;
	RadioGroup labelGroup;
	RadioButton businessRadio;
	private LinearLayout accountNumberEditLayout;
	/**
	 * Debit cards that loadData finds for the account's bank through getUnlinkedDebitCards;
	 * initializeView lists them unchecked.
	 */
	private List<UserAccount> unlinkedDebitCards;
	/**
	 * From the add_debit_card extra; initializeView opens the add dialog once and clears it.
	 */
	private boolean addDebitCard = false;
	/**
	 * Label the user has confirmed. The label listener returns early when the checked id equals
	 * it, which is how the confirm dialogs re-check a button without opening a second dialog.
	 */
	int selectedLabelId = R.id.account_label_personal;

	/**
	 * Validates the form, copies each changed value onto account and, when anything changed,
	 * starts EditAccountTask; otherwise it finishes. A validation error shows in the error banner
	 * and returns without saving, leaving the screen open. Runs from saveItem and from the Save
	 * button of the unsaved-changes dialog.
	 */
	final void dumpSharedPrefs() {
		Log.w("WhizLib", "Edit account confirm clicked");

		findViewById(R.id.error_msg_container).setVisibility(View.GONE);

		// nothing changed, just close the screen
		if (!showIfscDialog()) {
			finish();
			return;
		}
		// The field holds only the characters after the stored display id's first character, so x
		// is prepended to compare like with like: entering 1234 gives x1234, length 5.
		String dispAccountId = "x" + accountIdEdit.getText().toString();

		boolean saveRequired = false;
		boolean accountDispIdChanged = false;
		boolean labelChanged = false;
		boolean accountTypeChanged = false;

		// A blank or non-numeric balance is logged and treated as 0, so it can still be saved as a
		// zero balance.
		double balanceAmt = 0;
		try {
			balanceAmt = Double.parseDouble(balanceEdit.getText().toString());
		} catch (Exception e) {
			Log.w("WhizLib", "Invalid balance amount", e);
		}
		
		// Same fallback to 0 for the credit limit; with a limit of 0 the limit-setting block below
		// is skipped.
		double limitAmt = 0;
		try {
			limitAmt = Double.parseDouble(creditLimitEdit.getText().toString());
		} catch (Exception e) {
			Log.w("WhizLib", "Invalid balance amount", e);
		}
		
		// For credit cards the outstanding amount may not exceed the limit: a 50000 limit with
		// 60000 outstanding stops here with an error.
		if("credit-card".equalsIgnoreCase(accountType) && limitAmt < balanceAmt) {
			showError((getString(R.string.error_invalid_credit_limit)));
			return;
		}

		// validate and save fields
		if (dispAccountId.length() != 5) {
			// Anything other than exactly four entered characters fails, since x plus four
			// characters makes five; credit cards get the card-digits message.
			if ("credit-card".equalsIgnoreCase(accountType)) {
				showError(getString(R.string.error_missing_cc_digits));
			} else {
				showError(getString(R.string.error_missing_account_number));
			}
			return;
		}

		// A type change counts only when both types are known.
		if (originalType != null && accountType != null && !originalType.equalsIgnoreCase(accountType)) {
			accountTypeChanged = true;
			saveRequired = true;
		}

		// Case-insensitive, so changing only the letter case of the number is not treated as a
		// change.
		if (!dispAccountId.equalsIgnoreCase(account.getDisplayAccountId())) {
			accountDispIdChanged = true;
			saveRequired = true;

		}

		if ("credit-card".equalsIgnoreCase(accountType)) {
			// Any positive limit is written and marks the account for saving, even if it equals
			// the stored limit. Available credit is limit minus outstanding: a 50000 limit with
			// 12000 outstanding stores 38000 available.
			if (limitAmt > 0) {
				account.setCurrentTotalLimit(limitAmt);
				account.setCurrentAvailable(limitAmt - balanceAmt);
				account.setDateCurrentUpdated(new Date());
				saveRequired = true;
			}

			// set the balance
			if (balanceAmt != getAdjustedOutstanding(account)) {
				// The credit card balance is stored as the negative of the outstanding amount, and
				// the adjustments are zeroed so getAdjustedOutstanding then returns exactly the
				// entered figure: entering 12000 stores balance -12000 and outstanding 12000.
				account.setCurrentBalance(balanceAmt * -1);
				account.setCurrentOutstanding(balanceAmt);
				account.setDateCurrentUpdated(new Date());
				account.setAdjustedCredit(0);
				account.setAdjustedDebit(0);
				saveRequired = true;
			}
		} else {
			// set the balance
			if (balanceAmt != account.getBankBalanceAsOfNow()) {
				// Compared against getBankBalanceAsOfNow, the same value initializeView displays;
				// adjusted credit and debit are reset to 0 along with the new balance.
				account.setCurrentBalance(balanceAmt);
				account.setDateCurrentUpdated(new Date());
				account.setAdjustedCredit(0);
				account.setAdjustedDebit(0);
				saveRequired = true;
			}
		}

		// set the nickname
		String newNickName = nicknameEdit.getText().toString();
		// Case-insensitive, so a rename that only changes letter case is not saved.
		if (!newNickName.equalsIgnoreCase(account.getNickname())) {
			account.setNickname(newNickName);
			saveRequired = true;
		}

		// set the label
		boolean personalSelected = (labelGroup.getCheckedRadioButtonId() == R.id.account_label_personal);
		// Any checked id other than personal, including none checked, maps to business.
		String newLabel = personalSelected ? "personal" : "business";
		if (!newLabel.equalsIgnoreCase(account.getSystemLabel())) {
			account.setSystemLabel(newLabel);
			saveRequired = true;
			labelChanged = true;
		}

		boolean accountHidden = hideCheckBox.isChecked();
		if (accountHidden != account.isHideAccountTxns()) {
			account.setHideAccountTxns(accountHidden);
			saveRequired = true;
		}

		// save the inactive parameter
		if ("credit-card".equalsIgnoreCase(accountType) || "debit-card".equalsIgnoreCase(accountType)) {
			// The inactive flag is saved only for card types; for bank accounts initializeView
			// hides its row and the checkbox is ignored here.
			boolean accountInactive = inactiveCheckBox.isChecked();
			if (accountInactive != account.isAccountInactive()) {
				account.setAccountInactive(accountInactive);
				saveRequired = true;
			}
		}

		// Link changes are examined only when no field changed, since one reason to save is
		// enough.
		if (!saveRequired) {
			// check if any debit cards have been unlinked
			if (account.getUnlinkedAccounts().size() > 0) {
				saveRequired = true;
			}
		}

		if (!saveRequired) {
			// Cards loaded in loadData already have this account as parent; a card added through
			// showLinkConfirm still carries a different parent id, which marks a new link.
			for (UserAccount linked : account.getLinkedAccounts()) {
				if (!account.getId().equalsIgnoreCase(linked.getParentAccountId())) {
					// debit card has been newly linked
					saveRequired = true;
					break;
				}
			}
		}

		//save affiliate bank
		if (affiliatedBank != null && selectedBank != null && !affiliatedBank.getId().equalsIgnoreCase(selectedBank.getId())) {
			// affiliated bank has been changed
			account.setAffiliateBankdId(selectedBank.getId());
			saveRequired = true;
		}

		// With no affiliate stored before, any spinner choice counts as a change.
		if (affiliatedBank == null && selectedBank != null) {
			account.setAffiliateBankdId(selectedBank.getId());
			saveRequired = true;
		}

		// Shows the progress message and logs an analytics event before the task starts; the task
		// receives the message view, the progress bar, the change flags and the new display id.
		if (saveRequired) {
			findViewById(R.id.msgContainer).setVisibility(View.VISIBLE);
			findViewById(R.id.error_msg_container).setVisibility(View.GONE);
			View progressBar = findViewById(R.id.msgProgressBar);
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}

			TextView messageText = (TextView) findViewById(R.id.msgText);
			messageText.setText(R.string.account_update_msg);
			Bundle bundle = new Bundle();
			bundle.putString("Action", "Save");
			bundle.putString("Account Type", account.getType());
			bundle.putString("Label", account.getSystemLabel());
			logEvent("Edit Account", bundle);
			EditAccountTask task = new EditAccountTask(this, account, accountDispIdChanged, dispAccountId, accountTypeChanged, accountType, labelChanged,
					messageText, progressBar);
			// Runs on the shared thread-pool executor rather than AsyncTask's default serial one.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			finish();
		}
	}

	/**
	 * returns true if the user has made changes that are not saved yet, false otherwise
	 */
	private boolean showIfscDialog() {

		// The checks run in order and return at the first difference. Unlike the save path, a
		// blank balance or limit is skipped rather than read as 0, and a value that fails to parse
		// is logged and ignored.
		if (account == null) {
			return false;
		}

		// account type changed
		if (originalType != null && accountType != null && !originalType.equalsIgnoreCase(accountType)) {
			return true;
		}

		// Same x prefix as the save path, so an entered 1234 matches a stored x1234.
		String dispIfscCode = "x" + accountIdEdit.getText().toString();
		if (!dispIfscCode.equalsIgnoreCase(account.getDisplayAccountId())) {
			// account display id changed
			return true;
		}

		// account balance change
		String balString = balanceEdit.getText().toString();
		try {
			if (StringUtils.isNotEmpty(balString)) {
				double balanceAmt = Double.parseDouble(balString);
				// Uses the stored type here, where the save path uses accountType.
				if ("credit-card".equalsIgnoreCase(account.getType())) {
					if (balanceAmt != getAdjustedOutstanding(account)) {
						return true;
					}
				} else {
					if (balanceAmt != account.getBankBalanceAsOfNow()) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.w("WhizLib", "Invalid balance amount", e);
		}

		//credit limit change
		if ("credit-card".equalsIgnoreCase(account.getType())) {
			try {
				String limitString = creditLimitEdit.getText().toString();
				if (StringUtils.isNotEmpty(limitString)) {
					if(Double.parseDouble(limitString) != account.getCurrentTotalLimit()) {
						return true;
					}
				}
			} catch (Exception e) {
				Log.w("WhizLib", "Invalid credit limit", e);
			}
		}

		// nickname change
		if (nicknameEdit != null) {
			String nickName = nicknameEdit.getText().toString();
			// An empty stored nickname counts as changed only when text was typed; otherwise the
			// comparison ignores case.
			if ((StringUtils.isEmpty(account.getNickname()) && StringUtils.isNotEmpty(nickName))
					|| (StringUtils.isNotEmpty(account.getNickname()) && !nickName.equalsIgnoreCase(account.getNickname()))) {
				return true;
			}
		}

		// personal / business label change
		if (labelGroup != null) {
			boolean personalSelected = (labelGroup.getCheckedRadioButtonId() == R.id.account_label_personal);
			String newLabel = personalSelected ? "personal" : "business";
			if (!newLabel.equalsIgnoreCase(account.getSystemLabel())) {
				return true;
			}
		}

		// hide account change
		if (hideCheckBox != null) {
			boolean accountHidden = hideCheckBox.isChecked();
			if (accountHidden != account.isHideAccountTxns()) {
				return true;
			}
		}

		// account inactive change
		if (inactiveCheckBox != null) {
			if ("credit-card".equalsIgnoreCase(accountType) || "debit-card".equalsIgnoreCase(accountType)) {
				boolean accountInactive = inactiveCheckBox.isChecked();
				if (accountInactive != account.isAccountInactive()) {
					return true;
				}
			}
		}

		// account type change
		if (accountTypeGroup != null && initialTypeCheckedId != accountTypeGroup.getCheckedRadioButtonId()) {
			// A checked type radio different from the one unverifyUser recorded counts as a
			// change.
			return true;
		}

		// Unlinked Debit Card
		if (account.getUnlinkedAccounts().size() > 0) {
			// Any card queued by showUnlinkConfirm counts as a change.
			return true;
		}

		// Linked Debit Card
		for (UserAccount linked : account.getLinkedAccounts()) {
			if (!account.getId().equalsIgnoreCase(linked.getParentAccountId())) {
				// debit card has been newly linked
				return true;
			}
		}

		// affiliated bank changed
		if ((affiliatedBank != null && selectedBank != null && !affiliatedBank.getId().equalsIgnoreCase(selectedBank.getId()))
				|| (affiliatedBank == null && selectedBank != null)) {
			return true;
		}

		return false;
	}

	/**
	 * Checks the type radio matching originalType, which also runs the type listener, and records
	 * that id as the baseline for change detection. bank must match exactly, while the card types
	 * ignore case; an unrecognised type checks nothing and records whatever is checked. Discard in
	 * the unsaved-changes dialog calls it again to restore the type selection.
	 */
	private void unverifyUser() {
		if("bank".equals(originalType)) {
			accountTypeGroup.check(R.id.rb_bank_account);
		} else if("debit-card".equalsIgnoreCase(originalType)) {
			accountTypeGroup.check(R.id.rb_debit_card);
			// Applied after the type listener's own visibility changes, so the debit-card layout
			// it sets is the one that remains.
			verifyUser();
		} else if("credit-card".equalsIgnoreCase(originalType)) {
			accountTypeGroup.check(R.id.rb_credit_card);
		}
		initialTypeCheckedId = accountTypeGroup.getCheckedRadioButtonId();
	}

	/**
	 * Shows the nickname row and hides the balance, hide-account, account number and debit card
	 * sections.
	 */
	private void verifyUser() {
		nicknameLayout.setVisibility(View.VISIBLE);
		currentBalanceLayout.setVisibility(View.GONE);
		hideAccountLayout.setVisibility(View.GONE);
		accountNumberEditLayout.setVisibility(View.GONE);
		debitCardLayout.setVisibility(View.GONE);
	}

	/**
	 * Reads the account by accountId, its child debit cards and, for group bank accounts, the
	 * affiliate banks, using the connection from getConnection; nothing is read when that is null.
	 * Any exception is logged, and fields set before it keep their values.
	 */
	@Override
	protected void loadData() {
		ConnectionSource connection = getConnection();
		if (connection != null) {
			try {
				UserAccountDao dao = DaoFactory.getUserAccountDao(connection);
				account = dao.queryForId(accountId);
				if(account != null) {
					originalType = account.getType();
					accountType = originalType;
				}
				// Children whose parent_account_id is this account; only those of type debit-card
				// are attached to the account as linked.
				List<UserAccount> linkedDebitCards = dao.queryForEq("parent_account_id", accountId);
				unlinkedDebitCards = dao.getUnlinkedDebitCards(account.getBankId());
				// Non-debit-card children are removed from the list and not linked.
				Iterator<UserAccount> acIter = linkedDebitCards.iterator();
				while (acIter.hasNext()) {
					UserAccount link = acIter.next();
					if (!"debit-card".equalsIgnoreCase(link.getType())) {
						acIter.remove();
						continue;
					}
					account.addLinkedAccount(link);
				}
				// load the affiliate banks of a group bank account
				if(account != null && account.isGroupBankAccount()) {
					BankDao bankDao = DaoFactory.getBankDao(connection);
					if (StringUtils.isNotEmpty(account.getBankId())) {
						affiliateBanks = bankDao.getAffiliateBanks(account.getBankId());
					}
					// Sorted by name in String.compareTo order, which is case-sensitive, so the
					// spinner lists them in that order; a single bank needs no sort.
					if(affiliateBanks != null && affiliateBanks.size() > 1) {
						Collections.sort(affiliateBanks, new Comparator<Bank>() {
							@Override
							public int compare(Bank bank1, Bank bank2) {
								return bank1.getName().compareTo(bank2.getName());
							}
						});
					}
				}
			} catch (Exception e) {
				Log.e("WhizLib", "error initializing user account.", e);
			}
		}

	}

	/**
	 * Outstanding with local adjustments applied: 1000 outstanding, 200 adjusted credit and 50
	 * adjusted debit give 850. The form displays this figure, and both the save path and the
	 * change check compare against it.
	 */
	private double getAdjustedOutstanding(UserAccount account) {
		return account.getCurrentOutstanding() - account.getAdjustedCredit() + account.getAdjustedDebit();
	}

	/**
	 * Fills the form from account after loadData; with no account only the progress bar is hidden
	 * and the form stays hidden. Each value is set before its listener is attached, so the initial
	 * state opens no confirmation dialog. Delete is enabled only for user-created accounts.
	 */
	@Override
	public void initializeView() {
		progressBar11.setVisibility(View.GONE);
		if (account != null) {
			mainContainer.setVisibility(View.VISIBLE);
			if (account.isUserCreated()) {
				setDeleteEnabled(true);
			} else {
				setDeleteEnabled(false);
			}

			if ("bank".equalsIgnoreCase(account.getType())) {
				accountNumberLayout.setHint(getString(R.string.account_number_label));
				balanceLayout.setHint(getString(R.string.account_balance_label2));
				inactiveRow.setVisibility(View.GONE);
				creditLimitLayout.setVisibility(View.GONE);
				debitCardLayout.setVisibility(View.VISIBLE);
				// Cleared first so a repeated call does not duplicate rows; linked cards are added
				// checked, unlinked ones unchecked.
				debitCardListContainer.removeAllViews();
				if(account.getLinkedAccounts() != null && account.getLinkedAccounts().size() > 0) {
					debitCardListContainer.setVisibility(View.VISIBLE);
					for (UserAccount linkedDc : account.getLinkedAccounts()) {
						debitCardListContainer.addView(createLinkedItemView(linkedDc, true));
					}
				}
				if(unlinkedDebitCards != null && unlinkedDebitCards.size() > 0) {
					debitCardListContainer.setVisibility(View.VISIBLE);
					for (UserAccount unlinkedDc : unlinkedDebitCards) {
						debitCardListContainer.addView(createLinkedItemView(unlinkedDc, false));
					}
				}
			}
			else if ("credit-card".equalsIgnoreCase(account.getType())) {
				accountNumberLayout.setHint(getString(R.string.account_card_number_label));
				balanceLayout.setHint(getString(R.string.account_amount_outstanding_label));
				debitCardLayout.setVisibility(View.GONE);
				creditLimitLayout.setVisibility(View.VISIBLE);
				inactiveRow.setVisibility(View.VISIBLE);
			}

			// Must follow the type-specific setup above, since the type listener it triggers hides
			// further sections.
			unverifyUser();

			accountNameText.setText(startIndexing());
			// Drops the first character of the display id, the counterpart of the x the save path
			// prepends: x1234 shows as 1234.
			accountIdEdit.setText(account.getDisplayAccountId().substring(1));
			// The number is editable for user-created accounts or when the display id ends in
			// xxxx.
			if(account.isUserCreated() || account.getDisplayAccountId().endsWith("xxxx")) {
				accountNumberEditLayout.setVisibility(View.VISIBLE);
			}else{
				accountNumberEditLayout.setVisibility(View.GONE);
			}
			if (StringUtils.isNotEmpty(account.getNickname())) {
				nicknameEdit.setText(account.getNickname());

			}

			if ("credit-card".equalsIgnoreCase(account.getType())) {
				balanceEdit.setText(String.valueOf(getAdjustedOutstanding(account)));
				creditLimitEdit.setText(String.valueOf(account.getCurrentTotalLimit()));
			} else {
				balanceEdit.setText(String.valueOf(account.getBankBalanceAsOfNow()));
			}

			if ("business".equalsIgnoreCase(account.getSystemLabel())) {
				selectedLabelId = R.id.account_label_business;
				labelGroup.check(R.id.account_label_business);
			} else {
				selectedLabelId = R.id.account_label_personal;
				labelGroup.check(R.id.account_label_personal);
			}
			
			// Attached after the initial check, so setting the loaded label opens no dialog.
			labelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (selectedLabelId == checkedId) {
						return;
					}

					if (checkedId == R.id.account_label_personal) {
						showPersonalConfirm();
					} else {
						showBusinessConfirm();
					}
				}
			});

			if (account.isHideAccountTxns()) {
				hideCheckBox.setChecked(true);
			} else {
				hideCheckBox.setChecked(false);
			}
			// Attached after the loaded state is set; revertingHide suppresses it while a Cancel
			// button restores the box.
			hideCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (revertingHide) {
						return;
					}
					if (isChecked) {
						showHideConfirm();
					} else {
						showShowConfirm();
					}
				}
			});
			if (account.isAccountInactive()) {
				inactiveCheckBox.setChecked(true);
			} else {
				inactiveCheckBox.setChecked(false);
			}
			// Checking opens dumpSmsAndEmail and unchecking opens updateFilterText; the buttons in
			// those dialogs set the box.
			inactiveCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						dumpSmsAndEmail();
					} else {
						updateFilterText();
					}
				}
			});
			// show the add debit card dialog immediately if the flag is set
			if (addDebitCard) {
				// Cleared before showing, so the dialog opens on the first initializeView after
				// launch and not on later calls.
				addDebitCard = false;
				DebitCardEditorFragment changeDefaults = new DebitCardEditorFragment();
				Bundle args = new Bundle();
				args.putString("account_id", account.getId());
				changeDefaults.setArguments(args);
				changeDefaults.show(getSupportFragmentManager(), "add-debit-card-dialog");
			}

			if(account.isGroupBankAccount()) {
				// Runs only for group bank accounts and does nothing unless loadData found
				// affiliate banks.
				openDatabaseManager();
			}
		}
	}

	/**
	 * Affiliates of a group bank account, sorted by name in loadData; spinner rows map to this
	 * list with a one-row offset for the header.
	 */
	List<Bank> affiliateBanks;
	Spinner bankSpinner;
	TextView bankNameText;

	/**
	 * Fills the bank spinner from affiliateBanks behind a select-a-bank header row, preselects the
	 * stored affiliate and records the user's choice in selectedBank. Does nothing when
	 * affiliateBanks is null.
	 */
	private void openDatabaseManager() {

		if(affiliateBanks != null) {

			affiliatedBankLayout.setVisibility(View.VISIBLE);
			List<String> affiliateBankNames = new ArrayList<>();
			for (Bank bank : affiliateBanks) {
				// Names without bank in any case get " Bank" appended for display only: Northside
				// is shown as Northside Bank, while the Bank objects keep their names.
				if(bank.getName().toLowerCase().contains("bank")){
					affiliateBankNames.add(bank.getName());
				}
				else{
					affiliateBankNames.add(bank.getName() + " Bank");
				}
			}

			BankNameAdapter spinnerAdapter = new BankNameAdapter(this, affiliateBankNames);
			HeaderSpinnerAdapter	adapter		= new HeaderSpinnerAdapter(spinnerAdapter, R.layout.spinner_nothing_selected,
					getString(R.string.select_a_bank), this);

			bankSpinner.setAdapter(adapter);

			if (StringUtils.isNotEmpty(account.getAffiliateBankdId())) {
				// The stored affiliate's index in affiliateBanks is shifted by one for the header:
				// an affiliate at index 2 sits in spinner row 3. The match also sets
				// affiliatedBank, the baseline for the change checks.
				int position = 0;
				for (Bank affiliate : affiliateBanks) {
					if (account.getAffiliateBankdId().equalsIgnoreCase(affiliate.getId())) {
						affiliatedBank = affiliate;
						// the first spinner row is the "nothing selected" header
						bankSpinner.setSelection(position+1);
						break;
					}
					position++;
				}
			}

			bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					// Row 0 is the header and leaves selectedBank unchanged; row 3 maps back to
					// affiliateBanks index 2.
					if (pos > 0) {
						selectedBank = affiliateBanks.get(pos-1);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			// Tapping anywhere on the row opens the spinner.
			affiliatedBankLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bankSpinner.performClick();
				}
			});

		}
	}

	/**
	 * Affiliate last reported selected in the spinner; null until a non-header row is reported.
	 */
	Bank selectedBank;
	/**
	 * Affiliate matching the stored id when the spinner was set up; null if none was stored or
	 * matched.
	 */
	private Bank affiliatedBank;

	/**
	 * Builds the heading from the nickname when there is one, otherwise from the bank name. For a
	 * bank account whose bank name already contains bank in any case, the name is used as is. For
	 * other bank accounts and for every other type, the type formatted by capitalizeWords is
	 * appended and the result transliterated. The heading always ends with " - " and the display
	 * id.
	 */
	private String startIndexing() {
		StringBuilder sb = new StringBuilder();
		if (StringUtils.isNotEmpty(account.getNickname())) {
			sb.append(account.getNickname());
		}
		else {
			String bnk = account.getBankName();
			sb.append(bnk);
			if("bank".equalsIgnoreCase(account.getType())){
				if(!bnk.toLowerCase().contains("bank")){
					String type = AppUtils.capitalizeWords(account.getType(), "");
					if (type != null && type.length() > 0) {
						sb.append(" ");
						sb.append(type);
					}
					String translitSb = Transliterator.transliterate(this,sb.toString());
					sb = new StringBuilder(translitSb);
				}
			}
			else{
				String type = AppUtils.capitalizeWords(account.getType(), "");
				if (type != null && type.length() > 0) {
					sb.append(" ");
					sb.append(type);
				}
				String translitSb = Transliterator.transliterate(this,sb.toString());
				sb = new StringBuilder(translitSb);
			}
		}
		sb.append(" - ").append(account.getDisplayAccountId());
		return sb.toString();
	}

	/**
	 * Confirms marking the card inactive: OK keeps the box checked and Cancel unchecks it. The
	 * dialog is not cancelable, so one of the buttons must be pressed.
	 */
	final void dumpSmsAndEmail() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.alert_confirm_inactive_ac_msg);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				inactiveCheckBox.setChecked(true);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				inactiveCheckBox.setChecked(false);
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Confirms making the card active again: OK keeps the box unchecked and Cancel re-checks it.
	 */
	final void updateFilterText() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.alert_confirm_active_ac_msg);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				inactiveCheckBox.setChecked(false);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				inactiveCheckBox.setChecked(true);
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Confirms hiding the account's transactions; Cancel unchecks the box with revertingHide set,
	 * so the listener does not open showShowConfirm for the revert.
	 */
	final void showHideConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.alert_confirm_hide_ac_msg);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hideCheckBox.setChecked(true);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				revertingHide = true;
				hideCheckBox.setChecked(false);
				revertingHide = false;
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Counterpart of showHideConfirm for showing the account again; Cancel re-checks the box under
	 * revertingHide.
	 */
	final void showShowConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.alert_confirm_show_ac_msg);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hideCheckBox.setChecked(false);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				revertingHide = true;
				hideCheckBox.setChecked(true);
				revertingHide = false;
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Confirms switching the label to personal. Each button sets selectedLabelId before checking
	 * its button, so the label listener finds a match and returns: OK keeps personal, Cancel goes
	 * back to business.
	 */
	final void showPersonalConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.alert_confirm_personal_ac_msg);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectedLabelId = R.id.account_label_personal;
				labelGroup.check(R.id.account_label_personal);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectedLabelId = R.id.account_label_business;
				labelGroup.check(R.id.account_label_business);
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Counterpart of showPersonalConfirm for the business label, with the same order of setting
	 * selectedLabelId before the check.
	 */
	final void showBusinessConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.alert_confirm_business_ac_msg);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectedLabelId = R.id.account_label_business;
				labelGroup.check(R.id.account_label_business);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectedLabelId = R.id.account_label_personal;
				labelGroup.check(R.id.account_label_personal);
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Builds one debit card row whose checkbox starts checked when b is true, meaning an already
	 * linked card, plus an edit button that opens DebitCardEditorFragment for that card.
	 */
	private View createLinkedItemView(final UserAccount dc, boolean b) {
		View linkedView = getLayoutInflater().inflate(R.layout.settings_account_linked_item, null, false);
		final CheckBox checkBox = (CheckBox) linkedView.findViewById(R.id.link_checkbox);
		checkBox.setChecked(b);
		// A click listener, not a checked-change listener, so the state read here is the one the
		// tap just produced, and the setChecked calls made by the dialogs' Cancel buttons do not
		// run it again.
		checkBox.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View checkView) {
				if (((CheckBox)checkView).isChecked()) {
					showLinkConfirm((CheckBox)checkView, account, dc);
				} else {
					showUnlinkConfirm((CheckBox)checkView, account, dc);
				}
			}
		});
		checkBox.setText(getAccountDisplayName(dc));
		linkedView.findViewById(R.id.account_edit_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DebitCardEditorFragment changeDefaults = new DebitCardEditorFragment();
				Bundle args = new Bundle();
				args.putString("account_id", dc.getId());
				changeDefaults.setArguments(args);
				changeDefaults.show(getSupportFragmentManager(), "edit-debit-card-dialog");
			}
		});
		return linkedView;
	}

	/**
	 * OK adds the card to the account's linked list, where the save path sees its differing parent
	 * id as a new link; Cancel unchecks the row. Nothing is written to the database here.
	 */
	void showLinkConfirm(final CheckBox checkView, final UserAccount bankAccount, final UserAccount unlinkedDC) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.link_debitcard_msg).setTitle(R.string.link_debitcard_title);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				bankAccount.addLinkedAccount(unlinkedDC);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				checkView.setChecked(false);
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}
	/**
	 * OK queues the card in the account's unlinked list, which both the save path and the change
	 * check treat as a change; Cancel re-checks the row.
	 */
	final void showUnlinkConfirm(final CheckBox checkView, final UserAccount bankAccount, final UserAccount linkedDC) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage(R.string.unlink_debitcard_msg).setTitle(R.string.unlink_debitcard_title);
		builder.setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				bankAccount.getUnlinkedAccounts().add(linkedDC);
				dialog.dismiss();
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				checkView.setChecked(true);
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}
		
	/**
	 * Row label: the nickname, or else the transliterated type with Unknown passed to
	 * capitalizeWords as its fallback, then " - " and the display id.
	 */
	private String getAccountDisplayName(UserAccount account2) {
		StringBuilder sb = new StringBuilder();
		if (StringUtils.isNotEmpty(account2.getNickname())) {
			sb.append(account2.getNickname());
		}
		else {
			sb.append(Transliterator.transliterate(this, AppUtils.capitalizeWords(account2.getType(), "Unknown")));
		}
		sb.append(" - ").append(account2.getDisplayAccountId());
		return sb.toString();
	}

	/**
	 * Asks about unsaved changes only when showIfscDialog reports one; otherwise back navigation
	 * proceeds normally.
	 */
	@Override
	public void onBackPressed() {
		if (showIfscDialog()) {
			Log.w("WhizLib", "Pressed back");
			showUnsavedDialog();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Save runs the full save, which may stop on a validation error and leave the screen open.
	 * Discard restores the type selection and finishes without starting any save task.
	 */
	private void showUnsavedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.alert_title_unsaved_changes);
		builder.setPositiveButton(R.string.text_save, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dumpSharedPrefs();
			}
		});
		builder.setNegativeButton(R.string.dialog_button_label_discard, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				unverifyUser();
				dialog.dismiss();
				finish();
			}
		});
		Dialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public boolean isSaveEnabled() {
		return true;
	}

	/**
	 * Always reports the save action as handled; while account is still null it only shows a wait
	 * message.
	 */
	@Override
	protected boolean saveItem() {
		if(account == null) {
			Toast.makeText(this, "Please wait while we load the details", Toast.LENGTH_LONG).show();
			return true;
		}
		dumpSharedPrefs();
		return true;
	}

	/**
	 * Drops the loaded account and the unlinked card list along with the base class resources.
	 */
	@Override
	protected void releaseResources() {
		super.releaseResources();
		account = null;
		unlinkedDebitCards = null;
	}
	/**
	 * Deletion waits for the confirmation dialog; true is returned before the user answers.
	 */
	@Override
	protected boolean deleteItem() {
		// ask for confirmation before deleting the account
		showDeleteConfirm();
		return true;
	}

	/**
	 * Not cancelable; only OK runs deleteAccount.
	 */
	private void showDeleteConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getString(R.string.delete_account_confirm_title));
		builder.setMessage(getString(R.string.dele_account_confirm_msg));
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteAccount();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Shows the delete progress message and runs DeleteUserAccountTask with the loaded account on
	 * the thread-pool executor.
	 */
	final void deleteAccount() {
		Log.i("WhizLib", "Delete Account confirm clicked");

		findViewById(R.id.msgContainer).setVisibility(View.VISIBLE);
		findViewById(R.id.error_msg_container).setVisibility(View.GONE);
		View progressBar = findViewById(R.id.msgProgressBar);
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}

		TextView messageText = (TextView) findViewById(R.id.msgText);
		messageText.setText(R.string.account_delete_msg);

		DeleteUserAccountTask task = new DeleteUserAccountTask(this, account, progressBar, messageText);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	@Override
	public String getScreenName() {
		return "Edit Account";
	}
}
