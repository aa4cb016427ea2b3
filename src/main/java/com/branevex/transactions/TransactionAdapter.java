/*
 * List adapter that renders user transactions as rows, reading category names, icons and colors
 * from DataCache and account names through the account map. getView recycles rows through an
 * AccountItemViews holder and, for each position, picks the counterparty text from message and
 * transaction types, prefixes loan subtypes, and chooses a category icon from app storage, a
 * packaged drawable or the unknown fallback. updateData swaps the list and map that getCount,
 * getItem and getView read.
 */
package com.branevex.transactions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.common.UserViewFilter;
import com.branevex.cache.AccountMap;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.format2.Transliterator;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

public class TransactionAdapter extends BaseAdapter {
	private final Context context;
	private List<UserTransaction> transactions;
	/**
	 * This default map is replaced by both the constructor and updateData.
	 */
	private Map<String, UserAccount> accounts = new AccountMap<UserAccount>();
	/**
	 * Singleton filter read once here; its business account and biller IDs decide whether label
	 * stripes show.
	 */
	private UserViewFilter viewFilter = UserViewFilter.getInstance();

	public TransactionAdapter(Context context,
			List<UserTransaction> transactions,
			Map<String, UserAccount> accounts) {
		this.context = context;
		this.transactions = transactions;
		this.accounts = accounts;
	}

