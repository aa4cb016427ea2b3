/*
 * Shows user transactions in a RecyclerView, with one row layout for all.
 * createTransactionViewHolder inflates the row and records the category icon's layout size.
 * bindTransactionViewHolder fills category, account, amount, date and counterparty, shows a
 * business or personal label strip when the shared UserViewFilter has business ids, and picks a
 * category icon. Customised-category icons are enlarged, and the recorded size restores other
 * icons on reused holders. setData swaps the list and account map without notifying.
 */
package com.branevex.transactions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branevex.AppResources.Colors;
import com.branevex.AppResources.DrawableRes;
import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.StringIds;
import com.branevex.AppUtils;
import com.branevex.cache.AccountMap;
import com.branevex.cache.DataCache;
import com.branevex.common.UserViewFilter;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.format2.Transliterator;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

public class TransactionListAdapter extends RecyclerView.Adapter<TransactionViewHolder> {

    /**
     * Shared instance fetched in the constructor; its business account and biller ids decide
     * whether the label strip appears.
     */
    private UserViewFilter businessFilter;

    private List<UserTransaction> transactions;
    /**
     * The initial AccountMap is replaced by the constructor argument and again by setData;
     * getAccountName reads it to name each row's account.
     */
    private Map<String, UserAccount> accountsById = new AccountMap<UserAccount>();
    private final Context context;
    /**
     * Taken from the row layout's icon at each inflation; binding restores these after a
     * customised-category icon was enlarged.
     */
    private int defaultIconWidth;
    private int defaultIconHeight;

    public TransactionListAdapter(Context context, List<UserTransaction> transactions, Map<String, UserAccount> accountsById) {
        this.businessFilter = UserViewFilter.getInstance();
        this.context = context;
        this.transactions = transactions;
        this.accountsById = accountsById;
    }

    /**
     * Only stores the new references; nothing redraws until the adapter is notified.
     */
    public void setData(List<UserTransaction> items, Map<String, UserAccount> accountsById) {
        this.transactions = items;
        this.accountsById = accountsById;
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        bindTransactionViewHolder(holder, position);
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createTransactionViewHolder(parent, position);
    }

    public TransactionViewHolder createTransactionViewHolder(ViewGroup parent, int position) {
        // The second argument is the view type, always 0 here since getItemViewType is not
        // overridden, so all rows share one layout.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutRes.item_reimbursable, parent, false);
        TransactionViewHolder holder = new TransactionViewHolder(view);
        ViewGroup.LayoutParams iconParams = holder.categoryIconView.getLayoutParams();
        defaultIconWidth = iconParams.width;
        defaultIconHeight = iconParams.height;
        return holder;
    }

