/*
 * Fills the summary screen's header with bank balance, spending, upcoming dues, cash and
 * investments, plus a circular progress that tracks either a budget or spending against balance.
 * loadDataInBackground computes totals into fields for the period in begDate and endDate;
 * onDataLoaded writes them into the views bound in onViewCreated and calls updateSummary, which
 * picks the budget or spend layout and masks or shows the balance. Clicks on footers, the progress
 * circle and the hide-balance text open other screens or the hide dialog, whose listeners write
 * back to prefs, protectBalance and the view. refreshBalance and hideBalance change balanceText
 * from outside.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.activities.AllAccountDetailsActivity;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.CashTransactionsActivity;
import com.branevex.activities.InvestmentProductsActivity;
import com.branevex.activities.SetBudgetActivity;
import com.branevex.activities.SpendSummaryActivity;
import com.branevex.activities.UserBillDetailsActivity;
import com.branevex.common.UserViewFilter;
import com.branevex.db.UserAccountDao;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserTransaction;
import com.branevex.passcodelock.PasscodeManager;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.summary.TransactionSummarizer;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;
import com.branevex.views.circularprogress.CircularProgressImageView;
import com.branevex.views.circularprogress.ProgressConfig;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class SummaryHeaderFragment extends PeriodFragment implements View.OnClickListener {
	
    /**
     * Request code for SetBudgetActivity; onActivityResult reacts to no other code.
     */
    private static final int REQUEST_VERIFY_BUDGET = 10;
    private TextView totalSpentView;
    /**
     * Package-visible so BalanceTextUpdater can write into it.
     */
    TextView bankBalanceView;
    private TextView duesView;
    private TextView cashView;
    private TextView investmentView;
    private TextView hideBalanceView;
    private TransactionSummarizer summarizer;
    private LinearLayout bankBalanceFooter;
    private LinearLayout duesFooter;
    private LinearLayout spentFooter;
    private View duesDotMark;
    private View spentDotMark;
    private View progressContainer;
    private View setBudgetMessageView;
    private View nonBudgetCircle;
    private View cashFooter;
    private View investmentFooter;
    private TextView progressTitleView;
    private TextView progressValueView;
    private TextView progressSubtitleView;
    /**
     * A value of 0 means no budget; isBudgetSet and isOverBudget are recomputed from it after each
     * read of the setting.
     */
    private int budget = 0;
    /**
     * Default shared preferences, assigned in onAttach; HideBalanceConfirmListener writes the
     * protect flag through this reference.
     */
    SharedPreferences prefs;
    private FrameLayout hiddenGemFrame;
    private Button setBudgetButton;
    private View setBudgetDivider;
    private double totalBankBalance;
    private double billsTotal = 0;
    private double expenseTotal = 0;
    /**
     * Read from prefs on each load and set directly by the confirm listener; updateSummary masks
     * the balance whenever it is true.
     */
    boolean protectBalance;
    /**
     * Starts masked in onAttach; updateSummary sets it to the spend total in the spend layout and
     * then to the bank balance when not protected, and BalanceTextUpdater copies whatever it holds
     * at run time.
     */
    String balanceText;
    private double cashBalance;
    private double investmentBalance;
    private boolean isBudgetSet;
    private boolean isOverBudget;
    private boolean isPersonalView;
    private boolean showAllCategories;
    private View progressBar;
    /**
     * Set after the first updateSummary, so only the first progress config is animated.
     */
    private boolean progressAnimated = false;
    private CircularProgressImageView budgetProgressView;

    public static SummaryHeaderFragment newInstance() {

        Bundle args = new Bundle();

        SummaryHeaderFragment fragment = new SummaryHeaderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Prefs, the masked text and the summarizer are set here so they exist before any
        // background load or click needs them.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        balanceText = "******";
        summarizer = new TransactionSummarizer((BaseActivity) activity);
    }

    @Override
    protected void loadDataInBackground() {
        // Reread on every load so a flag saved by the hide dialog or elsewhere applies to the next
        // refresh.
        protectBalance = prefs.getBoolean("protect_balance_income", false);
        try {
            ConnectionSource connectionSource = getConnection();
            UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSource, true);
            UserTransactionDao userTransactionDao = DaoFactory.getUserTransactionDao(connectionSource, true);
            // Totals are reset before summing because these fields keep their values between
            // loads.
            totalBankBalance = 0;
            List<UserAccount> accountList = userAccountDao.queryForAll();
            // Only active accounts count: every account typed exactly "bank" (case-sensitive),
            // plus "debit-card" accounts in any case that have no parent account id; debit cards
            // with a parent id are skipped.
            for (UserAccount account : accountList) {
                if (!account.isAccountInactive()) {
                    if ("bank".equals(account.getType())) {
                        totalBankBalance += account.getBankBalanceAsOfNow();
                    } else if ("debit-card".equalsIgnoreCase(account.getType())
                            && StringUtils.isEmpty(account.getParentAccountId())) {
                        totalBankBalance += account.getBankBalanceAsOfNow();
                    }
                }
            }

            // Cash is limited to the current period; the investment balance call takes no dates.
            cashBalance = summarizer.getCashBalance(begDate, endDate);
            investmentBalance = summarizer.getInvestmentBalance(connectionSource);
            List<UserTransaction> txnList = userTransactionDao.getExpenseTxnList(begDate, endDate);
            expenseTotal = 0;
            // Amounts are summed as stored and then rounded up, e.g. 120.10 + 30.25 = 150.35
            // becomes 151.
            for (UserTransaction txn : txnList) {
                expenseTotal += txn.getAmount();
            }
            //rounding of total expense to avoid decimal points
            expenseTotal = Math.ceil(expenseTotal);

            // For each active biller whose type id is neither 13 nor 1 and that passes the view
            // filter, the latest bill's amount is added when that bill is not inactive, is
            // non-negative, and is due after minDate and before maxDate as DateUtils2 compares
            // them.
            billsTotal = 0;
            UserBillerDao dao = DaoFactory.getUserBillerDao(connectionSource, true);
            List<UserBiller> billers = dao.queryForAll();
            if (billers.size() > 0) {
                // Both bounds come from DateUtils2 with a null argument, so they do not follow the
                // fragment's begDate and endDate.
                Date maxDate = DateUtils2.getMaxDate(null),
                        minDate = DateUtils2.getMinDate(null);
                
                UserViewFilter viewFilter = UserViewFilter.getInstance();
                UserBillDao userBillDao = DaoFactory.getUserBillDao(connectionSource);
                for (UserBiller b : billers) {
                    if (!b.isActive() || b.getBillerTypeId()==13 || b.getBillerTypeId()==1)
                        continue;
                    
                    String userLabel = b.getSystemLabel();
                    // A biller is business only when its system label equals "business" ignoring
                    // case; any other or empty label is personal. With no filter instance every
                    // biller is included, otherwise the filter must show that biller's side.
                    boolean isBiz = StringUtils.isNotEmpty(userLabel) && userLabel.equalsIgnoreCase("business");
                    // filtering business accounts based on the userview filter
                    if (viewFilter==null || (isBiz && viewFilter.isShowBusinessAccounts()) || (!isBiz && viewFilter.isShowPersonalAccounts())) {
                        UserBill latestBill = userBillDao.getLatestBill(b.getId());
                        if (latestBill != null && latestBill.getTotalAmount() >=0 && latestBill.getStatus()!=UserBill.STATUS_INACTIVE && DateUtils2.isAfter(latestBill.getDueDate(), minDate) && DateUtils2.isBefore(latestBill.getDueDate(), maxDate)) {
                            billsTotal += latestBill.getTotalAmount();
                        }
                    }

                }
            }
            
            // A budget of 0 means unset. Over budget compares spending plus dues, e.g. 8000 spent
            // + 3000 due against 10000 is over by 1000.
            budget = AppUtils.getBudgetSetting(activity);
            isBudgetSet = budget != 0;
            isOverBudget = expenseTotal + billsTotal > budget;


        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDataLoaded() {
        // Shows balanceText as it stands, then updateSummary replaces it with the masked or
        // formatted balance.
        bankBalanceView.setText(balanceText);
        totalSpentView.setText(AppUtils.getSecondaryNumberFormat().format(expenseTotal));
        duesView.setText(AppUtils.getSecondaryNumberFormat().format(billsTotal));
        cashView.setText(AppUtils.getSecondaryNumberFormat().format(cashBalance));
        investmentView.setText(AppUtils.getSecondaryNumberFormat().format(investmentBalance));
        updateSummary();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_header_summary, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        budgetProgressView = (CircularProgressImageView) view.findViewById(R.id.cpimv_bal_budget);
        bankBalanceView = (TextView) view.findViewById(R.id.txv_bank_balance);
        bankBalanceFooter = (LinearLayout) view.findViewById(R.id.bank_balance_footer);
        duesFooter = (LinearLayout) view.findViewById(R.id.dues_footer);
        spentFooter = (LinearLayout) view.findViewById(R.id.spent_footer);
        duesDotMark = view.findViewById(R.id.dot_mark_dues);
        spentDotMark = view.findViewById(R.id.dot_mark_spent);
        progressContainer = view.findViewById(R.id.lilay_net_balance_in_progress);
        setBudgetMessageView = view.findViewById(R.id.set_budget_message_view);
        nonBudgetCircle = view.findViewById(R.id.non_budget_set_circle);
        cashFooter = view.findViewById(R.id.cash_footer);
        investmentFooter = view.findViewById(R.id.investment_footer);
        cashView = (TextView) view.findViewById(R.id.txv_cash);
        investmentView = (TextView) view.findViewById(R.id.txv_investment);
        hiddenGemFrame = (FrameLayout) view.findViewById(R.id.frame_hidden_gem);
        spentFooter.setOnClickListener(this);
        bankBalanceFooter.setOnClickListener(this);
        duesFooter.setOnClickListener(this);
        cashFooter.setOnClickListener(this);
        investmentFooter.setOnClickListener(this);
        totalSpentView = (TextView) view.findViewById(R.id.txv_total_spent);
        duesView = (TextView) view.findViewById(R.id.txv_dues);
        hideBalanceView = (TextView) view.findViewById(R.id.txv_hide_bal_txt);
        progressTitleView = ((TextView) view.findViewById(R.id.txv_title_in_progress));
        progressValueView = ((TextView) view.findViewById(R.id.txv_value_in_progress));
        progressSubtitleView = ((TextView) view.findViewById(R.id.txv_subtitle_in_progress));
        setBudgetButton = (Button) view.findViewById(R.id.btn_set_your_budget);
        setBudgetDivider = view.findViewById(R.id.btn_set_your_budget_divider);
        progressBar = view.findViewById(R.id.summary_header_progress_bar);
        setBudgetButton.setOnClickListener(this);

        // Kept last so every view field is assigned before the superclass step runs.
        super.onViewCreated(view, savedInstanceState);
    }

    public void openBudgetSettings() {
        // The result comes back to onActivityResult under REQUEST_VERIFY_BUDGET, which rereads the
        // budget and redraws.
        Intent verifyPinIntent = new Intent(getActivity(), SetBudgetActivity.class);
        verifyPinIntent.putExtra("source", "Summary");
        startActivityForResult(verifyPinIntent, REQUEST_VERIFY_BUDGET);
    }

    @Override
    public String getLogTag() {
        return "Summary Header";
    }

    /**
     * Rebuilds the header from the loaded fields and touches every bound view, so it must run only
     * after onViewCreated. It decides personal versus business, fills either the budget or the
     * spend layout, applies the progress config, then masks or shows the balance and hides the
     * loading bar.
     */
    final void updateSummary() {
        // Fills the format string with the day count DateUtils2 gives between endDate and now.
        progressSubtitleView.setText(String.format(getString(R.string._days_left), DateUtils2.daysBetween(endDate, new Date())));
        ProgressConfig progressConfig;
        UserViewFilter viewFilter = UserViewFilter.getInstance();
        
        // Personal when no business accounts or billers exist, or when the filter shows personal
        // only; business only, both, or neither all count as not personal.
        if (viewFilter != null && (viewFilter.getBusinessAccountIds().size() > 0 || viewFilter.getBusinessBillerIds().size() > 0)) {
            if (viewFilter.isShowBusinessAccounts() && !viewFilter.isShowPersonalAccounts()) {
                isPersonalView = false;
            } else if (!viewFilter.isShowBusinessAccounts() && viewFilter.isShowPersonalAccounts()) {
                isPersonalView = true;
            } else {
                isPersonalView = false;
            }
        } else {
            isPersonalView = true;
        }

        // The budget layout needs both a budget and the personal view, so a business view takes
        // the spend layout even with a budget set.
        if (isBudgetSet && isPersonalView) {
            nonBudgetCircle.setVisibility(View.GONE);
            setBudgetMessageView.setVisibility(View.GONE);
            setBudgetButton.setVisibility(View.GONE);
            setBudgetDivider.setVisibility(View.GONE);
            budgetProgressView.setVisibility(View.VISIBLE);
            spentFooter.setVisibility(View.VISIBLE);
            progressContainer.setOnClickListener(this);
            progressContainer.setClickable(true);

            // Percent of budget left, e.g. 10000 with 6000 spent plus 1500 due gives 100 - 75 =
            // 25; the int cast truncates 24.6 to 24, and over budget shows 0 rather than a
            // negative value.
            progressConfig = new ProgressConfig(isOverBudget ? 0 : (int) (100 - ((expenseTotal + billsTotal) / budget) * 100), 0,
                    getResources().getColor(R.color.brand_green), getResources().getColor(R.color.holo_orange),
                    isOverBudget ? getResources().getColor(R.color.spent_progress_color) : getResources().getColor(R.color.spent_mark));

            if (isOverBudget) {
                progressTitleView.setText(getString(R.string.over_spent));
                // Over-spend is spending plus dues minus budget, e.g. 8000 + 3000 - 10000 = 1000.
                progressValueView.setText(AppUtils.getSecondaryNumberFormat().format(expenseTotal + billsTotal - budget));
                progressValueView.setTextColor(ContextCompat.getColor(getContext(), R.color.spent_progress_color));
                duesDotMark.setBackgroundResource(R.drawable.dot_mark_red);
                spentDotMark.setBackgroundResource(R.drawable.dot_mark_red);
            } else {
                progressTitleView.setText(getString(R.string.safe_to_spend));
                progressValueView.setText(AppUtils.getSecondaryNumberFormat().format(budget - (expenseTotal + billsTotal)));
                progressValueView.setTextColor(ContextCompat.getColor(getContext(), R.color.brand_green));
                duesDotMark.setBackgroundResource(R.drawable.dot_mark_pink);
                spentDotMark.setBackgroundResource(R.drawable.dot_mark_pink);
            }

        } else {
            // This preference decides whether the spend layout shows the progress circle with the
            // gem frame, or the empty circle without it.
            showAllCategories = AppUtils.getBoolPref(getContext(), "topcats.show.all", false);
            if (showAllCategories) {
                showProgressView();
                setGemHidden(false);
            } else {
                showNoBudgetView();
                setGemHidden(true);
            }


            // The set-budget button appears only in the personal view, the same view the budget
            // layout requires.
            if (isPersonalView) {
                setBudgetButton.setVisibility(View.VISIBLE);
                setBudgetDivider.setVisibility(View.VISIBLE);
            } else {
                setBudgetButton.setVisibility(View.GONE);
                setBudgetDivider.setVisibility(View.GONE);
            }
            spentFooter.setVisibility(View.GONE);
            progressTitleView.setText(getString(R.string.text_spend));
            progressContainer.setOnClickListener(this);
            progressContainer.setClickable(true);


            // Dues are not part of the spend percentage, so their dot is cleared.
            duesDotMark.setBackgroundDrawable(null);
            spentDotMark.setBackgroundResource(R.drawable.dot_mark_pink);
            // Share of balance not yet spent, e.g. balance 30000 and spent 10000 gives 100 -
            // 10000/40000*100 = 75; no spending shows a full 100.
            int progressPercent = expenseTotal == 0 ? 100 : (int) (100 - (expenseTotal / (totalBankBalance + expenseTotal)) * 100);
            progressConfig = new ProgressConfig(progressPercent, 0,
                    getResources().getColor(R.color.brand_green), getResources().getColor(R.color.holo_orange),
                    getResources().getColor(R.color.spent_mark));

            // balanceText takes the spend total here; the protect block below keeps it when
            // protected and replaces it with the bank balance otherwise.
            balanceText = AppUtils.getSecondaryNumberFormat().format(expenseTotal);
            progressValueView.setText(balanceText);
            progressValueView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_primary));
        }

        // Animates only on the first call; later calls apply the new config without animation.
        budgetProgressView.setConfigAndAnimating(progressConfig, !progressAnimated);
        progressAnimated = true;

        // When protected, the hide text becomes a non-clickable notice, so the hide dialog can
        // only be opened while the balance is visible.
        if (protectBalance) {
            bankBalanceView.setText("******");
            hideBalanceView.setVisibility(View.VISIBLE);
            hideBalanceView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_show_icon), null, null, null);
            hideBalanceView.setText(getString(R.string.txt_hidden_balance));
            hideBalanceView.setOnClickListener(null);
            hideBalanceView.setClickable(false);
        } else {
            balanceText = AppUtils.getSecondaryNumberFormat().format(totalBankBalance);
            bankBalanceView.setText(balanceText);
            hideBalanceView.setVisibility(View.VISIBLE);
            hideBalanceView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_hide_icon), null, null, null);
            hideBalanceView.setText(getString(R.string.text_hide_balance));
            hideBalanceView.setOnClickListener(this);
            hideBalanceView.setClickable(true);
        }

        // The loading bar is hidden once the header has been filled.
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Does nothing while the budget layout is active, so the preference cannot swap out the budget
     * circle.
     */
    public void showProgressView() {
        if (!isBudgetSet || !isPersonalView) {
            budgetProgressView.setVisibility(View.VISIBLE);
            nonBudgetCircle.setVisibility(View.GONE);
            setBudgetMessageView.setVisibility(View.GONE);
            budgetProgressView.invalidate();
        }
    }

    /**
     * Same guard as showProgressView; the set-budget hint appears only in the personal view.
     */
    public void showNoBudgetView() {
        if (!isBudgetSet || !isPersonalView) {
            budgetProgressView.setVisibility(View.GONE);
            nonBudgetCircle.setVisibility(View.VISIBLE);
            if (isPersonalView) {
                setBudgetMessageView.setVisibility(View.VISIBLE);
            } else {
                setBudgetMessageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats the balance now but shows it a second later; since BalanceTextUpdater reads
     * balanceText when it runs, a hideBalance within that second leaves the view masked.
     */
    public void refreshBalance() {
        balanceText = AppUtils.getSecondaryNumberFormat().format(totalBankBalance);
        if (bankBalanceView != null) {
            // Skipped before onViewCreated has bound the view, though balanceText is still
            // updated.
            bankBalanceView.postDelayed(new BalanceTextUpdater(this), 1000);
        }
    }

    /**
     * Before the view is bound this does nothing, leaving balanceText as it was.
     */
    public void hideBalance() {
        if (bankBalanceView != null) {
            balanceText = "******";
            bankBalanceView.setText(balanceText);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // Runs for any result code, including a cancelled settings screen: marks the passcode
            // manager unlocked, recomputes the budget flags against the last loaded totals, and
            // redraws.
            case REQUEST_VERIFY_BUDGET:
                ((PasscodeManager) PasscodeManagerHolder.getInstance().getManager()).markUnlocked();
                budget = AppUtils.getBudgetSetting(getActivity());
                isBudgetSet = budget != 0;
                isOverBudget = expenseTotal + billsTotal > budget;
                updateSummary();
                break;
        }
    }

    /**
     * Footers are matched by the ids of the bound views, while the set-budget button and hide text
     * are matched by their resource ids.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_set_your_budget) {

            Bundle bundle = new Bundle();
            AppUtils.logActivityEvent((BaseActivity) activity, "Touch Set Budget Summary", bundle);

            openBudgetSettings();
        } else if (bankBalanceFooter.getId() == v.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("source", "Summary Header Bank Balance");
            AppUtils.logActivityEvent((BaseActivity) activity, "Accounts", bundle);
            Intent accountsIntent = new Intent(activity, AllAccountDetailsActivity.class);
            startActivity(accountsIntent);
        } else if (progressContainer.getId() == v.getId()) {
            if (isBudgetSet && isPersonalView) {

                Bundle bundle = new Bundle();
                AppUtils.logActivityEvent((BaseActivity) activity, "Edit Budget Summary", bundle);

                openBudgetSettings();
            } else {
                Bundle bundle = new Bundle();
                AppUtils.logActivityEvent((BaseActivity) activity, "Touch Spend Summary", bundle);

                AppUtils.putIntPref(activity, "GET_LAST_VIEWED_SUMMARY", 2);
                Intent spendSummary = new Intent(activity, SpendSummaryActivity.class);
                spendSummary.putExtra("HIDE_THIS_MONTH_SUMMARY", false);
                startActivity(spendSummary);
            }
        } else if (spentFooter.getId() == v.getId()) {

            Bundle bundle = new Bundle();
            AppUtils.logActivityEvent((BaseActivity) activity, "Touch Spend Summary", bundle);

            AppUtils.putIntPref(activity, "GET_LAST_VIEWED_SUMMARY", 2);
            Intent spendSummary = new Intent(activity, SpendSummaryActivity.class);
            spendSummary.putExtra("HIDE_THIS_MONTH_SUMMARY", false);
            startActivity(spendSummary);
        } else if (duesFooter.getId() == v.getId()) {

            Bundle bundle = new Bundle();
            bundle.putString("source", getLogTag());
            ((BaseActivity) getActivity()).logEvent("Touch Bills Summary", bundle);

            Intent dueIntent = new Intent(getActivity(), UserBillDetailsActivity.class);
            startActivity(dueIntent);
        } else if (v.getId() == R.id.txv_hide_bal_txt) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(R.string.text_hide_balance_title);
            alertDialog.setMessage(getString(R.string.alert_hide_balance_message));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new HideBalanceConfirmListener(SummaryHeaderFragment.this));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new HideBalanceCancelListener(SummaryHeaderFragment.this));
            alertDialog.show();
        } else if (v.getId() == cashFooter.getId()) {
            AppUtils.logActivityEvent((BaseActivity) activity, "Touch Cash Summary", new Bundle());
            Intent intent = new Intent(getActivity(), CashTransactionsActivity.class);
            // Passes this header's period so the cash screen covers the same dates used for
            // cashBalance.
            intent.putExtra("period_type", periodType);
            intent.putExtra("beg_date", begDate.getTime());
            intent.putExtra("end_date", endDate.getTime());
            startActivity(intent);
        } else if (v.getId() == investmentFooter.getId()) {
            AppUtils.logActivityEvent((BaseActivity) activity, "Touch Green Account", new Bundle());
            startActivity(new Intent(getActivity(), InvestmentProductsActivity.class));
        }
    }

    public void setGemHidden(boolean hidden) {
        if (hidden) {
            hiddenGemFrame.setVisibility(View.GONE);
        } else {
            hiddenGemFrame.setVisibility(View.VISIBLE);
        }
    }

}
