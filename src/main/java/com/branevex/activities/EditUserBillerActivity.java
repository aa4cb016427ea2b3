/*
 * Edits one stored biller, picked by the biller_id intent extra, and saves the changes through
 * background tasks. onCreate reads the id and binds the widgets. loadData then reads the biller,
 * its latest bill, its type, any linked credit-card account and the account ids held by other
 * billers. initializeView fills the form from those fields, so it depends on loadData having run
 * first. saveItem sends billers linked to a credit-card account to verifyUser, which also updates
 * that account, and all other billers to openDatabaseManager; deleteItem and onBackPressed add
 * confirmation and unsaved-change dialogs. Working state such as biller, the cycle dates and
 * billCycle lives in fields, several package-visible so other classes in the package can read or
 * change them.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.HeaderSpinnerAdapter;
import com.branevex.UserAccountAdapter;
import com.branevex.cache.DataCache;
import com.branevex.db.UserBillerDao;
import com.branevex.db.model.Biller;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserBiller.BILLER_CYCLE;
import com.branevex.fragments.BillerTypeDialog;
import com.branevex.tasks.DeleteUserBillerTask;
import com.branevex.tasks.DeleteUserBillerTask2;
import com.branevex.tasks.EditAccountTask;
import com.branevex.tasks.EditUserBillerTask;
import com.branevex.format2.Transliterator;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Overrides BaseActivity hooks (setUpViews, loadData, initializeView, saveItem, deleteItem,
 * releaseResources) and adds the save, delete and dialog helpers that the listener classes
 * constructed here are given a reference to.
 */
public class EditUserBillerActivity extends BaseActivity {

	private TextView typeNameText;
	private ImageView typeIconView;
	EditText accountIdField;
	private TextInputLayout accountIdLayout;
	private View altAccountSeparator;
	private TextInputLayout altAccountIdLayout;
	private EditText altAccountIdField;
	private LinearLayout altAccountIdContainer;
	private ProgressBar progressBar;
	/**
	 * Radio button id checked when the form was filled; onLoadFailed compares the current choice
	 * with it, and a value of 0 skips that comparison.
	 */
	int billerLabelId;
	private int selectedTypeId;
	/**
	 * Compared with selectedTypeId in onLoadFailed only when it is nonzero.
	 */
	int initialTypeId;
	/**
	 * Cycle start as first shown; onLoadFailed formats it and cycleStartDate to day precision to
	 * tell whether a credit-card start date was edited.
	 */
	private Date initialCycleStart;
	private CheckBox autoGenerateCheckBox;
	private String source;
	/**
	 * When non-null and not equal to dueDate at save time, it sets dueDateChanged, which chooses
	 * between the due-date dialog and the extended EditUserBillerTask constructor.
	 */
	Date initialDueDate;
	/**
	 * True when the latest bill is not inactive and its due date lies inside the current billing
	 * cycle; it decides whether a changed due date first needs the confirmation dialog.
	 */
	boolean hasOpenBill;
	private boolean dueDateChanged;
	private EditText nicknameField;
	private Spinner cycleSpinner;
	Date cycleStartDate;
	TextView startDateDayText;
	TextView startDateYearText;
	TextView startDateMonthText;
	private LinearLayout startDateContainer;
	Date cycleEndDate;
	Date dueDate;
	TextView dueDateDayText;
	TextView dueDateYearText;
	TextView dueDateMonthText;
	private EditText amountField;
	RadioGroup labelGroup;
	private CheckBox autoPaidCheckBox;
	private CheckBox hideBillerCheckBox;
	private int billerId;
	UserBiller biller;
	private Biller billerInfo;
	BillerType billerType;
	UserAccount creditCardAccount;
	private List<UserAccount> accounts;
	private LinearLayout mainContainer;
	private Spinner accountSpinner;
	private LinearLayout ccAccountLayout;
	private EditText creditLimitField;
	private EditText outstandingField;
	CheckBox inactiveCheckBox;
	private LinearLayout ccAccountInfoLayout;
	private LinearLayout ccAccountInactiveLayout;
	EditText billerNameField;
	boolean resumed = true;
	/**
	 * Spinner position of the linked credit-card account, one more than its list index;
	 * onLoadFailed compares the spinner's current position with it.
	 */
	private int selectedAccountIndex = 0;
	/**
	 * isCreditCard only says the biller type id is 1; isCreditCardAccount is set only when such a
	 * biller also matched a stored credit-card account, and it chooses the verifyUser save path.
	 */
	boolean isCreditCard = false;
	/**
	 * Account ids of all other billers, filled by loadData and used by openDatabaseManager to
	 * refuse duplicates; the match is exact and case-sensitive.
	 */
	private Set<String> existingAccountIds = new HashSet<String>();
	/**
	 * Starts as the monthly display name and is replaced by the stored cycle in initializeView;
	 * the month reduction in both save paths tests this field, not the spinner value.
	 */
	String billCycle = BILLER_CYCLE.MONTHLY.getDisplayName();
	/**
	 * Set by onRestart; once true, initializeView does nothing, so coming back to the screen does
	 * not refill the fields from the stored biller over the user's edits.
	 */
	private boolean restarted = false;
	boolean isCreditCardAccount = false;
	boolean saveEnabled2 = true;