    public void bindTransactionViewHolder(TransactionViewHolder holder, int position) {
        // Positions past the end are ignored and leave the holder as it was.
        if (position >= transactions.size()) return;
        UserTransaction transaction = transactions.get(position);
        // Only the last row hides its divider; other rows show it again because a reused holder
        // may have been the last row.
        if (position == transactions.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        String categoryName = DataCache.getInstance(context).getCategoryName(transaction.getCategoryId());
        holder.categoryNameView.setText(Transliterator.transliterate(context,categoryName));
        holder.balanceView.setVisibility(View.GONE);

        // The strip appears only when the filter has at least one business account or biller. A
        // system label equal to "business" in any case gets the business colour, and any other
        // label, or none, gets the personal colour.
        if(businessFilter != null && (businessFilter.getBusinessAccountIds().size() > 0 || businessFilter.getBusinessBillerIds().size() > 0)){
            holder.labelIndicator.setVisibility(View.VISIBLE);
            String label = transaction.getSystemLabel();
            if(StringUtils.isNotEmpty(label) && label.equalsIgnoreCase("business")){
                holder.labelIndicator.setBackgroundColor(context.getResources().getColor(Colors.label_business_color));
            }else{
                holder.labelIndicator.setBackgroundColor(context.getResources().getColor(Colors.label_personal_color));
            }
        }else{
            holder.labelIndicator.setVisibility(View.GONE);
        }

        String accountName = transaction.getAccountName(context, accountsById);
        holder.accountNameView.setText(accountName);
        NumberFormat secondary = AppUtils.getSecondaryNumberFormat();
        holder.amountView.setText(secondary.format(transaction.getAmount()));
        // A missing transaction date shows a fixed unknown-date message instead of a formatted
        // date.
        if(transaction.getTxnDate() != null) {
            String formattedDate = DateUtils2.formatDate(transaction.getTxnDate(), "dd MMM yyyy");
            holder.dateView.setText(formattedDate);
        } else {
            holder.dateView.setText(StringIds.msg_unknown_date);
        }
        // For debits the name falls back from merchant to receiver to "Unknown Receiver"; for
        // credits, from sender to merchant to "Unknown Sender". A value counts as missing when it
        // is null, empty or "unknown" in any case. Other message types leave the name null.
        String merchantName = null;
        if ("debit-transaction".equalsIgnoreCase(transaction.getMsgType())) {
            merchantName = transaction.getMerchantName();
            if (merchantName == null || merchantName.length() == 0
                    || merchantName.equalsIgnoreCase("unknown"))
                merchantName = transaction.getReceiverName();
            if (merchantName == null || merchantName.length() == 0
                    || merchantName.equalsIgnoreCase("unknown"))
                merchantName = "Unknown Receiver";
        } else if ("credit-transaction".equalsIgnoreCase(transaction.getMsgType())) {
            merchantName = transaction.getSenderName();
            if (merchantName == null || merchantName.length() == 0
                    || merchantName.equalsIgnoreCase("unknown"))
                merchantName = transaction.getMerchantName();
            if (merchantName == null || merchantName.length() == 0
                    || merchantName.equalsIgnoreCase("unknown"))
                merchantName = "Unknown Sender";
        }
        holder.merchantNameView.setText(Transliterator.transliterate(context,merchantName));
        Category category = DataCache.getInstance(context).getCategoriesById().get(transaction.getCategoryId());
        Drawable d = null;
        // A customised category's icon is read from app file storage as "icon_cat_" plus its icon
        // file name; a missing file leaves d null.
        if (category != null && category.isCustomized()){
            AppFileStorage storage = new AppFileStorage(context);
            File file = storage.getFile("icon_cat_" +category.getIconFileName());
            if (file != null && file.exists()){
                d = Drawable.createFromPath(file.getPath());
            }
        }else {
            // Built-in icons are looked up by drawable name. The icon file name, or "unknown" with
            // no category, loses every character outside lowercase letters and digits, so "Food &
            // Drink" gives "icon_cat_oodrink".
            String catIcon = category != null ? category.getIconFileName() : "unknown";
            catIcon = catIcon.replaceAll("[^a-z0-9]+", "");
            final String icon = "icon_cat_" + catIcon;
            Resources resources = context.getResources();
            int id = resources.getIdentifier(icon, "drawable", context.getPackageName());
            if (id != 0) {
                d = resources.getDrawable(id);
            }
        }
        // Every path that found no drawable ends on the bundled unknown-category icon.
        if (d == null) {
            d = context.getResources().getDrawable(DrawableRes.icon_cat_unknown);
        }
        holder.categoryIconView.setImageDrawable(d);
        // Customised icons get a square size from AppUtils.getScaledSize with 108 and the view's
        // top padding. Other icons get the size recorded at inflation.
        if(category != null && category.isCustomized()) {
            ViewGroup.LayoutParams params = holder.categoryIconView.getLayoutParams();
            int widthHeight = AppUtils.getScaledSize(context, 108, holder.categoryIconView.getPaddingTop());
            params.width = widthHeight;
            params.height = widthHeight;
        } else {
            ViewGroup.LayoutParams params = holder.categoryIconView.getLayoutParams();
            params.width = defaultIconWidth;
            params.height = defaultIconHeight;
        }
        // The circle background is tinted with the category's colour code only when the category
        // exists; otherwise the earlier tint stays.
        if(category != null) {
            AppUtils.setCircleColor((LayerDrawable)holder.categoryIconView.getBackground(), DrawableRes.circle_dynamic_color, category.getColorCode());
        }
    }

    @Override
    public int getItemCount() {
        return transactions != null ? transactions.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the item id, so ids follow rows, not transactions.
        return position;
    }

    public UserTransaction getTransaction(int position) {
        // Returns null for a null list or a position past the end.
        return transactions == null || position >= transactions.size() ? null : transactions.get(position);
    }
}
