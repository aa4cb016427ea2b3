/*
 * Binds a mixed list of ViewType items to a RecyclerView: month headers, a "no transactions"
 * message, a cash-forward prompt and transaction rows. onCreateViewHolder and onBindViewHolder
 * delegate to createHolder and bindHolder, which branch on the view type each item reports.
 * Transaction rows are TwoLineListItem views whose ListItemData is refilled on each bind with
 * party, account, date, signed amount, colours, category icon, subtitle and status icons. The
 * account map, the date format and the business-filter flag live on the adapter and are read on
 * every transaction bind.
 */
package com.branevex.transactions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.cache.AccountMap;
import com.branevex.cache.DataCache;
import com.branevex.common.UserViewFilter;
import com.branevex.db.interfaces.ViewType;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.db.viewmodels.UserTransactionHeader;
import com.branevex.format2.Transliterator;
import com.branevex.drawables.CircleDrawable;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;
import com.branevex.views.ListItemData;
import com.branevex.views.TwoLineListItem;

import java.io.File;
import java.util.List;
import java.util.Map;

public class TransactionListAdapter3 extends RecyclerView.Adapter {

    /**
     * Shared with the row holders and click listeners, which read the item at a holder's layout
     * position. Every entry must report a view type that createHolder knows.
     */
    List<ViewType> items;
    Context context;

    /**
     * Starts as an empty AccountMap. setAccounts may replace it, including with null, which blanks
     * account names during bind.
     */
    Map<String, UserAccount> accountMap = new AccountMap<>();

    private boolean hideAccountName = false;

    /**
     * The pattern passed to DateUtils2.format for each transaction row's date.
     */
    private String dateFormat = "dd MMM";

    private LayoutInflater inflater;

    private boolean noBusinessFilters;

    public TransactionListAdapter3(Context context, List<ViewType> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        UserViewFilter filter = UserViewFilter.getInstance(context);
        // Computed once, here. It is true when there is no filter instance, or when the filter has
        // neither business account ids nor business biller ids. Later filter changes do not reach
        // an adapter that already exists.
        noBusinessFilters = filter == null || (filter.getBusinessAccountIds().size() == 0
                && filter.getBusinessBillerIds().size() == 0);

    }

    /**
     * Returns a holder for the four known view types and null for any other, so every item's type
     * must be one of them.
     */
    public RowViewHolder createHolder(ViewGroup parent, int viewType) {

        // 241: month header, 243: no transactions, 244: cash forward, 242: transaction row
        if (viewType == 241) {

            View headerItem = inflater.inflate(R.layout.item_header_type_account_month, parent, false);
            return new RowViewHolder(this, headerItem, viewType);
        } else if (viewType == 243) {
            View view = inflater.inflate(R.layout.item_no_txn, parent, false);
            return new RowViewHolder(this, view, viewType);
        } else if (viewType == 244) {
            View view = inflater.inflate(R.layout.item_cash_forward, parent, false);
            return new RowViewHolder(this, view, viewType);
        } else if (viewType == UserTransaction.VIEW_TYPE) {
            // Transaction rows are built in code rather than inflated. The ListItemData attached
            // here is the object bindHolder refills, so one instance serves every transaction the
            // view shows.
            TwoLineListItem subview = new TwoLineListItem(context).setItem(new ListItemData());

            return new RowViewHolder(this, subview, viewType);
        }

        return null;
    }

