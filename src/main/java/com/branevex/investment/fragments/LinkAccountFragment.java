/*
 * Shows the account details step of an investment payment, where the user either confirms a bank
 * account already linked in the app or adds a new bank, then submits account number and IFSC for
 * checking. The listener classes in this package each hold the fragment and read or write its
 * package-private fields and methods directly. Which source is in use is kept on the activity as
 * the verification-pending flag: false means the linked account at selectedIndex, true means
 * selectedBank from the picker. Proceed runs checkFlaggedBanks, which may ask for confirmation,
 * then validateAndLink, which hands off to IfscVerifyTask2 on a thread pool.
 */
package com.branevex.investment.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.branevex.UserAccountAdapter;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;
import com.branevex.fragments.PeriodFragment;
import com.branevex.investment.BankPickerDialog;
import com.branevex.investment.InvestKYCIFSCActivity;
import com.branevex.investment.InvestmentActivity;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.AppUtils;
import com.branevex.utils.StringUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Handles taps on the info icon and the IFSC search button itself; the other controls use the
 * separate listener classes.
 */
public class LinkAccountFragment extends PeriodFragment implements View.OnClickListener {

    /**
     * Set in onAttach, so it is null until the fragment is attached; the cast throws if the host
     * is not an InvestmentActivity.
     */
    InvestmentActivity investmentActivity;

    /**
     * Error slot used by the confirm watcher for its match messages.
     */
    TextInputLayout accountNumberLayout;
    TextView bankNameText, balanceText;
    EditText accountNumberInput, ifscInput, accountNumberConfirmInput;
    /**
     * Added to the confirm field in onCreateView; it compares that field with accountNumberInput
     * on each change.
     */
    private TextWatcher confirmWatcher = new AccountNumberWatcher(this);
    private Button proceedButton;
    UserAccountAdapter accountAdapter;
    /**
     * Row of the chosen linked account in accountAdapter; starts at 0 and is updated by
     * AccountSelectListener. It lives on the fragment, so it survives view recreation.
     */
    int selectedIndex = 0;

    private TextView impsHeading;

    /**
     * Null until the picker reports a bank; the IFSC search, checkFlaggedBanks, validateAndLink
     * and createAccount read it.
     */
    Bank selectedBank = null;

    CheckBox savingsCheckBox;

    private ImageView infoIcon;

    private RelativeLayout bankChooser;
    /**
     * Created on the first showBankPicker call and reused after that.
     */
    BankPickerDialog bankPicker;

    private Button searchIfscButton;

    ProgressDialog progressDialog;

    public static LinkAccountFragment newInstance() {
        LinkAccountFragment f = new LinkAccountFragment();
        return f;
    }

