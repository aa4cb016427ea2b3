/*
 * Lets the user edit or delete one saved recurring investment biller, chosen by the "biller_id"
 * extra. onCreate reads the extras, binds the views and hides the content. loadData resolves the
 * UserBiller, its account, the investment product and the cached Biller, and initializeView uses
 * those fields to fill the amount and date, or to show an error. Saving compares the edited date
 * and amount with the stored ones and, if either changed, updates the UserBiller and hands it to
 * EditUserBillerTask. Deleting asks for confirmation first, and pressing back with unsaved edits
 * opens a discard-changes dialog instead of leaving.
 */
package com.branevex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Biller;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBiller;
import com.branevex.dialogs.DiscardChangesDialogFragment;
import com.branevex.tasks.DeleteUserBillerTask;
import com.branevex.tasks.EditUserBillerTask;
import com.branevex.utils.DateUtils2;

import java.util.Calendar;
import java.util.Date;

public class EditSIPBillerActivity extends BaseActivity {

	/**
	 * Primary key of the UserBiller to edit; it stays 0 unless the "biller_id" extra is positive,
	 * and loadData passes it to queryForId.
	 */
	private int billerId;
	private UserBiller userBiller;
	private Biller biller;
	private InvestmentProduct investmentProduct;
	BillerType billerType;
	String source;
	private LinearLayout mainContainer;
	private TextView productName;
	private ImageView productIcon;
	TextView sipDateMonth;
	TextView sipDateYear;
	TextView sipDateDay;
	private TextView fundName;
	private EditText sipAmountEditText;
	private ProgressBar progressBar;
	/**
	 * Date shown in the three date fields; it starts as the stored next due date, showIfscDialog
	 * compares it with that date, and it is normalized before saving.
	 */
	Date dueDate;
	/**
	 * Set in onRestart so that a later initializeView leaves the fields as they are instead of
	 * reloading the stored values.
	 */
	private boolean restarted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(AppResources.StringIds.edit_sip));
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing or non-positive id leaves billerId at 0 and source at null, so loadData
			// then looks up id 0.
			if (extras.getInt("biller_id") > 0) {
				billerId = extras.getInt("biller_id");
				source = extras.getString("source");
			}
		}
		// Binds the view fields read by initializeView and the save logic, and hides the main
		// container until the data is shown.
		onBannerInfoClicked();

	}

	@Override
	protected void setUpViews() {
		setContentView(AppResources.LayoutRes.activity_green_account_sip);
	}

	private void onBannerInfoClicked() {
		progressBar = (ProgressBar) findViewById(AppResources.ViewIds.progress_bar);
		mainContainer = (LinearLayout) findViewById(AppResources.ViewIds.main_container);
		mainContainer.setVisibility(View.GONE);
		sipAmountEditText = (EditText) findViewById(AppResources.ViewIds.sipAmountET);
		productName = (TextView) findViewById(AppResources.ViewIds.product_name);
		productIcon = (ImageView) findViewById(AppResources.ViewIds.product_icon);
		fundName = (TextView) findViewById(AppResources.ViewIds.fund_name);
		sipDateDay = (TextView) findViewById(AppResources.ViewIds.sipDateValueDay);
		sipDateYear = (TextView) findViewById(AppResources.ViewIds.sipDateValueYear);
		sipDateMonth = (TextView) findViewById(AppResources.ViewIds.sipDateValueMonth);

	}

	@Override
	protected void loadData() {

		ConnectionSource connection = getConnection();
		// Without a connection all model fields stay null, and initializeView reports that as a
		// load failure.
		if (connection == null) {
			return;
		}
		try {
			// The biller type is read from the cache by a fixed key; its name is used only in the
			// analytics events on save and on back.
			billerType = DataCache.getInstance(context).getBillerType(String.valueOf(13));
			Dao<UserBiller, Integer> userBillerDao = DaoFactory.getUserBillerDao(connection);
			userBiller = userBillerDao.queryForId(billerId);
			// If no UserBiller exists for billerId, calling getAccountId on null throws, and the
			// catch below leaves investmentProduct null.
			UserAccount userAccount = DaoFactory.getUserAccountDao(connection).queryForId(userBiller.getAccountId());
			if (userAccount != null) {
				investmentProduct = DaoFactory.getInvestmentProductDao(connection).queryForId(userAccount.getProductId());
				if (investmentProduct != null) {
					// The logo biller is looked up in the cached map by the product's group id; a
					// miss leaves biller null, and it is only passed on to loadRemoteBillerLogo.
					biller = DataCache.getInstance(context).getBillersById().get(investmentProduct.getGroupId());
				}
			}
		} catch (Exception e) {
			Log.e("WhizLib", "error fetching the credit card accounts", e);
		}

	}

	@Override
	public void initializeView() {
		if (!restarted) {
			progressBar.setVisibility(View.GONE);
			// A missing biller or product shows the failure message in red and posts
			// FinishSipBillerRunnable to run after 500 ms.
			if (userBiller == null || investmentProduct == null) {
				findViewById(AppResources.ViewIds.msgContainer).setVisibility(View.VISIBLE);
				findViewById(AppResources.ViewIds.error_msg_container).setVisibility(View.GONE);
				View loadingProgress = findViewById(AppResources.ViewIds.msgProgressBar);
				if (loadingProgress != null)
					loadingProgress.setVisibility(View.GONE);
				TextView msgText = (TextView) findViewById(AppResources.ViewIds.msgText);
				msgText.setText(AppResources.StringIds.failed_to_load_sip_data);
				msgText.setTextColor(getResources().getColor(AppResources.Colors.red));
				msgText.postDelayed(new FinishSipBillerRunnable(this), 500);
			} else {
				mainContainer.setVisibility(View.VISIBLE);
				productName.setText(investmentProduct.getLangName(this));
				AppUtils.loadRemoteBillerLogo(this, productIcon, biller);
				fundName.setText(investmentProduct.getLangDisplayTitle(this));
				// String.valueOf(double) writes for example 500.0, the same text that
				// Double.toString gives in showIfscDialog, so an untouched amount field compares
				// as unchanged.
				sipAmountEditText.setText(String.valueOf(userBiller.getAmountDue()));
				dueDate = userBiller.getNextDueDate();
				sipDateYear.setText(DateUtils2.formatDate(dueDate, "yyyy"));
				sipDateMonth.setText(DateUtils2.formatDate(dueDate, "MMM"));
				sipDateDay.setText(DateUtils2.formatDate(dueDate, "dd"));
			}
		}

	}

	/**
	 * Returns true when the edited date or amount differs from the stored UserBiller. Dates are
	 * compared as "dd MMM, yyyy" text, so the time of day is ignored, and a null stored date
	 * counts as unchanged. The amount is compared as text, so typing 500 against a stored 500.0
	 * counts as modified. Any exception, such as a null userBiller, yields true.
	 */
	private boolean showIfscDialog() {
		boolean modified = true;
		try {
			if ((userBiller.getNextDueDate() == null
					|| DateUtils2.formatDate(userBiller.getNextDueDate(), "dd MMM, yyyy").equalsIgnoreCase(
							DateUtils2.formatDate(dueDate, "dd MMM, yyyy")))
					&& Double.toString(userBiller.getAmountDue()).equals(sipAmountEditText.getText().toString()))
				modified = false;
		} catch (Exception e) {
			Log.e("WhizLib", "exception in isModified", e);
		}
		return modified;
	}

	/**
	 * Saves the edits only when showIfscDialog reports a change.
	 */
	private void unverifyUser() {
		Log.w("WhizLib", "Edit SIP confirm clicked");
		if (showIfscDialog()) {
			boolean changeGroupCheckCohort = false;
			Calendar calendar = Calendar.getInstance();
			if (dueDate != null) {
				dueDate = DateUtils2.normalizeDate(dueDate);
				calendar.setTime(dueDate);
				// The due month is always rewritten, but only a change of day sets
				// changeGroupCheckCohort, which decides whether dueDate reaches
				// EditUserBillerTask; moving from 5 March to 5 April passes null.
				int newMonth = calendar.get(Calendar.MONTH);
				int newDay = calendar.get(Calendar.DAY_OF_MONTH);
				userBiller.setDueMonth(newMonth);
				if (userBiller.getDueDay() != newDay) {
					userBiller.setDueDay(newDay);
					changeGroupCheckCohort = true;
				}
			}
			try {
				// Text that fails to parse, or a value of zero or below, keeps the stored amount,
				// while a date change is still saved.
				double value = Double.parseDouble(sipAmountEditText.getText().toString());
				if (value > 0)
					userBiller.setAmountDue(value);
			} catch (Exception e) {
				/* Ignore invalid due amounts */
				Log.w("WhizLib", "invalid value for SIP due amount");
			}
			// Shows the progress message while the task runs; RESULT_OK is set before the task has
			// finished.
			findViewById(AppResources.ViewIds.msgContainer).setVisibility(View.VISIBLE);
			findViewById(AppResources.ViewIds.error_msg_container).setVisibility(View.GONE);

			View loadingProgress = findViewById(AppResources.ViewIds.msgProgressBar);
			if (loadingProgress != null)
				loadingProgress.setVisibility(View.VISIBLE);
			TextView msgText = (TextView) findViewById(AppResources.ViewIds.msgText);
			msgText.setText(AppResources.StringIds.editing_sip);

			Bundle params = new Bundle();
			params.putString("Action", "Save");
			params.putString("Biller Type", billerType.getName());
			params.putString("Label", userBiller.getSystemLabel());

			logEvent("Edit Biller", params);
			setResult(Activity.RESULT_OK);
			// executeOnExecutor with THREAD_POOL_EXECUTOR runs the task in parallel instead of
			// queueing it behind other AsyncTasks on the serial default executor.
			new EditUserBillerTask(this, userBiller, userBiller.getAccountId(), false, false, true, loadingProgress, msgText, changeGroupCheckCohort ? dueDate
					: null, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Shows the deleting message with its progress view, then removes the UserBiller through
	 * DeleteUserBillerTask on the thread pool.
	 */
	final void verifyUser() {
		Log.w("WhizLib", "Delete SIP confirm clicked");
		findViewById(AppResources.ViewIds.msgContainer).setVisibility(View.VISIBLE);
		findViewById(AppResources.ViewIds.error_msg_container).setVisibility(View.GONE);

		View loadingProgress = findViewById(AppResources.ViewIds.msgProgressBar);
		if (loadingProgress != null)
			loadingProgress.setVisibility(View.VISIBLE);
		TextView msgText = (TextView) findViewById(AppResources.ViewIds.msgText);
		msgText.setText(AppResources.StringIds.deleting_sip);

		DeleteUserBillerTask task = new DeleteUserBillerTask(this, userBiller, loadingProgress, msgText);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void showSIPDatePickerDialog(View v) {
		SipBillerDatePickerFragment fragment = new SipBillerDatePickerFragment();
		fragment.show(getSupportFragmentManager(), "sipDatePicker");
	}

	@Override
	public void onBackPressed() {
		// With unsaved changes, back opens the discard dialog and stays on the screen; otherwise
		// it logs a cancel event and finishes with RESULT_CANCELED.
		if (showIfscDialog())
			onLoadFailed();
		else {
			setResult(Activity.RESULT_CANCELED);
			Bundle params = new Bundle();
			params.putString("Action", "Cancelled");
			params.putString("source", source);
			params.putString("Biller Type", billerType.getName().toUpperCase());
			logEvent("Add Biller", params);
			super.onBackPressed();
		}
	}

	@Override
	public boolean isSaveEnabled() {
		return true;
	}

	@Override
	public boolean isDeleteEnabled() {
		return true;
	}

	@Override
	protected boolean saveItem() {
		// Returns true even when nothing changed and no save was started.
		unverifyUser();
		return true;
	}

	@Override
	protected boolean deleteItem() {
		// Deletion happens only from the dialog's positive listener; this method returns true as
		// soon as the dialog is shown.
		new AlertDialog.Builder(context).setTitle(getString(AppResources.StringIds.dialog_delete_confirm_title)).setMessage(getString(AppResources.StringIds.dialog_delete_confirm_message))
				.setIcon(AppResources.DrawableRes.ic_warning).setPositiveButton(android.R.string.yes, new SipDeleteConfirmListener(this))
				.setNegativeButton(android.R.string.no, new SipDeleteCancelListener(this)).show();
		return true;
	}

	/**
	 * Shows the discard-changes dialog, with SipAddCancelListener on confirm and
	 * DismissSipDialogListener on cancel.
	 */
	protected void onLoadFailed() {
		DiscardChangesDialogFragment fragment = new DiscardChangesDialogFragment();
		fragment.setPositiveListener(new SipAddCancelListener(this));
		fragment.setNegativeListener(new DismissSipDialogListener(this));
		fragment.show(getSupportFragmentManager(), "save-changes-dialog");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		restarted = true;
	}

	@Override
    public String getScreenName() {
        return getString(AppResources.StringIds.edit_sip);
    }
}
