/*
 * Shows the user's bank accounts as a summary page, with a list, a total balance and an account
 * count, and opens a dialog when an account is tapped. Data arrives through setAccounts, which
 * refills the accounts list in place, totals the balances and refreshes the empty state.
 * onDataLoaded builds the adapter from that list, so later setAccounts calls only need
 * notifyDataSetChanged. getTitle, getSubtitle and getHighlight read what setAccounts last stored.
 * onAccountSelected builds a dialog that lists the accounts sharing the tapped account's bank id,
 * followed by an add-account row.
 */
package com.branevex.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.SummaryFragment;
import com.branevex.cache.DataCache;
import com.branevex.common.UserViewFilter;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;
import com.branevex.drawables.CircleDrawable;
import com.branevex.resources.Colors;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.format2.Transliterator;
import com.branevex.transactions.AccountListAdapter;
import com.branevex.transactions.AccountSelectionCallback;
import com.branevex.AppUtils;
import com.branevex.utils.StringUtils;
import com.branevex.views.ListItemData;
import com.branevex.views.SingleLineItemModel;
import com.branevex.views.SingleLineListItem;
import com.branevex.views.TwoLineListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountListFragment extends SummaryFragment implements AccountSelectionCallback {

    /**
     * The view fields stay null until onCreateView runs, which is why updateEmptyState checks one
     * of them first.
     */
    public RecyclerView recyclerView;
    public View noAccountsView;
    public TextView noAccountsTitle;
    public ImageView noAccountsImage;
    public TextView noAccountsSubTitle;
    private AccountListAdapter adapter;
    /**
     * Rows handed to the adapter. This list is never reassigned, only cleared and refilled by
     * setAccounts before the adapter is notified.
     */
    private ArrayList<UserAccount> accounts = new ArrayList<>();
    /**
     * The unfiltered list exactly as last passed to setAccounts. It drives the subtitle count and
     * the same-bank lookup in onAccountSelected.
     */
    List<UserAccount> allAccounts = new ArrayList<>();
    List<UserAccount> filteredAccounts = new ArrayList<>();
    /**
     * Sum of getBankBalanceAsOfNow over every row in accounts, the separator row included. It
     * stays 0 until setAccounts runs.
     */
    private double totalBalance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The views are only looked up here; none of them is filled until data arrives.
        View view = inflater.inflate(LayoutRes.recycler_view, container, false);
        recyclerView = (RecyclerView) view.findViewById(ViewIds.recyclerview);
        noAccountsView = view.findViewById(ViewIds.no_list_view_parent);
        noAccountsTitle = (TextView) view.findViewById(ViewIds.no_list_title);
        noAccountsSubTitle = (TextView) view.findViewById(ViewIds.no_list_sub_title);
        noAccountsImage = (ImageView) view.findViewById(ViewIds.no_list_image);
        return view;
    }

    /**
     * Left empty: this page takes its rows only from setAccounts.
     */
    @Override
    protected void loadDataInBackground() {

    }

    @Override
    public void onDataLoaded() {
        // The adapter is created only here. Until then it is null, and setAccounts skips the
        // notify call.
        setupRecyclerView(recyclerView);
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // Called once before the adapter exists and once after it is attached, so the empty view
        // matches the rows either way.
        updateEmptyState();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new AccountListAdapter((BaseActivity) getActivity(), accounts);
        adapter.setViewMode(0);
        adapter.setListener(this);
        UserViewFilter filter = UserViewFilter.getInstance(getActivity());
        // System labels show only when there is no filter, or when the filter holds neither
        // business account ids nor business biller ids. Any single business id turns them off.
        boolean systemEnabled = false;
        if (filter == null || (filter.getBusinessAccountIds().size() == 0 && filter.getBusinessBillerIds().size() == 0)) {
            systemEnabled = true;
        }
        adapter.setShowSystemLabels(systemEnabled);
        recyclerView.setAdapter(adapter);
        updateEmptyState();
    }

    public void updateEmptyState() {
        // Returns early before onCreateView has run, or when the fragment has no context, because
        // getString needs an attached fragment.
        if (noAccountsSubTitle == null || getContext() == null) return;
        if (accounts == null || accounts.isEmpty()) {
            noAccountsView.setVisibility(View.VISIBLE);
            noAccountsTitle.setText(getString(StringIds.no_accounts_title));
            noAccountsSubTitle.setText(getString(StringIds.no_accounts_description));
            noAccountsImage.setImageResource(DrawableRes.ic_mat_no_bank);
            recyclerView.setVisibility(View.GONE);
        } else {
            noAccountsView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds accounts as every account in allAccounts, then, if filteredAccounts has entries, a
     * separator row of view type 10 followed by the filtered accounts. For example, 3 accounts and
     * 2 filtered accounts give 6 rows: the 3, the separator, then the 2. A null argument adds no
     * rows but is still stored as null in its field.
     */
    public void setAccounts(List<UserAccount> filteredAccounts, List<UserAccount> allAccounts) {
        accounts.clear();
        this.filteredAccounts = filteredAccounts;
        this.allAccounts = allAccounts;
        if (allAccounts != null) {
            accounts.addAll(allAccounts);
        }

        if (filteredAccounts != null && !filteredAccounts.isEmpty()) {
            // separator row before the second group of accounts
            accounts.add(new UserAccount().setViewType(10));
            accounts.addAll(filteredAccounts);
        }

        // Reset to 0 first so repeated calls don't accumulate. The sum runs over every row,
        // including both groups and the separator.
        totalBalance = 0;
        for (UserAccount account : accounts) {
            totalBalance = totalBalance + account.getBankBalanceAsOfNow();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateViews();
        updateEmptyState();
    }

    @Override
    public String getTitle(Context context) {
        return context.getResources().getString(StringIds.current_total_balance);
    }

    @Override
    public String getSubtitle(Context context) {
        if (allAccounts != null && !allAccounts.isEmpty()) {
            // Counts only allAccounts, so filtered accounts and the separator are not part of this
            // number.
            return context.getResources().getString(StringIds._accounts, allAccounts.size());
        }
        return context.getResources().getString(StringIds.no_accounts);
    }

    @Override
    public String getHighlight(Context context) {
        // Formats the total from the last setAccounts call.
        return AppUtils.getSecondaryNumberFormat().format(totalBalance);
    }

    @Override
    public void onAccountSelected(UserAccount account) {
        // Builds the list of accounts in allAccounts whose bank id equals the tapped account's,
        // ignoring case; this can include the tapped account itself. A blank bank id leaves the
        // list empty, so the dialog shows only the add-account row.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        String bankName = account.getBankId();
        List<UserAccount> bankLinkedAcs = new ArrayList<>();
        View dialogView = LayoutInflater.from(activity).inflate(LayoutRes.dialog_link_debit_card, null);
        LinearLayout parent = (LinearLayout) dialogView.findViewById(ViewIds.dialog_parent);
        if (StringUtils.isNotBlank(bankName)) {
            for (UserAccount ac : this.allAccounts) {
                if (bankName.equalsIgnoreCase(ac.getBankId())) {
                    bankLinkedAcs.add(ac);
                }
            }
        }

        for (UserAccount ac : bankLinkedAcs) {
            TwoLineListItem item = new TwoLineListItem(activity);
            ListItemData itemData = item.getItem();
            String alias = ac.getBankName();
            // The bank is looked up using the account's bank name as the alias key. A missing
            // entry gives null, which goes to loadBankLogoWithFallback along with the fallback
            // icon.
            Map<String, Bank> map = DataCache.getInstance(activity).getBanksByAlias();
            Bank bank = map.get(alias);

            AppUtils.loadBankLogoWithFallback(activity, item.getImage(), bank, DrawableRes.ic_mat_bank);
            // The title is the nickname when it is not blank, otherwise the display name derived
            // from the bank. Both pass through Transliterator.
            if (StringUtils.isNotBlank(ac.getNickname())) {
                itemData.setTitle(Transliterator.transliterate(activity, ac.getNickname()));
            } else {
                String beautifiedName = ac.getDisplayName(bank);
                itemData.setTitle(Transliterator.transliterate(activity, beautifiedName));
            }


            itemData.setId(ac.getId());
            // Each row's listener gets the shared dialog, the tapped account and that row's
            // account.
            item.setOnClickListener(new LinkDebitCardClickListener(this, dialog, account, ac));
            parent.addView(item);
        }
        // 3 dp of padding on every side of the add row's icon, converted to pixels for setPadding.
        int pxx = 3;
        SingleLineListItem item = new SingleLineListItem(activity, 2);
        SingleLineItemModel theItem = item.getItem();
        theItem.setTitle(activity.getString(StringIds.add_new_ac));
        int padd = AppUtils.dpToPx(activity, pxx);
        item.getIcon().setPadding(padd, padd, padd, padd);
        theItem.setIcon(ContextCompat.getDrawable(activity, DrawableRes.ic_mat_bank_white));
        theItem.setSecondaryIcon(new CircleDrawable(ContextCompat.getColor(activity, Colors.brand_green), Color.WHITE));
        // The add row gets the shared dialog and the tapped account, but no second account.
        item.setOnClickListener(new EditAccountClickListener(this, dialog, account));
        parent.addView(item);
        // The content view has to be set before show so the dialog displays the rows built above.
        dialog.setView(dialogView);
        dialog.show();
    }


}
