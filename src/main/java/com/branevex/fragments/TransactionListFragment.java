/*
 * Shared base for transaction list screens: it inflates a layout with a transaction list and
 * credit, debit and balance summaries, while subclasses supply the transactions through
 * getTransactions and their own bindings through bindData. loadDataInBackground rebuilds the
 * account map, fetches the transactions into loadedTransactions and computes the totals;
 * onDataLoaded then copies those transactions into transactionList, which backs the list adapter,
 * and shows or hides the summary views according to overridable flags. The checkbox and row-click
 * listeners read and write this fragment's package fields directly, and releaseOnPause drops the
 * account map and the loaded list.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.cache.AccountMap;
import com.branevex.common.UserViewFilter;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Fragment that displays list of transactions */
public abstract class TransactionListFragment extends PeriodFragment {
    // UI elements
    ProgressBar progressBar;
    /**
     * Set in onAttach to the host activity; the row-click listener sends its simple class name as
     * the "source" extra.
     */
    Context context;
    private TextView noTransactionsView;

    /**
     * Recomputed from zero on each load: debit paid amounts are added and credit paid amounts
     * subtracted.
     */
    double netTotal;
    /**
     * Sum of credit paid amounts, less the paid amounts of cash-forward debits, so it can drop
     * below zero.
     */
    double totalCredit;
    /**
     * Sum over debits that are not cash-forward, by paid amount in AccountTransactionsFragment and
     * CashTransactionFragment and by full amount otherwise.
     */
    double totalDebit;
    View creditContainer;
    View debitContainer;
    View balanceContainer;
    View balanceDateContainer;
    TextView totalCreditsView;
    TextView totalDebitsView;
    TextView totalCreditsLabel;
    TextView totalDebitsLabel;
    TextView balanceAmount;
    TextView balanceLabel;
    TextView balanceDate;
    TextView balanceDateLabel;
    ImageView categoryIcon;
    TextView txnCategory;
    TextView accountTypeView;
    TextView txnTitle;
    CheckBox showTransfersBox;
    ListView listView;
    /**
     * Built over transactionList, so it shows new rows only after notifyDataSetChanged in
     * onDataLoaded.
     */
    TransactionListAdapter2 adapter;

    /** Object mapper for getting account objects based on account ids (within transactions) */
    Map<String, UserAccount> accountsById = new AccountMap<UserAccount>();

    /** Filter taken from the fragment arguments, "All" by default */
    String filter = null;

    /**
     * Refilled in place in onDataLoaded, so it stays the same list object that was passed to the
     * adapter.
     */
    List<UserTransaction> transactionList = new ArrayList<UserTransaction>();

    /**
     * Number of transactions from the latest load.
     */
    int itemCount = 0;

    /** Set by the show-transfers checkbox */
    boolean showTransfers = false;

    /** Whether a clicked transaction is opened with startActivityForResult */
    protected boolean startForResult = false;

    /**
     * Result of the latest load; null before any load and after releaseOnPause, and onDataLoaded
     * treats null as no transactions.
     */
    List<UserTransaction> loadedTransactions = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so the row-click listener can name the host activity's class.
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent call fills periodType, begDate and endDate from the arguments or preferences
        // before the list views are set up.
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getArguments();
        // Falls back to "All" when no filter argument was passed.
        filter = (arguments.containsKey("filter"))
                ? arguments.getString("filter") : "All";
        View view = inflater.inflate(getLayoutId(), container, false);

        // set up UI members
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        categoryIcon = (ImageView) view.findViewById(R.id.txn_category_icon);

        accountTypeView = (TextView) view.findViewById(R.id.account_type_tv);
        txnCategory = (TextView) view.findViewById(R.id.txnCategory);
        txnTitle = (TextView) view.findViewById(R.id.txn_title);

        showTransfersBox = (CheckBox) view.findViewById(R.id.show_transfers_cb);
        showTransfersBox.setOnCheckedChangeListener(new ShowTransfersListener(this));

        listView = (ListView) view.findViewById(R.id.transactionList);
        // The adapter gets transactionList itself, so later loads fill that list rather than
        // replacing the adapter.
        adapter = new TransactionListAdapter2(this, getActivity(), transactionList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TransactionItemClickListener3(this));
        listView.setMultiChoiceModeListener(new TransactionChoiceModeListener(this));

        creditContainer = view.findViewById(R.id.credit_container);
        debitContainer = view.findViewById(R.id.debit_container);
        balanceContainer = view.findViewById(R.id.balance_container);
        balanceDateContainer = view.findViewById(R.id.balance_date_container);

