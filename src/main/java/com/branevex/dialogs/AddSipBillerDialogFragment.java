/*
 * Shows an AlertDialog for adding a recurring investment (SIP) biller to an account.
 * onCreateDialog reads the optional account id and amount from the arguments, inflates the layout
 * and wires the buttons. onResume starts InitializeSipEditTask each time the fragment resumes.
 * populateViews fills the form and sets a default date. confirmSip checks the entered amount and
 * the date, fills a UserBiller and hands it to AddUserBillerTask. The date views and selectedDate
 * are static, so every instance shares them, and other classes in the package can reach them
 * without a reference.
 */
package com.branevex.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.Biller;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.UserBiller;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.tasks.AddUserBillerTask;
import com.branevex.utils.DateUtils2;

import java.util.Calendar;
import java.util.Date;

public class AddSipBillerDialogFragment extends DialogFragment {

  private static final String TAG = "AddSIPBillerDialogFragment";
  static final String DAY_FORMAT = new String("dd");
  static final String MONTH_FORMAT = new String("MMM");
  static final String YEAR_FORMAT = new String("yyyy");
  String accountId;
  Biller biller;
  BillerType billerType;
  /**
   * These static views are replaced by each onCreateDialog call, so they always point at the most
   * recently built dialog.
   */
  static TextView dayText;
  static TextView yearText;
  static TextView monthText;
  UserBiller userBiller;
  private double sipAmount;
  InvestmentProduct investmentProduct;
  private ProgressBar progressBar;
  private LinearLayout billContainer;
  private EditText amountEdit;
  /**
   * Nothing in this class changes billCycle, so every biller saved here gets the monthly cycle.
   */
  private String billCycle = UserBiller.SIP_CYCLE.MONTHLY.getDisplayName();
  private LinearLayout datePickerLayout;
  /**
   * Static and shared across instances; populateViews sets it, confirmSip normalizes it in place,
   * and it must be non-null for a save to go through.
   */
  static Date selectedDate;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Both arguments are optional: a missing account id leaves accountId null, and a missing
    // amount leaves sipAmount at 0, which makes populateViews fall back to the stored biller's
    // amount.
    Bundle bundle = getArguments();
    if (bundle != null) {
      if (bundle.containsKey("INVESTMENT_PRODUCT_ACCOUNT_ID")) {
        accountId = bundle.getString("INVESTMENT_PRODUCT_ACCOUNT_ID");
      }
      if (bundle.containsKey("amount")) {
        sipAmount = bundle.getDouble("amount");
      }
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    LayoutInflater inflater = getBaseActivity().getLayoutInflater();
    View dialogView = inflater.inflate(LayoutRes.dialog_green_account_sip, null);
    progressBar = (ProgressBar) dialogView.findViewById(ViewIds.progress_bar);
    billContainer = (LinearLayout) dialogView.findViewById(ViewIds.sip_bill_container);
    datePickerLayout = (LinearLayout) dialogView.findViewById(ViewIds.sip_date_picker_layout);
    amountEdit = (EditText) dialogView.findViewById(ViewIds.sipAmountET);
    dayText = (TextView) dialogView.findViewById(ViewIds.sipDateValueDay);
    yearText = (TextView) dialogView.findViewById(ViewIds.sipDateValueYear);
    monthText = (TextView) dialogView.findViewById(ViewIds.sipDateValueMonth);
    builder.setView(dialogView).setPositiveButton(StringIds.ok, new SipSaveClickListener(this))
      .setNegativeButton(StringIds.cancel, new EditBillCancelListener(this));
    return builder.create();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, not only the first. The thread pool executor lets the task run
    // alongside other AsyncTasks instead of queueing behind them on the serial default executor.
    new InitializeSipEditTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
  }


