/*
 * Builds the mutual-fund withdrawal screen inside an InvestmentActivity, checks the request and
 * starts its submission. onAttach must run first, because every later step reads the host activity
 * and client it stores. onCreateView binds the views, selects the first linked bank account and
 * wires the small listener classes of this package, which read and write package-private fields
 * such as isWithdrawAll, isInstant and selectedAccount. validateAndSubmit turns the form into
 * withdrawAmount and starts WithdrawalSubmitTask, and results from launched screens arrive in
 * onActivityResult. A submitted instant redemption goes through a status check whose answer comes
 * back to onWithdrawalStatus before the flow resumes.
 */
package com.branevex.investment.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.UserAccountAdapter;
import com.branevex.cache.DataCache;
import com.branevex.client.MutualFundClient;
import com.branevex.db.model.Bank;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.UserAccount;
import com.branevex.format2.Transliterator;
import com.branevex.fragments.PeriodFragment;
import com.branevex.investment.InvestKYCIFSCActivity;
import com.branevex.investment.InvestmentActivity;
import com.branevex.investment.WithdrawalStatusCheckTask;
import com.branevex.investment.WithdrawalStatusListener;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.InvestmentUtils;
import com.branevex.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class WithdrawalFragment extends PeriodFragment implements View.OnClickListener, WithdrawalStatusListener {

    /**
     * Smallest amount accepted for a normal withdrawal, compared against the typed amount and
     * shown in the error toasts.
     */
    private static int MIN_AMOUNT = 500;
    /**
     * Smallest amount for an instant withdrawal, checked only after the amount is found to be
     * within availableAmount.
     */
    private static int MIN_INSTANT_AMOUNT = 500;
    EditText amountEdit;
    private LinearLayout bankContainer;
    private LinearLayout bankDataContainer;
    private TextView unitsAvailableText;
    private TextView amountAvailableText;
    CheckBox withdrawAllCheck;
    CheckBox instantCheckBox;
    TextInputLayout accountNumberLayout;
    EditText accountNumberEdit;
    private EditText accountNumberConfirmEdit;
    private EditText ifscEdit;
    UserAccount selectedAccount;
    private List<UserAccount> accounts;
    UserAccountAdapter accountAdapter;
    private TextView bankNameText;
    private TextView accountNameText;
    private ImageView accountIcon;
    private TextView currentBalanceText;
    private View instantLayout;
    private TextView instantAmountText;
    private ImageView instantInfoIcon;
    private TextView instantUnitsText;
    private Date date = new Date();
    /**
     * Both flags are set by WithdrawAllCheckListener and InstantCheckListener and read in
     * validateAndSubmit; those listeners untick one box when the other is checked.
     */
    boolean isWithdrawAll = Boolean.FALSE;
    boolean isInstant = Boolean.FALSE;
    InvestmentActivity investmentActivity;
    /**
     * Eligibility status text shown under the default message in the instant info dialog, set in
     * applyTransactionData.
     */
    String statusMessage;
    MutualFundClient userAccountHelper;
    private Button proceedButton;
    private Button ifscButton;
    View rootView;
    /**
     * Set just before WithdrawalSubmitTask starts, and holds zero when withdraw-all is on.
     */
    double withdrawAmount;
    private double redeemableUnits;
    /**
     * Instant-redeemable amount from the eligibility transaction, kept at zero or above; instant
     * withdrawals above it are refused.
     */
    private double availableAmount;
    /**
     * Created with the fragment, so the watcher already exists when onCreateView attaches it to
     * the confirmation field.
     */
    private TextWatcher accountTextWatcher = new AccountNumberTextWatcher(this);

    /**
     * Nothing loads in the background; the screen's data is read from the host activity in
     * onCreateView.
     */
    @Override
    protected void loadDataInBackground() {
    }

    /**
     * Casts the host to InvestmentActivity, so attaching to any other activity throws
     * ClassCastException, then builds the client for the current user.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        investmentActivity = (InvestmentActivity) activity;
        userAccountHelper = new MutualFundClient(investmentActivity, investmentActivity.getCurrentUser());
    }

    /**
     * The eligibility check runs only when instant redemption is enabled. The thread-pool executor
     * lets it run alongside other AsyncTasks instead of queuing behind them.
     */
    @Override
    public void onDataLoaded() {
        if (investmentActivity.isInstantRedemptionEnabled()) {
            EligibilityCheckTask task = new EligibilityCheckTask(this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    @Override
    public String getLogTag() {
        return "InvestmentWithdrawalFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_invest_withdrawal, container, false);

        amountEdit = (EditText) rootView.findViewById(R.id.edt_inv_withdraw_amount);
        bankContainer = (LinearLayout) rootView.findViewById(R.id.lilay_bank_conatiner);
        bankDataContainer = (LinearLayout) rootView.findViewById(R.id.lilay_bank_data_container);
        date = DateUtils2.getDateOffset(1);
        withdrawAllCheck = (CheckBox) rootView.findViewById(R.id.cb_inv_withdraw_all);
        unitsAvailableText = (TextView) rootView.findViewById(R.id.txv_inv_withdraw_units_available);
        amountAvailableText = (TextView) rootView.findViewById(R.id.txv_inv_withdraw_amount_available);
        accountNumberLayout = (TextInputLayout) rootView.findViewById(R.id.til_conf_acc_number);
        accountNumberEdit = (EditText) rootView.findViewById(R.id.edt_frag_inv_pay_accno);
        accountNumberConfirmEdit = (EditText) rootView.findViewById(R.id.edt_frag_inv_pay_accno_confirm);
        // The watcher compares this confirmation field with accountNumberEdit on every edit.
        accountNumberConfirmEdit.addTextChangedListener(accountTextWatcher);
        ifscButton = (Button) rootView.findViewById(R.id.imv_search_ifsc);
        ifscButton.setOnClickListener(this);
        ifscEdit = (EditText) rootView.findViewById(R.id.edt_frag_inv_pay_ifsc);

        proceedButton = (Button) rootView.findViewById(R.id.btn_proceed);
        instantLayout = rootView.findViewById(R.id.layout_withdraw_instant);
        instantCheckBox = (CheckBox) rootView.findViewById(R.id.cb_inv_withdraw_instant);
        instantAmountText = (TextView) rootView.findViewById(R.id.txv_inv_withdraw_instant_amount_available);
        instantUnitsText = (TextView) rootView.findViewById(R.id.txv_inv_withdraw_instant_units_available);
        instantInfoIcon = (ImageView) rootView.findViewById(R.id.img_inv_withdraw_instant_info);
        instantInfoIcon.setOnClickListener(new InstantInfoClickListener(this));

        withdrawAllCheck.setOnCheckedChangeListener(new WithdrawAllCheckListener(this));
        instantCheckBox.setOnCheckedChangeListener(new InstantCheckListener(this));
        bankContainer.setOnClickListener(new BankListClickListener(this));
        proceedButton.setOnClickListener(new ProceedWithdrawListener(this));

        // With no linked accounts only the error dialog is shown, and selectedAccount and
        // accountAdapter stay null. Otherwise the first account becomes both the selection and the
        // activity's linked account, and the adapter backs the picker dialog.
        accounts = investmentActivity.getBankAccounts();
        if (accounts == null || accounts.isEmpty()) {
            showBankErrorDialog();
        } else {
            selectedAccount = accounts.get(0);
            investmentActivity.setLinkedAccount(accounts.get(0));
            accountAdapter = new UserAccountAdapter(investmentActivity, R.layout.add_txn_account_item, accounts, false);
            bindAccountViews(rootView);
        }

        // The getActivity check skips the balance texts when the fragment is not attached.
        if (getActivity() != null) {
            double units = investmentActivity.getAvailableUnits();
            double amount = investmentActivity.getAvailableBalance();
            unitsAvailableText.setText(AppUtils.getCompactNumberFormat().format(units));
            amountAvailableText.setText(AppUtils.getPrimaryNumberFormat().format(amount));
        }

        // The instant section is hidden entirely when the host reports instant redemption as
        // disabled.
        if (investmentActivity.isInstantRedemptionEnabled()) {
            instantLayout.setVisibility(View.VISIBLE);
        } else {
            instantLayout.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Asks the user to confirm withdrawing everything; the Yes and No buttons go to
     * DialogDismissListener and DialogUncheckListener.
     */
    final void showWithdrawAllDialog() {
        new AlertDialog.Builder(investmentActivity).setMessage(R.string.withdraw_all_amount)
                .setPositiveButton(R.string.yes, new DialogDismissListener(this))
                .setNegativeButton(R.string.no, new DialogUncheckListener(this)).create().show();
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops. The order is: amount
     * present, account number and its confirmation when manual entry is shown, a parsable number,
     * the 500 minimum, the balance, then the instant limits. For example, "450" without
     * withdraw-all fails the minimum, and "1200" against a balance of 1000 fails the balance
     * check.
     */
    final void validateAndSubmit() {
        String text = amountEdit.getText().toString().trim();
        if (StringUtils.isEmpty(text) && !isWithdrawAll) {
            com.branevex.utils.AppUtils.showToast(investmentActivity,
                    getString(R.string.msg_amount_withdraw) + " " + AppUtils.getSecondaryNumberFormat().format(MIN_AMOUNT));
        } else {
            // Empty text reaches this point only when withdraw-all is on, and "0" lets parsing
            // succeed.
            if (text.isEmpty()) {
                text = "0";
            }
            // The manual account fields are visible only when the selected account has no full
            // account id. Only then must both entries be present and equal, ignoring case.
            if (bankDataContainer.getVisibility() == View.VISIBLE) {
                String accountNo = accountNumberEdit.getText().toString().trim();
                if (StringUtils.isEmpty(accountNo)) {
                    com.branevex.utils.AppUtils.showToast(investmentActivity, getString(R.string.msg_full_account));
                    return;
                }

                String accountC = accountNumberConfirmEdit.getText().toString().trim();
                if (StringUtils.isEmpty(accountC)) {
                    com.branevex.utils.AppUtils.showToast(investmentActivity, getString(R.string.msg_full_acc_re_enter));
                    return;
                }

                if (!accountNo.equalsIgnoreCase(accountC)) {
                    com.branevex.utils.AppUtils.showToast(investmentActivity, getString(R.string.msg_acc_unmatch_info));
                    return;
                }
            }

            double amount;
            try {
                amount = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                com.branevex.utils.AppUtils.showToast(investmentActivity,
                        getString(R.string.msg_amount_withdraw) + " " + AppUtils.getSecondaryNumberFormat().format(MIN_AMOUNT));
                return;
            }
            if (amount < MIN_AMOUNT && !isWithdrawAll) {
                com.branevex.utils.AppUtils.showToast(investmentActivity,
                        getString(R.string.msg_amount_withdraw) + " " + AppUtils.getSecondaryNumberFormat().format(MIN_AMOUNT));
            } else {
                // Withdraw-all replaces the typed amount with zero, so it passes the balance check
                // whatever was typed.
                amount = isWithdrawAll ? 0 : amount;
                if (amount > investmentActivity.getInvestmentAccount().getCurrentBalance()) {
                    com.branevex.utils.AppUtils.showToast(investmentActivity, getString(R.string.msg_insufficient_bal));
                } else {
                    // An amount above availableAmount is reported as insufficient balance before
                    // the instant minimum is checked, e.g. 600 against 300 available fails on
                    // balance.
                    if (isInstant) {
                        if (amount > availableAmount) {
                            com.branevex.utils.AppUtils.showToast(investmentActivity, getString(R.string.msg_insufficient_bal));
                            return;
                        }

                        if (amount < MIN_INSTANT_AMOUNT) {
                            com.branevex.utils.AppUtils.showToast(investmentActivity,
                                    getString(R.string.msg_amount_withdraw) + " " + AppUtils.getSecondaryNumberFormat().format(MIN_INSTANT_AMOUNT));
                            return;
                        }
                    }
                    // withdrawAmount must be set before the task starts; the task runs on the
                    // thread pool.
                    withdrawAmount = amount;
                    WithdrawalSubmitTask task = new WithdrawalSubmitTask(this);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

                }
            }
        }
    }

    /**
     * Only the IFSC button is wired to this handler. It opens the IFSC search for the selected
     * account's bank with request code 23.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ifscButton.getId()) {
            startActivityForResult(new Intent(investmentActivity, InvestKYCIFSCActivity.class)
                    .putExtra("arg_bank_name", selectedAccount.getBankName())
                    .putExtra("arg_bank_id", selectedAccount.getBankId()), 23);
        }
    }

    // 9232 returns the submitted transaction as JSON, 23 the chosen IFSC
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9232) {
            // Both RESULT_OK and the custom code -7000 carry a transaction to process; any other
            // result code is ignored.
            if (resultCode == Activity.RESULT_OK || resultCode == -7000) {
                MutualFundSchemeTransaction transaction = new Gson().fromJson(data.getStringExtra("mf_txn"), MutualFundSchemeTransaction.class);
                investmentActivity.setTransaction(transaction);

                // A successfully submitted instant redemption first has its status checked, and
                // this fragment receives the answer in onWithdrawalStatus. Every other result
                // resumes the flow directly.
                if ("REDEMPTION_INSTA".equalsIgnoreCase(transaction.getTxnType()) && "SUBMIT_SUCCESS".equalsIgnoreCase(transaction.getTxnStatus())) {

                    WithdrawalStatusCheckTask checkTask = new WithdrawalStatusCheckTask(investmentActivity, transaction, this);
                    checkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    investmentActivity.resumeFlow();
                }
            }

        } else if (requestCode == 23) {
            // A cancelled IFSC search leaves the field unchanged.
            if (resultCode == Activity.RESULT_OK) {
                ifscEdit.setText(data.getStringExtra("ifsc"));
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick retry or exit.
     */
    private void showBankErrorDialog() {
        new AlertDialog.Builder(investmentActivity).setMessage(R.string.msg_error_bank).setCancelable(Boolean.FALSE)
                .setPositiveButton(R.string.retry,
                        new DialogCloseListener(this))
                .setNegativeButton(R.string.options_exit, new DialogFinishListener(this)).create().show();
    }

    /**
     * Runs during setup and after each pick in the account dialog. It looks up the views in v each
     * time and needs selectedAccount to be set.
     */
    void bindAccountViews(View v) {

        bankNameText = (TextView) v.findViewById(R.id.bank_name);
        accountNameText = (TextView) v.findViewById(R.id.account_name);
        accountIcon = (ImageView) v.findViewById(R.id.account_icon);
        currentBalanceText = (TextView) v.findViewById(R.id.current_balance);
        // The bank is looked up by alias using the account's bank name and may be null. In that
        // case the raw bank name is shown and the logo loader receives a null bank.
        Bank bank = DataCache.getInstance(investmentActivity).getBanksByAlias().get(selectedAccount.getBankName());

        currentBalanceText.setVisibility(View.INVISIBLE);
        if (selectedAccount != null && StringUtils.isNotEmpty(selectedAccount.getNickname())) {
            bankNameText.setText(selectedAccount.getNickname());
        } else {
            String bankName;
            if (bank != null) {
                bankName = bank.getName();
            } else {
                bankName = selectedAccount.getBankName();
            }
            // The account type is appended unless the name contains "bank" and the type is "bank".
            // For example, "Sample Bank" of type "bank" is shown as is, while type "savings" adds
            // the capitalized type.
            if (bankName.toLowerCase().contains("bank") && "bank".equalsIgnoreCase(selectedAccount.getType())) {
                bankNameText.setText(Transliterator.transliterate(activity, bankName));
            } else {
                bankNameText.setText(Transliterator.transliterate(activity, bankName) + " " + AppUtils.capitalizeWords(selectedAccount.getType(), ""));
            }
        }

        // An account without a full id shows the manual number and confirmation fields and turns
        // on their match message; with a full id those fields are hidden.
        if (StringUtils.isEmpty(selectedAccount.getFullAccountId())) {
            bankDataContainer.setVisibility(View.VISIBLE);
            accountNumberConfirmEdit.setEnabled(Boolean.TRUE);
            accountNumberLayout.setErrorEnabled(Boolean.TRUE);

        } else {
            bankDataContainer.setVisibility(View.GONE);
            accountNumberLayout.setErrorEnabled(Boolean.FALSE);
        }

        accountNameText.setText(selectedAccount.getDisplayAccountId());

        AppUtils.loadBankLogo(activity, accountIcon, bank);

    }

    /**
     * Lists the accounts from the adapter built in onCreateView, and AccountSelectListener2
     * handles the pick.
     */
    final void showAccountPicker() {
        new AlertDialog.Builder(investmentActivity).setAdapter(accountAdapter, new AccountSelectListener2(this)).create().show();
    }

    /**
     * Applies an eligibility result. Status INSTA_ELIGIBLE enables and ticks the instant box,
     * which fires InstantCheckListener and sets isInstant; any other status disables and unticks
     * the box. Negative units or amounts are stored and shown as zero.
     */
    void applyTransactionData(MutualFundSchemeTransaction mutualFundSchemeTransaction) {
        boolean isInstantEligible = "INSTA_ELIGIBLE".equalsIgnoreCase(mutualFundSchemeTransaction.getTxnStatus());
        instantCheckBox.setEnabled(isInstantEligible);
        instantCheckBox.setChecked(isInstantEligible);
        statusMessage = InvestmentUtils.getTxnStatusMessage(investmentActivity, mutualFundSchemeTransaction);
        redeemableUnits = mutualFundSchemeTransaction.getRedeemableUnits() > 0 ? mutualFundSchemeTransaction.getRedeemableUnits() : 0;
        availableAmount = mutualFundSchemeTransaction.getAmount() > 0 ? mutualFundSchemeTransaction.getAmount() : 0;
        // Units are shown unformatted, e.g. 12.5 as "12.5", while the amount uses the primary
        // number format.
        instantUnitsText.setText(String.valueOf(redeemableUnits));

        instantAmountText.setText(AppUtils.getPrimaryNumberFormat().format(availableAmount));
    }

    /**
     * A null transaction means the status check failed and shows a toast, but the flow resumes in
     * both cases.
     */
    @Override
    public void onWithdrawalStatus(MutualFundSchemeTransaction mutualFundSchemeTransaction) {
        if (mutualFundSchemeTransaction == null) {
            com.branevex.utils.AppUtils.showToast(investmentActivity, getString(R.string.msg_withdrawal_status_check_fail));
        }
        investmentActivity.resumeFlow();
    }
}