    @Override
    protected void loadDataInBackground() {
        //nothing to do
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.investmentActivity = (InvestmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs investmentActivity from onAttach, which runs first. The adapter lists the
        // activity's bank accounts and is shared by the chooser dialog and the prefill in
        // onCreateView.
        accountAdapter = new UserAccountAdapter(investmentActivity, LayoutRes.add_txn_account_item, investmentActivity.getBankAccounts(), false).setImpsEnabled(investmentActivity.isInstantRedemptionEnabled());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.frag_invest_link_account, container, false);

        accountNumberLayout = ((TextInputLayout) view.findViewById(ViewIds.til_conf_acc_number));
        accountNumberLayout.setEnabled(true);

        bankNameText = (TextView) view.findViewById(ViewIds.txv_frag_inv_pay_bank_name);
        impsHeading = (TextView) view.findViewById(ViewIds.imps_ready_heading);
        balanceText = (TextView) view.findViewById(ViewIds.txv_frag_inv_pay_bank_amount);
        accountNumberInput = (EditText) view.findViewById(ViewIds.edt_frag_inv_pay_accno);
        accountNumberConfirmInput = (EditText) view.findViewById(ViewIds.edt_frag_inv_pay_accno_confirm);
        // The watcher is only on the confirm field, so typing in the first field does not refresh
        // the match message.
        accountNumberConfirmInput.addTextChangedListener(confirmWatcher);
        searchIfscButton = (Button) view.findViewById(ViewIds.btn_search_ifsc);
        ifscInput = (EditText) view.findViewById(ViewIds.edt_frag_inv_pay_ifsc);
        infoIcon = (ImageView) view.findViewById(ViewIds.imv_info_acc);
        infoIcon.setOnClickListener(this);
        bankChooser = (RelativeLayout) view.findViewById(ViewIds.rel_inv_bank_chooser);
        searchIfscButton.setOnClickListener(this);

        proceedButton = (Button) view.findViewById(ViewIds.btn_proceed);

        // Clear the new-bank flag left by the previous step; showBankPicker sets it again.
        investmentActivity.setVerificationPending(false);

        // The instant-withdrawal heading with its icon appears only when the activity reports
        // instant redemption enabled.
        if (investmentActivity.isInstantRedemptionEnabled()) {
            SpannableString text = StringUtils.buildSpannableWithIcon(getString(StringIds.instant_withdrawal_supported_banks_1), getString(StringIds.instant_withdrawal_supported_banks_2), ContextCompat.getDrawable(getContext(), DrawableRes.ic_instant_green_16_dp));
            impsHeading.setText(text);
            impsHeading.setVisibility(View.VISIBLE);
        } else {
            impsHeading.setVisibility(View.GONE);
        }

        proceedButton.setOnClickListener(new ProceedClickListener(this));

        accountNumberInput.setOnFocusChangeListener(new AccountNumberFocusListener(this));

        accountNumberConfirmInput.setOnFocusChangeListener(new ConfirmFocusListener(this));

        ifscInput.setOnFocusChangeListener(new IfscFocusListener(this));

        savingsCheckBox = (CheckBox) view.findViewById(ViewIds.cb_savings_account);
        savingsCheckBox.setOnCheckedChangeListener(new SavingsCheckListener(this));

        bankChooser.setOnClickListener(new BankChooserClickListener(this));

        // With at least one linked account the form is prefilled from the row at selectedIndex,
        // which is 0 on the first show; with none, the bank picker opens at once and the user must
        // add a bank.
        if (accountAdapter.getCount() > 0) {
            UserAccount defaultAccount = accountAdapter.getItem(selectedIndex);
            double balance = defaultAccount.getBankBalanceAsOfNow();
            balanceText.setText(com.branevex.AppUtils.getSecondaryNumberFormat().format(balance));
            StringBuilder builder = new StringBuilder();
            if (StringUtils.isNotEmpty(defaultAccount.getNickname())) {
                builder.append(defaultAccount.getNickname());
            } else {
                builder.append(defaultAccount.getBankName());
            }
            String fullAC = defaultAccount.getFullAccountId();
            if (StringUtils.isEmpty(fullAC)) {
                fullAC = "";
            }
            accountNumberInput.setText(fullAC);
            accountNumberConfirmInput.setText(fullAC);
            ifscInput.setText(defaultAccount.getBankIfscCode());
            // If the activity already holds a bank account number ending in the masked display id
            // after its last "x", that number replaces the stored one. Any exception keeps the
            // values already set.
            if (StringUtils.isNotEmpty(investmentActivity.getInvestorDetails().getBankAccNo())) {
                try {
                    String displayedId = defaultAccount.getDisplayAccountId();
                    int index = displayedId.lastIndexOf("x");
                    String subId = displayedId.substring(index + 1);
                    if (investmentActivity.getInvestorDetails().getBankAccNo().endsWith(subId)) {
                        accountNumberInput.setText(investmentActivity.getInvestorDetails().getBankAccNo());
                        accountNumberConfirmInput.setText(investmentActivity.getInvestorDetails().getBankAccNo());
                    }
                } catch (Exception e) {
                    //nothing to do
                }
            }
            // An IFSC held by the activity's investor details replaces the account's own,
            // upper-cased with the default locale.
            if (StringUtils.isNotEmpty(investmentActivity.getInvestorDetails().getBankIfsc())) {
                ifscInput.setText(investmentActivity.getInvestorDetails().getBankIfsc().toUpperCase(Locale.getDefault()));
            }
            // Label format: nickname, or bank name when there is none, then the display id in
            // brackets.
            builder.append(" (").append(defaultAccount.getDisplayAccountId()).append(")");
            bankNameText.setText(builder.toString());
        } else {
            showBankPicker();
        }

        investmentActivity.setTitle(investmentActivity.getString(StringIds.ac_details));

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 343 is the request code of the IFSC search
        if (investmentActivity.RESULT_OK == resultCode && requestCode == 343) {
            // The result's "ifsc" extra overwrites whatever is in the IFSC field.
            String ifsc = data.getStringExtra("ifsc");
            ifscInput.setText(ifsc);
        }
    }