  final void confirmSip() {
    Log.w(TAG, "Add SIP confirm clicked");
    // Unparseable text leaves dueAmount at 0, which fails the check below. For example, "abc"
    // gives 0 and the invalid amount toast, while "12.5" gives 12.5.
    String s = amountEdit.getText().toString();
    double dueAmount = 0d;
    try {
      dueAmount = Double.parseDouble(s);
    } catch (Exception e) {
      Log.w(TAG, "invalid value for sip amount");
    }
    if (selectedDate != null && !(dueAmount <= 0d)) {
      // An existing userBiller is updated in place rather than replaced, so its other fields
      // survive the edit.
      if (userBiller == null) {
        userBiller = new UserBiller();
      }
      // This class never assigns investmentProduct or billerType, so both must be set before OK is
      // pressed, or these calls throw.
      userBiller.setBillerId(investmentProduct.getGroupId());
      userBiller.setAmountDue(dueAmount);
      userBiller.setAccountId(accountId);
      userBiller.setBillCycle(billCycle);
      userBiller.setBillerTypeId(billerType.getId());
      userBiller.setBillerName(investmentProduct.getEnglishName(getActivity()));
      Calendar c = Calendar.getInstance();
      if (AddSipBillerDialogFragment.selectedDate != null) {
        // The normalized date is written back into the static field, so the task below receives
        // the same normalized value.
        AddSipBillerDialogFragment.selectedDate = DateUtils2.normalizeDate(AddSipBillerDialogFragment.selectedDate);
        c.setTime(AddSipBillerDialogFragment.selectedDate);
        // Calendar.MONTH is zero-based (January is 0), so setDueMonth receives 0 to 11, while the
        // day is 1-based.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        userBiller.setDueMonth(month);
        userBiller.setDueDay(day);
      }
      userBiller.setActive(true);
      userBiller.setUserCreated(true);
      userBiller.setAutoGenerateBill(true);
      userBiller.setUserId(getBaseActivity().getCurrentUser().getId());
      String label = "personal";
      userBiller.setSystemLabel(label);
      // The task runs asynchronously and the dialog does not wait for its result; the analytics
      // event below is logged before the save finishes.
      AddUserBillerTask task = new AddUserBillerTask(getBaseActivity(), userBiller, AddSipBillerDialogFragment.selectedDate, true, null, null, false);
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
      Bundle bundle = new Bundle();
      bundle.putString("Action", "Save");
      bundle.putString("Biller Type", billerType.getName().toUpperCase());
      AppUtils.logBundleEvent(getBaseActivity(), "Add SIP", bundle);
    } else {
      // A missing date takes priority: when both the date and the amount are invalid, only the
      // date toast is shown.
      if (AddSipBillerDialogFragment.selectedDate == null) {
        Toast.makeText(getBaseActivity(), StringIds.invalid_sip_date, Toast.LENGTH_LONG).show();
      } else if (dueAmount <= 0d) {
        Toast.makeText(getBaseActivity(), StringIds.invalid_sip_amount, Toast.LENGTH_LONG).show();
      }
    }
  }

  final void populateViews() {
    // getActivity returns null once the fragment is detached, so the method closes the dialog
    // instead of touching views.
    if (getBaseActivity() == null) {
      dismiss();
      return;
    }
    progressBar.setVisibility(View.GONE);
    if (investmentProduct != null) {
      AppUtils.getBoolPref(getBaseActivity(), "sip_reminder_shown_" + accountId, true);
      billContainer.setVisibility(View.VISIBLE);
      // An amount passed in the arguments wins over the stored biller's amount; when neither
      // exists, the field keeps its layout text.
      if (sipAmount > 0) {
        amountEdit.setText(String.valueOf(sipAmount));
      } else if (userBiller != null) {
        amountEdit.setText(String.valueOf(userBiller.getAmountDue()));

      }
      // Each call resets both the shown date and selectedDate to one offset step from now,
      // replacing any date the user picked earlier.
      Date nextAvailableDate = DateUtils2.offsetDate(new Date(), 1);
      dayText.setText(DateUtils2.formatDate(nextAvailableDate, DAY_FORMAT));
      yearText.setText(DateUtils2.formatDate(nextAvailableDate, YEAR_FORMAT));
      monthText.setText(DateUtils2.formatDate(nextAvailableDate, MONTH_FORMAT));
      selectedDate = nextAvailableDate;
      datePickerLayout.setOnClickListener(new SipDatePickerClickListener(this));
    } else {
      Toast.makeText(getBaseActivity(), StringIds.sip_product_invalid, Toast.LENGTH_LONG).show();
      dismiss();
    }
  }

  /**
   * The cast throws ClassCastException if the host activity is not a BaseActivity.
   */
  public BaseActivity getBaseActivity() {
    return (BaseActivity) getActivity();
  }

}
