/*
 * Fills each row of the transaction search list from a UserTransaction, using one of three
 * layouts: balance notifications, credit or debit transactions, or any other message shown as
 * plain SMS. Row views are recycled, so each call first resets shared visibility, and each branch
 * then hides what it does not use. The activity's query text, with asterisks removed, is
 * highlighted in the message body and the name. Category names, icons and colours come from
 * DataCache.
 */
package com.branevex.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.cache.DataCache;
import com.branevex.common.UserViewFilter;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserTransaction;
import com.branevex.AppResources.Colors;
import com.branevex.AppResources.DrawableRes;
import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.StringIds;
import com.branevex.AppResources.ViewIds;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.util.List;

public class TransactionAdapter extends ArrayAdapter<UserTransaction> {

	private final Context context;
	private final List<UserTransaction> transactions;
	final SearchableActivity activity;
	/**
	 * Read once at construction. getView checks it for null, and when it is null the label
	 * indicator is hidden.
	 */
	private UserViewFilter userViewFilter;

	public TransactionAdapter(SearchableActivity activity,Context context, List<UserTransaction> transactions) {
		super(context, LayoutRes.transaction, transactions);
		this.activity = activity;
		userViewFilter = UserViewFilter.getInstance(this.activity.context);
		this.context = context;
		this.transactions = transactions;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A layout is inflated only when no recycled view is passed. A recycled view keeps the
		// visibility, tags and colours of its previous row, and the resets below undo them.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutRes.transaction_sr, parent, false);
		}
		View label_indicator = convertView.findViewById(ViewIds.txn_label_indicator);
		View txnCategoryContainer = convertView.findViewById(ViewIds.txnCategoryContainer);
		ImageView categoryIcon = (ImageView) convertView.findViewById(ViewIds.txn_category_icon);
		TextView categoryIconText = (TextView) convertView.findViewById(ViewIds.txnCategoryIconText);
		TextView smsDate = (TextView) convertView.findViewById(ViewIds.txnDate);
		TextView smsDisplayName = (TextView) convertView.findViewById(ViewIds.txnMerchantName);
		TextView accountName = (TextView) convertView.findViewById(ViewIds.txnAccountName);
		TextView categoryName = (TextView) convertView.findViewById(ViewIds.txn_category_name);
		TextView smsAmount = (TextView) convertView.findViewById(ViewIds.txnAmount);
		TextView txnNotes = (TextView) convertView.findViewById(ViewIds.txnNote);
		TextView smsBody = (TextView) convertView.findViewById(ViewIds.txn_msg);
		TextView balanceAmount = (TextView) convertView.findViewById(ViewIds.balance_amount);
		TextView refundReversalMessage = (TextView) convertView.findViewById(ViewIds.refund_reversal_msg);
		View smsContainer = convertView.findViewById(ViewIds.sms_container);
		txnCategoryContainer.setVisibility(View.VISIBLE);
		refundReversalMessage.setVisibility(View.GONE);

		UserTransaction txn = transactions.get(position);
		if (txn.getTxnDate() != null) {
			smsDate.setText(DateUtils2.formatDate(txn.getTxnDate(), activity.dateFormat));
		} else {
			smsDate.setText(StringIds.msg_unknown_date);
		}

		categoryIcon.setVisibility(View.VISIBLE);
		smsAmount.setVisibility(View.VISIBLE);
		smsDate.setVisibility(View.VISIBLE);
		smsDisplayName.setVisibility(View.VISIBLE);
		accountName.setVisibility(View.VISIBLE);
		balanceAmount.setVisibility(View.VISIBLE);
		label_indicator.setVisibility(View.VISIBLE);

		if (StringUtils.isNotEmpty(txn.getMsg())) {
			smsContainer.setVisibility(View.VISIBLE);
			smsBody.setText(AppUtils.highlightMatches(activity, activity.queryText.replaceAll("\\*", ""), txn.getMsg()));
		} else {
			smsContainer.setVisibility(View.GONE);
		}