    @Override
    public void onDataLoaded() {
        //nothing here
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == infoIcon.getId()) {
            AppUtils.showSpannedAlertDialog(investmentActivity, Html.fromHtml(getString(StringIds.msg_acc_info)), "Bank Account Number");
        } else if (id == searchIfscButton.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
            bundle.putString("Investment Product Code", investmentActivity.getProduct().getCode());
            bundle.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
            bundle.putString("Investment Payment Page Mode", "TWO_PAGE");
            com.branevex.AppUtils.logBundleEvent(investmentActivity, "Green Account Payment Touch Search IFSC", bundle);

            Intent intent = new Intent(investmentActivity, InvestKYCIFSCActivity.class);
            String bName;
            String bId;
            // The bank passed to the search depends on the flow: the linked account at
            // selectedIndex, or the bank picked for a new account. Adding a new bank without
            // picking one stops here with an error toast.
            if (!investmentActivity.isVerificationPending()) {
                bName = accountAdapter.getItem(selectedIndex).getBankName();
                bId = accountAdapter.getItem(selectedIndex).getBankId();
            } else {
                if (selectedBank == null) {
                    showError(investmentActivity.getString(StringIds.msg_add_bank));
                    return;
                }
                bName = selectedBank.getName();
                bId = selectedBank.getId();
            }
            intent.putExtra("arg_bank_name", bName).putExtra("arg_bank_id", bId);
            // 343 must match the check in onActivityResult, or the chosen IFSC is never filled in.
            startActivityForResult(intent, 343);
        }
    }

    final void showBankPicker() {
        // Opening the picker marks the flow as adding a new bank; validateAndLink and the IFSC
        // search then use selectedBank instead of the linked account.
        investmentActivity.setVerificationPending(true);
        // The dialog and its listeners are built once; later calls only reuse and show it.
        if (bankPicker == null) {
            bankPicker = BankPickerDialog.newInstance("Add New Bank A/C", investmentActivity.isInstantRedemptionEnabled());
            bankPicker.setBanks(investmentActivity.getBanks(), investmentActivity);
            bankPicker.setPickListener(new BankSelectedListener(this));
            bankPicker.setOldAccountListener(new PickerCancelListener(this));
        }

        // The picker's visibility setting follows whether the activity has linked accounts, a null
        // list counting as none.
        if (investmentActivity.getBankAccounts() == null || investmentActivity.getBankAccounts().isEmpty()) {
            bankPicker.setVisibility(View.GONE);
        } else {
            bankPicker.setVisibility(View.VISIBLE);
        }
        bankPicker.show(getFragmentManager(), "bank_picker");
    }

    final void showLinkedAccountChooser() {
        // The new-bank flag is cleared before the dialog opens, so dismissing the chooser still
        // leaves the flow on the linked-account path.
        investmentActivity.setVerificationPending(false);
        Bundle bundle = new Bundle();
        bundle.putString("Investment Product Code", investmentActivity.getProduct().getCode());
        bundle.putString("Investment Product", investmentActivity.getProduct().getEnglishName(getActivity()));
        bundle.putString("Investment Product AB Variant", investmentActivity.getProduct().getAbTestVariantEventName());
        bundle.putString("Investment Payment Page Mode", "TWO_PAGE");
        com.branevex.AppUtils.logBundleEvent(investmentActivity, "Green Account Payment Touch Linked Bank Account", bundle);
        // Rows come from accountAdapter and go to AccountSelectListener; the positive button
        // switches to the bank picker.
        new AlertDialog.Builder(investmentActivity).setAdapter(accountAdapter, new AccountSelectListener(this))
                .setPositiveButton("Add New Bank A/C", new AddBankListener(this))
                .setTitle(StringIds.choose_ac).create().show();
    }

    final void checkFlaggedBanks() {
        DataCache cache = DataCache.getInstance(getContext());
        // Both properties are keyed by product code; an empty or missing id list skips the check
        // and goes straight to validation.
        String flaggedBankIds = cache.getAppProperty("investments.flagged.banks." + investmentActivity.getProduct().getCode());
        String toastMessage = cache.getAppProperty("investments.flagged.banks.message." + investmentActivity.getProduct().getCode());

        if (!StringUtils.isEmpty(flaggedBankIds)) {
            String toCheck;
            // The bank to check is the picked new bank if there is one, else the linked account at
            // selectedIndex; with neither, validation runs and reports the missing bank.
            if (selectedBank == null) {
                if (accountAdapter.getCount() <= 0) {
                    validateAndLink();
                    return;
                }
                toCheck = accountAdapter.getItem(selectedIndex).getBankId();
            } else {
                toCheck = selectedBank.getId();
            }
            // Ids are split on commas with surrounding whitespace dropped, e.g. " 12 , 34" becomes
            // "12" and "34"; the match is exact and case-sensitive.
            if (Arrays.asList(flaggedBankIds.trim().split("\\s*,\\s*")).contains(toCheck)) {
                new AlertDialog.Builder(getContext()).setMessage(toastMessage)
                        .setPositiveButton("Proceed", new ProceedDialogListener(this))
                        .setNegativeButton("Cancel", new CancelDialogListener(this))
                        .create().show();
                // Returning here makes validation wait for the dialog: Proceed validates, Cancel
                // only closes it.
                return;
            }
        }
        validateAndLink();
    }

    final void validateAndLink() {
        // Checks run in this order and the first failure shows one toast and stops. Without the
        // new-bank flag a linked account must exist; with it a bank must have been picked.
        if (!investmentActivity.isVerificationPending() && accountAdapter.getCount() <= 0) {
            showError(investmentActivity.getString(StringIds.msg_add_bank));
            return;
        }

        if (investmentActivity.isVerificationPending() && selectedBank == null) {
            showError(investmentActivity.getString(StringIds.msg_add_bank));
            return;
        }

        // This repeats the rule SavingsCheckListener enforces on the box.
        if (!savingsCheckBox.isChecked()) {
            showError(getString(StringIds.msg_savings_only));
            return;
        }

        // Both numbers are trimmed, so leading or trailing spaces do not count as a mismatch.
        String accnum = accountNumberInput.getText().toString().trim();
        if (StringUtils.isEmpty(accnum)) {
            showError(investmentActivity.getString(StringIds.msg_full_account));
            return;
        }

        String confirmedAccnum = accountNumberConfirmInput.getText().toString().trim();
        if (StringUtils.isEmpty(confirmedAccnum)) {
            showError(investmentActivity.getString(StringIds.msg_acc_cnfrm));
            return;
        }

        // Any ASCII letter anywhere rejects the number, e.g. "12AB34"; other characters such as
        // spaces or dashes inside the number pass this check.
        if (Pattern.compile("[a-zA-Z]+").matcher(accnum).find()) {
            showError(getString(StringIds.msg_full_account));
            return;
        }

        if (Pattern.compile("[a-zA-Z]+").matcher(confirmedAccnum).find()) {
            showError(investmentActivity.getString(StringIds.msg_acc_cnfrm));
            return;
        }

        if (!(accnum.equalsIgnoreCase(confirmedAccnum))) {
            showError(investmentActivity.getString(StringIds.msg_acc_unmatch));
            return;
        }

        // Runs on THREAD_POOL_EXECUTOR rather than the default serial executor, so it is not
        // queued behind other AsyncTasks.
        IfscVerifyTask2 task = new IfscVerifyTask2(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public String getLogTag() {
        return "FragmentInvestmentLinkAccount";
    }

    void showError(String msg) {
        AppUtils.showToast(investmentActivity, msg);
    }

    /**
     * Builds a zero-balance savings bank account for selectedBank, registers it with the activity
     * if missing and returns it. selectedBank must be non-null and fullAccountId at least four
     * characters long, or this throws.
     */
    final UserAccount createAccount(String fullAccountId, String ifsc) {
        UserAccount account = new UserAccount();
        account.setBankAccountType("SAVINGS");
        account.setType("bank");
        account.setCurrentBalance(0.0);
        account.setCurrentOutstanding(0.0);
        account.setCurrentTotalLimit(0.0);
        account.setCurrentAvailable(0.0 - 0.0);
        account.setBankIfscCode(ifsc);
        account.setSystemLabel("personal");
        account.setHideAccountTxns(false);
        // The id is the bank code upper-cased, or the bank name when the code is empty, plus "-x"
        // and the last four characters, e.g. code "abcd" with "1234567890" gives "ABCD-x7890".
        if (StringUtils.isNotEmpty(selectedBank.getBankCode()))
            account.setId(selectedBank.getBankCode().toUpperCase() + "-x" + fullAccountId.substring(fullAccountId.length() - 4));
        else
            account.setId(selectedBank.getName().toUpperCase() + "-x" + fullAccountId.substring(fullAccountId.length() - 4));
        account.setUserCreated(true);
        account.setName(selectedBank.getName());
        account.setBankId(selectedBank.getId());
        account.setBankName(selectedBank.getName());
        account.setDateCurrentUpdated(new java.util.Date());
        account.setUserId(investmentActivity.getCurrentUser().getId());
        account.setFullAccountId(fullAccountId);
        investmentActivity.createAccountIfMissing(account);
        return account;
    }


    @Override
    public void onResume() {
        super.onResume();

        investmentActivity.getToolbar().setNavigationOnClickListener(new BackClickListener(this));

        // The root view must be focusable and hold focus to receive key events, so Back is caught
        // even when no input has focus.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(keyListener);
        // The inputs get the same listener because a focused field receives the key first.
        accountNumberInput.setOnKeyListener(keyListener);
        accountNumberConfirmInput.setOnKeyListener(keyListener);
        ifscInput.setOnKeyListener(keyListener);

    }


    /**
     * Built with the fragment at construction, before onResume attaches it.
     */
    private View.OnKeyListener keyListener = new BackKeyListener(this);
}
