/*
 * Fills a RecyclerView with one card per biller, showing that biller's current bill, its due or
 * paid status, and the actions a user can take on it. Items appear only after setBillData, which
 * replaces the biller list, the bills grouped by biller id, the payment templates and the product
 * ids, then triggers a full rebind. Each bind runs bindBill to pick the first bill for the biller
 * and fill the text, colours and status badge. It then runs bindActions, which decides which
 * buttons show and attaches one of the small listener classes. Those listeners read the activity,
 * productIds and showBillerLabel back through their adapter field, and call showConnectionDialog
 * when offline.
 */
package com.branevex;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache;
import com.branevex.config.AppConfig;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.MutualFundSchemeTransaction;
import com.branevex.db.model.PaymentTemplate;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.db.model.UserTransaction;
import com.branevex.dialogs.AlertMessageDialog;
import com.branevex.format2.Transliterator;
import com.branevex.resources.Colors;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BillsAdapter extends RecyclerView.Adapter {
    /**
     * Host activity, used for strings, resources and the fragment manager; the click listeners
     * also read it directly.
     */
    BaseActivity activity;
    /**
     * When true, each card shows a business or personal tag chosen from the biller's system label;
     * the value is also forwarded to the history screen.
     */
    boolean showBillerLabel = false;
    /**
     * Keyed by the string from UserBiller.getBillerId; a biller gets a pay-now action only if its
     * id is a key here.
     */
    private Map<String, List<PaymentTemplate>> paymentTemplates;
    /**
     * Keyed by the biller's account id; InvestClickListener reads it to pass a product id to the
     * investment screen.
     */
    Map<String, String> productIds;

    /**
     * Bills grouped by the numeric UserBiller id, with the first element of each list treated as
     * that biller's current bill. It is null until setBillData runs, which causes no lookup
     * because getItemCount is 0 until then.
     */
    private SparseArray<List<UserBill>> billsByBillerId = null;
    /**
     * Starts empty so getItemCount returns 0 before any data is set; a position in this list is
     * the adapter position.
     */
    private List<UserBiller> billers = Collections.emptyList();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from inflateViewHolder, so the cast to BillViewHolder always holds.
        BillViewHolder viewHolder = (BillViewHolder) holder;
        bindBill(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; all rows share the user_bill_details_item layout.
        BillViewHolder viewHolder = inflateViewHolder(parent, viewType);
        return viewHolder;
    }

    public BillsAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the given references as passed, with no copies made here, then rebinds every row
     * through notifyDataSetChanged.
     */
    public void setBillData(List<UserBiller> billerList, SparseArray<List<UserBill>> billsByBillerId,
                            Map<String, List<PaymentTemplate>> paymentTemplates, Map<String, String> productIds, boolean showBillerLabel) {
        this.billsByBillerId = billsByBillerId;
        this.paymentTemplates = paymentTemplates;
        this.billers = billerList;
        this.showBillerLabel = showBillerLabel;
        this.productIds = productIds;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.billers.size();
    }

    /**
     * Rows are recycled, so each bind first makes the details section visible and the card white
     * again; the branches below set visibilities both ways for the same reason.
     */
    public void bindBill(BillViewHolder billViewHolder, int position) {
        billViewHolder.detailsSection.setVisibility(View.VISIBLE);
        billViewHolder.cardView.setCardBackgroundColor(Color.WHITE);
        final UserBiller biller = billers.get(position);
        UserBill bill = null;
        // A biller with no bills, whether the list is null or empty, gets currentBill null. That
        // hides the bill info and the status badge, and in bindActions every action.
        final List<UserBill> bills = billsByBillerId.get(biller.getId());
        if (bills != null && bills.size() > 0) {
            bill = bills.get(0);
        }
        final UserBill currentBill = bill;
        // The display name is passed through Transliterator with the activity context before it is
        // shown.
        String billerName = Transliterator.transliterate(activity, biller.getDisplayName());
        AppUtils.loadBillerLogo(activity, billViewHolder.billerIcon, biller);

        // The account id comes from the bill when there is one, otherwise from the biller itself.
        String accountId = null;
        if (currentBill != null) {
            accountId = currentBill.getBillAccountId();
        } else {
            accountId = biller.getBillerAccountId();
        }
        billViewHolder.billName.setText(billerName);
        // Account ids other than "unknown" get an "x" prefix, so "1234" shows as "x1234"; type 13
        // billers and the value "unknown" in any case are shown unchanged.
        if (!"unknown".equalsIgnoreCase(accountId) && (13 != biller.getBillerTypeId())) {
            billViewHolder.accountIdText.setText("x" + accountId);
        } else {
            billViewHolder.accountIdText.setText(accountId);
        }

        // Any system label other than "business" (ignoring case), including null, falls to the
        // personal tag.
        if(showBillerLabel){
            billViewHolder.billerLabel.setVisibility(View.VISIBLE);
            if("business".equalsIgnoreCase(biller.getSystemLabel())){
                billViewHolder.billerLabel.setText(activity.getString(StringIds.system_label_business));
                billViewHolder.billerLabel.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.tag_business));
            }else{
                billViewHolder.billerLabel.setText(activity.getString(StringIds.system_label_personal));
                billViewHolder.billerLabel.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.tag_personal));
            }
        }else{
            billViewHolder.billerLabel.setVisibility(View.GONE);
        }
        if (currentBill == null) {
            billViewHolder.billInfoContainer.setVisibility(View.GONE);
            billViewHolder.statusDayText.setVisibility(View.GONE);
            billViewHolder.statusDayCount.setVisibility(View.GONE);
        } else {
            billViewHolder.billInfoContainer.setVisibility(View.VISIBLE);
            billViewHolder.statusDayText.setVisibility(View.VISIBLE);
            billViewHolder.statusDayCount.setVisibility(View.VISIBLE);
            Date dueDate = currentBill.getDueDate();
            final double billAmount = currentBill.getTotalAmount();
            // The due line is the localized prefix followed by the due date as day and short
            // month, for example "05 Mar".
            billViewHolder.dateText.setText(activity.getString(StringIds.bill_due_on_label) + DateUtils2.formatDate(dueDate, "dd MMM"));
            // A total of exactly zero shows "NA" instead of a formatted amount.
            if (billAmount != 0d)
                billViewHolder.amountText.setText(AppUtils.getSecondaryNumberFormat().format(billAmount));
            else
                billViewHolder.amountText.setText("NA");
            // A red amount and an accent-coloured date are the defaults; the paid and in-progress
            // branches below switch both to green.
            billViewHolder.amountText.setTextColor(activity.getResources().getColor(Colors.due_red));
            billViewHolder.dateText.setTextColor(activity.getResources().getColor(Colors.branevex_accent_color2));
            if (currentBill.getStatus() == UserBill.STATUS_ACTIVE ||
                    currentBill.getStatus() == UserBill.STATUS_OVERDUE) {
                int textSize = 18;
                Date now = new Date();
                // Seconds, hours and days until the due date, each by integer division that
                // truncates toward zero. A due date 30 hours ahead gives 108000 s, 30 h and 1 day;
                // one 30 hours ago gives -30 h and -1 day.
                long numSeconds = (dueDate.getTime() - now.getTime()) / 1000;
                long numHours = numSeconds / 3600;
                long numDays = numHours / 24;
                // Long counts get a smaller font: under 100 days 18sp, under 1000 days 14sp,
                // otherwise 10sp. For past dates numDays is still negative at this point, so those
                // always get 18sp.
                if (numDays < 100) {
                    textSize = 18;
                } else if (numDays < 1000) {
                    textSize = 14;
                } else {
                    textSize = 10;
                }

                // A future due date less than 24 hours ahead reads as due today with count 0; for
                // example 20 hours ahead gives numHours 20. A numSeconds of exactly zero falls to
                // the past branch, where numHours 0 also shows due today.
                if (numSeconds > 0) {
                    // due date is in future.
                    if (numHours < 24) {
                        // due today.
                        billViewHolder.statusDayCount.setText("0");
                        billViewHolder.statusDayCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        billViewHolder.statusDayText.setText(activity.getString(StringIds.bill_due_today));

                    } else {
                        // Due 24 hours or more ahead, the count is whole days: 30 hours shows 1
                        // with the tomorrow text, and 50 hours shows 2 with the due-soon text.
                        billViewHolder.statusDayCount.setText(String.valueOf(numDays));
                        billViewHolder.statusDayCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        billViewHolder.statusDayText.setText(activity.getString(StringIds.bill_due_tomorrow));
                        if (numDays == 1) {
                            billViewHolder.statusDayText.setText(activity.getString(StringIds.bill_due_tomorrow));
                        } else {
                            billViewHolder.statusDayText.setText(activity.getString(StringIds.bill_due_soon));
                        }
                    }
                    // Every future case uses the due circle background.
                    billViewHolder.statusDayCount.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.circle_bill_due));

                } else {
                    // Due date was in the past.
                    numHours = -1 * numHours;
                    // Negating makes both counts positive for the past case, so a bill due 30
                    // hours ago gives numHours 30 and numDays 1.
                    numDays = -1 * numDays;
                    // A bill less than one full hour past due still reads as due today with count
                    // 0.
                    if (numHours == 0) {
                        billViewHolder.statusDayCount.setText("0");
                        billViewHolder.statusDayCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        billViewHolder.statusDayText.setText(activity.getString(StringIds.bill_due_today));
                    } else if (numHours < 24) {
                        // overdue yesterday
                        billViewHolder.statusDayText.setText(activity.getString(StringIds.bill_due_yesterday));
                        // From one to 23 hours past due, the card shows the yesterday text with a
                        // fixed count of 1.
                        billViewHolder.statusDayCount.setText("1");
                        billViewHolder.statusDayCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    } else {
                        // overdue > 1 day
                        billViewHolder.statusDayText.setText(activity.getString(StringIds.bill_overdue));
                        // At 24 hours or more past due the count is one more than the whole days,
                        // so 30 hours past gives numDays 1 and a count of 2.
                        billViewHolder.statusDayCount.setText(String.valueOf(1 + numDays));
                        billViewHolder.statusDayCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    }
                    // Every past case uses the overdue circle background.
                    billViewHolder.statusDayCount.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.circle_bill_overdue));
                }
            } else if (currentBill.getStatus() == UserBill.STATUS_INACTIVE) {
                // Paid (inactive) bills get a check mark on the paid circle and a green amount.
                // The date line depends on the biller type and on whether an offline transaction
                // is linked.
                billViewHolder.statusDayText.setText(activity.getString(StringIds.bill_paid));
                billViewHolder.statusDayCount.setText("✓");
                billViewHolder.statusDayCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                billViewHolder.statusDayCount.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.circle_bill_paid));
                billViewHolder.amountText.setTextColor(activity.getResources().getColor(Colors.due_green));

                // Type 13 billers sum their linked offline transactions into a count and a total
                // amount. The date is taken from the last non-null transaction in list order: its
                // NAV date, or its creation date when that is null.
                if (biller.getBillerTypeId() == 13) {
                    int txnCount = 0;
                    Date latestTxnDate = null;
                    double txnAmount = 0.0;
                    List<MutualFundSchemeTransaction> offMFTxnList = currentBill.getOffMFTxnList();
                    if (offMFTxnList != null && offMFTxnList.size() > 0) {
                        for (MutualFundSchemeTransaction txn : offMFTxnList) {
                            if (txn != null) {
                                txnCount++;
                                txnAmount += txn.getAmount();
                                latestTxnDate = null != txn.getDateNav() ? txn.getDateNav() : txn.getDateCreated();
                            }
                        }
                    }
                    // The summed amount is shown even when no transactions are linked, in which
                    // case it is 0.
                    billViewHolder.amountText.setText(AppUtils.getSecondaryNumberFormat().format(txnAmount));
                    if (txnCount > 0) {
                        StringBuilder builder = new StringBuilder();
                        // More than one transaction uses the last-invested wording; exactly one
                        // uses the invested-on wording.
                        if (txnCount > 1) {
                            builder.append(activity.getString(StringIds.last_invested_on));
                        } else {
                            builder.append(activity.getString(StringIds.invested_on));
                        }

                        builder.append(DateUtils2.formatDate(latestTxnDate, "dd MMM"));
                        billViewHolder.dateText.setText(builder.toString());
                        billViewHolder.dateText.setTextColor(activity.getResources().getColor(Colors.due_green));
                    } else {
                        // This passes a resource id, so the TextView resolves the string itself.
                        billViewHolder.dateText.setText(StringIds.no_investments);
                        billViewHolder.dateText.setTextColor(activity.getResources().getColor(Colors.due_red));
                    }
                } else {
                    billViewHolder.dateText.setTextColor(activity.getResources().getColor(Colors.due_green));
                    // When an offline transaction is linked, it supplies both the paid date and
                    // the amount.
                    UserTransaction transaction = currentBill.getOffTransaction();
                    if (transaction != null) {
                        billViewHolder.dateText.setText(activity.getString(StringIds.bill_paid_on) +
                                DateUtils2.formatDate(transaction.getTxnDate(), "dd MMM"));
                        // A transaction with a split id shows the amount paid instead of the full
                        // transaction amount.
                        if (StringUtils.isNotEmpty(transaction.getSplitTransactionDataId())) {
                            billViewHolder.amountText.setText(AppUtils.getSecondaryNumberFormat().format(transaction.getAmountPaid()));
                        } else {
                            billViewHolder.amountText.setText(AppUtils.getSecondaryNumberFormat().format(transaction.getAmount()));
                        }
                    } else {
                        // Without a transaction, a positive total shows the payment date if one is
                        // recorded, while a total of zero or less shows the bill date. The amount
                        // shown is the bill total either way.
                        if (!(currentBill.getTotalAmount() <= 0.0d)) {
                            if(currentBill.getPaymentDate() != null) {
                                billViewHolder.dateText.setText(activity.getString(StringIds.bill_paid_on) + DateUtils2.formatDate(currentBill.getPaymentDate(), "dd MMM"));
                            }
                        } else {
                            billViewHolder.dateText.setText(activity.getString(StringIds.bill_paid_on) + DateUtils2.formatDate(currentBill.getBillDate(), "dd MMM"));
                        }
                        billViewHolder.amountText.setText(AppUtils.getSecondaryNumberFormat().format(currentBill.getTotalAmount()));
                    }
                }
            } else if (currentBill.getStatus() == UserBill.STATUS_IN_PROGRESS){
                // In-progress bills show a check mark on the due circle, with the paid amount and
                // the payment date in green.
                billViewHolder.statusDayCount.setText("✓");
                billViewHolder.statusDayCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                billViewHolder.statusDayText.setText(StringIds.in_progress);
                billViewHolder.statusDayCount.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.circle_bill_due));
                billViewHolder.amountText.setTextColor(activity.getResources().getColor(Colors.due_green));
                billViewHolder.amountText.setText(AppUtils.getSecondaryNumberFormat().format(currentBill.getPaidAmount()));
                billViewHolder.dateText.setTextColor(activity.getResources().getColor(Colors.due_green));
                billViewHolder.dateText.setText(activity.getString(StringIds.bill_paid_on) +DateUtils2.formatDate(currentBill.getPaymentDate(),"dd MMM"));
            }

            // The disclaimer is hidden on every bind and shown only for billers other than type 13
            // whose bill is system generated and has no online transaction.
            billViewHolder.amountDisclaimer.setVisibility(View.GONE);
            UserTransaction onTransaction = currentBill.getOnTransaction();
            if (13 != biller.getBillerTypeId()) {
                if(currentBill.isSystemGenerated() && null == onTransaction){
                    billViewHolder.amountDisclaimer.setVisibility(View.VISIBLE);
                }
            }
        }
        // Actions are bound after the display in every case, including when the biller has no
        // bill.
        bindActions(activity, biller, currentBill, billViewHolder);
    }

    public BillViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself; the
        // holder keeps a reference back to this adapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.user_bill_details_item, parent, false);
        BillViewHolder viewHolder = new BillViewHolder(this, view);
        return viewHolder;
    }

    /**
     * Shared by the click listeners when AppUtils reports no network. The positive button only
     * dismisses the dialog, and the negative one opens the system settings. The dialog goes on the
     * activity's support fragment manager under the tag "connection-dialog".
     */
    protected void showConnectionDialog(){
        AlertMessageDialog dialog = new AlertMessageDialog();
        dialog.setPositiveListener(new DialogDismissListener(this));
        dialog.setNegativeListener(new SettingsDialogListener(this));
        dialog.show(activity.getSupportFragmentManager(), "connection-dialog");
    }

    /**
     * Chooses actions from the bill and its biller; each branch sets visibilities both ways
     * because holders are recycled.
     */
    protected void bindActions(BaseActivity activity, final UserBiller biller,
                               final UserBill userBill, BillViewHolder billViewHolder) {

        // With no bill, the actions and edit button are hidden, and the history link below is
        // hidden too.
        if (userBill == null) {
            billViewHolder.actionContainer.setVisibility(View.GONE);
            billViewHolder.editButton.setVisibility(View.GONE);
        } else if (13 == userBill.getUserBiller().getBillerTypeId()){
            billViewHolder.actionSeparator.setVisibility(View.GONE);
            billViewHolder.editButton.setVisibility(View.GONE);
            billViewHolder.markPaidContainer.setVisibility(View.GONE);
            List<MutualFundSchemeTransaction> offMFTxnList = userBill.getOffMFTxnList();
            // With no linked transactions, the pay button is relabelled invest now and opens the
            // investment flow; otherwise no action row is shown.
            if (offMFTxnList == null || offMFTxnList.isEmpty()){
                //If txns are not linked as of now show invest now
                billViewHolder.actionContainer.setVisibility(View.VISIBLE);
                billViewHolder.payNowContainer.setVisibility(View.VISIBLE);
                billViewHolder.payButton.setText(this.activity.getString(StringIds.invest_now));
                billViewHolder.payButton.setOnClickListener(new InvestClickListener(this, activity, userBill));
            }else {
                //dont show any action
                billViewHolder.actionContainer.setVisibility(View.GONE);
            }
        } else {
            // For other billers, the action row appears for active or overdue bills that have no
            // offline transaction.
            UserTransaction transaction = userBill.getOffTransaction();
            if (transaction == null && (userBill.getStatus() == UserBill.STATUS_ACTIVE || userBill.getStatus() == UserBill.STATUS_OVERDUE)) {
                billViewHolder.actionContainer.setVisibility(View.VISIBLE);
                billViewHolder.markPaidContainer.setVisibility(View.VISIBLE);
                // Editing is offered only for system-generated bills whose biller type id is not
                // 7. The listener goes on the edit layout, while the button's visibility is what
                // gets toggled.
                if(biller.getBillerTypeId() != 7 && userBill.isSystemGenerated()) {
                    billViewHolder.editButton.setVisibility(View.VISIBLE);
                    billViewHolder.editLayout.setOnClickListener(new EditBillClickListener(this, userBill, activity));
                } else {
                    billViewHolder.editButton.setVisibility(View.GONE);
                }
                billViewHolder.markPaidButton.setOnClickListener(new MarkPaidClickListener(this, userBill, activity));
                boolean showPayNowAction = false;
                String newBillerId = null;
                // Pay now needs all of these: the app-level flag, the whiz_pay_enabled preference
                // (true when unset), a non-empty biller id, and a non-empty template map that
                // contains that id.
                if (AppConfig.whizPayEnabled && AppUtils.getBoolPref(activity, "whiz_pay_enabled", true) && StringUtils.isNotEmpty(biller.getBillerId()) && null != paymentTemplates && !paymentTemplates.isEmpty()) {
                    if (paymentTemplates.containsKey(biller.getBillerId())) {
                        List<PaymentTemplate> paymentTemplateList = paymentTemplates.get(biller.getBillerId());
                        // The biller type is looked up in DataCache using the biller's type id as
                        // a string.
                        BillerType billerType = DataCache.getInstance(activity).getBillerType(String.valueOf(biller.getBillerTypeId()));
                        // An unknown or default biller type shows pay now with newBillerId left
                        // null, which later routes the click to the biller-type picker.
                        if (null == billerType || BillerType.DEFAULT_BILLER_TYPE_ID == billerType.getId()){
                            showPayNowAction = true;
                        }else {
                            if (null != paymentTemplateList){
                                // Otherwise, the first template whose payment type id matches the
                                // biller type id enables pay now and routes the click to payment.
                                // The ids are compared as strings, ignoring case; with no match,
                                // pay now stays hidden.
                                for(PaymentTemplate paymentTemplate : paymentTemplateList){
                                    if(paymentTemplate.getPaymentTypeId().equalsIgnoreCase(String.valueOf(billerType.getId()))){
                                        showPayNowAction = true;
                                        newBillerId = paymentTemplate.getPaymentTypeId();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (showPayNowAction){
                    billViewHolder.actionSeparator.setVisibility(View.VISIBLE);
                    billViewHolder.payNowContainer.setVisibility(View.VISIBLE);
                    billViewHolder.payButton.setText(this.activity.getString(StringIds.text_pay_now));
                    // A matched template sends the click to PaymentActivity; otherwise the user
                    // first picks a biller type.
                    if (StringUtils.isNotEmpty(newBillerId)){
                        billViewHolder.payButton.setOnClickListener(new PayNowClickListener(this, activity, userBill));
                    }else {
                        billViewHolder.payButton.setOnClickListener(new SetBillerTypeClickListener(this, activity, userBill));
                    }
                }else {
                    billViewHolder.actionSeparator.setVisibility(View.GONE);
                    billViewHolder.payNowContainer.setVisibility(View.GONE);
                }
            } else if (transaction == null && userBill.getStatus() == UserBill.STATUS_IN_PROGRESS){
                // In-progress bills with no transaction keep only the mark-paid action, wired to
                // MarkPaidStatusClickListener.
                billViewHolder.editButton.setVisibility(View.GONE);
                billViewHolder.actionSeparator.setVisibility(View.GONE);
                billViewHolder.actionContainer.setVisibility(View.VISIBLE);
                billViewHolder.payNowContainer.setVisibility(View.GONE);
                billViewHolder.markPaidContainer.setVisibility(View.VISIBLE);
                billViewHolder.markPaidButton.setOnClickListener(new MarkPaidStatusClickListener(this, userBill, activity));
            }else {
                //If we already have a transaction then dont show the action container.
                billViewHolder.actionContainer.setVisibility(View.GONE);
                // A bill that already has an offline transaction, or any other status, shows
                // neither the action row nor the edit button.
                billViewHolder.editButton.setVisibility(View.GONE);
            }
        }
        // History is available whenever a bill exists, whatever its type or status.
        if (userBill != null){
            billViewHolder.historyAction.setVisibility(View.VISIBLE);
            billViewHolder.historyAction.setOnClickListener(new BillHistoryClickListener(this, biller));
        } else {
            billViewHolder.historyAction.setVisibility(View.GONE);
        }
    }
}
