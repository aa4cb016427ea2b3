/*
 * Shows the user's upcoming bills as a swipeable pager of cards, with a count and a total due in
 * the header. After onDataLoaded, groupTemplatesByBiller picks at most one bill per biller due
 * within a week, fills the shared bills list and the header, and sets the pager adapter, whose
 * pages come from createBillView. createBillView chooses the card layout and the pay-button action
 * from isWhizPayEnabled, which hands the matched payment type back through the paymentTypeId
 * field. The listener classes keep a reference to this fragment and read its package-visible
 * fields, and the biller-type receiver is registered in onResume and unregistered in onPause.
 */
package com.branevex.fragments;

import android.graphics.Color;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.resources.Colors;
import com.branevex.resources.DimenIds;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ResourceIds;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.config.AppConfig;
import com.branevex.cache.DataCache;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.PaymentTemplate;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.format2.Transliterator;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;
import com.branevex.views.SmartViewPager;
import com.branevex.views.vpi.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillsSummaryFragment extends BaseBillFragment {

    private TextView billsDueTitle;
    private TextView totalBillsDue;
    private View billsContainer;
    private SmartViewPager billsPager;
    private CirclePageIndicator billsIndicator;
    private BillsPagerAdapter pagerAdapter;
    private View billsTitleContainer;
    /**
     * Pages shown by the pager: BillsPagerAdapter reads its size and indexes it by position, and
     * groupTemplatesByBiller clears and refills it right before setting the adapter again, which
     * keeps the count and the contents in step.
     */
    List<UserBill> bills = new ArrayList<UserBill>();
    /**
     * Side output of isWhizPayEnabled for the bill being built: it is reset to null at the start
     * of createBillView and set only when a template's payment type matches the biller type. A
     * non-empty value selects the direct pay listener.
     */
    private String paymentTypeId = null;

    /**
     * One receiver instance is kept for the fragment's whole life, so the object unregistered in
     * onPause is the same one registered in onResume.
     */
    private final BroadcastReceiver billerTypeReceiver = new BillerTypeUpdateReceiver(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LayoutRes.fragment_user_bills_summary, container, false);
        billsTitleContainer = view.findViewById(ViewIds.bills_title_container);
        billsTitleContainer.setOnClickListener(new BillTitleClickListener(this));
        billsDueTitle = (TextView) view.findViewById(ViewIds.bills_due_title);
        totalBillsDue = (TextView) view.findViewById(ViewIds.total_bills_due);
        billsContainer = view.findViewById(ViewIds.bills_container);
        billsPager = (SmartViewPager) view.findViewById(ViewIds.bills_pager);
        billsPager.setPageMargin(getActivity().getResources().getDimensionPixelSize(DimenIds.smartpager_pager_margin));
        billsIndicator = (CirclePageIndicator) view.findViewById(ViewIds.indicator);

        pagerAdapter = new BillsPagerAdapter(this);

        setBillListener(new BillHistoryListener(this));
        return view;
    }

    @Override
    public void onDataLoaded() {
        // readyToShow must be set first, because groupTemplatesByBiller returns early while it is
        // false.
        readyToShow = true;
        groupTemplatesByBiller();
    }

    @Override
    protected void groupTemplatesByBiller() {
        // Bails out when detached or before data has loaded, because the steps below use the bound
        // views, getString and the activity.
        if (getActivity() == null || !readyToShow) return;

        // The loop below reads the inherited billers and billsByBillerId as they stand after the
        // base implementation has run.
        super.groupTemplatesByBiller();
        bills.clear();
        double totalAmount = 0;
        List<UserBill> userBills;
        UserBill displayBill;
        // For each biller only the first bill in its list is considered; a missing or empty list
        // gives that biller no card.
        for (UserBiller biller : billers) {
            displayBill = null;
            userBills = billsByBillerId.get(biller.getId());
            if (userBills != null && userBills.size() > 0) {
                displayBill = userBills.get(0);
            }
            if (displayBill != null) {
                // The cutoff is the start of today plus 7 days: a bill due in 3 days is kept,
                // while one due in 10 days is dropped.
                Date minDate = DateUtils2.addDays(DateUtils2.getDayStart(null), 7); // 7 days in future
                if (DateUtils2.isAfter(displayBill.getDueDate(), minDate)) {
                    displayBill = null;
                }
            }
            // Inactive bills get no card; a bill with any other status gets one, even when it is
            // left out of the total below.
            if (displayBill == null || displayBill.getStatus() == UserBill.STATUS_INACTIVE) continue;
            bills.add(displayBill);
            // only bills with status 1, 5 or 6 count towards the total
            if (UserBill.STATUS_ACTIVE != displayBill.getStatus()
                    && UserBill.STATUS_OVERDUE != displayBill.getStatus()
                    && UserBill.STATUS_IN_PROGRESS != displayBill.getStatus())
                continue;

            totalAmount += displayBill.getTotalAmount();
        }

        // With no bills the whole card area is hidden and the total cleared. Otherwise one bill
        // gets the singular title, and more are prefixed with the count, so 3 bills show "3"
        // followed by the many-bills text.
        if (bills.size() == 0) {
            totalBillsDue.setText("");
            billsDueTitle.setText(StringIds.msg_bills_nothing_due);
            billsContainer.setVisibility(View.GONE);
        } else {
            totalBillsDue.setText(AppUtils.getSecondaryNumberFormat().format(totalAmount));
            if (bills.size() == 1) {
                billsDueTitle.setText(StringIds.msg_bills_one_bill_due);
            } else {
                billsDueTitle.setText(bills.size() + getString(StringIds.msg_bills_many_bills_due));
            }
            billsContainer.setVisibility(View.VISIBLE);
        }

        // Setting the adapter again on every call makes the pager rebuild its pages from the
        // refreshed bills list.
        billsPager.setAdapter(pagerAdapter);
        // The dot indicator is attached and shown only with two or more pages; with one page or
        // none it is hidden.
        if (bills.size() > 1) {
            billsIndicator.setVisibility(View.VISIBLE);
            billsIndicator.setViewPager(billsPager);
        } else {
            billsIndicator.setVisibility(View.GONE);
        }

        // Reveals the root view once its content has been filled in.
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one pager page: the returned view is the outer summary row, with the pay or no-pay
     * container nested inside it. BillsPagerAdapter.instantiateItem calls it once for each
     * position.
     */
    protected View createBillView(UserBill bill) {
        // Cleared first because isWhizPayEnabled writes it only on a match, so a value left over
        // from the previous bill would otherwise pick the wrong pay listener.
        paymentTypeId = null;
        boolean isWhizPaySupported = isWhizPayEnabled(bill);
        View container;
        // Billers whose type id is 13 also get the layout with a pay button; further down, their
        // button is wired to InvestmentClickListener.
        if (isWhizPaySupported || 13 == bill.getUserBiller().getBillerTypeId()) {
            container = LayoutInflater.from(getActivity()).inflate(LayoutRes.bill_item_container_with_pay, null);
        } else {
            container = LayoutInflater.from(getActivity()).inflate(LayoutRes.bill_item_container_without_pay, null);
        }
        View billInfoRow = LayoutInflater.from(getActivity()).inflate(LayoutRes.bill_info_item_summary_new, null);
        ViewGroup billInsRowContainer;
        // The same id is cast to LinearLayout on API 21 and above and to CardView below it, so the
        // layout used on each API level must declare the matching type or the cast fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            billInsRowContainer = (LinearLayout) billInfoRow.findViewById(ViewIds.main_bill_info_container);
        } else {
            CardView cardView = (CardView) billInfoRow.findViewById(ViewIds.main_bill_info_container);
            billInsRowContainer = cardView;
        }


        billInsRowContainer.addView(container);

        disableBillClick(bill, container);

        ImageView billerIcon = (ImageView) container.findViewById(ViewIds.biller_icon);
        TextView billerName = (TextView) container.findViewById(ViewIds.biller_name);
        TextView billerAccountId = (TextView) container.findViewById(ViewIds.biller_account_id);
        TextView billAmountDue = (TextView) container.findViewById(ViewIds.bill_amount_due);
        TextView billDueDate = (TextView) container.findViewById(ViewIds.bill_due_date);
        TextView billDueOn = (TextView) container.findViewById(ViewIds.bill_due_on);
        View labelView = container.findViewById(ViewIds.system_label_view);
        Button payBillButton = (Button) container.findViewById(ViewIds.bill_pay_btn);

        billDueDate.setText(DateUtils2.format(bill.getDueDate(), "dd MMM"));

        // A zero amount shows "NA" instead of a formatted 0.
        if (bill.getTotalAmount() != 0) {
            billAmountDue.setText(AppUtils.getSecondaryNumberFormat().format(bill.getTotalAmount()));
        } else {
            billAmountDue.setText("NA");
        }

        // For active or overdue bills the gap to the due date is measured in seconds, hours and
        // days, each cut toward zero by integer division.
        if ((UserBill.STATUS_ACTIVE == bill.getStatus())
                || (UserBill.STATUS_OVERDUE == bill.getStatus())) {
            Date today = new Date();
            long diff = (bill.getDueDate().getTime() - today.getTime()) / 1000;
            long diffHours = diff / 3600;
            long diffDays = diffHours / 24;
            // When the due time is ahead: 5 hours gives "due today"; 30 hours gives diffDays 1 and
            // "1" plus the tomorrow text; 50 hours gives diffDays 2 and "2" plus the due-soon
            // text.
            if (diff > 0) {
                if (diffHours < 24) {
                    billDueOn.setText(StringIds.bill_due_today);
                } else if (diffDays == 1) {
                    billDueOn.setText(diffDays + getString(StringIds.bill_due_tomorrow));
                } else {
                    billDueOn.setText(diffDays + getString(StringIds.bill_due_soon));
                }
                billDueOn.setTextColor(getResources().getColor(Colors.due_orange));
            } else {
                // A due time that is now or past lands here, and the signs are flipped so the same
                // thresholds apply. Being 5 hours past shows "1" plus the yesterday text. Being 30
                // hours past gives diffDays 1, and 1 + 1 is added as numbers before the string is
                // joined, which shows "2" plus the overdue text.
                diffDays = -1 * diffDays;
                diffHours = -1 * diffHours;
                if (diffHours < 24) {
                    billDueOn.setText(1 + getString(StringIds.bill_due_yesterday));
                } else {
                    billDueOn.setText(diffDays + 1 + getString(StringIds.bill_overdue));
                }
                billDueOn.setTextColor(getResources().getColor(Colors.debit_color));
            }
        } else if (UserBill.STATUS_IN_PROGRESS == bill.getStatus()) {
            // In-progress bills show the payment date in green and turn the pay button into a
            // transparent in-progress label; without a payment date the card keeps its inflated
            // state.
            Date paymentDate = bill.getPaymentDate();
            if (paymentDate != null) {
                String paymentDateStr = DateUtils2.format(paymentDate, "dd MMM");
                billDueOn.setTextColor(getActivity().getResources().getColor(Colors.due_green));
                billDueOn.setText(getString(StringIds.bill_paid_on) + paymentDateStr);
                payBillButton.setText(StringIds.in_progress);
                payBillButton.setTextAppearance(getActivity(), ResourceIds.CardTitleSmall);
                payBillButton.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        // The name comes from the user biller when there is one, otherwise from the bill's own
        // name, and both pass through Transliterator with the activity.
        if (bill.getUserBiller() != null)
            billerName.setText(Transliterator.transliterate(getActivity(), bill.getUserBiller().getDisplayName()));
        else
            billerName.setText(Transliterator.transliterate(getActivity(), bill.getBillName()));

        billerAccountId.setText(bill.getBillAccountId());

        AppUtils.loadBillerLogo(getActivity(), billerIcon, bill.getUserBiller());

        UserBiller userBiller = bill.getUserBiller();
        // The colored label strip is shown only while the business filter is on. Business-labeled
        // billers get the business color, and all others, including bills without a biller, get
        // the personal color.
        if (hasBusinessFilter) {
            if (userBiller != null && (userBiller.getSystemLabel().equalsIgnoreCase("business"))) {
                labelView.setBackgroundColor(getResources().getColor(Colors.label_business_color));
            } else {
                labelView.setBackgroundColor(getResources().getColor(Colors.label_personal_color));
            }
        } else {
            labelView.setVisibility(View.GONE);
        }


        // The button is wired by priority. Type 13 goes to investment. Otherwise a WhizPay bill
        // that is not in progress gets direct payment when a payment type was matched, or the
        // biller-type dialog when isWhizPayEnabled returned true without matching one. Any other
        // case sets no listener here.
        if (13 == bill.getUserBiller().getBillerTypeId()) {
            payBillButton.setText("Invest Now");
            payBillButton.setOnClickListener(new InvestmentClickListener(this, bill));
        } else if (isWhizPaySupported && UserBill.STATUS_IN_PROGRESS != bill.getStatus()) {
            if (StringUtils.isNotEmpty(paymentTypeId)) {
                payBillButton.setOnClickListener(new PayBillClickListener2(this, bill));
            } else {
                payBillButton.setOnClickListener(new BillerTypeClickListener(this, bill));
            }
        }

        return billInfoRow;
    }

    /**
     * Returns false when the config flag is off, when the "whiz_pay_enabled" preference (default
     * true) is off, or when the biller has no biller id with templates. Otherwise an unknown or
     * default biller type returns true without setting paymentTypeId. Any other type returns true
     * only if a template's payment type id equals the biller type id, and that id is recorded in
     * paymentTypeId.
     */
    private boolean isWhizPayEnabled(UserBill bill) {
        boolean whizPayEnabled = false;

        if (!AppConfig.whizPayEnabled) return whizPayEnabled;

        if (!AppUtils.getBoolPref(getActivity(), "whiz_pay_enabled", true)) return whizPayEnabled;

        UserBiller userBiller = bill.getUserBiller();
        if (userBiller != null && StringUtils.isNotEmpty(userBiller.getBillerId()) &&
                templatesByBillerId != null && !templatesByBillerId.isEmpty() && templatesByBillerId.containsKey(userBiller.getBillerId())) {
            List<PaymentTemplate> templates = templatesByBillerId.get(userBiller.getBillerId());
            DataCache cache = DataCache.getInstance(getActivity());
            // Biller types are looked up in DataCache by their id as a string.
            BillerType billerType = cache.getBillerType(String.valueOf(userBiller.getBillerTypeId()));
            if (billerType == null || billerType.getId() == BillerType.DEFAULT_BILLER_TYPE_ID) return true;
            if (templates != null) {
                for (PaymentTemplate template : templates) {
                    if (template.getPaymentTypeId().equalsIgnoreCase(String.valueOf(billerType.getId()))) {
                        whizPayEnabled = true;
                        paymentTypeId = template.getPaymentTypeId();
                        break;
                    }
                }
            }
        }

        return whizPayEnabled;
    }

    @Override
    protected void disableBillClick(UserBill bill, View container) {
        container.setClickable(true);
        container.setOnClickListener(new BillClickListener(this, bill));
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        // BillerTypeUpdateReceiver reads the bill, biller and type ids from broadcasts carrying
        // this action, so the fragment only handles them while it is resumed.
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
        // This must stay paired with the registration in onResume, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(billerTypeReceiver);
    }
}
