/*
 * Lists up to three bills as two-line rows and decides, per row, which action link it carries.
 * Binding fills title, logo, amount and a due-status subtitle. It then picks an invest link for
 * biller type 13, a pay link, a biller-select link or no link, and canPayBill writes the
 * paymentTypeId field that this choice reads. The click listeners keep a reference back to the
 * adapter to reach its context, bills, product ids and connection dialog, and business mode colors
 * rows by the biller's label.
 */
package com.branevex.transactions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.cache.AccountMap;
import com.branevex.cache.DataCache;
import com.branevex.activities.BaseActivity;
import com.branevex.common.UserViewFilter;
import com.branevex.config.AppConfig;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.PaymentTemplate;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.dialogs.AlertMessageDialog;
import com.branevex.format2.Transliterator;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;
import com.branevex.views.ListItemData;
import com.branevex.views.TwoLineListItem;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillsAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the click listeners, which index it by layout position, so it must stay in step
     * with what the rows show.
     */
    List<UserBill> bills;
    Context context;
    /**
     * Product id per investment account id, read by BillInvestClickListener; the constructor
     * replaces this initial map with the caller's.
     */
    Map<String, String> productIds = new HashMap<>();
    /**
     * Scratch value set by canPayBill when a payment template matches the biller type; it only has
     * meaning for the row being bound right now.
     */
    private String paymentTypeId;
    /**
     * Payment templates per biller id; a biller missing here is never payable from the list.
     */
    private Map<String, List<PaymentTemplate>> paymentTemplates = new AccountMap<>();
    private final String dateFormat = "dd MMM";
    /**
     * True when the user view filter has any business account or biller ids; it drives row colors
     * and the history screen's biller label.
     */
    boolean businessMode;

    public BillsAdapter(Context context, List<UserBill> bills, final Map<String, List<PaymentTemplate>> paymentTemplates, final Map<String, String> cachedProductIds) {
        this.context = context;
        this.bills = bills;
        this.productIds = cachedProductIds;
        this.paymentTemplates = paymentTemplates;

        //Check for business mode
        UserViewFilter mrf = UserViewFilter.getInstance();
        // A missing filter instance counts as personal-only mode.
        businessMode = mrf != null && (mrf.getBusinessAccountIds().size() > 0 || mrf.getBusinessBillerIds().size() > 0);
    }

    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public BillViewHolder createHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same view type, so the view type argument is ignored and each holder
        // gets a fresh TwoLineListItem with empty item data.
        return new BillViewHolder(this, new TwoLineListItem(context).setItem(new ListItemData()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((BillViewHolder) viewHolder, position);
    }

    public void bindViewHolder(BillViewHolder viewHolder, int position) {
        final UserBill bill = bills.get(position);
        final TwoLineListItem view = (TwoLineListItem) viewHolder.itemView;
        ListItemData item = view.getItem();

        UserBiller biller = bill.getUserBiller();
        // Appends "-x" and the bill's account id to the title, for example "-x1234" for account id
        // 1234; without an account id nothing is appended.
        String accountId = (bill.getBillAccountId() != null) ? "-x" + bill.getBillAccountId() : "";

        // Prefers the biller's display name and falls back to the bill's own name when no biller
        // is attached.
        if (biller != null) {
            item.setTitle(Transliterator.transliterate(context, bill.getUserBiller().getDisplayName()) + accountId);
        } else {
            item.setTitle(Transliterator.transliterate(context, bill.getBillName()) + accountId);
        }

        AppUtils.loadBillerLogo(context, view.getImage(), biller);

        item.setAmount(AppUtils.getSecondaryNumberFormat().format(bill.getTotalAmount()));

        if (UserBill.STATUS_ACTIVE == bill.getStatus() || UserBill.STATUS_OVERDUE == bill.getStatus()) {
            Date now = new Date();
            // Seconds from now until DateUtils2.getEndOfDay of the due date; hours and days below
            // are truncated by integer division.
            long diff = (DateUtils2.getEndOfDay(bill.getDueDate()).getTime() - now.getTime()) / 1000;
            long diffHours = diff / (60 * 60);
            long diffDays = diffHours / 24;
            // For example, 30 hours left gives diffHours 30 and diffDays 1, shown as "1" plus the
            // tomorrow string; 10 hours left shows the today string; 50 hours gives diffDays 2
            // plus the soon string.
            if (diff > 0) {
                if (diffHours < 24) {
                    item.setSubtitle(context.getString(R.string.bill_due_today));
                } else if (diffDays == 1) {
                    item.setSubtitle(diffDays + context.getString(R.string.bill_due_tomorrow));
                } else {
                    item.setSubtitle(diffDays + context.getString(R.string.bill_due_soon));
                }
            } else {
                // Past the due date: count the days overdue
                diffHours = -1 * diffHours;
                diffDays = diffHours / 24;

                // Days are counted from one: 5 hours past gives diffHours 5 and diffDays 0, shown
                // as "1" plus the yesterday string, while 30 hours past gives diffDays 1, shown as
                // "2" plus the overdue string. A diff of exactly zero also lands in this branch.
                if (diffHours < 24) {
                    item.setSubtitle((diffDays + 1) + context.getString(R.string.bill_due_yesterday));
                } else {
                    item.setSubtitle((diffDays + 1) + context.getString(R.string.bill_overdue));
                }
            }
        } else if (UserBill.STATUS_IN_PROGRESS == bill.getStatus()) {
            // A bill in progress shows its payment date formatted as "dd MMM" when one is
            // recorded.
            Date paymentDate = bill.getPaymentDate();
            if (paymentDate != null) {
                String paidDate = DateUtils2.format(paymentDate, dateFormat);
                item.setSubtitle(context.getString(R.string.bill_paid_on) + paidDate);
            }
        }

        // Biller type 13 always gets an invest link instead of pay. A bill without a biller
        // falls through to the pay checks below.
        if (biller != null && 13 == biller.getBillerTypeId()) {
            item.setSecondaryText(context.getString(R.string.invest_now));
            // The invest listener reads the bill through the holder's position at tap time rather
            // than capturing it.
            view.styleSubTextAsLink(new BillInvestClickListener(this, viewHolder));
        } else {
            // Cleared before canPayBill so that a template match from the previously bound row
            // cannot choose this row's listener.
            paymentTypeId = null;
            final boolean canPay = canPayBill(bill);
            // Bills already in progress get no pay link even when they are payable.
            if (canPay && UserBill.STATUS_IN_PROGRESS != bill.getStatus()) {
                item.setSecondaryText(context.getString(R.string.pay_now));
                // A matched payment type goes straight to payment; a payable bill without one
                // (uncached or default biller type) first asks the user to pick a biller type.
                if (StringUtils.isNotEmpty(paymentTypeId)) {
                    view.styleSubTextAsLink(new BillPayClickListener(this, bill));
                } else {
                    view.styleSubTextAsLink(new BillerSelectClickListener(this, bill));
                }
            } else {
                // Rows are recycled, so the no-action case still overwrites the text with blanks
                // and removes any listener left from a previous bill.
                item.setSecondaryText("    ");
                view.styleSubTextAsLink((View.OnClickListener) null);
            }
        }

        String label = biller != null ? biller.getSystemLabel() : "";
        // In business mode a biller labeled "business" (in any case) gets business colors and any
        // other non-empty label gets personal colors; otherwise the recycled view's label color is
        // cleared.
        if (businessMode && StringUtils.isNotEmpty(label)) {
            if (label.equalsIgnoreCase("business")) {
                view.applyBusinessColor();
            } else {
                view.applyPersonalColor();
            }
        } else {
            view.clearLabelColor();
        }
    }

    @Override
    public int getItemCount() {
        // Shows at most three rows: 5 bills give 3, 2 bills give 2, and a null list gives 0.
        return bills == null ? 0 : (bills.size() > 3 ? 3 : bills.size());
    }

    /**
     * Decides whether the bill can be paid in the app and, as a side effect, stores the matching
     * template's payment type id in paymentTypeId.
     */
    private boolean canPayBill(UserBill bill) {
        boolean canPay = false;

        if (bill == null || !AppConfig.whizPayAvailable) {
            return false;
        }

        // The user preference counts as enabled when it was never set.
        boolean whizPayEnabled = AppUtils.getBoolPref(context, "whiz_pay_enabled", true);
        UserBiller biller = bill.getUserBiller();
        // Payment needs a biller with a non-empty biller id that has an entry in paymentTemplates;
        // any gap returns false.
        if (!whizPayEnabled || biller == null || !StringUtils.isNotEmpty(biller.getBillerId())
                || paymentTemplates == null || paymentTemplates.isEmpty()
                || !paymentTemplates.containsKey(biller.getBillerId())) {
            return canPay;
        }

        List<PaymentTemplate> templates = paymentTemplates.get(biller.getBillerId());
        BillerType billerType = DataCache.getInstance(context).getBillerType(String.valueOf(biller.getBillerTypeId()));

        // An uncached biller type or the default type is payable without a template match, which
        // leaves paymentTypeId null.
        if (billerType == null || billerType.getId() == BillerType.DEFAULT_BILLER_TYPE_ID) {
            canPay = true;
        } else {
            if (templates != null) {
                for (PaymentTemplate template : templates) {
                    // Template payment type ids are strings compared case-insensitively with the
                    // biller type id, so type id 7 matches "7"; the first match wins.
                    if (template.getPaymentTypeId().equalsIgnoreCase(String.valueOf(billerType.getId()))) {
                        canPay = true;
                        paymentTypeId = template.getPaymentTypeId();
                        break;
                    }
                }
            }
        }

        return canPay;
    }

    /**
     * Shows a connection alert whose positive button dismisses it and whose negative button opens
     * system settings. A null context shows nothing, and the context must be a BaseActivity to
     * reach its fragment manager.
     */
    final void showConnectionDialog() {
        if (this.context != null) {
            final AlertMessageDialog dialog = new AlertMessageDialog();
            dialog.setPositiveListener(new DismissDialogClickListener(this));
            dialog.setNegativeListener(new OpenSettingsClickListener(this));

            dialog.show(((BaseActivity) this.context).getSupportFragmentManager(), "connection-dialog");
        }
    }
}
