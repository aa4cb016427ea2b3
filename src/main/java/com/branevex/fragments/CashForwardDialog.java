/*
 * Lets the user choose how much of a period's leftover cash to carry into the next month and books
 * the result as cash transactions. onCreate reads the maximum and both dates from the arguments,
 * onCreateDialog builds the form and its message, and onStart wires the buttons. The text watcher,
 * touch listener and click listeners all work through this fragment's package-visible fields. A
 * button listener sets forwardAmount and then calls carryForward, which dismisses the dialog and
 * hands the built transactions to a background task; TransferCallback handles that task's result.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache;
import com.branevex.common.UserViewFilter;
import com.branevex.db.model.UserTransaction;
import com.branevex.resources.Colors;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.tasks.CreateCashFwdTxnTask;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class CashForwardDialog
    extends
    DialogFragment {

    /**
     * Upper bound for the amount, taken from the MAX_CASH_FWD argument. It is also the total that
     * transferCash splits between carry-forward and spend.
     */
    int maxCashForward;
    /**
     * Set by a button listener just before carryForward; 0 means the whole maximum is booked as
     * spent.
     */
    int forwardAmount;

    private Date       sourceDate;
    private Date       destDate;

    private TextView   forwardMsg;
    /**
     * Shows either the remaining-amount hint or a validation error. It starts hidden and becomes
     * visible on the first touch of the amount field.
     */
    TextView           errorMsg;

    EditText           amountEdit;
    private Button     noThanksButton;
    private Button     markAllSpendButton;
    private Button     carryForwardButton;
    private String     rupeePrefix = "₹ ";

	private long loadCount;

    BaseActivity activity;
    private String sourceMonthName;
    private String destMonthName;
    private String mainMsgTemplate;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getArguments();
        this.loadCount = extras != null ? extras.getLong("loadCount") : 0;
        activity = (BaseActivity) getActivity();
        // Each argument is read by key. ForwardCashIconListener supplies the maximum and the two
        // dates but no message template, so mainMsgTemplate stays null on that path.
        maxCashForward = extras.getInt("MAX_CASH_FWD");
        sourceDate = new Date(extras.getLong("CASH_FWD_SOURCE_DATE"));
        destDate = new Date(extras.getLong("CASH_FWD_DEST_DATE"));
        mainMsgTemplate = extras.getString("CASH_FWD_MAIN_MSG_TEMPLATE");
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        final LayoutInflater inflater = getActivity()
            .getLayoutInflater();

        final View view = inflater.inflate(LayoutRes.dialog_main_cash_forward, null);

        forwardMsg = (TextView) view.findViewById(ViewIds.forward_cash_msg);
        errorMsg = (TextView) view.findViewById(ViewIds.error_forward_cash_msg);
        errorMsg.setVisibility(View.GONE);
        amountEdit = (EditText) view.findViewById(ViewIds.forward_cash_amount);
        carryForwardButton = (Button) view.findViewById(ViewIds.carry_forward);
        markAllSpendButton = (Button) view.findViewById(ViewIds.mark_all_spend);
        noThanksButton = (Button) view.findViewById(ViewIds.no_thanks);

        amountEdit.setOnTouchListener(new CashForwardTouchListener(this));
        // The watcher is attached before the initial setText so that the starting amount passes
        // through it and appears already formatted.
        amountEdit.addTextChangedListener(new AmountTextWatcher(this));

        amountEdit.setText(rupeePrefix + String.valueOf(maxCashForward));

        // When the destination month is the current month, the message uses the last-month and
        // this-month labels; otherwise it names both months.
        if (DateUtils2.monthIndex(new Date()) == DateUtils2.monthIndex(destDate)) {
            sourceMonthName = activity.getString(StringIds.last_month);
            destMonthName = activity.getString(StringIds.this_month);
        } else {
            sourceMonthName = DateUtils2.getMonthName(sourceDate);
            destMonthName = DateUtils2.getMonthName(destDate);
        }

        // A template has its placeholders replaced by the two month names and the formatted
        // maximum. Without one, the message is assembled from three string resources with the same
        // values in between.
        if (StringUtils.isNotBlank(mainMsgTemplate)) {
            String ss = mainMsgTemplate.replaceAll("@SOURCEMONTHNAME@", sourceMonthName);
            ss = ss.replaceAll("@DESTMONTHNAME@", destMonthName);
            ss = ss.replaceAll("@AMOUNT@", AppUtils.getSecondaryNumberFormat().format(maxCashForward));
            forwardMsg.setText(ss);
        } else {
            forwardMsg.setText(activity.getString(StringIds.msg_cash_fwd_part1)
                + sourceMonthName + activity.getString(StringIds.msg_cash_fwd_part2)
                + destMonthName + activity.getString(StringIds.msg_cash_fwd_part3)
                + AppUtils.getSecondaryNumberFormat().format(maxCashForward));
        }

        builder.setView(view);

        final AlertDialog d = builder.create();

        return d;
    }

    @Override
    public void onStart() {
        super.onStart();

        noThanksButton.setOnClickListener(new CancelClickListener2(this));
        markAllSpendButton.setOnClickListener(new MarkAllSpendClickListener(this));
        carryForwardButton.setOnClickListener(new CarryForwardClickListener(this));
    }

    /**
     * Puts the dialog into its error look: the given message in red, and the amount field with red
     * text and a red underline. mutate keeps the tint from reaching other views that share the
     * same background drawable.
     */
    void showError(final int msgResourceId) {
        errorMsg.setText(msgResourceId);
        errorMsg.setVisibility(View.VISIBLE);
        errorMsg.setTextColor(getActivity().getResources().getColor(Colors.red));
        amountEdit.setTextColor(getActivity().getResources().getColor(Colors.red));
        amountEdit.getBackground().mutate()
            .setColorFilter(getResources().getColor(Colors.red), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Dismisses first and then books. The calling listener must set forwardAmount beforehand,
     * because transferCash reads it together with maxCashForward.
     */
    final void carryForward() {
        this.dismiss();
        transferCash(maxCashForward, forwardAmount, sourceDate, destDate);
    }

    /**
     * Builds the transaction list for one carry-forward. With maxAmount 1500 and amountToTransfer
     * 1000, it creates a 1000 debit at the start of the source day, a 1000 credit at the end of
     * the destination day and a 500 cash-spend debit. With 0 it creates only a 1500 spend, and
     * with 1500 only the debit and credit pair.
     */
    private void transferCash(final int maxAmount, final int amountToTransfer,
            final Date from, final Date to) {
        Log.d("TXN_TRANSFER_CASH", "Transferring INR " + amountToTransfer + " from " + from + " to "
            + to);
        final double amount = amountToTransfer;

        final List<UserTransaction> list = new ArrayList<UserTransaction>();

        final Date fromDate = DateUtils2.startOfDay(from);
        final Date toDate = DateUtils2.endOfDay(to);

        // One random id, with its hyphens removed, goes into the message ids of every entry from
        // this call, tying the entries together as one operation.
        final String broadMsgId = UUID.randomUUID().toString().replaceAll("-", "");

        UserViewFilter viewFilter = UserViewFilter.getInstance();
        // Entries are labelled business when the view filter shows business accounts, and personal
        // otherwise, including when there is no filter.
        String systemLabel = (viewFilter!= null && viewFilter.isShowBusinessAccounts()) ? "business" : "personal";
        
        // DEBIT ENTRY
        if (amount > 0) {
            final UserTransaction debit = new UserTransaction();
            final UserTransaction credit = new UserTransaction();

            debit.setMsgId("drfwdcashtxn-" + broadMsgId + "-" + fromDate.getTime());
            debit.setUserId((((BaseActivity) getActivity()).getCurrentUser().getId()));
            debit.setDate(fromDate);
            debit.setTxnDate(fromDate);
            debit.setSenderName("SELF");
            debit.setReceiverName("To " + DateUtils2.getMonthName(toDate));
            debit.setCategoryId(DataCache.getInstance(getActivity()).getCategoryId(
                "cash forward",
                "other"));
            debit.setTxnType("cash-forward");
            debit.setMsgType("debit-transaction");
            debit.setMsgSubType("debit-cash-forward");
            debit.setAmount(amount);
            debit.setPaymentType("cash");
            debit.setSystemLabel(systemLabel);
            list.add(debit);

            // CREDIT ENTRY

            credit.setMsgId("crfwdcashtxn-" + broadMsgId + "-" + toDate.getTime());
            credit.setUserId((((BaseActivity) getActivity()).getCurrentUser().getId()));
            credit.setDate(toDate);
            credit.setTxnDate(toDate);
            credit.setSenderName("From " + DateUtils2.getMonthName(fromDate));
            credit.setReceiverName("SELF");
            credit.setCategoryId(DataCache.getInstance(getActivity()).getCategoryId(
                "cash forward",
                "other"));
            credit.setTxnType("cash-forward");
            credit.setMsgType("credit-transaction");
            credit.setMsgSubType("credit-cash-forward");
            credit.setAmount(amount);
            credit.setPaymentType("cash");
            credit.setSystemLabel(systemLabel);
            list.add(credit);
        }

        // The part that is not carried forward is booked as a miscellaneous cash spend
        if (maxAmount > amount) {
            final UserTransaction anotherDebit = new UserTransaction();
            anotherDebit.setMsgId("miscfwdcashtxn-" + broadMsgId + "-" + fromDate.getTime());
            anotherDebit.setUserId((((BaseActivity) getActivity()).getCurrentUser().getId()));
            anotherDebit.setDate(fromDate);
            anotherDebit.setTxnDate(fromDate);
            anotherDebit.setSenderName("SELF");
            anotherDebit.setReceiverName("Misc Expenses");
            anotherDebit.setCategoryId(DataCache.getInstance(getActivity()).getCategoryId(
                "miscellaneous",
                "expense"));
            anotherDebit.setTxnType("cash-spend");
            anotherDebit.setMsgType("debit-transaction");
            anotherDebit.setMsgSubType("expense");
            anotherDebit.setAmount(maxAmount - amount);
            anotherDebit.setPaymentType("cash");
            anotherDebit.setSystemLabel(systemLabel);
            list.add(anotherDebit);
        }

        final CreateCashFwdTxnTask task = new CreateCashFwdTxnTask((BaseActivity) getActivity(),
            list);

        // The task runs on AsyncTask's shared thread pool, and its result is delivered to
        // TransferCallback.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
        task.setResultListener(new TransferCallback(this));

    }

    CashForwardListener listener;

    public void setListener(final CashForwardListener listener) {
        this.listener = listener;
    }
}