        totalCreditsView = (TextView) view.findViewById(R.id.total_credits);
        totalCreditsLabel = (TextView) view.findViewById(R.id.total_credits_label);
        totalDebitsView = (TextView) view.findViewById(R.id.total_debits);
        totalDebitsLabel = (TextView) view.findViewById(R.id.total_debits_label);
        balanceAmount = (TextView) view.findViewById(R.id.balance_amount);
        balanceLabel = (TextView) view.findViewById(R.id.balance_label);
        balanceDate = (TextView) view.findViewById(R.id.balance_date);
        balanceDateLabel = (TextView) view.findViewById(R.id.balance_date_label);

        noTransactionsView = (TextView) view.findViewById(R.id.no_txns_msg);
        return view;
    }

    @Override
    protected void loadDataInBackground() {
        // load account objects within transactions
        ConnectionSource connection = getConnection();
        // With no connection the account map keeps its previous contents and the steps below still
        // run.
        if (connection != null) {
            try {
                UserAccountDao accountDao = DaoFactory.getUserAccountDao(connection, true);
                // An exception from the query is logged, and the map keeps whatever was put into
                // it before the failure.
                accountsById.clear();
                for (UserAccount account : accountDao.queryForAll()) {
                    accountsById.put(account.getId(), account);
                }
            } catch (Exception e) {
                Log.e("BaseFragment", "error initializing transactions for account: " + filter, e);
            }
        }

        // add linked accounts to their corresponding parents
        for (UserAccount account : accountsById.values()) {
            // An account whose parent id is present in the map is added to that parent's linked
            // accounts; a parent missing from the map is skipped.
            String parentId = account.getParentAccountId();
            if (parentId != null) {
                UserAccount parentAccount = accountsById.get(parentId);
                if (parentAccount != null) {
                    parentAccount.addLinkedAccount(account);
                }
            }
        }

        // load transactions
        loadedTransactions = getTransactions();
        // A null result from the subclass becomes an empty list, so the totals loop can run and
        // itemCount is 0.
        if (loadedTransactions == null) {
            loadedTransactions = Collections.emptyList();
        }

        // calculate metrics
        netTotal = 0;
        // The totals restart from zero on each load, so reloads do not add to earlier sums.
        totalCredit = 0;
        totalDebit = 0;
        itemCount = loadedTransactions.size();
        for (UserTransaction txn : loadedTransactions) {
            // Both tests can be overridden; a transaction that passes both counts only as a
            // credit, and one that passes neither adds to no total.
            boolean isCredit = isCreditTransaction(txn);
            boolean isDebit = isDebitTransaction(txn);

            double txnPaidAmount = AppUtils.getTxnPaidAmount(txn);
            if (isCredit) {
                netTotal -= txnPaidAmount;
                totalCredit += txnPaidAmount;
            } else if (isDebit) {
                netTotal += txnPaidAmount;
                // A cash-forward debit lowers totalCredit instead of raising totalDebit: after a
                // 100 credit and a 30 cash-forward debit, totalCredit is 70, totalDebit 0 and
                // netTotal -70.
                if ("cash-forward".equalsIgnoreCase(txn.getTxnType())) {
                    totalCredit -= txnPaidAmount;
                } else if (this instanceof AccountTransactionsFragment
                        || this instanceof CashTransactionFragment) {
                    // Only these two subclasses total debits by paid amount; a 50 debit with 20
                    // paid adds 20 here and 50 in any other subclass.
                    totalDebit += txnPaidAmount;
                } else {
                    totalDebit += txn.getAmount();
                }
            }
        }
    }

    @Override
    public void onDataLoaded() {
        // Returns early when the fragment is detached, because the resource lookups below need an
        // activity.
        if (this.getActivity() == null) {
            return ;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        listView.setVisibility(View.VISIBLE);
        // transactionList is swapped to the new rows here, in the call that updates the views, not
        // in the background method.
        transactionList.clear();
        if (loadedTransactions != null) {
            transactionList.addAll(loadedTransactions);
        }

        // The balance rows start hidden on every load; bindData runs afterwards, so a subclass can
        // show them again.
        balanceContainer.setVisibility(View.GONE);
        balanceDateContainer.setVisibility(View.GONE);

        bindData();

        if (hasCategoryIcon()) {
            categoryIcon.setVisibility(View.VISIBLE);
        } else {
            categoryIcon.setVisibility(View.GONE);
        }

        if (hasTransferToggle()) {
            showTransfersBox.setVisibility(View.VISIBLE);
        } else {
            showTransfersBox.setVisibility(View.GONE);
        }

        // credit container
        if (isCreditVisible()) {
            creditContainer.setVisibility(View.VISIBLE);
            totalCreditsView.setVisibility(View.VISIBLE);
            // Formats getTotalCredit, so a subclass that overrides it changes the figure shown.
            totalCreditsView.setText(AppUtils.getPrimaryNumberFormat().format(getTotalCredit()));
            String label = getCreditLabel();
            // A null label hides the label view, and the defaults return null.
            if (label != null) {
                totalCreditsLabel.setVisibility(View.VISIBLE);
                totalCreditsLabel.setText(label);
            } else {
                totalCreditsLabel.setVisibility(View.GONE);
            }
        } else {
            creditContainer.setVisibility(View.GONE);
        }

        // debit container
        if (isDebitVisible()) {
            debitContainer.setVisibility(View.VISIBLE);
            double total = getTotalDebit();
            // A negative debit total is shown as its absolute value in the credit colour, so -25
            // appears as 25 in credit_color.
            if (total < 0) {
                total *= -1;
                totalDebitsView.setTextColor(getResources().getColor(R.color.credit_color));
            } else {
                totalDebitsView.setTextColor(getResources().getColor(R.color.debit_color));
            }
            totalDebitsView.setText(AppUtils.getPrimaryNumberFormat().format(total));
            String label = getDebitLabel();
            if (label != null) {
                totalDebitsLabel.setVisibility(View.VISIBLE);
                totalDebitsLabel.setText(label);
            } else {
                totalDebitsLabel.setVisibility(View.GONE);
            }
        } else {
            debitContainer.setVisibility(View.GONE);
        }

        if (noTransactionsView != null) {
            // The empty message shows when the load produced no rows; the null guard covers a
            // layout without this view.
            if (loadedTransactions == null || loadedTransactions.size() == 0) {
                noTransactionsView.setVisibility(View.VISIBLE);
            } else {
                noTransactionsView.setVisibility(View.GONE);
            }
        }

        // Called after transactionList is refilled, so the list redraws with the new rows.
        adapter.notifyDataSetChanged();

        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }

    }

    /**
     * The tag is shown only when business account or biller ids exist: business-only or
     * personal-only pick their own label, and any other flag pair, including both unset, shows the
     * both label.
     */
    protected void updateAccountTypeLabel() {
        if (accountTypeView != null) {
            UserViewFilter filter = UserViewFilter.getInstance();
            // With no filter instance the tag is left as it was.
            if (filter == null) {
                return ;
            }
            // With no business account ids and no business biller ids the tag is hidden.
            if (filter.getBusinessAccountIds().size() == 0
                && filter.getBusinessBillerIds().size() == 0) {
                accountTypeView.setVisibility(View.GONE);
            } else {
                accountTypeView.setVisibility(View.VISIBLE);
                boolean showBusiness = filter.isShowBusinessAccounts();
                boolean showPersonal = filter.isShowPersonalAccounts();
                if (showBusiness && !showPersonal) {
                    accountTypeView.setText(R.string.system_label_business);
                    accountTypeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_business));
                } else if (!showBusiness && showPersonal) {
                    accountTypeView.setText(R.string.system_label_personal);
                    accountTypeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_personal));
                } else {
                    accountTypeView.setText(R.string.system_label_both);
                    accountTypeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_all_accounts));
                }
            }
        }
    }

    /** Abstract methods */
    protected abstract List<UserTransaction> getTransactions();
    /**
     * Called from onDataLoaded after transactionList is refilled and the balance rows hidden,
     * before the credit and debit containers are set.
     */
    protected abstract void bindData();

    /** Getters for derived classes */
    public double getTotalCredit() {
        // Holds the value from the latest loadDataInBackground; onDataLoaded displays it through
        // this getter.
        return totalCredit;
    }

    public double getTotalDebit() {
        return totalDebit;
    }

    /** Defaults that subclasses may override */
    protected int getLayoutId() {
        // A replacement layout needs every view that onCreateView and onDataLoaded use directly,
        // such as show_transfers_cb, transactionList and the summary containers.
        return R.layout.fragment_transactions_new;
    }

    protected boolean isSummaryEnabled() {
        return true;
    }

    /**
     * By default the debit summary is shown and the credit summary hidden.
     */
    protected boolean isCreditVisible() {
        return false;
    }

    protected boolean isDebitVisible() {
        return true;
    }

    protected boolean isFilterEnabled() {
        return false;
    }

    protected String getDebitLabel() {
        return null;
    }

    protected String getCreditLabel() {
        return null;
    }

    protected boolean hasCategoryIcon() {
        return false;
    }

    protected boolean hasTransferToggle() {
        return false;
    }

    protected boolean isCreditTransaction(UserTransaction txn) {
        // The message type is compared ignoring case, so "Credit-Transaction" also counts.
        return "credit-transaction".equalsIgnoreCase(txn.getMsgType());
    }

    protected boolean isDebitTransaction(UserTransaction txn) {
        return "debit-transaction".equalsIgnoreCase(txn.getMsgType());
    }

    @Override
    protected void releaseOnPause() {
        // The totals and transactionList are kept, so the list keeps its rows until the next load.
        super.releaseOnPause();
        accountsById.clear();
        loadedTransactions = null;
    }

}