    /**
     * Each branch casts items.get(pos) to the class matching the holder's view type. A holder must
     * therefore be bound to an item of the type it was created for.
     */
    public void bindHolder(RowViewHolder holder, int pos) {
        if (holder.getItemViewType() == 243) {
            NoTransactionsItem item = (NoTransactionsItem) items.get(pos);
            // Only the cash variant replaces the text; otherwise the message from the layout
            // stays.
            if (item.isFromCashActivity()) {
                TextView textView = (TextView) holder.itemView.findViewById(R.id.no_txn_msg);
                textView.setText(context.getString(R.string.no_cash_txns_msg));
            }
        } else if (holder.getItemViewType() == 244) {
            CashForwardItem cashForwardItem = (CashForwardItem) items.get(pos);
            TextView amount = (TextView) holder.itemView.findViewById(R.id.amount_to_fwd);
            // The amount is formatted with the secondary number format, and a localised suffix is
            // appended.
            amount.setText(AppUtils.getSecondaryNumberFormat().format(cashForwardItem.getAmount()) + context.getString(R.string.cash_title_for_cash_forawrd));
        } else if (holder.getItemViewType() == 241) {
            UserTransactionHeader userExpenseHeader = (UserTransactionHeader) items.get(pos);
            TextView headerDateTxt = (TextView) holder.itemView.findViewById(R.id.txv_item_header_account_date);
            // The header texts arrive already formatted from UserTransactionHeader.
            headerDateTxt.setText(userExpenseHeader.getMonthInfo());

            TextView headerDebitAmount = (TextView) holder.itemView.findViewById(R.id.txv_item_header_account_spent);
            headerDebitAmount.setText(userExpenseHeader.getDebitAmount());

            TextView headerCreditAmount = (TextView) holder.itemView.findViewById(R.id.txv_item_header_account_credit);
            headerCreditAmount.setText(userExpenseHeader.getCreditAmount());
        } else if (holder.getItemViewType() == UserTransaction.VIEW_TYPE) {
            // A position past the end of the list leaves the row unchanged.
            if (pos < items.size()) {
                UserTransaction userTransaction = (UserTransaction) items.get(pos);
                TwoLineListItem transLayout = (TwoLineListItem) holder.itemView;
                ListItemData item = transLayout.getItem();
                String partyName = null;
                // Debits try the merchant, then the receiver, then "Unknown Receiver". Credits try
                // the sender, then the merchant, then "Unknown Sender". Any other message type
                // leaves the name null before transliteration.
                if ("debit-transaction".equalsIgnoreCase(userTransaction.getMsgType())) {
                    partyName = userTransaction.getMerchantName();
                    if (StringUtils.isBlank(partyName))
                        partyName = userTransaction.getReceiverName();
                    if (StringUtils.isBlank(partyName))
                        partyName = "Unknown Receiver";
                } else if ("credit-transaction".equalsIgnoreCase(userTransaction.getMsgType())) {
                    partyName = userTransaction.getSenderName();
                    if (StringUtils.isBlank(partyName))
                        partyName = userTransaction.getMerchantName();
                    if (StringUtils.isBlank(partyName))
                        partyName = "Unknown Sender";
                }
                partyName = Transliterator.transliterate(context, partyName);

                String sysLabel = userTransaction.getSystemLabel();

                // Label colours show only when business filters exist and the transaction has a
                // system label. The label "business", in any case, gets the business colour, and
                // any other non-empty label gets the personal colour.
                if (noBusinessFilters || StringUtils.isEmpty(sysLabel)) {
                    transLayout.clearLabelColor();
                } else {
                    if (sysLabel.equalsIgnoreCase("business")) {
                        transLayout.applyBusinessColor();
                    } else {
                        transLayout.applyPersonalColor();
                    }
                }

                // An empty name is set rather than skipped, so a recycled row drops the previous
                // account name.
                if (hideAccountName || accountMap == null) {
                    item.setAccountName("");
                } else {
                    item.setAccountName(userTransaction.getAccountName(context, accountMap));
                }

                item.setDate(DateUtils2.format(userTransaction.getTxnDate(), dateFormat));

                // For split transactions this can be the paid share rather than the full amount.
                double txnAmount = getTransactionAmount(userTransaction);

                // A cash-forward debit shows its amount negated, so 500.0 shows as -500. Every
                // other row shows the absolute value, so -250.0 shows as 250.
                boolean isCashForward = "debit-transaction".equalsIgnoreCase(userTransaction.getMsgType()) && "cash-forward".equalsIgnoreCase(userTransaction.getTxnType()) ? true : false;
                if (isCashForward)
                    item.setAmount(AppUtils.getSecondaryNumberFormat().format(txnAmount * -1.0));
                else
                    item.setAmount(AppUtils.getSecondaryNumberFormat().format(Math.abs(txnAmount)));

                if ("refund-reversal".equalsIgnoreCase(userTransaction.getTxnType()) || "cash-withdrawal-reversal".equalsIgnoreCase(userTransaction.getTxnType()))
                    transLayout.setPrimaryTextColor(ContextCompat.getColor(context, R.color.txt_brand_green));


                // Every branch sets a colour, so no recycled row keeps an old one. Cash
                // withdrawals, credits and cash-forward debits are green, and all others are
                // black.
                if ("cash-withdrawal".equalsIgnoreCase(userTransaction.getTxnType())) {
                    transLayout.setPrimaryTextColor(ContextCompat.getColor(context, R.color.txt_brand_green));
                } else if ("credit-transaction".equalsIgnoreCase(userTransaction.getMsgType()))
                    transLayout.setPrimaryTextColor(ContextCompat.getColor(context, R.color.txt_brand_green));
                else if (isCashForward)
                    transLayout.setPrimaryTextColor(ContextCompat.getColor(context, R.color.txt_brand_green));
                else
                    transLayout.setPrimaryTextColor(ContextCompat.getColor(context, R.color.txt_black));
                item.setTitle(partyName);
                DataCache datacache = DataCache.getInstance(context);
                // Looks up the category by id in the shared DataCache. A missing id gives null,
                // which later selects the unknown icon, the "unknown" subtitle and a transparent
                // circle.
                Category category = datacache.getCategoriesById().get(userTransaction.getCategoryId());


                Drawable icon = null;
                // Customised categories load their icon from app storage. A missing or undecodable
                // file leaves icon null, which falls back to the unknown drawable.
                if (category != null && category.isCustomized()) {
                    AppFileStorage storage = new AppFileStorage(context);
                    File file = storage.getFile("icon_cat_" + category.getIconFileName());
                    if (file != null && file.exists())
                        icon = Drawable.createFromPath(file.getPath());
                    if (icon != null)
                        item.setIcon(icon);
                    else
                        item.setIcon(context.getResources().getDrawable(R.drawable.icon_cat_unknown));
                } else {
                    // Built-in or missing categories resolve a drawable by name. An icon file name
                    // of "fuel" gives "icon_cat_fuel", and a null category gives
                    // "icon_cat_unknown". A zero id from getIdentifier falls back to
                    // icon_cat_unknown.
                    int resourceId = 0;
                    String resourceName = "icon_cat_";
                    if (category != null) {
                        resourceName += category.getIconFileName().replaceAll("[^a-z0-9]+", "");
                    } else {
                        resourceName += "unknown";
                    }
                    resourceId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
                    if (resourceId == 0) {
                        resourceId = R.drawable.icon_cat_unknown;
                    }
                    item.setIcon(context.getResources().getDrawable(resourceId));
                }


                // Reversals get a styled subtitle: the category name and " | ", followed by the
                // reversal text in the reversal colour. Every other transaction gets the plain
                // category name.
                if ("refund-reversal".equalsIgnoreCase(userTransaction.getTxnType()) || "cash-withdrawal-reversal".equalsIgnoreCase(userTransaction.getTxnType())) {
                    String reversalCategory = Transliterator.transliterate(context, category != null ? category.getName() : context.getString(R.string.unknown)) + " | ";

                    CharSequence strokedText = StringUtils.appendColored(reversalCategory
                            , context.getString(R.string.text_reversal)
                            , ContextCompat.getColor(context, R.color.txt_refund_reversal)
                    );
                    item.setStyledSubtitle(strokedText);
                } else
                    item.setSubtitle(Transliterator.transliterate(context, category != null ? category.getName() : context.getString(R.string.unknown)));

                // The icons are counted first, so the array is exactly as long as the number of
                // flags set. It is then filled in a fixed order: split, reimbursement state,
                // attachment. For a split transaction with a bill attached, iconCount is 2 and the
                // array holds the split and camera icons.
                int iconCount = 0;
                boolean splitTransaction = false;
                boolean reimbursed = false;
                boolean reimbursable = false;
                boolean attachment = false;
                if (StringUtils.isNotEmpty(userTransaction.getSplitTransactionDataId())) {
                    splitTransaction = true;
                    iconCount++;
                }

                // A reimbursable row shows the reimbursed icon once settled and the pending icon
                // otherwise. A transaction marked reimbursed but not reimbursable adds no icon.
                if (userTransaction.isReimbursable()) {
                    iconCount++;
                    reimbursable = true;
                    if (userTransaction.isReimbursed())
                        reimbursed = true;
                }

                if (!TextUtils.isEmpty(userTransaction.getAttachedBillPath())) {
                    iconCount++;
                    attachment = true;
                }

                if (iconCount != 0) {
                    Drawable[] dArray = new Drawable[iconCount];
                    int idx = 0;
                    if (splitTransaction) {
                        dArray[idx] = ContextCompat.getDrawable(context, R.drawable.ic_mat_split);
                        idx++;
                    }

                    if (reimbursable) {
                        if (reimbursed) {
                            dArray[idx] = ContextCompat.getDrawable(context, R.drawable.ic_mat_reimbursed);
                            idx++;
                        } else {
                            dArray[idx] = ContextCompat.getDrawable(context, R.drawable.ic_mat_reimbursment);
                            idx++;
                        }
                    }

                    if (attachment) {
                        dArray[idx] = ContextCompat.getDrawable(context, R.drawable.ic_mat_camera);
                        idx++;
                    }
                    transLayout.setSubTextDrawables(dArray);
                } else {
                    // An empty array clears icons left on a recycled row.
                    transLayout.setSubTextDrawables(new Drawable[0]);
                }

                // The note is cleared on each bind, so a recycled row never shows an old note.
                item.setNote(null);
                // The coloured circle behind the icon is set only when the category is known. A
                // null background would keep the previous row's circle, so a clear one is set.
                if (category != null)
                    item.setIconBackground(new CircleDrawable(category.getColorCode(), -1));
                else
                    item.setIconBackground(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The cast holds because createHolder only produces RowViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindHolder((RowViewHolder) holder, pos);
    }

    /**
     * Replacing the map does not redraw anything. New account names appear as rows are bound
     * again.
     */
    public void setAccounts(Map<String, UserAccount> accountMap) {
        this.accountMap = accountMap;
    }

    /**
     * Each item supplies its own type. RecyclerView passes it to onCreateViewHolder and returns it
     * from the holder's getItemViewType, which bindHolder branches on.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Returns 0.0 for a null transaction and otherwise the stored amount. The exception is a
     * split, non-loan transaction with a positive paid amount, which returns the paid amount. For
     * example, an amount of 1000 with 400 paid returns 400, and with 0 paid it returns 1000.
     */
    private double getTransactionAmount(UserTransaction txn) {
        double txnAmount = 0.0;
        if (txn != null) {
            txnAmount = txn.getAmount();
            if (StringUtils.isNotEmpty(txn.getSplitTransactionDataId())) {
                if (AppUtils.isLoanTransaction(txn)) {
                    txnAmount = txn.getAmount();
                } else {
                    if (txn.getAmountPaid() > 0.0) {
                        txnAmount = txn.getAmountPaid();
                    } else {
                        txnAmount = txn.getAmount();
                    }
                }
            }
        }

        return txnAmount;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return items == null ? 0 : items.size();
    }

}
