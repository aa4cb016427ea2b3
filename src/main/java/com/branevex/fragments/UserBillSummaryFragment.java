/*
 * Shows a summary card of each biller's latest bill that falls in a window around today, with a
 * total and a link to the full list. Once data loads, the grouping step rebuilds the listed bills,
 * picks one of three layouts and binds a BillsAdapter. While resumed, the fragment listens for
 * biller type update broadcasts, which SummaryBillerTypeReceiver handles using the billers, DAO
 * and templates it reads from this fragment.
 */
package com.branevex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.StringIds;
import com.branevex.AppResources.ViewIds;
import com.branevex.AppUtils;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.transactions.BillsAdapter;
import com.branevex.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserBillSummaryFragment extends BaseBillFragment {

    private View showMoreButton;
    private RecyclerView billsRecycler;
    private View billHeaderLayout;
    private View emptyContainer;
    private View headerDivider;

    private TextView totalAmountText;
    private TextView summaryText;

    /**
     * Set when a biller's latest bill is left off the list, so an empty list shows "nothing due"
     * instead of the empty state.
     */
    private boolean hasUnlistedBills = false;

    List<UserBill> bills = new ArrayList<>();

    /**
     * A single receiver instance, so the object registered in onResume is the same one
     * unregistered in onPause.
     */
    private final BroadcastReceiver billerTypeReceiver = new SummaryBillerTypeReceiver(this);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view =
                inflater.inflate(LayoutRes.fragment_user_bill_summary, container, false);
        showMoreButton = view.findViewById(ViewIds.show_more_bills);
        billsRecycler = (RecyclerView) view.findViewById(ViewIds.rcv_bill_list);
        billHeaderLayout = view.findViewById(ViewIds.ll_user_bill_header);
        emptyContainer = view.findViewById(ViewIds.ll_user_bill_empty_container);
        headerDivider = view.findViewById(ViewIds.user_bills_header_divider);
        totalAmountText = (TextView) view.findViewById(ViewIds.txv_total_bill_amt);
        summaryText = (TextView) view.findViewById(ViewIds.txv_bills_summary_txt);

        billHeaderLayout.setOnClickListener(new SummaryBillsClickListener(this));

        showMoreButton.setOnClickListener(new SummarySeeAllClickListener(this));

        return view;
    }

    @Override
    public void onDataLoaded() {
        // The flag is set before grouping because groupTemplatesByBiller returns early until it is
        // true.
        readyToShow = true;
        groupTemplatesByBiller();
    }

    @Override
    protected void groupTemplatesByBiller() {
        // Grouping is also skipped when the fragment is detached, since the layout steps below
        // need getActivity and string resources.
        if ((getActivity() == null) || !readyToShow) {
            return;
        }

        // The base grouping runs first, and the first entry it leaves per biller in
        // billsByBillerId is taken as the latest bill.
        super.groupTemplatesByBiller();
        bills.clear();
        double total = 0;
        hasUnlistedBills = false;
        for (UserBiller userBiller : billers) {
            List<UserBill> billListByBillerId = billsByBillerId.get(userBiller.getId());
            UserBill latestBill =
                    ((billListByBillerId != null) && (billListByBillerId.size() > 0)) ? billListByBillerId
                            .get(0) : null;
            if (latestBill != null) {
                // The window runs from 10 days before to 7 days after the start-of-day date. A
                // bill due 8 days ahead or 11 days back is left out and counted as unlisted.
                Date currentDate = DateUtils2.startOfDay(null);
                Date futureDate = DateUtils2.addDays(currentDate, 7);
                Date pastDate = DateUtils2.addDays(currentDate, -10);
                if (DateUtils2.isAfter(latestBill.getDueDate(), futureDate)) {
                    // if the next due date is beyond next 7 days
                    hasUnlistedBills = true;
                } else if (DateUtils2.isBefore(latestBill.getDueDate(), pastDate)){
                    hasUnlistedBills = true;
                } else if ((latestBill.getStatus() == UserBill.STATUS_INACTIVE) || (latestBill.getTotalAmount() <= 0)) {
                    hasUnlistedBills = true;
                } else {
                    bills.add(latestBill);
                    // Only active, overdue and in-progress bills add to the total. Example: an
                    // active bill of 50 and a listed bill of 30 in another status give a total of
                    // 50.
                    if ((UserBill.STATUS_ACTIVE == latestBill.getStatus())
                            || (UserBill.STATUS_OVERDUE == latestBill.getStatus())
                            || (UserBill.STATUS_IN_PROGRESS == latestBill.getStatus())) {
                        total = total + latestBill.getTotalAmount();
                    }
                }
            }
        }

        // There are three layouts. With no listed bills but some unlisted, the nothing-due header
        // and see-all show; with no bills at all, only the empty container shows; otherwise the
        // list, total and header all show.
        if (bills.isEmpty()) {
            if (hasUnlistedBills) {
                emptyContainer.setVisibility(View.GONE);
                summaryText.setText(getString(StringIds.msg_bills_nothing_due)+"\n"+getString(StringIds.text_in_7_days));
                totalAmountText.setVisibility(View.GONE);
                billHeaderLayout.setVisibility(View.VISIBLE);
                headerDivider.setVisibility(View.VISIBLE);
                showMoreButton.setVisibility(View.VISIBLE);
                billsRecycler.setVisibility(View.GONE);
            } else {
                emptyContainer.setVisibility(View.VISIBLE);
                showMoreButton.setVisibility(View.GONE);
                headerDivider.setVisibility(View.GONE);
                billsRecycler.setVisibility(View.GONE);
                billHeaderLayout.setVisibility(View.GONE);
            }
        } else {
            emptyContainer.setVisibility(View.GONE);
            totalAmountText.setVisibility(View.VISIBLE);
            billHeaderLayout.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.VISIBLE);
            showMoreButton.setVisibility(View.VISIBLE);
            billsRecycler.setVisibility(View.VISIBLE);

            BillsAdapter billsAdapter =
                    new BillsAdapter(getActivity(), bills, templatesByBillerId, accountProductIds);

            // Nested scrolling is off so the list scrolls with its parent rather than on its own.
            billsRecycler.setNestedScrollingEnabled(false);
            billsRecycler.setAdapter(billsAdapter);
            billsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

            // Picks the singular or plural summary string, filled with the bill count and the date
            // seven days from now in fullDateFormat.
            String strSummary =
                    getActivity().getString(bills.size() == 1 ? StringIds.user_bill_header_summary
                            : StringIds.user_bills_header_summary, bills.size(),
                            DateUtils2.formatDate(DateUtils2.addDays(new Date(), 7), fullDateFormat));
            summaryText.setText(strSummary);
        }
        // This runs in every branch; with no listed bills the total is 0, even where its view is
        // hidden.
        totalAmountText.setText(AppUtils.getSecondaryNumberFormat().format(total));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The receiver is registered for the update action only while the fragment is resumed,
        // matching the unregister in onPause.
        IntentFilter filter = new IntentFilter();
        filter.addAction("biller_type_update");
        // From Android 13 the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(billerTypeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(billerTypeReceiver, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each onResume registration must be matched here, because unregistering a receiver that
        // is not registered throws.
        getActivity().unregisterReceiver(billerTypeReceiver);
    }
}
