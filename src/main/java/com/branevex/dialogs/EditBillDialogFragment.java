/*
 * Dialog for editing one stored bill's total amount and due date. onCreateDialog inflates the form
 * and wires the OK and Cancel handlers. Every onResume starts an InitializeBillEditTask, which
 * loads the bill by its "bill_id" argument off the UI thread and then calls populateViews to fill
 * the form or dismiss. The due date lives in static fields shared with DueDatePickerFragment,
 * which reads selectedDueDate and writes it back along with the three label views. saveBill
 * compares that date and the typed amount against the loaded bill and writes only when something
 * changed.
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
import com.branevex.R;
import com.branevex.activities.BaseActivity;
import com.branevex.db.UserBillDao;
import com.branevex.db.model.UserBill;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.Date;

public class EditBillDialogFragment extends DialogFragment {
    private static final String TAG = "EditBillDialogFragment";
    private LinearLayout userBillContainer;
    private ProgressBar progressBar;
    private LinearLayout dueDatePickerLayout;
    private EditText amountEditText;

    /**
     * Set by InitializeBillEditTask on a worker thread. Both stay null until that load succeeds,
     * and saveBill does nothing while either is null.
     */
    UserBillDao billDao;
    UserBill bill;
    int billId;

    /**
     * Static so DueDatePickerFragment can read and update them without a reference to this
     * fragment. The views belong to the most recently created dialog.
     */
    static Date selectedDueDate;
    static TextView dueDayView;
    static TextView dueYearView;
    static TextView dueMonthView;

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing "bill_id" argument gives 0, the Bundle default.
        billId = getArguments().getInt("bill_id");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getBaseActivity().getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.dialog_user_bill_edit,null);
        progressBar = (ProgressBar) dialoglayout.findViewById(R.id.progress_bar);
        userBillContainer = (LinearLayout) dialoglayout.findViewById(R.id.user_bill_container);
        dueDatePickerLayout = (LinearLayout) dialoglayout.findViewById(R.id.due_date_picker_layout);
        amountEditText = (EditText) dialoglayout.findViewById(R.id.billAmountET);
        dueDayView = (TextView)dialoglayout.findViewById(R.id.dueDateValueDay);
        dueYearView = (TextView)dialoglayout.findViewById(R.id.dueDateValueYear);
        dueMonthView = (TextView)dialoglayout.findViewById(R.id.dueDateValueMonth);
        builder.setView(dialoglayout)
                .setPositiveButton(R.string.ok, new BillEditSaveListener(EditBillDialogFragment.this))
                .setNegativeButton(R.string.cancel, new BillEditCancelListener(EditBillDialogFragment.this));

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the bill and the form, and resets selectedDueDate
        // from the stored bill.
        new InitializeBillEditTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    final void saveBill() {
        try {
            if (bill == null || billDao == null) {return;}
            boolean updated = false;
            String userBillAmountString = amountEditText.getText().toString();
            // An empty amount field leaves the stored amount unchanged. Text such as "12.50"
            // becomes 12.5 and is set when it differs.
            if (StringUtils.isNotEmpty(userBillAmountString)) {
                Double userBillAmount = Double.valueOf(userBillAmountString);
                if (bill.getTotalAmount() != userBillAmount) {
                    bill.setTotalAmount(userBillAmount);
                    updated = true;
                }
            }
            if (selectedDueDate != null) {
                // Dates are compared as formatted year, month name and day strings, so a different
                // time of day alone does not count as a change.
                String localDueDate = DateUtils2.formatDate(bill.getDueDate(), "yyyyMMMdd");
                String userDueDate = DateUtils2.formatDate(selectedDueDate, "yyyyMMMdd");
                if (!localDueDate.equalsIgnoreCase(userDueDate)) {
                    bill.setDueDate(DateUtils2.toDateOnly(selectedDueDate));
                    updated = true;
                }
            }
            if (updated) {
                // The modified date and the database update happen only when the amount or the due
                // date changed.
                bill.setDateModified(new Date());
                billDao.update(bill);
            }
        } catch(SQLException se) {
            Log.e(TAG,"Failed to update the UserBill upon edit", se);
        }
    }

    final void populateViews() {
        BaseActivity activity = getBaseActivity();
        // The task can finish after the fragment has lost its activity, in which case the dialog
        // is just closed.
        if (activity == null) {
            this.dismiss();
            return;
        }
        if (bill != null) {
            progressBar.setVisibility(View.GONE);
            userBillContainer.setVisibility(View.VISIBLE);
            // A bill without a due date starts the picker on today.
            selectedDueDate = (bill.getDueDate() != null) ? bill.getDueDate() : new Date();
            dueDayView.setText(DateUtils2.formatDate(selectedDueDate, "dd"));
            dueYearView.setText(DateUtils2.formatDate(selectedDueDate, "yyyy"));
            dueMonthView.setText(DateUtils2.formatDate(selectedDueDate, "MMM"));
            amountEditText.setText(AppUtils.getCompactNumberFormat().format(bill.getTotalAmount()));
            // Puts the cursor after the formatted amount.
            amountEditText.setSelection(amountEditText.getText().length());
            dueDatePickerLayout.setOnClickListener(new DueDateClickListener(this));
        } else {
            Toast.makeText(activity, R.string.invalid_bill, Toast.LENGTH_LONG).show();
            this.dismiss();
        }
    }
}