		// Checked before the message type, so a balance notification takes this layout whatever
		// its type. The icon becomes a "B" badge in the credit colour, the amount field shows the
		// balance, and the separate balance field and label strip are hidden.
		if ("balance-notification".equalsIgnoreCase(txn.getMsgSubType())) {
			smsDisplayName.setText(AppUtils.highlightMatches(activity, activity.queryText.replaceAll("\\*", ""), txn.getAddress()));
			accountName.setText(txn.getAccountName(this.activity.context, this.activity.accountsById));
			categoryIcon.setVisibility(View.GONE);
			categoryIconText.setText("B");
			AppUtils.setCircleColor((LayerDrawable) categoryIconText.getBackground(), DrawableRes.circle_dynamic_color,
					activity.getResources().getColor(Colors.credit_color));
			categoryIconText.setVisibility(View.VISIBLE);
			categoryName.setText(StringIds.msg_balance);
			smsAmount.setText(AppUtils.getPrimaryNumberFormat().format(txn.getBalance()));
			balanceAmount.setVisibility(View.GONE);
			smsAmount.setTextColor(activity.getResources().getColor(Colors.branevex_title_color));
			label_indicator.setVisibility(View.GONE);
		} else if ("credit-transaction".equalsIgnoreCase(txn.getMsgType())
				|| "debit-transaction".equalsIgnoreCase(txn.getMsgType())) {
			// Debits show the merchant, then the receiver; refund reversals show the sender;
			// credits show the sender, then the merchant. Except for refund reversals, a name
			// counts as missing when it is null, empty or "unknown" in any case. So a debit with
			// merchant "UNKNOWN" and an empty receiver shows "Unknown Receiver".
			String displayName = null;
			if ("debit-transaction".equalsIgnoreCase(txn.getMsgType())) {
				if ("refund-reversal".equalsIgnoreCase(txn.getTxnType())) {
					if (StringUtils.isBlank(txn.getSenderName())) {
						displayName = "Unknown Sender";
					} else {
						displayName = txn.getSenderName();
					}
				} else {
					displayName = txn.getMerchantName();
					if (displayName == null || displayName.length() == 0 || displayName.equalsIgnoreCase("unknown")) {
						displayName = txn.getReceiverName();
					}
					if (displayName == null || displayName.length() == 0 || displayName.equalsIgnoreCase("unknown")) {
						displayName = "Unknown Receiver";
					}

				}
			} else if ("credit-transaction".equalsIgnoreCase(txn.getMsgType())) {
				displayName = txn.getSenderName();
				if (displayName == null || displayName.length() == 0 || displayName.equalsIgnoreCase("unknown")) {
					displayName = txn.getMerchantName();
				}
				if (displayName == null || displayName.length() == 0 || displayName.equalsIgnoreCase("unknown")) {
					displayName = "Unknown Sender";
				}
			}

			if ("refund-reversal".equalsIgnoreCase(txn.getTxnType())
					|| "cash-withdrawal-reversal".equalsIgnoreCase(txn.getTxnType())) {
				refundReversalMessage.setVisibility(View.VISIBLE);
			}  else {
				refundReversalMessage.setVisibility(View.GONE);
			}

			// The label strip shows only when at least one business account or biller is set. A
			// "business" system label, in any case, then gets the business colour, and anything
			// else, including no label, gets the personal colour.
			if (userViewFilter != null && (userViewFilter.getBusinessAccountIds().size() > 0 || userViewFilter.getBusinessBillerIds().size() > 0)) {
				label_indicator.setVisibility(View.VISIBLE);
				String systemLabel = txn.getSystemLabel();
				if (StringUtils.isNotEmpty(systemLabel) && systemLabel.equalsIgnoreCase("business")) {
					label_indicator.setBackgroundColor(activity.getResources().getColor(Colors.label_business_color));
				} else {
					label_indicator.setBackgroundColor(activity.getResources().getColor(Colors.label_personal_color));
				}
			} else {
				label_indicator.setVisibility(View.GONE);
			}

			smsDisplayName.setText(AppUtils.highlightMatches(activity, activity.queryText.replaceAll("\\*", ""), displayName));
			accountName.setText(txn.getAccountName(activity.context, this.activity.accountsById));
			categoryName.setText(DataCache.getInstance(context).getCategoryName(txn.getCategoryId()));
			// The category is null when its id is absent from the cache. Each later use checks for
			// null, and a missing category ends up with the unknown icon.
			Category category = DataCache.getInstance(context).getCategoriesById().get(txn.getCategoryId());
			Drawable icon = null;

			// Customized categories read the icon from app storage as "icon_cat_" plus the icon
			// file name. Other categories look up a bundled drawable named "icon_cat_" plus the
			// file name with every character outside a-z and 0-9 removed, so "fast_food" gives
			// icon_cat_fastfood. getIdentifier returns 0 when no such drawable exists.
			if (category != null && category.isCustomized()) {
				AppFileStorage fileStorage = new AppFileStorage(context);
				File file = fileStorage.getFile("icon_cat_"
						+ (category.getIconFileName()));
				if (file != null && file.exists()) {
					icon = Drawable.createFromPath(file.getPath());
				}
			} else {
				int resId = context
						.getResources()
						.getIdentifier("icon_cat_" + (category != null ? category.getIconFileName() : "unknown").replaceAll("[^a-z0-9]+", ""),
								"drawable", context.getPackageName());
				if (resId != 0) {
					icon = context.getResources().getDrawable(resId);
				}
			}
			// A missing file, a file that fails to decode and an unknown resource all fall back to
			// icon_cat_unknown.
			categoryIcon.setImageDrawable(icon == null ? context.getResources().getDrawable(DrawableRes.icon_cat_unknown)
					: icon);

			// Customized icons are resized. The view's first width and height are kept in its tag,
			// so a recycled view that later shows a bundled icon gets its original size back in
			// the else branch.
			if (category != null && category.isCustomized()) {
				ViewGroup.LayoutParams layoutparams = categoryIcon.getLayoutParams();
				if (categoryIcon.getTag() == null) {
					categoryIcon.setTag(new int[] { layoutparams.width, layoutparams.height });
				}

				layoutparams.width = layoutparams.height = AppUtils.getScaledSize(activity.context, 108,
						categoryIcon.getPaddingTop());
				categoryIcon.setLayoutParams(layoutparams);
			} else if (categoryIcon.getTag() instanceof int[]) {
				int[] size = (int[]) categoryIcon.getTag();
				ViewGroup.LayoutParams layoutparams = categoryIcon.getLayoutParams();
				layoutparams.width = size[0];
				layoutparams.height = size[1];
				categoryIcon.setLayoutParams(layoutparams);
			}
			if (category != null) {
				AppUtils.setCircleColor((LayerDrawable) categoryIcon.getBackground(), DrawableRes.circle_dynamic_color,
						category.getColorCode());
			}
			categoryIconText.setVisibility(View.GONE);
			// Negative amounts are shown as positive, in card_title_text for credits and
			// credit_color otherwise. Other amounts keep their sign, except cash-forward debits,
			// which are negated; credits and cash-forward debits use credit_color. So a
			// cash-forward debit of 500 shows -500 in credit_color, and a credit of -200 shows 200
			// in card_title_text.
			boolean isCredit = "credit-transaction".equalsIgnoreCase(txn.getMsgType());
			boolean isCashForward = "debit-transaction".equalsIgnoreCase(txn.getMsgType())
					&& "cash-forward".equalsIgnoreCase(txn.getTxnType());
			double amount = txn.getAmount();
			if (amount < 0) {
				amount *= -1;
				smsAmount.setTextColor(activity.getResources().getColor(
						isCredit ? Colors.card_title_text : Colors.credit_color));
			} else {
				amount *= (isCashForward ? -1 : 1);
				smsAmount.setTextColor(activity.getResources().getColor(
						isCredit || isCashForward ? Colors.credit_color : Colors.card_title_text));
			}
			smsAmount.setText(AppUtils.getPrimaryNumberFormat().format(amount));

			if (!"automatic".equalsIgnoreCase(txn.getTxnType())) {
				txnNotes.setVisibility(View.GONE);
			} else {
				txnNotes.setVisibility(View.VISIBLE);
			}
			balanceAmount.setVisibility(View.GONE);
			// A balance of exactly zero counts as no balance and leaves the field hidden.
			if (txn.getBalance() != 0) {
				balanceAmount.setVisibility(View.VISIBLE);
				balanceAmount.setText(AppUtils.getPrimaryNumberFormat().format(txn.getBalance()));
			}
		} else {
			// Any other message is shown as a plain SMS: the address as the name, an "S" badge in
			// the debit colour and the SMS label. The account, amount, balance, notes and label
			// views are hidden.
			smsDisplayName.setText(AppUtils.highlightMatches(activity, activity.queryText.replaceAll("\\*", ""), txn.getAddress()));

			categoryIcon.setVisibility(View.GONE);
			categoryIconText.setText("S");
			AppUtils.setCircleColor((LayerDrawable) categoryIconText.getBackground(), DrawableRes.circle_dynamic_color,
					activity.getResources().getColor(Colors.debit_color));
			categoryIconText.setVisibility(View.VISIBLE);
			categoryName.setText(StringIds.text_sms);
			balanceAmount.setVisibility(View.GONE);
			label_indicator.setVisibility(View.GONE);
			accountName.setVisibility(View.GONE);
			smsAmount.setVisibility(View.GONE);
			accountName.setVisibility(View.GONE);
			txnNotes.setVisibility(View.GONE);
		}

		return convertView;
	}
}