	/**
	 * Registered in onResume and unregistered in onPause for the biller_type_select action.
	 */
	private final BroadcastReceiver billerTypeReceiver = new BillerTypeReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(this.getString(AppResources.StringIds.title_text_edit_biller));
		Bundle intentParams = this.getIntent().getExtras();
		if (intentParams != null) {
			// Bundle.getInt returns 0 for a missing key, so a missing or non-positive id leaves
			// billerId at 0 and source unset.
			int bId = intentParams.getInt("biller_id");
			if (bId > 0) {
				this.billerId = bId;
				this.source = intentParams.getString("source");
			}
		}
		// showIfscDialog looks widgets up in the content view, so the layout must already be set
		// when it runs.
		showIfscDialog();
	}
	
	@Override
	protected void setUpViews() {
		setContentView(AppResources.LayoutRes.edit_user_biller);
	}

	/**
	 * Looks each widget up once and keeps it in a field for later methods. The main container
	 * starts hidden and stays so until initializeView has a biller to show; the progress bar
	 * reference is kept so initializeView can hide it.
	 */
	private void showIfscDialog() {

		this.progressBar = ((ProgressBar)this.findViewById(AppResources.ViewIds.progress_bar));
		this.mainContainer = (LinearLayout)this.findViewById(AppResources.ViewIds.main_container);
		this.mainContainer.setVisibility(View.GONE);

		this.accountSpinner = (Spinner)this.findViewById(AppResources.ViewIds.spinner_account);
		this.ccAccountLayout = (LinearLayout)this.findViewById(AppResources.ViewIds.ccAccountLayout);
		this.creditLimitField = (EditText)this.findViewById(AppResources.ViewIds.totalCLET);
		this.outstandingField = (EditText)this.findViewById(AppResources.ViewIds.amountOSET);
		this.inactiveCheckBox = (CheckBox)this.findViewById(AppResources.ViewIds.inactive_cc_checkbox);
		this.ccAccountInfoLayout = (LinearLayout)this.findViewById(AppResources.ViewIds.ccAccountInfoLayout);
		this.ccAccountInactiveLayout = (LinearLayout)this.findViewById(AppResources.ViewIds.ccAccountInactiveLayout);

		this.billerNameField = (EditText)this.findViewById(AppResources.ViewIds.billerNameET);
		this.typeNameText = (TextView)this.findViewById(AppResources.ViewIds.typeName);
		this.typeIconView = (ImageView)this.findViewById(AppResources.ViewIds.typeIcon);
		this.accountIdLayout = (TextInputLayout)this.findViewById(AppResources.ViewIds.accountIdTV);
		this.accountIdField = (EditText)this.findViewById(AppResources.ViewIds.accountIdET);
		this.altAccountSeparator = this.findViewById(AppResources.ViewIds.alt_account_id_separator);
		this.altAccountIdLayout = (TextInputLayout)this.findViewById(AppResources.ViewIds.altAccountIdTV);
		this.altAccountIdField = (EditText)this.findViewById(AppResources.ViewIds.altAccountIdET);
		this.altAccountIdContainer = (LinearLayout)this.findViewById(AppResources.ViewIds.alt_account_id_layout);
		this.nicknameField = (EditText)this.findViewById(AppResources.ViewIds.billerNickNameET);
		this.cycleSpinner = (Spinner)this.findViewById(AppResources.ViewIds.spinner_cycle);
		this.startDateDayText = (TextView)this.findViewById(AppResources.ViewIds.startDateValueDay);
		this.startDateYearText = (TextView)this.findViewById(AppResources.ViewIds.startDateValueYear);
		this.startDateMonthText = (TextView)this.findViewById(AppResources.ViewIds.startDateValueMonth);
		this.startDateContainer = (LinearLayout)this.findViewById(AppResources.ViewIds.startDateContainer);
		this.dueDateDayText = (TextView)this.findViewById(AppResources.ViewIds.dueDateValueDay);
		this.dueDateYearText = (TextView)this.findViewById(AppResources.ViewIds.dueDateValueYear);
		this.dueDateMonthText = (TextView)this.findViewById(AppResources.ViewIds.dueDateValueMonth);
		this.amountField = (EditText)this.findViewById(AppResources.ViewIds.billAmountET);
		this.labelGroup = (RadioGroup)this.findViewById(AppResources.ViewIds.biller_label_rg);
		this.autoPaidCheckBox = (CheckBox)this.findViewById(AppResources.ViewIds.auto_paid_checkbox);
		this.autoGenerateCheckBox = (CheckBox)this.findViewById(AppResources.ViewIds.auto_gen_bill_checkbox);
		this.hideBillerCheckBox = (CheckBox)this.findViewById(AppResources.ViewIds.hide_biller_checkbox);
	}

	@Override
	protected void loadData() {
		// Without a connection nothing is read and biller stays null, which initializeView treats
		// as missing data.
		ConnectionSource connectionSource = this.getConnection();
		if (connectionSource != null) {
			try {

				int billerTypeId = 0;
				UserBillerDao uBillerDao = DaoFactory.getUserBillerDao(connectionSource);

				// queryForId returns null when no row has this id; the dereference on the next
				// line then throws, the catch below only logs, and biller stays null for
				// initializeView.
				this.biller = uBillerDao.queryForId(this.billerId);
				billerTypeId = this.biller.getBillerTypeId();

				UserBill latestBill = DaoFactory.getUserBillDao(connectionSource).getLatestBill(biller.getId());
				// The cycle window is derived from the biller's next due date; a latest bill whose
				// due date falls on or between its start and end, bounds included, marks the
				// biller as having an open bill.
				if ((latestBill != null) && (latestBill.getStatus() != UserBill.STATUS_INACTIVE)) {
					Date currentCycleStartDate = biller.getBillingCycleStartDate(biller.getNextDueDate());
					Date currentCycleEndDate = biller.getBillingCycleMatchEndDate(currentCycleStartDate);
					if (DateUtils2.isAfterOrEqual(latestBill.getDueDate(), currentCycleStartDate)
							&& DateUtils2.isBeforeOrEqual(latestBill.getDueDate(), currentCycleEndDate)) {
						hasOpenBill = true;
					}
				}

				this.billerType = DataCache.getInstance(context).getBillerType(String.valueOf(billerTypeId));
				// Type id 1 is the credit-card case across this class: it turns on the account
				// spinner and the start-date row, the 4-character minimum and the 4-character
				// short id.
				this.isCreditCard = this.billerType.getId() == 1 ? true : false;

				this.billerInfo = DataCache.getInstance(context).getBillersById().get(biller.getBillerId());
				if (isCreditCard) {
					// The counter is bumped before each match test, so a match at list index i
					// leaves i + 1, the position initializeView later passes to setSelection on
					// the hint-wrapped adapter. Example: the third card in the list gives 3. With
					// no match the counter ends at the list size and creditCardAccount stays null.
					this.selectedAccountIndex = 0;
					this.accounts = DaoFactory.getUserAccountDao(connectionSource, false).queryForEq("type",
							"credit-card");
					for (UserAccount ua : accounts) {
						this.selectedAccountIndex++;
						if (ua.getId().equalsIgnoreCase(this.biller.getAccountId())) {
							this.isCreditCardAccount = true;
							this.creditCardAccount = ua;
							break;
						}
					}
				}

				// Gathers the short and alternate ids of every biller except the one being edited,
				// so keeping its own ids is never flagged as a duplicate; blank ids are skipped.
				List<UserBiller> billers = uBillerDao.queryForAll();
				for (UserBiller b : billers) {
					if (b.getId() != this.biller.getId()) {
						if (StringUtils.isNotBlank(b.getBillerAccountId())) {
							existingAccountIds.add(b.getBillerAccountId());
						}

						if (StringUtils.isNotBlank(b.getBillerAltAccountId())) {
							existingAccountIds.add(b.getBillerAltAccountId());
						}
					}
				}

			} catch (Exception e) {
				// Failures are only logged; fields assigned before the failure keep their values
				// and the rest keep their defaults.
				Log.e("WhizLib", "error initializing biller data.", e);
			}
		}

	}

	@Override
	public void initializeView() {
		// Skipped entirely after onRestart. With no biller the else branch shows an error message
		// instead of the form.
		if (!this.restarted) {
			this.progressBar.setVisibility(View.GONE);

			if (this.biller != null) {

				this.mainContainer.setVisibility(View.VISIBLE);
				this.ccAccountInfoLayout.setVisibility(View.GONE);
				this.ccAccountInactiveLayout.setVisibility(View.GONE);
				// The account list is copied into a new list for the adapter; a null list leaves
				// it empty, which hides the account row below.
				List<UserAccount> ccAccounts = new ArrayList<UserAccount>();
				if (this.accounts != null) {
					ccAccounts.addAll(this.accounts);
				}

				String hintStringAccounts = this.getString(AppResources.StringIds.select_cc_account);

				// The account row appears only for credit-card billers when at least one
				// credit-card account exists; the alternate id row is hidden and the main id is
				// capped at 16 characters.
				if (this.isCreditCard && (ccAccounts != null) && (ccAccounts.size() > 0)) {
					this.ccAccountLayout.setVisibility(View.VISIBLE);
					this.altAccountIdContainer.setVisibility(View.GONE);
					this.altAccountSeparator.setVisibility(View.GONE);

					this.accountIdLayout.setHint(getString(AppResources.StringIds.text_hint_cc_number));
					this.accountIdField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });

					UserAccountAdapter ccAccountAdapter = new UserAccountAdapter(this,
							AppResources.LayoutRes.add_txn_account_item, ccAccounts, true);
					HeaderSpinnerAdapter hintAdapter = new HeaderSpinnerAdapter(ccAccountAdapter,
							AppResources.LayoutRes.spinner_nothing_selected, hintStringAccounts, this);
					this.accountSpinner.setAdapter(hintAdapter);

					// The spinner is preselected and locked only when loadData matched the biller
					// to an account. The inactive listener is attached after setChecked, so
					// filling the checkbox from the stored value does not fire it.
					if (this.creditCardAccount != null) {
						this.accountSpinner.setSelection(selectedAccountIndex);
						if (this.isCreditCardAccount) {
							this.setTitle(this.getString(AppResources.StringIds.title_text_credit_card_account));
							this.ccAccountInfoLayout.setVisibility(View.VISIBLE);
							this.ccAccountInactiveLayout.setVisibility(View.VISIBLE);
							this.outstandingField.setText(String.valueOf(this
									.getOutstandingAmount(creditCardAccount)));
							this.creditLimitField.setText(String.valueOf(creditCardAccount.getCurrentTotalLimit()));

							if (creditCardAccount.isAccountInactive()) {
								this.inactiveCheckBox.setChecked(true);
							} else {
								this.inactiveCheckBox.setChecked(false);
							}

							this.inactiveCheckBox.setOnCheckedChangeListener(new BillerCheckedChangeListener(this));
							this.accountSpinner.setEnabled(false);
						}
					}

					this.accountSpinner.setOnItemSelectedListener(new CreditCardSelectionListener(this, ccAccounts));
				} else {
					this.ccAccountLayout.setVisibility(View.GONE);
				}

				// Delete is offered only for user-created records: the linked account's flag
				// decides for a matched credit-card account, the biller's own flag otherwise;
				// supportInvalidateOptionsMenu rebuilds the menu so the change shows.
				if ((this.isCreditCardAccount) && (this.creditCardAccount.isUserCreated())) {
					this.setDeleteEnabled(true);
				} else if ((!this.isCreditCardAccount) && (biller.isUserCreated())) {
					this.setDeleteEnabled(true);
				} else {
					this.setDeleteEnabled(false);
				}
				((BaseActivity)this.context).supportInvalidateOptionsMenu();

				if (this.isCreditCard) {
					this.startDateContainer.setVisibility(View.VISIBLE);
				} else {
					this.startDateContainer.setVisibility(View.GONE);
				}
				// Types 2 and 4 get mobile-number hints with a 10-character cap, types 3 and 5
				// landline hints with 11; other types keep the layout's hints apart from the 16
				// cap set above for credit cards.
				if ((this.billerType.getId() == 4) || (this.billerType.getId() == 2)) {
					this.altAccountIdLayout.setHint(getString(AppResources.StringIds.text_hint_account_id));
					this.accountIdLayout.setHint(getString(AppResources.StringIds.text_hint_mobile_number));
					this.accountIdField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
					this.altAccountIdField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
				} else if ((this.billerType.getId() == 5) || (this.billerType.getId() == 3)) {
					this.altAccountIdLayout.setHint(getString(AppResources.StringIds.text_hint_account_id));
					this.accountIdLayout.setHint(getString(AppResources.StringIds.text_hint_landline_number));
					this.accountIdField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
					this.altAccountIdField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
				}
				this.billerNameField.setText(Transliterator.transliterate(this, biller.getBillerName()));
				// The name is editable only when the catalogue entry's name is "Others", ignoring
				// case; with no catalogue entry it stays locked.
				if ((this.billerInfo != null) && (this.billerInfo.getName().equalsIgnoreCase("Others"))) {
					this.billerNameField.setEnabled(true);
				} else {
					this.billerNameField.setEnabled(false);
				}
				unverifyUser();
				// The full ids in Account1 and Account2 win; the short or alternate ids fill the
				// fields only when those are blank.
				if (StringUtils.isNotBlank(this.biller.getBillerAccountId1())) {
					this.accountIdField.setText(this.biller.getBillerAccountId1());
				} else if (StringUtils.isNotBlank(this.biller.getBillerAccountId())) {
					this.accountIdField.setText(this.biller.getBillerAccountId());
				}

				if (StringUtils.isNotBlank(this.biller.getBillerAccountId2())) {
					this.altAccountIdField.setText(this.biller.getBillerAccountId2());
				} else if (StringUtils.isNotBlank(this.biller.getBillerAltAccountId())) {
					this.altAccountIdField.setText(this.biller.getBillerAltAccountId());
				}

				if (StringUtils.isNotBlank(this.biller.getNickname())) {
					this.nicknameField.setText(this.biller.getNickname());
				}

				this.billCycle = biller.getBillCycle();
				// The first cycle value is not offered in the spinner
				List<String> options = new ArrayList<String>();
				int counter = 0;
				BILLER_CYCLE cycles[] = BILLER_CYCLE.values();
				int cycleCount = cycles.length;
				for (int index = 0; index < cycleCount; index++) {
					BILLER_CYCLE o = cycles[index];
					if (counter > 0) {
						options.add(o.getDisplayName());
					}
					counter++;
				}
				ArrayAdapter cycleAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, options);
				cycleSpinner.setAdapter(cycleAdapter);
				// A stored cycle missing from the options, including the first enum value that the
				// loop skips, falls back to position 0.
				if (options.contains(this.billCycle)) {
					cycleSpinner.setSelection(options.indexOf(this.billCycle));
				} else {
					cycleSpinner.setSelection(0);
				}

				this.dueDate = this.biller.getNextDueDate();
				this.dueDateYearText.setText(DateUtils2.format(dueDate, "yyyy"));
				this.dueDateMonthText.setText(DateUtils2.format(dueDate, "MMM"));
				this.dueDateDayText.setText(DateUtils2.format(dueDate, "dd"));

				// With no stored start day the cycle is derived from the due date: the end is 21
				// days before it, the start is the day after the end moved back one month.
				// Example: a due date on the 25th gives an end on the 4th of that month and a
				// start on the 5th of the previous month.
				if (biller.getCycleStartDay() == 0) {
					Calendar cal = Calendar.getInstance();
					cal.setTime(dueDate);
					cal.add(Calendar.DAY_OF_YEAR, -21);
					this.cycleEndDate = cal.getTime();
					cal.add(Calendar.DAY_OF_YEAR, +1);
					cal.add(Calendar.MONTH, -1);
					this.cycleStartDate = cal.getTime();
				} else {
					this.cycleStartDate = biller.getNextBillingStartDate();
				}
				// Kept so onLoadFailed can tell whether the start date was edited.
				this.initialCycleStart = this.cycleStartDate;
				this.startDateYearText.setText(DateUtils2.format(cycleStartDate, "yyyy"));
				this.startDateMonthText.setText(DateUtils2.format(cycleStartDate, "MMM"));
				this.startDateDayText.setText(DateUtils2.format(cycleStartDate, "dd"));

				this.cycleSpinner.setOnItemSelectedListener(new BillerCycleSelectionListener(this));
				// For credit cards a business label on the linked account wins; otherwise the
				// biller's own label decides. Any value other than "business", null included,
				// means personal, and billerLabelId records the choice.
				if (this.isCreditCard) {
					if (this.creditCardAccount != null
							&& "business".equalsIgnoreCase(this.creditCardAccount.getSystemLabel())) {
						labelGroup.check(AppResources.ViewIds.biller_label_business);
						billerLabelId = AppResources.ViewIds.biller_label_business;
					} else {
						if ("business".equalsIgnoreCase(biller.getSystemLabel())) {
							labelGroup.check(AppResources.ViewIds.biller_label_business);
							billerLabelId = AppResources.ViewIds.biller_label_business;
						} else {
							labelGroup.check(AppResources.ViewIds.biller_label_personal);
							billerLabelId = AppResources.ViewIds.biller_label_personal;
						}
					}
				} else {
					if ("business".equalsIgnoreCase(biller.getSystemLabel())) {
						labelGroup.check(AppResources.ViewIds.biller_label_business);
						billerLabelId = AppResources.ViewIds.biller_label_business;
					} else {
						labelGroup.check(AppResources.ViewIds.biller_label_personal);
						billerLabelId = AppResources.ViewIds.biller_label_personal;
					}
				}

				// String.valueOf shows 1500 as "1500.0"; onLoadFailed compares with
				// Double.toString, which gives the same text, so an untouched field reads as
				// unchanged.
				this.amountField.setText(String.valueOf(biller.getAmountDue()));

				if (biller.isAutoPaid()) {
					this.autoPaidCheckBox.setChecked(true);
				} else {
					this.autoPaidCheckBox.setChecked(false);
				}

				if (biller.isAutoGenerateBill()) {
					this.autoGenerateCheckBox.setChecked(true);
				} else {
					this.autoGenerateCheckBox.setChecked(false);
				}

				// The checkbox means hidden, so it shows the inverse of isActive.
				if (biller.isActive()) {
					this.hideBillerCheckBox.setChecked(false);
				} else {
					this.hideBillerCheckBox.setChecked(true);
				}
			} else {
				findViewById(AppResources.ViewIds.msgContainer).setVisibility(View.VISIBLE);
				findViewById(AppResources.ViewIds.error_msg_container).setVisibility(View.GONE);
				View progressBar = this.findViewById(AppResources.ViewIds.msgProgressBar);
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				TextView mTextView = (TextView)this.findViewById(AppResources.ViewIds.msgText);
				mTextView.setText(AppResources.StringIds.error_no_biller_data);
				mTextView.setTextColor(this.getResources().getColor(AppResources.Colors.red));
				// The error stays on screen for 500 ms before FinishBillerRunnable runs on the
				// message view's handler.
				mTextView.postDelayed(new FinishBillerRunnable(this), 500L);
			}

		}
	}

	/**
	 * getIdentifier returns 0 when no drawable has that name. The icon's background must be a
	 * LayerDrawable, or the cast throws.
	 */
	final void unverifyUser() {
		String drawableName = this.billerType.getDrawable();
		int drawableId = this.getResources().getIdentifier(drawableName, "drawable", this.getPackageName());
		this.typeIconView.setImageResource(drawableId);
		this.typeNameText.setText(this.billerType.getName().toUpperCase());
		AppUtils.setCircleColor((LayerDrawable)this.typeIconView.getBackground(),
				AppResources.DrawableRes.circle_dynamic_color, this.billerType.getColorCode());
	}

	/**
	 * Save path for a biller linked to a credit-card account. It checks the card suffix and
	 * amounts, copies the form onto both the biller and the account, then starts
	 * EditUserBillerTask and, if account fields changed, EditAccountTask. Each failed check shows
	 * an error and returns before either record is changed.
	 */
	final void verifyUser() {
		Log.w("WhizLib", "Edit credit card biller confirm clicked");
		View accountIdError = this.findViewById(AppResources.ViewIds.error_msg_container);
		accountIdError.setVisibility(View.GONE);
		String accountId = this.accountIdField.getText().toString();

		// Only the last four characters identify the card: "1234567890123456" gives num "3456" and
		// display id "x3456"; a shorter entry is used whole.
		String num = accountId;
		if (accountId.length() > 4) {
			num = accountId.substring(accountId.length() - 4);
		}
		String displayAccountId = "x" + num;

		boolean accountIdChanged = false;

		// A new suffix is refused for an account that is not user-created and marks
		// accountIdChanged for one that is. This runs before the length check, so a short entry on
		// a non-user-created account gets the can't-change message.
		if (!displayAccountId.equalsIgnoreCase(this.creditCardAccount.getDisplayAccountId())) {
			if (!this.creditCardAccount.isUserCreated()) {
				showError(this.getString(AppResources.StringIds.error_cant_change_cc_account));
				return;
			}
			accountIdChanged = true;
		}

		if ((StringUtils.isBlank(accountId)) || (accountId.length() < 4)) {
			showError(getString(AppResources.StringIds.error_enter_last_4_card));
			return;
		}

		// Blank or unparseable amounts become 0 after a logged warning; with a blank limit, any
		// positive outstanding then fails the limit check.
		double outstanding = 0.0D;
		try {
			outstanding = Double.parseDouble(this.outstandingField.getText().toString());
		} catch (Exception e) {
			Log.w("WhizLib", "Invalid balance amount", e);
		}

		double creditLimit = 0.0D;
		try {
			creditLimit = Double.parseDouble(this.creditLimitField.getText().toString());
		} catch (Exception e) {
			Log.w("WhizLib", "Invalid balance amount", e);
		}

		if (creditLimit < outstanding) {
			showError(getString(AppResources.StringIds.error_invalid_credit_limit));
			return;
		}

		boolean isModified = accountIdChanged;

		// The short id is rewritten on every save; the full entry goes to Account1 only when it
		// differs, ignoring case.
		biller.setBillerAccountId(num);

		if (!accountId.equalsIgnoreCase(this.biller.getBillerAccountId1())) {
			biller.setBillerAccountId1(accountId);
		}

		String nickname = this.nicknameField.getText().toString();
		if (!nickname.equalsIgnoreCase(this.creditCardAccount.getNickname())) {
			isModified = true;
			this.creditCardAccount.setNickname(nickname);
		}

		if (!nickname.equalsIgnoreCase(this.biller.getNickname())) {
			biller.setNickname(nickname);
		}

		// Resetting both adjustments makes getOutstandingAmount equal the entered value: with a
		// stored adjusted credit of 200 kept, an entered 5000 would read back as 4800. The balance
		// is stored as the negative of the outstanding amount.
		if (outstanding != this.getOutstandingAmount(this.creditCardAccount)) {
			this.creditCardAccount.setCurrentBalance(-1.0D * outstanding);
			this.creditCardAccount.setCurrentOutstanding(outstanding);
			this.creditCardAccount.setDateCurrentUpdated(new Date());
			this.creditCardAccount.setAdjustedCredit(0.0D);
			this.creditCardAccount.setAdjustedDebit(0.0D);
			isModified = true;
		}

		// A limit of 0 or less is never written; available credit becomes limit minus outstanding,
		// so 50000 and 5000 give 45000.
		if ((creditLimit > 0.0d) && (creditLimit != this.creditCardAccount.getCurrentTotalLimit())) {
			this.creditCardAccount.setCurrentTotalLimit(creditLimit);
			this.creditCardAccount.setCurrentAvailable(creditLimit - outstanding);
			this.creditCardAccount.setDateCurrentUpdated(new Date());
			isModified = true;
		}

		boolean isHideAccountSelected = false;
		if (this.hideBillerCheckBox.isChecked()) {
			isHideAccountSelected = true;
		}

		if (isHideAccountSelected != this.creditCardAccount.isHideAccountTxns()) {
			isModified = true;
			this.creditCardAccount.setHideAccountTxns(isHideAccountSelected);
		}

		if (!biller.isActive()) {
		}

		if ((biller.isActive() && this.hideBillerCheckBox.isChecked()) || biller.isActive()
				|| !this.hideBillerCheckBox.isChecked()) {
		}
		// Active is stored as the inverse of the hide checkbox.
		biller.setActive(!this.hideBillerCheckBox.isChecked());

		// Biller and account both take the chosen label; labelChangedOnCCBill, passed to
		// EditAccountTask, is set only when the account's own label flips.
		String billerLabel = biller.getSystemLabel();
		String accountLabel = this.creditCardAccount.getSystemLabel();
		boolean labelChangedOnCCBill = false;
		if (this.labelGroup.getCheckedRadioButtonId() == AppResources.ViewIds.biller_label_business) {
			if (billerLabel.equalsIgnoreCase("personal")) {
			}

			if (accountLabel.equalsIgnoreCase("personal")) {
				isModified = labelChangedOnCCBill = true;
			}

			biller.setSystemLabel("business");
			this.creditCardAccount.setSystemLabel("business");
		} else {
			if (billerLabel.equalsIgnoreCase("business")) {
			}

			if (accountLabel.equalsIgnoreCase("business")) {
				isModified = labelChangedOnCCBill = true;
			}

			biller.setSystemLabel("personal");
			this.creditCardAccount.setSystemLabel("personal");
		}

		boolean isInactiveAccountSelected = false;
		if (this.inactiveCheckBox.isChecked()) {
			isInactiveAccountSelected = true;
		}
		if (isInactiveAccountSelected != this.creditCardAccount.isAccountInactive()) {
			isModified = true;
			this.creditCardAccount.setAccountInactive(isInactiveAccountSelected);
		}

		// The selected display name is saved, but the branch below tests the billCycle field
		// rather than this value.
		String cycle = (String)this.cycleSpinner.getSelectedItem();
		this.biller.setBillCycle(cycle);

		Calendar cal;
		int month;
		int day;
		// For 2-, 3- and 6-month cycles the zero-based Calendar month is reduced to its place
		// within the cycle. Example: a quarterly due date in November has MONTH 10 and stores 10 %
		// 3 = 1; half-yearly stores 10 % 6 = 4. Other cycles store the month unchanged, and a null
		// date leaves its stored fields untouched.
		if (BILLER_CYCLE.QUARTERLY.getDisplayName().equalsIgnoreCase(this.billCycle)
				|| BILLER_CYCLE.BI_MONTHLY.getDisplayName().equalsIgnoreCase(this.billCycle)
				|| BILLER_CYCLE.HALF_YEARLY.getDisplayName().equalsIgnoreCase(this.billCycle)) {
			cal = Calendar.getInstance();
			int monthlyCycle = 3;
			if (this.billCycle.equalsIgnoreCase(BILLER_CYCLE.BI_MONTHLY.getDisplayName())) {
				monthlyCycle = 2;
			} else if (this.billCycle.equalsIgnoreCase(BILLER_CYCLE.HALF_YEARLY.getDisplayName())) {
				monthlyCycle = 6;
			}
			if (this.dueDate != null) {
				cal.setTime(this.dueDate);
				month = cal.get(Calendar.MONTH) % monthlyCycle;
				day = cal.get(Calendar.DAY_OF_MONTH);
				biller.setDueMonth(month);
				biller.setDueDay(day);
			}

			if (this.cycleStartDate != null) {
				cal.setTime(this.cycleStartDate);
				month = cal.get(Calendar.MONTH) % monthlyCycle;
				day = cal.get(Calendar.DAY_OF_MONTH);
				biller.setCycleStartMonth(month);
				biller.setCycleStartDay(day);
			}

			if (this.cycleEndDate != null) {
				cal.setTime(this.cycleEndDate);
				month = cal.get(Calendar.MONTH) % monthlyCycle;
				day = cal.get(Calendar.DAY_OF_MONTH);
				biller.setCycleEndMonth(month);
				biller.setCycleEndDay(day);
			}
		} else {
			cal = Calendar.getInstance();
			if (this.dueDate != null) {
				cal.setTime(this.dueDate);
				month = cal.get(Calendar.MONTH);
				day = cal.get(Calendar.DAY_OF_MONTH);
				biller.setDueMonth(month);
				biller.setDueDay(day);
			}

			if (this.cycleStartDate != null) {
				cal.setTime(this.cycleStartDate);
				month = cal.get(Calendar.MONTH);
				day = cal.get(Calendar.DAY_OF_MONTH);
				biller.setCycleStartMonth(month);
				biller.setCycleStartDay(day);
			}

			if (this.cycleEndDate != null) {
				cal.setTime(this.cycleEndDate);
				month = cal.get(Calendar.MONTH);
				day = cal.get(Calendar.DAY_OF_MONTH);
				biller.setCycleEndMonth(month);
				biller.setCycleEndDay(day);
			}
		}

		// Zero, negative or unparseable amounts leave the stored due amount unchanged.
		try {
			double dueAmount = Double.parseDouble(this.amountField.getText().toString());
			if (dueAmount > 0.0d) {
				this.biller.setAmountDue(dueAmount);
			}
		} catch (Exception e) {
			Log.w("WhizLib", "invalid value for biller due amount");
		}

		biller.setUserCreated(this.creditCardAccount.isUserCreated());
		this.biller.setAutoPaid(this.autoPaidCheckBox.isChecked());

		// autoGenChanged is true only when auto-generation is switched on; switching it off leaves
		// it false.
		boolean autoGenChanged = false;
		boolean isAutoGenBillSelected = this.autoGenerateCheckBox.isChecked();

		if (isAutoGenBillSelected != biller.isAutoGenerateBill()) {
			autoGenChanged = isAutoGenBillSelected;
		}
		biller.setAutoGenerateBill(isAutoGenBillSelected);

		// The message area replaces any error with a progress message while the tasks run.
		this.findViewById(AppResources.ViewIds.msgContainer).setVisibility(View.VISIBLE);
		accountIdError = this.findViewById(AppResources.ViewIds.error_msg_container);
		accountIdError.setVisibility(View.GONE);
		View progressBar = this.findViewById(AppResources.ViewIds.msgProgressBar);
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}

		TextView infoText = (TextView)this.findViewById(AppResources.ViewIds.msgText);
		infoText.setText(AppResources.StringIds.msg_edit_biller);
		Bundle bundle = new Bundle();
		bundle.putString("Action", "Save");
		bundle.putString("Biller Type", this.billerType.getName());
		bundle.putString("Label", biller.getSystemLabel());
		logEvent("Edit Biller", bundle);

		// Only a non-null initialDueDate can set dueDateChanged, and a true value is not reset
		// here.
		if (this.initialDueDate != null) {
			if (!this.initialDueDate.equals(this.dueDate)) {
				this.dueDateChanged = true;
			}
		}

		// For user-created billers a changed due date asks first when a bill is open, or goes to
		// the extended task constructor when none is; every other case uses the basic constructor.
		if (biller.isUserCreated()) {
			if (this.dueDateChanged && this.hasOpenBill) {
				buildDueDateDialog(num, accountIdChanged, autoGenChanged, progressBar, infoText).show();
			} else if (this.dueDateChanged && !this.hasOpenBill) {
				new EditUserBillerTask(this, this.biller, num, accountIdChanged, autoGenChanged, false, progressBar,
						infoText, this.dueDate, this.hasOpenBill).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new Void[0]);
			} else {
				new EditUserBillerTask(this, this.biller, num, accountIdChanged, autoGenChanged, progressBar, infoText)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			}
		} else {
			new EditUserBillerTask(this, this.biller, num, accountIdChanged, autoGenChanged, progressBar, infoText)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}

		// EditAccountTask goes to the same thread pool right after the biller task, so the two may
		// run at the same time with no set order.
		if (isModified) {
			Bundle event = new Bundle();
			event.putString("Action", "Save");
			event.putString("Account Type", this.creditCardAccount.getType());
			event.putString("Label", this.creditCardAccount.getSystemLabel());
			logEvent("Edit Account", event);
			new EditAccountTask(this, this.creditCardAccount, accountIdChanged, displayAccountId, false, null,
					labelChangedOnCCBill, null, null, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new Void[0]);
		}
	}

	/**
	 * Save path for billers not linked to a credit-card account: checks the name and ids, refuses
	 * ids used by other billers, copies the form onto the biller and starts EditUserBillerTask
	 * directly or after the due-date dialog. A failed check shows an error and returns before the
	 * biller is touched.
	 */
	final void openDatabaseManager() {
		Log.w("WhizLib", "Edit Biller confirm clicked");

		// Credit-card billers need at least 4 characters in the main id, all others 3; the same
		// minimum applies to a non-blank alternate id on non-card billers.
		int minAccountLen = 3;
		if (isCreditCard) {
			minAccountLen = 4;
		}

		String name = this.billerNameField.getText().toString();
		String accountId = this.accountIdField.getText().toString();
		String altAccountId = this.altAccountIdField.getText().toString();
		// The outer test collects every failure; inside, a blank name is reported first, then a
		// short alternate id when the main id passes, and otherwise the main id message worded by
		// type. Example: a non-card biller with main id "12345" and alternate "12" gets the
		// alternate-id message with minimum 3.
		if ((StringUtils.isBlank(name)) || (StringUtils.isBlank(accountId)) || (accountId.length() < minAccountLen)
				|| ((!this.isCreditCard) && (StringUtils.isNotBlank(altAccountId))
						&& (altAccountId.length() < minAccountLen))) {
			if (StringUtils.isBlank(name)) {
				showError(getString(AppResources.StringIds.error_missing_biller_name));
				return;
			}
			if ((!StringUtils.isBlank(accountId)) && (accountId.length() >= minAccountLen)) {
				if ((!this.isCreditCard) && (StringUtils.isNotBlank(altAccountId))
						&& (altAccountId.length() < minAccountLen)) {
					StringBuilder errorText = new StringBuilder();
					errorText.append(getString(AppResources.StringIds.error_missing_biller_account_prefix));
					errorText.append(minAccountLen);
					errorText.append(getString(AppResources.StringIds.error_missing_biller_account_digits));
					if ((this.billerType.getId() == 4) || (this.billerType.getId() == 2)
							|| (this.billerType.getId() == 5) || (this.billerType.getId() == 3)) {
						errorText.append(getString(AppResources.StringIds.error_missing_account_id));
					} else {
						errorText.append(getString(AppResources.StringIds.error_missing_alt_account_id));
					}
					showError(errorText.toString());
				}
				return;
			}
			StringBuilder errorText = new StringBuilder();
			errorText.append(getString(AppResources.StringIds.error_missing_biller_account_prefix));
			errorText.append(minAccountLen);
			errorText.append(getString(AppResources.StringIds.error_missing_biller_account_digits));
			if ((this.billerType.getId() == 4) || (this.billerType.getId() == 2)) {
				errorText.append(getString(AppResources.StringIds.error_missing_mobile_number));
			} else if ((this.billerType.getId() == 5) || (this.billerType.getId() == 3)) {
				errorText.append(getString(AppResources.StringIds.error_missing_landline));
			} else if (this.billerType.getId() == 1) {
				errorText.append(getString(AppResources.StringIds.error_missing_cc));
			} else {
				errorText.append(getString(AppResources.StringIds.error_missing_account_number));
			}
			showError(errorText.toString());
			return;
		}

		// Credit-card ids keep their last 4 characters and others their last 6, so "9876543210" is
		// stored as "543210".
		String num = accountId;
		if (this.billerType.getId() == 1) {
			if (accountId.length() > 4) {
				num = accountId.substring(accountId.length() - 4);
			}
		} else if (accountId.length() > 6) {
			num = accountId.substring(accountId.length() - 6);
		}

		boolean accountIdChanged = false;
		// The changed test ignores case, while the duplicate lookup below is case-sensitive.
		if (!num.equalsIgnoreCase(this.biller.getBillerAccountId())) {
			accountIdChanged = true;
		}

		if (accountIdChanged) {
			if (this.existingAccountIds.contains(num)) {
				showError(getString(AppResources.StringIds.error_duplicate_biller_account_id) + num);
				return;
			}
		}

		// A non-blank alternate id is shortened the same way and checked on every save, whether or
		// not it changed.
		if (StringUtils.isNotBlank(altAccountId)) {

			String formattedAltNum = altAccountId;
			if (this.billerType.getId() == 1) {
				if (altAccountId.length() > 4) {
					formattedAltNum = altAccountId.substring(altAccountId.length() - 4);
				}
			} else if (altAccountId.length() > 6) {
				formattedAltNum = altAccountId.substring(altAccountId.length() - 6);
			}
			if (this.existingAccountIds.contains(formattedAltNum)) {
				showError(getString(AppResources.StringIds.error_duplicate_biller_account_id) + formattedAltNum);
				return;
			}
		}

		this.biller.setBillerName(name);
		this.biller.setNickname(this.nicknameField.getText().toString());
		// When an account is set, the biller is linked to it and takes its user-created flag.
		if (this.creditCardAccount != null) {
			this.biller.setAccountId(this.creditCardAccount.getId());
			this.biller.setUserCreated(this.creditCardAccount.isUserCreated());
		}

		if (!accountId.equalsIgnoreCase(this.biller.getBillerAccountId1())) {
			this.biller.setBillerAccountId1(accountId);
		}
		// Writes the current billerType's id whenever it differs from the stored one.
		if (this.biller.getBillerTypeId() != this.billerType.getId()) {
			this.biller.setBillerTypeId(this.billerType.getId());
		}

		if (accountIdChanged) {
			this.biller.setBillerAccountId(num);
		}

		// Account2 and the alternate id both get the full entry; clearing the field stores an
		// empty string in both.
		if (!altAccountId.equalsIgnoreCase(this.biller.getBillerAccountId2())) {
			this.biller.setBillerAccountId2(altAccountId);
			this.biller.setBillerAltAccountId(altAccountId);
		}

		String cycle = (String)this.cycleSpinner.getSelectedItem();
		this.biller.setBillCycle(cycle);

		Calendar cal;
		int month;
		int day;
		// Same month reduction as in verifyUser, again keyed on the billCycle field.
		if (BILLER_CYCLE.QUARTERLY.getDisplayName().equalsIgnoreCase(this.billCycle)
				|| BILLER_CYCLE.BI_MONTHLY.getDisplayName().equalsIgnoreCase(this.billCycle)
				|| BILLER_CYCLE.HALF_YEARLY.getDisplayName().equalsIgnoreCase(this.billCycle)) {
			cal = Calendar.getInstance();
			int monthlyCycle = 3;
			if (this.billCycle.equalsIgnoreCase(BILLER_CYCLE.BI_MONTHLY.getDisplayName())) {
				monthlyCycle = 2;
			} else if (this.billCycle.equalsIgnoreCase(BILLER_CYCLE.HALF_YEARLY.getDisplayName())) {
				monthlyCycle = 6;
			}
			if (this.dueDate != null) {
				cal.setTime(this.dueDate);
				month = cal.get(Calendar.MONTH) % monthlyCycle;
				day = cal.get(Calendar.DAY_OF_MONTH);
				biller.setDueMonth(month);
				biller.setDueDay(day);
			}

			if (this.cycleStartDate != null) {
				cal.setTime(this.cycleStartDate);
				month = cal.get(Calendar.MONTH) % monthlyCycle;
				day = cal.get(Calendar.DAY_OF_MONTH);
				biller.setCycleStartMonth(month);
				biller.setCycleStartDay(day);
			}

			if (this.cycleEndDate != null) {
				cal.setTime(this.cycleEndDate);
				month = cal.get(Calendar.MONTH) % monthlyCycle;
				day = cal.get(Calendar.DAY_OF_MONTH);
				biller.setCycleEndMonth(month);
				biller.setCycleEndDay(day);
			}
		} else {
			cal = Calendar.getInstance();
			if (this.dueDate != null) {
				cal.setTime(this.dueDate);
				month = cal.get(Calendar.MONTH);
				day = cal.get(Calendar.DAY_OF_MONTH);
				biller.setDueMonth(month);
				biller.setDueDay(day);
			}

			if (this.cycleStartDate != null) {
				cal.setTime(this.cycleStartDate);
				month = cal.get(Calendar.MONTH);
				day = cal.get(Calendar.DAY_OF_MONTH);
				biller.setCycleStartMonth(month);
				biller.setCycleStartDay(day);
			}

			if (this.cycleEndDate != null) {
				cal.setTime(this.cycleEndDate);
				month = cal.get(Calendar.MONTH);
				day = cal.get(Calendar.DAY_OF_MONTH);
				biller.setCycleEndMonth(month);
				biller.setCycleEndDay(day);
			}
		}

		try {
			double dueAmount = Double.parseDouble(this.amountField.getText().toString());
			if (dueAmount > 0.0d) {
				this.biller.setAmountDue(dueAmount);
			}
		} catch (Exception e) {
			Log.w("WhizLib", "invalid value for biller due amount");
		}

		// Only the biller's label is written here; no account label is touched on this path.
		String billerLabel = biller.getSystemLabel();
		if (this.labelGroup.getCheckedRadioButtonId() == AppResources.ViewIds.biller_label_business) {
			if (billerLabel.equalsIgnoreCase("personal")) {
			}

			biller.setSystemLabel("business");
		} else {
			if (billerLabel.equalsIgnoreCase("business")) {
			}

			biller.setSystemLabel("personal");
		}

		this.biller.setAutoPaid(this.autoPaidCheckBox.isChecked());

		// As in verifyUser, autoGenChanged is true only when auto-generation is switched on.
		boolean autoGenChanged = false;
		boolean isAutoGenBillSelected = this.autoGenerateCheckBox.isChecked();

		if (isAutoGenBillSelected != biller.isAutoGenerateBill()) {
			autoGenChanged = isAutoGenBillSelected;
		}
		biller.setAutoGenerateBill(isAutoGenBillSelected);
		if (!biller.isActive()) {
		}

		if ((biller.isActive() && this.hideBillerCheckBox.isChecked()) || biller.isActive()
				|| !this.hideBillerCheckBox.isChecked()) {
		}
		biller.setActive(!this.hideBillerCheckBox.isChecked());

		this.findViewById(AppResources.ViewIds.msgContainer).setVisibility(View.VISIBLE);
		View accountIdError = this.findViewById(AppResources.ViewIds.error_msg_container);
		accountIdError.setVisibility(View.GONE);
		View progressBar = this.findViewById(AppResources.ViewIds.msgProgressBar);
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		TextView infoText = (TextView)this.findViewById(AppResources.ViewIds.msgText);
		infoText.setText(AppResources.StringIds.msg_edit_biller);
		Bundle bundle = new Bundle();
		bundle.putString("Action", "Save");
		bundle.putString("Biller Type", this.billerType.getName());
		bundle.putString("Label", biller.getSystemLabel());
		logEvent("Edit Biller", bundle);

		// dueDateChanged is set only from a non-null initialDueDate.
		if (this.initialDueDate != null) {
			if (!this.initialDueDate.equals(this.dueDate)) {
				this.dueDateChanged = true;
			}
		}

		// Same dispatch as verifyUser, without the EditAccountTask that follows there.
		if (biller.isUserCreated()) {
			if (this.dueDateChanged && this.hasOpenBill) {
				buildDueDateDialog(num, accountIdChanged, autoGenChanged, progressBar, infoText).show();
			} else if (this.dueDateChanged && !this.hasOpenBill) {
				new EditUserBillerTask(this, this.biller, num, accountIdChanged, autoGenChanged, false, progressBar,
						infoText, this.dueDate, this.hasOpenBill).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new Void[0]);
			} else {
				new EditUserBillerTask(this, this.biller, num, accountIdChanged, autoGenChanged, progressBar, infoText)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			}
		} else {
			new EditUserBillerTask(this, this.biller, num, accountIdChanged, autoGenChanged, progressBar, infoText)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}

	}

	/**
	 * Asks before saving a changed due date while a bill is open in the current cycle; both
	 * buttons get the same save arguments, and each listener decides what its answer does.
	 */
	private AlertDialog buildDueDateDialog(final String accountId, final boolean accountIdChanged,
			final boolean isAutoGenBillChanged, final View progressBar, final TextView infoText) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.context);
		dialog.setTitle(AppResources.StringIds.change_due_date);
		dialog.setMessage(AppResources.StringIds.unpaid_bills_msg);
		dialog.setPositiveButton(AppResources.StringIds.yes,
				new BillerSaveTaskDialogListener(this, accountId, accountIdChanged, isAutoGenBillChanged, progressBar,
						infoText));
		dialog.setNegativeButton(AppResources.StringIds.no, new BillerSaveDismissListener(this, accountId,
				accountIdChanged, isAutoGenBillChanged, progressBar, infoText));
		return dialog.create();
	}

	/**
	 * Deletes through DeleteUserBillerTask2, which receives both the biller and the linked
	 * credit-card account, showing a progress message while it runs.
	 */
	final void startIndexing() {
		Log.w("WhizLib", "Delete Credit Card Biller confirm clicked");

		this.findViewById(AppResources.ViewIds.msgContainer).setVisibility(View.VISIBLE);
		View accountIdError = this.findViewById(AppResources.ViewIds.error_msg_container);
		accountIdError.setVisibility(View.GONE);
		View progressBar = this.findViewById(AppResources.ViewIds.msgProgressBar);
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		TextView infoText = (TextView)this.findViewById(AppResources.ViewIds.msgText);
		infoText.setText(AppResources.StringIds.biller_delete_credit_card_msg);

		new DeleteUserBillerTask2(this, this.biller, this.creditCardAccount, progressBar, infoText).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	/**
	 * Deletes through DeleteUserBillerTask with only the biller, showing a progress message while
	 * it runs.
	 */
	final void dumpSmsAndEmail() {
		Log.w("WhizLib", "Delete Biller confirm clicked");

		this.findViewById(AppResources.ViewIds.msgContainer).setVisibility(View.VISIBLE);
		View accountIdError = this.findViewById(AppResources.ViewIds.error_msg_container);
		accountIdError.setVisibility(View.GONE);
		View progressBar = this.findViewById(AppResources.ViewIds.msgProgressBar);
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		TextView infoText = (TextView)this.findViewById(AppResources.ViewIds.msgText);
		infoText.setText(AppResources.StringIds.biller_delete_msg);
		new DeleteUserBillerTask(this, this.biller, progressBar, infoText).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	/**
	 * Blank text is ignored, leaving any earlier error as it was.
	 */
	private void showError(String text) {
		if (StringUtils.isNotBlank(text)) {
			this.findViewById(AppResources.ViewIds.error_msg_container).setVisibility(View.VISIBLE);
			TextView errorMsg = (TextView)this.findViewById(AppResources.ViewIds.error_msg_text);
			errorMsg.setText(text);
		}
	}

	/**
	 * Records the current type id in selectedTypeId before opening the type picker; the catalogue
	 * biller id is passed only when known, and source is this screen's name.
	 */
	public void setBillerType(View v) {
		BillerTypeDialog newFragment = new BillerTypeDialog();
		Bundle b = new Bundle();

		b.putString("source", this.getScreenName());
		b.putString("action", "select_biller_type");
		if (this.billerType != null) {
			this.selectedTypeId = this.billerType.getId();
		}
		if (this.billerInfo != null) {
			b.putString("biller_id", this.billerInfo.getId());
		}
		newFragment.setArguments(b);
		newFragment.show(this.getSupportFragmentManager(), "biller-type-select-dialog");
	}

	public void showStartDatePickerDialog(View v) {
		new BillerEndDatePickerFragment().show(this.getSupportFragmentManager(), "startDatePicker");
	}

	public void showDueDatePickerDialog(View v) {
		new BillerStartDatePickerFragment().show(this.getSupportFragmentManager(), "dueDatePicker");
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;

		// Paired with unregisterReceiver in onPause; unregistering a receiver that is not
		// registered throws IllegalArgumentException, so the two calls must stay balanced.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("biller_type_select");
		registerReceiver(billerTypeReceiver, intentFilter);

	}

	@Override
	public void onPause() {
		super.onPause();
		this.unregisterReceiver(billerTypeReceiver);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// From now on initializeView leaves the form as the user left it.
		this.restarted = true;
	}

	@Override
	public boolean isSaveEnabled() {
		return true;
	}

	/**
	 * Chooses the save path by isCreditCardAccount and returns true whatever the validation
	 * outcome, since errors are shown in the form instead.
	 */
	@Override
	protected boolean saveItem() {

		if (this.isCreditCardAccount) {
			verifyUser();
		} else {
			openDatabaseManager();
		}

		return true;
	}

	@Override
	protected boolean deleteItem() {
		// Only user-created records get the confirmation dialog; for others nothing happens, yet
		// true is still returned.
		boolean showConfirm = false;
		if (this.isCreditCardAccount) {
			if (this.creditCardAccount.isUserCreated()) {
				showConfirm = true;
			}
		} else {
			if (this.biller.isUserCreated()) {
				showConfirm = true;
			}
		}

		if (showConfirm) {
			new AlertDialog.Builder(this.context).setTitle(this.getString(AppResources.StringIds.dialog_delete_confirm_title)).setMessage(this.getString(AppResources.StringIds.dialog_delete_confirm_message))
					.setIcon(AppResources.DrawableRes.ic_warning).setPositiveButton(android.R.string.yes, new BillerDeleteConfirmListener(this))
					.setNegativeButton(android.R.string.no, new BillerDeleteCancelListener(this)).show();
		}
		return true;
	}

	/**
	 * Reports whether the form differs from the loaded biller and account, for onBackPressed. Some
	 * checks return true at once, the rest set isModified; any exception, such as a null biller or
	 * label, counts as modified.
	 */
	protected boolean onLoadFailed() {
		boolean isModified = false;
		try {
			// A changed name decides alone and skips every other check.
			if (!this.biller.getBillerName().equalsIgnoreCase(this.billerNameField.getText().toString())) {
				isModified = true;
			} else {
				if (!this.isCreditCard) {
					if ((this.biller.getBillerAccountId1() != null)
							&& (!this.biller.getBillerAccountId1().equals(this.accountIdField.getText().toString()))) {
						return true;
					}
					if ((this.biller.getBillerAccountId2() != null)
							&& (!this.biller.getBillerAccountId2().equals(this.altAccountIdField.getText().toString()))) {
						return true;
					}
				}
				if (this.isCreditCard) {
					if (this.creditCardAccount != null) {
						// Spinner positions include the hint row, so they are compared with
						// selectedAccountIndex, not a list index.
						if (this.accountSpinner.getSelectedItemPosition() != this.selectedAccountIndex) {
							return true;
						}
					} else {
						String prompt = (String)this.accountSpinner.getSelectedItem();
						if ((this.accountSpinner.getSelectedItemPosition() != this.selectedAccountIndex)
								&& (StringUtils.isNotBlank(prompt))) {
							return true;
						}
					}
					if (this.creditCardAccount != null) {
						// The field is expected to hold the last four characters of the linked
						// account's id; anything else counts as a change.
						String accountNum = this.creditCardAccount.getId();
						if (accountNum.length() > 4) {
							accountNum = accountNum.substring(accountNum.length() - 4);
						}
						if (!accountNum.equalsIgnoreCase(this.accountIdField.getText().toString())) {
							return true;
						}

						if (this.isCreditCardAccount) {
							String amountOsText = this.outstandingField.getText().toString();
							try {
								if ((StringUtils.isNotBlank(amountOsText))
										&& (Double.parseDouble(amountOsText) != this
												.getOutstandingAmount(this.creditCardAccount))) {
									return true;
								}
							} catch (Exception e) {
								Log.w("WhizLib", "Invalid cc outstanding amount", e);
							}

							try {
								String creditLimitText = this.creditLimitField.getText().toString();
								if ((StringUtils.isNotBlank(creditLimitText))
										&& (Double.parseDouble(creditLimitText) != this.creditCardAccount
												.getCurrentTotalLimit())) {
									return true;
								}
							} catch (Exception e) {
								Log.w("WhizLib", "Invalid credit limit", e);
							}

							if (this.inactiveCheckBox.isChecked() != this.creditCardAccount.isAccountInactive()) {
								return true;
							}
						}
					}

					// Both dates are formatted to day precision, so only a different calendar day
					// counts as a change.
					if (!DateUtils2.format(this.initialCycleStart, "dd MMM, yyyy").equalsIgnoreCase(
							DateUtils2.format(this.cycleStartDate, "dd MMM, yyyy"))) {
						return true;
					}
				}

				if ((this.biller.getNickname() != null)
						&& (!this.biller.getNickname().equalsIgnoreCase(this.nicknameField.getText().toString()))) {
					isModified = true;
				} else {
					// Checks run in order and stop at the first difference: nickname, cycle, due
					// date, amount, auto-paid, auto-generate, hidden, label, then type.
					String prompt = (String)this.cycleSpinner.getSelectedItem();
					if ((this.biller.getBillCycle() != null) && (!this.biller.getBillCycle().equals(prompt))) {
						isModified = true;
					} else if ((this.biller.getNextDueDate() != null)
							&& (!DateUtils2.format(this.biller.getNextDueDate(), "dd MMM, yyyy")
									.equalsIgnoreCase(DateUtils2.format(this.dueDate, "dd MMM, yyyy")))) {
						isModified = true;
					} else if (!Double.toString(this.biller.getAmountDue())
							.equals(this.amountField.getText().toString())) {
						// The text is compared with Double.toString(amountDue): a stored 1500.0
						// with "1500" typed counts as changed.
						isModified = true;
					} else if (this.biller.isAutoPaid() != this.autoPaidCheckBox.isChecked()) {
						isModified = true;
					} else if (this.biller.isAutoGenerateBill() != this.autoGenerateCheckBox.isChecked()) {
						isModified = true;
					} else if (this.biller.isActive() == this.hideBillerCheckBox.isChecked()) {
						// Hidden is the inverse of active, so equal values mean the checkbox was
						// changed.
						isModified = true;
					} else if ((this.billerLabelId != 0)
							&& (this.labelGroup.getCheckedRadioButtonId() != this.billerLabelId)) {
						isModified = true;
					} else if ((this.initialTypeId != 0) && (this.selectedTypeId != this.initialTypeId)) {
						isModified = true;
					}
				}
			}
		} catch (Exception e) {
			Log.e("WhizLib", "exception in isModified", e);
			return true;
		}

		return isModified;
	}

	/**
	 * Unsaved-changes prompt with save and discard buttons; setCanceledOnTouchOutside(false) stops
	 * a stray touch from dismissing it, though the back key still can.
	 */
	protected void dumpSharedPrefs() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setMessage(AppResources.StringIds.alert_title_unsaved_changes);

		alertDialog.setPositiveButton(AppResources.StringIds.text_save, new BillerSaveConfirmListener(this));
		alertDialog.setNegativeButton(AppResources.StringIds.dialog_button_label_discard,
				new BillerExitConfirmListener(this));

		Dialog exitDialog = alertDialog.create();
		exitDialog.setCanceledOnTouchOutside(false);
		exitDialog.show();
	}

	@Override
	public void onBackPressed() {
		// A true result shows the save-or-discard prompt instead of leaving the screen.
		boolean isSaveEnabled = this.onLoadFailed();
		if (isSaveEnabled) {
			Log.w("WhizLib", "Pressed back");
			dumpSharedPrefs();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void releaseResources() {
		super.releaseResources();
		// Drops the loaded records and clears the duplicate-id set, so any later save or change
		// check on this instance would meet a null biller.
		this.biller = null;
		this.accounts = null;
		this.billerInfo = null;
		if (this.existingAccountIds != null) {
			this.existingAccountIds.clear();
		}
	}

	/**
	 * Outstanding less adjusted credit plus adjusted debit: 5000, 200 and 50 give 4850.
	 */
	private double getOutstandingAmount(UserAccount account) {
		return (account.getCurrentOutstanding() - account.getAdjustedCredit()) + account.getAdjustedDebit();
	}

	/**
	 * Confirmation for marking the card inactive; setCancelable(false) forces a choice between OK
	 * and cancel, whose listeners handle each answer.
	 */
	final void updateFilterText() {
		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		alertBox.setMessage(AppResources.StringIds.alert_confirm_inactive_cc_msg);
		alertBox.setPositiveButton(AppResources.StringIds.ok, new DismissBillerDialogListener(this));

		alertBox.setNegativeButton(AppResources.StringIds.cancel, new BillerRevertToggleListener(this));
		AlertDialog ad = alertBox.create();
		ad.setCancelable(false);
		ad.show();
	}

	/**
	 * Same non-cancelable confirmation, for marking the card active again.
	 */
	final void showActiveCcDialog() {
		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		alertBox.setMessage(AppResources.StringIds.alert_confirm_active_cc_msg);
		alertBox.setPositiveButton(AppResources.StringIds.ok, new CancelBillerDialogListener(this));

		alertBox.setNegativeButton(AppResources.StringIds.cancel, new BillerDiscardListener(this));
		AlertDialog ad = alertBox.create();
		ad.setCancelable(false);
		ad.show();
	}

	/**
	 * Also sent as the source argument when setBillerType opens the type picker.
	 */
	@Override
	public String getScreenName() {
		return "Edit Biller";
	}
}
