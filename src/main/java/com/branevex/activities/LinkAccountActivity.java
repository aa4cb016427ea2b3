/*
 * Lets the user attach one stored transaction to an account, either one already on record or a new
 * one to be created from a chosen bank. onCreate reads the account and transaction ids from the
 * intent extras. loadData then queries the transaction, resolves its bank and filters that bank's
 * active accounts by payment type. initializeView reads the transaction and the two matching lists
 * that loadData fills, so it only shows details after loadData has found the transaction, and
 * otherwise shows the no-transactions message. Saving validates the checked option and either
 * starts a LinkAccountTask for a new account or asks for confirmation before an existing one is
 * linked.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.BankAdapter;
import com.branevex.HeaderSpinnerAdapter;
import com.branevex.UserAccountAdapter;
import com.branevex.cache.DataCache;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.Bank;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.dialogs.DiscardChangesDialogFragment;
import com.branevex.tasks.LinkAccountTask;
import com.branevex.format2.Transliterator;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LinkAccountActivity extends BaseActivity{

    /**
     * Both containers are hidden when the view is filled in, and nothing in this class makes them
     * visible again.
     */
    LinearLayout oldAccountsContainer;
    LinearLayout newAccountsContainer;
    private LinearLayout mainContainer;
    /**
     * Neither selection is assigned anywhere in this class; null means nothing was chosen, and
     * saving then shows an error instead of linking.
     */
    UserAccount selectedAccount;
    Bank selectedBank;
    private ProgressBar progressBar;
    private TextView noTxnsMessage;
    Spinner bankSpinner, accountSpinner;
    /**
     * Both ids stay 0 unless the extras carry positive values for both keys.
     */
    private int userAccountId;
    private int transactionId;
    private UserTransaction transaction;
    private ImageView bankIcon;
    private EditText accountNumberInput;
    private RadioGroup accountTypeGroup;
    private RadioGroup accountLabelGroup;
    private TextView accountText;
    private ImageView categoryIcon;
    private TextView merchantText;
    private TextView categoryText;
    private TextView amountText;
    private TextView smsText;
    private TextView dateText;
    private RadioGroup accountSelectGroup;
    /**
     * Built by loadData only when the transaction exists; initializeView copies them into the
     * spinner option lists.
     */
    private List<Bank> matchingBanks = null;
    private List<UserAccount> matchingAccounts = null;

    /**
     * These lists back the spinners; an empty list disables the radio button for that way of
     * linking.
     */
    List<Bank> bankOptions = null;
    List<UserAccount> accountOptions = null;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setTitle(getString(AppResources.StringIds.link_account_label));
        progressBar = (ProgressBar) findViewById(AppResources.ViewIds.progress_bar);
        noTxnsMessage = (TextView) findViewById(AppResources.ViewIds.no_txns_msg);
        mainContainer = (LinearLayout) findViewById(AppResources.ViewIds.main_container);

        Bundle extras = getIntent().getExtras();

        // Bundle.getInt returns 0 for a missing key, so a missing key takes the else branch just
        // as a zero or negative id does.
        if (extras != null && extras.getInt("unId") > 0 && extras.getInt("txnId") > 0){
            userAccountId = extras.getInt("unId");
            transactionId = extras.getInt("txnId");
        }else{
            // The message is shown at once, without waiting for loadData.
            progressBar.setVisibility(View.GONE);
            noTxnsMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setUpViews() {
        setContentView(AppResources.LayoutRes.user_input_for_txn);
    }

    @Override
    protected void loadData(){
        ConnectionSource connection = getConnection();
        // With no connection nothing is loaded and transaction stays null, so the view later shows
        // the no-transactions message.
        if(connection != null){
            try{
                // queryForId gives null when no row has this id, which skips all matching below.
                transaction = DaoFactory.getUserTransactionDao(connection).queryForId(transactionId);
                if (transaction != null){
                    Bank transactionBank = null;
                    matchingBanks = new ArrayList<Bank>();
                    matchingAccounts = new ArrayList<UserAccount>();
                    // The bank is found through the cache's alias map, keyed by the transaction's
                    // bank name, so matchingBanks ends up holding at most one bank.
                    transactionBank = DataCache.getInstance(context).getBanksByAlias().get(transaction.getBankName());
                    if (transactionBank != null){
                        matchingBanks.add(transactionBank);
                    }

                    UserAccountDao accountDao = DaoFactory.getUserAccountDao(connection, true);
                    String pmtType = AppUtils.mapPaymentType(transaction.getPaymentType());
                    List<UserAccount> candidates = null;
                    // A resolved bank is matched by its id; otherwise accounts are matched on the
                    // stored bank_name column with the raw name from the transaction.
                    if (transactionBank != null){
                        candidates = accountDao.queryForEq("bank_id", transactionBank.getId());
                    }else{
                        candidates = accountDao.queryForEq("bank_name", transaction.getBankName());
                    }
                    for (UserAccount account : candidates){
                        if (account.isAccountInactive()){
                            continue;
                        }
                        // Filter by the mapped payment type: "credit-card" keeps only credit-card
                        // accounts, "bank" or "debit-card" keeps only "bank" accounts, and any
                        // other value (including null, since equalsIgnoreCase(null) is false)
                        // keeps every account except debit-card ones. Inactive accounts were
                        // already skipped above.
                        if ("credit-card".equalsIgnoreCase(pmtType)){
                            if ("credit-card".equalsIgnoreCase(account.getType())){
                                matchingAccounts.add(account);
                            }
                        }else if ("bank".equalsIgnoreCase(pmtType) || "debit-card".equalsIgnoreCase(pmtType)){
                            if ("bank".equalsIgnoreCase(account.getType())){
                                matchingAccounts.add(account);
                            }
                        }else if (!"debit-card".equalsIgnoreCase(account.getType())){
                            matchingAccounts.add(account);
                        }

                    }
                    // The sort fixes the order in which the account spinner lists the candidates.
                    Collections.sort(matchingAccounts, new AccountComparator(LinkAccountActivity.this));
                }
            }catch (Exception e){
                Log.e("WhizLib", "error initializing transactions for txn id: " + transactionId, e);
            }
        }
    }

    @Override
    public void initializeView() {
        dumpSharedPrefs();
    }

    private void dumpSharedPrefs() {
        // Without a transaction the screen falls back to the no-transactions message and hides the
        // main container.
        if (transaction != null) {
            categoryIcon = (ImageView) findViewById(AppResources.ViewIds.icon_category);
            merchantText = (TextView) findViewById(AppResources.ViewIds.merchant_text);
            categoryText = (TextView) findViewById(AppResources.ViewIds.txn_category);
            dateText = (TextView) findViewById(AppResources.ViewIds.txn_date);
            amountText = (TextView) findViewById(AppResources.ViewIds.txn_amount);
            smsText = (TextView) findViewById(AppResources.ViewIds.txn_sms);
            bankIcon = (ImageView) findViewById(AppResources.ViewIds.icon_bank);
            accountText = (TextView) findViewById(AppResources.ViewIds.account_text);
            accountNumberInput = (EditText) findViewById(AppResources.ViewIds.accountIdET);
            accountSelectGroup = (RadioGroup) findViewById(AppResources.ViewIds.options_account_select);
            accountTypeGroup = (RadioGroup) findViewById(AppResources.ViewIds.options_account_type_select);
            oldAccountsContainer = (LinearLayout) findViewById(AppResources.ViewIds.old_accounts_container);
            oldAccountsContainer.setVisibility(View.GONE);
            newAccountsContainer = (LinearLayout) findViewById(AppResources.ViewIds.new_accounts_container);
            newAccountsContainer.setVisibility(View.GONE);

            merchantText.setText(Transliterator.transliterate(this, getMerchantLabel(transaction)));
            // Fresh lists are created, and the null checks keep them non-null, so the spinner
            // setup can call size() on them.
            bankOptions = new ArrayList<Bank>();
            accountOptions = new ArrayList<UserAccount>();
            if (matchingAccounts != null){
                accountOptions.addAll(matchingAccounts);
            }
            if (matchingBanks != null){
                bankOptions.addAll(matchingBanks);
            }
            Category category = DataCache.getInstance(context).getCategoriesById().get(transaction.getCategoryId());
            // An icon is always set, even with no category, because loadCategoryIcon falls back to
            // the unknown icon; only the circle colour needs a real category.
            categoryIcon.setImageDrawable(loadCategoryIcon(category));
            if (category != null) {
                // The cast requires the category icon's background to be a LayerDrawable.
                AppUtils.setCircleColor(
                    (LayerDrawable) categoryIcon.getBackground(),
                    AppResources.DrawableRes.circle_dynamic_color,
                    category.getColorCode()
                );
            }
            // The bank is looked up again by alias and may be null; loadBankLogo receives it
            // either way.
            Bank bank = DataCache.getInstance(context).getBanksByAlias().get(transaction.getBankName());
            AppUtils.loadBankLogo(context, bankIcon, bank);
            // The raw bank name from the transaction gets " Bank" appended before transliteration,
            // even when no cached bank matched.
            accountText.setText(Transliterator.transliterate(this, transaction.getBankName() + " Bank"));

            showAmount(amountText, transaction);
            categoryText.setText(Transliterator.transliterate(this, DataCache.getInstance(context).getCategoryName(transaction.getCategoryId())));
            // The transaction date is preferred and the generic date is used only when it is null.
            dateText.setText(DateUtils2.format(transaction.getTxnDate() != null ? transaction.getTxnDate() : transaction.getDate(), "dd MMM, yyyy hh:mm a"));

            smsText.setText(transaction.getMsg());

            smsText.setText(transaction.getMsg());
            dateText.setText(DateUtils2.format(transaction.getTxnDate() != null ? transaction.getTxnDate() : transaction.getDate(), "dd MMM, yyyy hh:mm a"));
            // The label group is only read at save time, to choose between personal and business.
            accountLabelGroup = (RadioGroup) findViewById(AppResources.ViewIds.account_label_rg);

            // The spinners are built after the option lists are filled, because each setup checks
            // the list size to decide whether its radio option stays enabled.
            setBankSpinner();

            setAccountSpinner();

            // The listener is attached before clearCheck, so the later check is always a change
            // and the listener runs for the initial existing-account choice.
            accountSelectGroup.setOnCheckedChangeListener(new AccountTypeChangeListener(this));
            accountSelectGroup.clearCheck();
            accountSelectGroup.check(AppResources.ViewIds.radio_select_existing);

            progressBar.setVisibility(View.GONE);
            noTxnsMessage.setVisibility(View.GONE);
            mainContainer.setVisibility(View.VISIBLE);
            accountSpinner.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            noTxnsMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isSaveEnabled(){
        return true;
    }

    @Override
    protected boolean saveItem() {
        // Returns true whether validation failed, a dialog opened or a task started; the outcome
        // is reported through the error text or the message area instead.
        unverifyUser();
        return true;
    }

    // True when the user has entered or selected something that would be lost on leaving
    private boolean showIfscDialog(){
        // getCheckedRadioButtonId returns -1 when no option is checked, which falls through to
        // false.
        int accountTypeId = accountSelectGroup.getCheckedRadioButtonId();
        if (accountTypeId == AppResources.ViewIds.radio_create_new) {
            return StringUtils.isNotBlank(accountNumberInput.getText().toString());
        } else if (accountTypeId == AppResources.ViewIds.radio_select_existing) {
            return (selectedAccount != null);
        }
        return false;
    }

    protected void onLoadFailed() {
        // Offers to discard the pending input; what each button does is left to the listener
        // objects, which are given this activity.
        DiscardChangesDialogFragment fragment = new DiscardChangesDialogFragment();
        fragment.setPositiveListener(new LinkAccountCancelListener(this));

        fragment.setNegativeListener(new DismissDialogListener4(this));
        fragment.show(getSupportFragmentManager(), "save-changes-dialog");
    }

    @Override
    public void onBackPressed(){
        // Back leaves directly, logging a cancel event, only when nothing would be lost.
        if(showIfscDialog()){
            onLoadFailed();
        }else{
            logEventCancelled("Link Account");
            super.onBackPressed();
        }
    }

    private void showAmount(TextView amountView, UserTransaction userTransaction) {
        // Examples: amount -250 with msgType "debit-transaction" shows 250 in the card title
        // colour; +250 debit shows 250 in the credit colour; +250 debit with txnType
        // "cash-forward" counts as a refund and shows -250 in the credit colour; +250 with any
        // other msgType shows 250 in the card title colour.
        double txAmt = userTransaction.getAmount();
        boolean isDebit = "debit-transaction".equalsIgnoreCase(userTransaction.getMsgType());
        // A refund also requires a debit message, so isRefund true always implies isDebit true.
        boolean isRefund = "debit-transaction".equalsIgnoreCase(userTransaction.getMsgType()) &&
                            "cash-forward".equalsIgnoreCase(userTransaction.getTxnType());
        if (txAmt < 0) {
            txAmt = txAmt * -1;
            amountView.setTextColor(context.getResources().getColor(isDebit ? AppResources.Colors.card_title_text : AppResources.Colors.credit_color));
        } else {
            txAmt = txAmt * (isRefund ? -1 : 1);
            amountView.setTextColor(context.getResources().getColor(!isDebit && !isRefund ? AppResources.Colors.card_title_text : AppResources.Colors.credit_color));

        }
        amountView.setText(AppUtils.getPrimaryNumberFormat().format(txAmt));
    }

    private String getMerchantLabel(UserTransaction userTransaction) {
        String merchant = userTransaction.getMerchantName();
        // An empty name or "unknown" (any case) counts as missing, so the receiver name is tried
        // next.
        if(merchant == null || merchant.length() == 0 || merchant.equalsIgnoreCase("unknown")){
            merchant = userTransaction.getReceiverName();
        }
        if (merchant == null || merchant.length() == 0 || merchant.equalsIgnoreCase("unknown")){
            // When both names are missing, the label is built from the payment type, with
            // "Unknown" passed to capitalizeWords as its fallback argument.
            return AppUtils.capitalizeWords(userTransaction.getPaymentType(), "Unknown") + " Payment";
        }else{
            return merchant;

        }
    }

    private Drawable loadCategoryIcon(Category category){
        Drawable icon = null;
        // Customized categories load their icon from the app's file storage; createFromPath gives
        // null when the file cannot be decoded, which leads to the fallback below.
        if (category != null && category.isCustomized()) {
            AppFileStorage storage = new AppFileStorage(context);
            icon = Drawable.createFromPath(storage.getFile("icon_cat_" + category.getIconFileName()).getPath());
        } else {
            // replaceAll applies only to the bracketed name, so the underscores in the prefix
            // survive; it also strips capitals, e.g. "Food & Drinks" becomes "icon_cat_oodrinks".
            String resourceName = "icon_cat_" + (category != null ? category.getIconFileName():"unknown").replaceAll("[^a-z0-9]+", "");
            // getIdentifier returns 0 when no drawable has that name, which leaves icon null.
            int resourceId = context.getResources().getIdentifier(resourceName, "drawable", getPackageName());
            if (resourceId != 0) icon = context.getResources().getDrawable(resourceId);
        }
        // Every path ends with a drawable, because a missing file or resource falls back to the
        // unknown category icon.
        if (icon == null) icon = context.getResources().getDrawable(AppResources.DrawableRes.icon_cat_unknown);
        return icon;
    }

    private void unverifyUser(){
        String logMessage = "Link account confirm clicked";
        Log.w("WhizLib", logMessage);
        // Account type defaults to "bank"; only the credit or debit radio changes it.
        int accountTypeId = accountSelectGroup.getCheckedRadioButtonId();
        if (accountTypeId == AppResources.ViewIds.radio_create_new) {
            String accountNumberStr = accountNumberInput.getText().toString();
            String accountTypeStr = "bank";
            int accountType = accountTypeGroup.getCheckedRadioButtonId();
            if (accountType == AppResources.ViewIds.radio_select_credit) {
                accountTypeStr = "credit-card";
            } else if (accountType == AppResources.ViewIds.radio_select_debit) {
                accountTypeStr = "debit-card";
            }
            // A bank must be selected and the account number must be non-blank with at least 4
            // characters, e.g. "123" is rejected. A missing bank is reported before a bad number.
            if (selectedBank == null || StringUtils.isBlank(accountNumberStr) || accountNumberStr.length() < 4) {
                findViewById(AppResources.ViewIds.error_msg_container).setVisibility(View.VISIBLE);
                TextView errorMsgTxt = (TextView) findViewById(AppResources.ViewIds.error_msg_text);
                if (selectedBank == null){
                    showError(getString(AppResources.StringIds.error_select_a_bank));
                }else if (StringUtils.isBlank(accountNumberStr) || accountNumberStr.length() < 4) {
                    showError(getString(AppResources.StringIds.error_invalid_account_number));
                }
            }else{
                findViewById(AppResources.ViewIds.msgContainer).setVisibility(View.VISIBLE);
                findViewById(AppResources.ViewIds.error_msg_container).setVisibility(View.GONE);
                // "personal" only when that radio is checked; any other state, including none
                // checked (-1), gives "business".
                String accountLabel = "personal";
                if (accountLabelGroup.getCheckedRadioButtonId() == AppResources.ViewIds.account_label_personal){
                    accountLabel = "personal";
                }else{
                    accountLabel = "business";
                }
                View progress = findViewById(AppResources.ViewIds.msgProgressBar);
                // The progress view is null-checked because the layout may not contain it.
                if (progress != null) {
                    progress.setVisibility(View.VISIBLE);
                }
                TextView msgText = (TextView) findViewById(AppResources.ViewIds.msgText);
                msgText.setText(AppResources.StringIds.msg_linking_accounts);
                // Two analytics events are logged before the task starts: one for the link action
                // and one for adding the new account with its type and label.
                Bundle bundle = new Bundle();
                bundle.putString("Action", "Done");
                bundle.putString("Account", "NEW");
                logEvent("Link Account", bundle);
                Bundle bundle2 = new Bundle();
                bundle2.putString("Action", "Save");
                bundle2.putString("Account Type", accountTypeStr);
                bundle2.putString("source", "Notification");
                bundle2.putString("Label", accountLabel);
                logEvent("Add Account", bundle2);
                LinkAccountTask linkTask = new LinkAccountTask(this, userAccountId, transaction, selectedBank, accountTypeStr, accountNumberStr, accountLabel, msgText, progress);
                // The thread-pool executor lets the task run alongside other AsyncTasks instead of
                // waiting in the default serial queue.
                linkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (accountTypeId == AppResources.ViewIds.radio_select_existing) {
            if (selectedAccount == null){
                if (selectedAccount == null){
                    showError(getString(AppResources.StringIds.error_select_account_to_link));
                }
            }else{
                // An existing account is not linked here; the dialog's listeners receive this
                // activity and decide how to continue.
                AlertDialog alert = verifyUser();
                alert.show();
            }
        } else {
            // Neither option is checked, so there is nothing to link.
            showError(getString(AppResources.StringIds.error_select_account_to_link));
        }
    }

    /**
     * Package-visible and not called within this class. It shows the progress message and starts
     * the link task for selectedAccount, logging the "Link Account" event only when
     * dupCheckApproved is false.
     */
    void linkExistingAccount(boolean dupCheckApproved){
        findViewById(AppResources.ViewIds.msgContainer).setVisibility(View.VISIBLE);
        findViewById(AppResources.ViewIds.error_msg_container).setVisibility(View.GONE);
        View progress = findViewById(AppResources.ViewIds.msgProgressBar);
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        TextView msgText = (TextView) findViewById(AppResources.ViewIds.msgText);
        msgText.setText(AppResources.StringIds.msg_linking_accounts);
        if (!dupCheckApproved){
            Bundle bundle = new Bundle();
            bundle.putString("Action", "Done");
            bundle.putString("Account", "EXISTING");
            logEvent("Link Account", bundle);
        }
        LinkAccountTask linkTask = new LinkAccountTask(this, userAccountId, transaction, selectedAccount, msgText, progress, dupCheckApproved);
        linkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the confirmation dialog for linking an existing account, with "always" and "just
     * once" buttons whose listeners each receive this activity.
     */
    private AlertDialog verifyUser(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(AppResources.StringIds.remember_this);
        builder.setMessage(AppResources.StringIds.link_future_txns );
        builder.setPositiveButton(AppResources.StringIds.always, new ConfirmLinkBankListener(this));
        builder.setNegativeButton(AppResources.StringIds.just_once, new DeclineLinkBankListener(this));
        return builder.create();
    }

    private void showError(String message) {
        // A blank message is ignored and leaves the error container as it was.
        if (StringUtils.isNotBlank(message)) {
            findViewById(AppResources.ViewIds.error_msg_container).setVisibility(View.VISIBLE);
            TextView errorMsgTxt = (TextView) findViewById(AppResources.ViewIds.error_msg_text);
            errorMsgTxt.setText(message);
        }
    }

    private void setAccountSpinner() {
        accountSpinner = (Spinner) findViewById(AppResources.ViewIds.spinner_account_names);
        // With no candidate accounts the existing-account radio is disabled and the spinner gets
        // no adapter.
        if (accountOptions.size() == 0){
            RadioButton itemView = (RadioButton) findViewById(AppResources.ViewIds.radio_select_existing);
            itemView.setEnabled(false);
        }else{
            UserAccountAdapter adapter = new UserAccountAdapter(LinkAccountActivity.this,
                    AppResources.LayoutRes.add_txn_account_item,
                    accountOptions,
                    false);
            // The account adapter is wrapped with a header layout and the prompt "Select an
            // existing Account".
            HeaderSpinnerAdapter spcAdapter = new HeaderSpinnerAdapter(adapter,
                                                        AppResources.LayoutRes.spinner_nothing_selected,
                                                        "Select an existing Account",
                                                        LinkAccountActivity.this);
            accountSpinner.setAdapter(spcAdapter);
            accountSpinner.setOnItemSelectedListener(new UserAccountSelectedListener(this));
            // A single candidate locks the spinner.
            if (accountOptions.size() == 1){
                accountSpinner.setEnabled(false);
            }
        }

    }

    private void setBankSpinner() {
        bankSpinner = (Spinner) findViewById(AppResources.ViewIds.spinner_banks);
        // bankOptions comes only from matchingBanks, which holds at most one bank, so the spinner
        // is either skipped with create-new disabled or shows exactly one bank and is locked
        // below.
        if (bankOptions.size() == 0){
            RadioButton itemView = (RadioButton) findViewById(AppResources.ViewIds.radio_create_new);
            itemView.setEnabled(false);
        }else{
            BankAdapter bankAdapter = new BankAdapter(LinkAccountActivity.this,
                    AppResources.LayoutRes.add_bank_item,
                    bankOptions);
            HeaderSpinnerAdapter spcAdapter = new HeaderSpinnerAdapter(bankAdapter,
                                                            AppResources.LayoutRes.spinner_nothing_selected,
                                                            getString(AppResources.StringIds.select_a_bank),
                                                            LinkAccountActivity.this);
            bankSpinner.setAdapter(spcAdapter);
            bankSpinner.setOnItemSelectedListener(new BankSelectedListener(this));
            if (bankOptions.size() == 1){
                bankSpinner.setEnabled(false);
            }
        }
    }

    @Override
    protected boolean isFilterVisible() {
        return true;
    }

    @Override
    protected void releaseResources(){
        super.releaseResources();
        // Only the loaded lists are dropped; the option lists that back the spinners keep their
        // own copies.
        this.matchingAccounts = null;
        this.matchingBanks = null;
    }

    @Override
    public String getScreenName() {
        // The same name is used for the cancel event logged when the user presses back.
        return "Link Account";
    }
}