	/**
	 * Only swaps references; the list refreshes once the caller calls notifyDataSetChanged.
	 */
	public void updateData(List<UserTransaction> transactions,
			Map<String, UserAccount> accounts) {
		this.transactions = transactions;
		this.accounts = accounts;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (transactions != null ? transactions.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return getTransaction(position);
	}

	public UserTransaction getTransaction(int position) {
		// Gives null when the list is null or the position is at or past its end.
		return (transactions != null && position < transactions.size() ? transactions
				.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids do not follow a transaction across
		// updateData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountItemViews itemViews;
		// reuse views
		if (convertView == null) {
			// Holder pattern: views are inflated and looked up once per new row, then reused
			// through the tag.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_reimbursable, parent, false);
			// cache view fields into the holder
			itemViews = new AccountItemViews();
			itemViews.titleView = (TextView) convertView
					.findViewById(R.id.txnDate);
			itemViews.subtitleView = (TextView) convertView
					.findViewById(R.id.txnAmount);
			itemViews.iconView = convertView
					.findViewById(R.id.txn_label_indicator);

			itemViews.amountView = (TextView) convertView
					.findViewById(R.id.balance_amount);
			itemViews.detailView = (TextView) convertView
					.findViewById(R.id.txnAccountName);
			itemViews.statusView = (TextView) convertView
					.findViewById(R.id.txnMerchantName);
			itemViews.logoView = (ImageView) convertView
					.findViewById(R.id.txn_category_icon);
			ViewGroup.LayoutParams logoLp = itemViews.logoView.getLayoutParams();
			// keep the layout's icon size so built-in icons can restore it
			itemViews.logoView.setTag(new int[] { logoLp.width, logoLp.height });
			itemViews.actionView = (TextView) convertView
					.findViewById(R.id.txn_category_name);
			itemViews.dividerView = convertView.findViewById(R.id.divider);
			itemViews.footerView = convertView
					.findViewById(R.id.refund_reversal_msg);
			// associate the holder with the view for later lookup
			convertView.setTag(itemViews);
		} else {
			// view already defined, retrieve view
			itemViews = (AccountItemViews) convertView.getTag();
		}
		final int pos = position;
		// A position at or past the end skips all binding and returns the row unchanged.
		if (pos < transactions.size()) {
			UserTransaction transaction = transactions.get(pos);

			itemViews.actionView
					.setText(Transliterator.transliterate(context, DataCache.getInstance(context)
							.getCategoryName(transaction.getCategoryId())));
			// The balance field is hidden for every row.
			itemViews.amountView.setVisibility(View.GONE);

			if ("refund-reversal".equalsIgnoreCase(transaction.getTxnType())
					|| "cash-withdrawal-reversal".equalsIgnoreCase(transaction
							.getTxnType())) {
				itemViews.footerView.setVisibility(View.VISIBLE);
			} else {
				itemViews.footerView.setVisibility(View.GONE);
			}

			// The label stripe shows only when the filter holds at least one business account or
			// biller ID; its color is business for a "business" system label in any case,
			// otherwise personal.
			if (viewFilter != null
					&& (viewFilter.getBusinessAccountIds().size() > 0 || viewFilter
							.getBusinessBillerIds().size() > 0)) {
				itemViews.iconView.setVisibility(View.VISIBLE);
				String label = transaction.getSystemLabel();
				if (StringUtils.isNotEmpty(label) && label.equalsIgnoreCase("business")) {
					itemViews.iconView.setBackgroundColor(context
							.getResources().getColor(R.color.label_business_color));
				} else {
					itemViews.iconView.setBackgroundColor(context
							.getResources().getColor(R.color.label_personal_color));
				}
			} else {
				itemViews.iconView.setVisibility(View.GONE);
			}
			// set account title text view
			itemViews.detailView.setText(transaction
					.getAccountName(context, accounts));

			// set amount
			itemViews.subtitleView.setText(com.branevex.AppUtils2.getCurrencyFormat().format(
					transaction.getAmount()));

			// set transaction date
			if (transaction.getTxnDate() != null) {
				itemViews.titleView.setText(DateUtils2.formatDate(
						transaction.getTxnDate(), "dd MMM yyyy"));
			} else {
				itemViews.titleView.setText("Unknown Date");
			}
			// Counterparty rules, where null, empty or "unknown" names count as missing: debit
			// refund reversals use the sender or "Unknown Sender"; other debits try merchant, then
			// receiver, then "Unknown Receiver"; credits try sender, then merchant, then "Unknown
			// Sender"; other message types leave it null. E.g. a debit with merchant "unknown" and
			// receiver R shows R.
			String senderReceiver = null;
			if ("debit-transaction".equalsIgnoreCase(transaction.getMsgType())) {
				if ("refund-reversal".equalsIgnoreCase(transaction
						.getTxnType())) {
					if (StringUtils.isEmpty(transaction
							.getSenderName())) {
						senderReceiver = "Unknown Sender";
					} else {
						senderReceiver = transaction.getSenderName();
					}
				} else {
					senderReceiver = transaction.getMerchantName();
					if (senderReceiver == null
							|| senderReceiver.length() == 0
							|| senderReceiver.equalsIgnoreCase("unknown")) {
						senderReceiver = transaction.getReceiverName();
					}
					if (senderReceiver == null
							|| senderReceiver.length() == 0
							|| senderReceiver.equalsIgnoreCase("unknown")) {
						senderReceiver = "Unknown Receiver";
					}
				}
			} else if ("credit-transaction".equalsIgnoreCase(transaction.getMsgType())) {
				senderReceiver = transaction.getSenderName();
				if (senderReceiver == null
						|| senderReceiver.length() == 0
						|| senderReceiver.equalsIgnoreCase("unknown")) {
					senderReceiver = transaction.getMerchantName();
				}
				if (senderReceiver == null
						|| senderReceiver.length() == 0
						|| senderReceiver.equalsIgnoreCase("unknown")) {
					senderReceiver = "Unknown Sender";
				}
			}
			
			// Loan subtypes wrap the name in a phrase, e.g. loan-taken with sender S gives "Loan
			// taken from S", transliterated after joining. getMsgSubType is dereferenced directly,
			// so it must be non-null.
			if(transaction.getMsgSubType().equalsIgnoreCase("loan-given-returned")) {
				itemViews.statusView.setText(Transliterator.transliterate(context, "Loan returned by " + senderReceiver));
			} else if(transaction.getMsgSubType().equalsIgnoreCase("loan-taken")) {
				itemViews.statusView.setText(Transliterator.transliterate(context, "Loan taken from " + senderReceiver));
			} else if(transaction.getMsgSubType().equalsIgnoreCase("loan-taken-returned")) {
				itemViews.statusView.setText(Transliterator.transliterate(context, "Loan returned to " + senderReceiver));
			} else if(transaction.getMsgSubType().equalsIgnoreCase("loan-given")) {
				itemViews.statusView.setText(Transliterator.transliterate(context, "Loan given to " + senderReceiver));
			} else {
				itemViews.statusView.setText(Transliterator.transliterate(context, senderReceiver));
			}

			// A category id missing from the cache gives null, which is handled as the "unknown"
			// icon name below.
			Category category = DataCache.getInstance(context).getCategoriesById().get(transaction.getCategoryId());

			String iconFileName = category != null ? category.getIconFileName() : "unknown";
			String iconResourceName;
			//if customized but corresponding file doesnt exist, it falls back on the packaged unknown icon
			Drawable resource = null;
			if (category != null && category.isCustomized()) {
				// Customized categories load a stored file named icon_cat_ plus the icon name; a
				// missing file leaves resource null.
				File file = new AppFileStorage(context).getFile("icon_cat_" + category.getIconFileName());
				if (file != null && file.exists()) {
					resource = Drawable.createFromPath(file.getPath());
				}
			} else {
				// Only lowercase letters and digits survive, e.g. "food_dining" becomes
				// icon_cat_fooddining; uppercase letters are dropped too.
				iconFileName = iconFileName.replaceAll("[^a-z0-9]+", "");
				iconResourceName = "icon_cat_" + iconFileName;

				//Try getting the drawable
				int resId = this.context.getResources().
						getIdentifier(iconResourceName, "drawable", this.context.getPackageName());
				// getIdentifier returns 0 when no drawable has that name.
				if (resId != 0) {
					resource = this.context.getResources().getDrawable(resId);
				}
			}

			// Every path that found nothing ends on the packaged unknown icon.
			if (resource == null)
				resource = this.context.getResources().getDrawable(
						R.drawable.icon_cat_unknown);

			itemViews.logoView.setImageDrawable(resource);
			if (category != null && category.isCustomized()) {
				ViewGroup.LayoutParams lp = itemViews.logoView.getLayoutParams();
				// Customized icons take a square size scaled by AppUtils from 108 and the view's
				// top padding.
				lp.height = lp.width = AppUtils.getScaledSize(context, 108, itemViews.logoView.getPaddingTop());
			} else {
				ViewGroup.LayoutParams lp = itemViews.logoView.getLayoutParams();
				// Restores the layout size saved in the tag when the row was inflated, since a
				// recycled row may still carry a customized icon's size.
				int[] logoSize = (int[]) itemViews.logoView.getTag();
				lp.width = logoSize[0];
				lp.height = logoSize[1];
				itemViews.logoView.setLayoutParams(lp);
			}

			if (category != null) {
				// The background must be a LayerDrawable; its circle_dynamic_color layer takes the
				// category's color code.
				LayerDrawable dynamicColorCircle = (LayerDrawable) itemViews.logoView.getBackground();
				AppUtils.setCircleColor(dynamicColorCircle, R.drawable.circle_dynamic_color,
						category.getColorCode());
			}
		}
		return convertView;
	}

}
