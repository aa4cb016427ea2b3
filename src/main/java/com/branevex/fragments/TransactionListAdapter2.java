/*
 * Binds each UserTransaction in the list to a row view for a list shown by
 * TransactionListFragment. It recycles the row handed in by the list and reads display state from
 * the owner fragment: the summary flag, date format, account map, filter flag and credit test.
 * Balance-notification rows get a letter badge and show the balance as the amount. Every other row
 * gets a counterparty name, a category icon and name, and a signed, colored amount. Category names
 * and icons come from DataCache, and the business/personal stripe depends on the UserViewFilter
 * singleton.
 */
package com.branevex.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.activities.AccountTransactionsActivity;
import com.branevex.activities.CashTransactionsActivity;
import com.branevex.common.UserViewFilter;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserTransaction;
import com.branevex.format2.Transliterator;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.util.List;

public class TransactionListAdapter2 extends ArrayAdapter<UserTransaction> {
  private final Context context;
  private final List<UserTransaction> transactions;
  final TransactionListFragment owner;
  /**
   * Fetched once when the adapter is created; getView still treats a null filter as having no
   * business ids.
   */
  private UserViewFilter viewFilter = UserViewFilter.getInstance();

  /**
   * The raw list is kept and also handed to the ArrayAdapter, and getView indexes into it
   * directly.
   */
  public TransactionListAdapter2(TransactionListFragment owner, Context context, List objects) {
    super(context, AppResources.LayoutRes.transaction, objects);
    this.owner = owner;
    this.context = context;
    this.transactions = objects;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A recycled row keeps the text, colors and visibility left by the previous transaction. That
    // is why the branches below set visibility explicitly rather than relying on layout defaults.
    View rowView = convertView;
    if (rowView == null) {
      rowView = inflater.inflate(AppResources.LayoutRes.transaction, parent, false);
    }

    View businessIndicatorView = rowView.findViewById(AppResources.ViewIds.txn_label_indicator);
    View categoryContainer = rowView.findViewById(AppResources.ViewIds.txnCategoryContainer);
    ImageView categoryIcon = (ImageView) rowView.findViewById(AppResources.ViewIds.txn_category_icon);
    TextView categoryIconText = (TextView) rowView.findViewById(AppResources.ViewIds.txnCategoryIconText);
    TextView date = (TextView) rowView.findViewById(AppResources.ViewIds.txnDate);
    ImageView img_split_txn = (ImageView) rowView.findViewById(AppResources.ViewIds.img_split_txn);
    TextView fromAccount = (TextView) rowView.findViewById(AppResources.ViewIds.txnMerchantName);
    TextView toAccount = (TextView) rowView.findViewById(AppResources.ViewIds.txnAccountName);
    TextView categoryName = (TextView) rowView.findViewById(AppResources.ViewIds.txn_category_name);
    TextView amount = (TextView) rowView.findViewById(AppResources.ViewIds.txnAmount);
    TextView txnNote = (TextView) rowView.findViewById(AppResources.ViewIds.txnNote);
    TextView balanceAmount = (TextView) rowView.findViewById(AppResources.ViewIds.balance_amount);
    TextView refund_reversal_msg = (TextView) rowView.findViewById(AppResources.ViewIds.refund_reversal_msg);

    categoryContainer.setVisibility(owner.isSummaryEnabled() ? View.VISIBLE : View.GONE);

    // For an out-of-range position the row is returned with only the category container updated.
    if (position < transactions.size()) {
      UserTransaction txn = transactions.get(position);
      if (txn.getTxnDate() != null) {
        date.setText(DateUtils2.formatDate(txn.getTxnDate(), owner.fullDateFormat));
      } else {
        date.setText(AppResources.StringIds.msg_unknown_date);
      }
      // Balance notifications replace the category icon with a "B" text badge and show the balance
      // in the amount field. The separate balance field is hidden.
      if ("balance-notification".equalsIgnoreCase(txn.getMsgSubType())) {
        fromAccount.setText(AppResources.StringIds.msg_balance);

        toAccount.setText(txn.getAccountName(context, owner.accountsById));
        categoryIcon.setVisibility(View.GONE);
        categoryIconText.setText("B");
        categoryIconText.setBackgroundColor(owner.getResources().getColor(AppResources.Colors.credit_color));
        categoryIconText.setVisibility(View.VISIBLE);
        String balStr = AppUtils.getPrimaryNumberFormat().format(txn.getBalance());
        amount.setText(balStr);
        balanceAmount.setVisibility(View.GONE);
        amount.setTextColor(owner.getResources().getColor(AppResources.Colors.branevex_title_color));
        businessIndicatorView.setVisibility(View.GONE);
        refund_reversal_msg.setVisibility(View.GONE);
        // This view may be absent from the inflated layout, in which case findViewById returns
        // null.
        if (img_split_txn != null) {
          img_split_txn.setVisibility(View.GONE);
        }
      } else {

      // Picks a counterparty name with fallbacks. A refund-reversal debit uses the sender. Any
      // other debit tries the merchant, then the receiver, then "Unknown Receiver". A credit tries
      // the sender, then the merchant, then "Unknown Sender". Other message types leave the name
      // null.
      String merchantName = null;
      if ("debit-transaction".equalsIgnoreCase(txn.getMsgType())) {
        if ("refund-reversal".equalsIgnoreCase(txn.getTxnType())) {
          if (StringUtils.isEmpty(txn.getSenderName())) {
            merchantName = "Unknown Sender";
          } else {
            merchantName = txn.getSenderName();
          }
        } else {
          merchantName = txn.getMerchantName();
          if (StringUtils.isEmpty(merchantName)) {
            merchantName = txn.getReceiverName();
          }
          if (StringUtils.isEmpty(merchantName)) {
            merchantName = "Unknown Receiver";
          }
        }
      } else if ("credit-transaction".equalsIgnoreCase(txn.getMsgType())) {
        merchantName = txn.getSenderName();
        if (StringUtils.isEmpty(merchantName)) {
          merchantName = txn.getMerchantName();
        }
        if (StringUtils.isEmpty(merchantName)) {
          merchantName = "Unknown Sender";
        }
      }
      merchantName = Transliterator.transliterate(owner.getActivity(), merchantName);
      // visibility of refund reversal msg
      if ("refund-reversal".equalsIgnoreCase(txn.getTxnType()) || "cash-withdrawal-reversal".equalsIgnoreCase(txn.getTxnType())) {
        refund_reversal_msg.setVisibility(View.VISIBLE);
      } else {
        refund_reversal_msg.setVisibility(View.GONE);
      }
      // label indicator bar
      if (viewFilter == null || (viewFilter.getBusinessAccountIds().size() <= 0 && viewFilter.getBusinessBillerIds().size() <= 0)) {
        businessIndicatorView.setVisibility(View.GONE);
      } else {
        businessIndicatorView.setVisibility(View.VISIBLE);
        String txnLabel = txn.getSystemLabel();
        if (StringUtils.isNotEmpty(txnLabel) && txnLabel.equalsIgnoreCase("business")) {
          businessIndicatorView.setBackgroundColor(this.owner.getResources().getColor(AppResources.Colors.label_business_color));
        } else {
          businessIndicatorView.setBackgroundColor(this.owner.getResources().getColor(AppResources.Colors.label_personal_color));
        }
      }
      // Loan subtypes prefix the counterparty with a localized label, for example "loan-given"
      // uses the loan-given-to label.
      if ("loan-given-returned".equalsIgnoreCase(txn.getMsgSubType())) {
        fromAccount.setText(context.getString(AppResources.StringIds.label_loan_returned_by) + merchantName);
      } else if ("loan-taken".equalsIgnoreCase(txn.getMsgSubType())) {
        fromAccount.setText(context.getString(AppResources.StringIds.label_loan_taken_from) + merchantName);
      } else if ("loan-taken-returned".equalsIgnoreCase(txn.getMsgSubType())) {
        fromAccount.setText(context.getString(AppResources.StringIds.label_loan_returned_to) + merchantName);
      } else if ("loan-given".equalsIgnoreCase(txn.getMsgSubType())) {
        fromAccount.setText(context.getString(AppResources.StringIds.label_loan_given_to) + merchantName);
      } else {
        fromAccount.setText(merchantName);
      }
      toAccount.setText(txn.getAccountName(context, owner.accountsById));
      categoryName.setText(Transliterator.transliterate(context, DataCache.getInstance(context).getCategoryName(txn.getCategoryId())));

      // A customized category loads "icon_cat_" plus its icon file name from app file storage.
      // Otherwise the icon name is reduced to lowercase letters and digits and resolved as a
      // drawable resource. For example "food_dining" becomes icon_cat_fooddining, and a missing
      // category becomes icon_cat_unknown. A missing file or an unknown resource id (0) leaves the
      // drawable null, and the unknown-category icon is used instead.
      Category category = DataCache.getInstance(context).getCategoriesById().get(txn.getCategoryId());
      Drawable drawable =null;
      if (category != null && category.isCustomized()) {
        String fileName = "icon_cat_" + category.getIconFileName();
        AppFileStorage appFileStorage = new AppFileStorage(context);
        File catFile = appFileStorage.getFile(fileName);
        if (catFile != null && catFile.exists()) {
          drawable= Drawable.createFromPath(catFile.getPath());
        }

      }else {

        String iconImageName = category != null ? category.getIconFileName() : "unknown";
       iconImageName = iconImageName.replaceAll("[^a-z0-9]+", "");
        iconImageName = "icon_cat_" + iconImageName;
        int iconImageId = this.owner.getActivity().getResources().getIdentifier(iconImageName, "drawable", this.owner.getActivity().getPackageName());
        drawable = iconImageId != 0 ? this.owner.getActivity().getResources().getDrawable(iconImageId) : null;
      }
      categoryIcon.setImageDrawable(drawable != null ? drawable : this.owner.getActivity().getResources().getDrawable(AppResources.DrawableRes.icon_cat_unknown));
      // Only customized icons have their icon view resized, to a square computed from 108 and the
      // view's top padding.
      if(category!=null && category.isCustomized()) {
        ViewGroup.LayoutParams textViewLayoutParams = categoryIcon.getLayoutParams();
        textViewLayoutParams.height = textViewLayoutParams.width = AppUtils.getScaledSize(context, 108, categoryIcon.getPaddingTop());
      }

      if (category != null) {
        // The icon's background must be a LayerDrawable, or this cast fails. Its dynamic circle
        // layer takes the category's color.
        LayerDrawable circleLayer = (LayerDrawable) categoryIcon.getBackground();
        AppUtils.setCircleColor(circleLayer, AppResources.DrawableRes.circle_dynamic_color, category.getColorCode());
      }

      // Reverses the badge/icon swap a recycled balance-notification row may carry.
      categoryIconText.setVisibility(View.GONE);
      categoryIcon.setVisibility(View.VISIBLE);

      boolean isCredit = owner.isCreditTransaction(txn);

      // Only a debit with txn type cash-forward counts as a liability, which flips its displayed
      // sign below.
      boolean isLiabilityTxn = false;
      if ("debit-transaction".equalsIgnoreCase(txn.getMsgType())) {
        if ("cash-forward".equalsIgnoreCase(txn.getTxnType())) {
          isLiabilityTxn = true;
        }
      }
      double txnAmount = txn.getAmount();
      // On the account and cash transaction screens the paid amount replaces the full amount.
      if((context instanceof AccountTransactionsActivity) || (context instanceof CashTransactionsActivity)) {
        txnAmount = AppUtils.getTxnPaidAmount(txn);
      }

      // split or reimbursement marker
      if(img_split_txn != null) {
        // A split marker (green) wins over the reimbursement marker, except on loan transactions.
        // The reimbursement marker is green once reimbursed and uses the debit color until then.
        if (StringUtils.isNotEmpty(txn.getSplitTransactionDataId()) && !AppUtils.isLoanTransaction(txn)) {
          img_split_txn.setVisibility(View.VISIBLE);
          img_split_txn.setImageResource(AppResources.DrawableRes.ic_split);
          img_split_txn.setColorFilter(context.getResources().getColor(AppResources.Colors.branevex_dark_green));
        } else if (txn.isReimbursable()) {
          img_split_txn.setVisibility(View.VISIBLE);
          img_split_txn.setImageResource(AppResources.DrawableRes.ic_reimbursement);
          if (txn.isReimbursed()) {
            img_split_txn.setColorFilter(context.getResources().getColor(AppResources.Colors.branevex_dark_green));
          }else{
            img_split_txn.setColorFilter(context.getResources().getColor(AppResources.Colors.debit_color));
          }
        }else{
          img_split_txn.setVisibility(View.GONE);
        }
      }

      // negative amounts are shown as positive values; cash-forward debits are negated
      if(txnAmount < 0){
        amount.setTextColor(owner.getResources().getColor(isCredit? AppResources.Colors.card_title_text : AppResources.Colors.credit_color));
        txnAmount = -1 * txnAmount;
      } else {
        amount.setTextColor(owner.getResources().getColor((isCredit || isLiabilityTxn) ? AppResources.Colors.credit_color : AppResources.Colors.card_title_text));
        txnAmount = (isLiabilityTxn ? -1.0f : 1.0f) * txnAmount;
      }

      String amountStr = AppUtils.getPrimaryNumberFormat().format(txnAmount);

      amount.setText(amountStr);
      // The note view is visible only for txn type "automatic".
      if (!"automatic".equalsIgnoreCase(txn.getTxnType())) {
        txnNote.setVisibility(View.GONE);
      } else {
        txnNote.setVisibility(View.VISIBLE);
      }
      balanceAmount.setVisibility(View.GONE);

      // The running balance is shown only when it is nonzero and the owner reports a filter as
      // enabled.
      if (txn.getBalance() != 0 && owner.isFilterEnabled()) {
        balanceAmount.setVisibility(View.VISIBLE);
        String balStr = AppUtils.getPrimaryNumberFormat().format(txn.getBalance());
        balanceAmount.setText(balStr);
      }
     }
    }

    return rowView;
  }
}
