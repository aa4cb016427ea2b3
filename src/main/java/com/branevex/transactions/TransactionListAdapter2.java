/*
 * RecyclerView adapter that draws a mixed list of ViewType items as month headers, transaction
 * rows and an empty-list placeholder, choosing the row type from each item's getViewType.
 * createItemHolder builds the view for a type, and bindItem fills it. A header gets its month,
 * debit and credit text. A transaction row gets its headline, account, date, amount, category icon
 * and name, colours and status icons. Whether business/personal label colours apply is worked out
 * from UserViewFilter at construction and again in updateViewTypes.
 */
package com.branevex.transactions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.cache.AccountMap;
import com.branevex.cache.DataCache;
import com.branevex.common.UserViewFilter;
import com.branevex.db.interfaces.ViewType;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.db.viewmodels.UserTransactionHeader;
import com.branevex.drawables.CircleDrawable;
import com.branevex.format2.Transliterator;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;
import com.branevex.views.ListItemData;
import com.branevex.views.TwoLineListItem;

import java.io.File;
import java.util.List;
import java.util.Map;

public class TransactionListAdapter2 extends RecyclerView.Adapter<ItemViewHolder> {

	/**
	 * This is the caller's list object itself. ItemViewHolder and TransactionClickListener read it
	 * by position, and clearItems empties it in place.
	 */
	List<ViewType> viewTypes;
	Context context;
	private LayoutInflater inflater;
	private boolean hideAccountName = false;
	private String dateFormat = "dd MMM";
	/**
	 * Used for row subtitles. setAccounts may replace it, and a null map leaves every subtitle
	 * blank.
	 */
	Map<String, UserAccount> accounts = new AccountMap<UserAccount>();
	private UserViewFilter userViewFilter = UserViewFilter.getInstance();
	/**
	 * True when no filter instance exists, or when it has no business account ids and no business
	 * biller ids. In that case bindItem clears the label colour on every row.
	 */
	private boolean personalOnly;

	public TransactionListAdapter2(Context context, List<ViewType> items) {
		super();
		this.viewTypes = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		UserViewFilter userViewFilter = UserViewFilter.getInstance(context);
		this.personalOnly = userViewFilter == null || (userViewFilter.getBusinessAccountIds().size() == 0 && userViewFilter.getBusinessBillerIds().size() == 0);
	}

	@Override
	public int getItemViewType(int position) {
		return viewTypes.get(position).getViewType();
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	// View types: 241 = month header, 242 = transaction row, 243 = empty placeholder
	public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
		ItemViewHolder holder = null;

		if (viewType == 241) {
			holder = new ItemViewHolder(this, inflater.inflate(AppResources.LayoutRes.item_header_type_account_month, parent, false), viewType);

		} else if (viewType == UserTransaction.VIEW_TYPE) {
			// Transaction rows are built in code as a TwoLineListItem holding an empty
			// ListItemData, which bindItem fills later through getItem().
			holder = new ItemViewHolder(this, new TwoLineListItem(context).setItem(new ListItemData()), viewType);

		} else if (viewType == 243) {
			holder = new ItemViewHolder(this, this.inflater.inflate(AppResources.LayoutRes.item_no_txn, parent, false), viewType);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int pos) {
		bindItem(holder, pos);
	}

	public void bindItem(ItemViewHolder holder, int pos) {
		if (holder.getItemViewType() == 243) {
			return;
		}

		if (holder.getItemViewType() == 241) {
			// A header position must hold a UserTransactionHeader, or this cast fails.
			UserTransactionHeader item = ((UserTransactionHeader) this.viewTypes.get(pos));
			TextView txv_item_header_account_date = (TextView) holder.itemView.findViewById(AppResources.ViewIds.txv_item_header_account_date);
			txv_item_header_account_date.setText(item.getMonthInfo());
			TextView txv_item_header_account_spent = (TextView) holder.itemView.findViewById(AppResources.ViewIds.txv_item_header_account_spent);
			txv_item_header_account_spent.setText(item.getDebitAmount());
			TextView txv_item_header_account_credit = (TextView) holder.itemView.findViewById(AppResources.ViewIds.txv_item_header_account_credit);
			txv_item_header_account_credit.setText(item.getCreditAmount());

		} else if(holder.getItemViewType() == UserTransaction.VIEW_TYPE && pos < this.viewTypes.size()){
			final UserTransaction transaction = (UserTransaction) this.viewTypes.get(pos);

			TwoLineListItem twv = (TwoLineListItem) holder.itemView;
			final ListItemData listViewItem = twv.getItem();

			// The headline depends on msgType. A debit refund-reversal shows the sender. Other
			// debits try the merchant, then the receiver. Credits try the sender, then the
			// merchant. Each case falls back to an Unknown label. Example: a credit with no sender
			// and merchant "Cafe" shows "Cafe".
			String txnHeadline = null;
			if("debit-transaction".equalsIgnoreCase(transaction.getMsgType())) {
				if ("refund-reversal".equalsIgnoreCase(transaction.getTxnType())){
					txnHeadline = StringUtils.isNullOrEmpty(transaction.getSenderName()) ? "Unknown Sender" : transaction.getSenderName();
				} else {
					txnHeadline = transaction.getMerchantName();
					if(StringUtils.isNullOrEmpty(txnHeadline)){
						txnHeadline = transaction.getReceiverName();
					}
					if(StringUtils.isNullOrEmpty(txnHeadline)){
						txnHeadline = "Unknown Receiver";
					}
				}
			} else if("credit-transaction".equalsIgnoreCase(transaction.getMsgType())){
				txnHeadline = transaction.getSenderName();
				if(StringUtils.isNullOrEmpty(txnHeadline)){
					txnHeadline = transaction.getMerchantName();
				}
				if(StringUtils.isNullOrEmpty(txnHeadline)){
					txnHeadline = "Unknown Sender";
				}
			}

			txnHeadline = Transliterator.transliterate(context, txnHeadline);

			String txtSystemLabel = transaction.getSystemLabel();
			// Label colours apply only when business entities exist and the row has a label. A
			// label equal to "business", in any case, gets the business colour; any other label
			// gets the personal colour. The else branch clears the colour so a recycled row loses
			// its previous one.
			if(!personalOnly && !StringUtils.isEmpty(txtSystemLabel)) {
				if(txtSystemLabel.equalsIgnoreCase("business")){
					twv.applyBusinessColor();
				}else{
					twv.applyPersonalColor();
				}
			} else {
				twv.clearLabelColor();
			}

			if(!hideAccountName && accounts != null){
				listViewItem.setSubTitle(transaction.getAccountName(context, accounts));
			} else{
				listViewItem.setSubTitle("");
			}

			listViewItem.setText(DateUtils2.formatDate(transaction.getTxnDate(), dateFormat));
			// The amount is shown without its sign; the text colour below marks its direction
			// instead.
			listViewItem.setSubText(AppUtils.getSecondaryNumberFormat().format(Math.abs(transaction.getAmount())));

			// The reversal types are checked first, so they turn green whatever their msgType,
			// just like credits.
			if ("refund-reversal".equalsIgnoreCase(transaction.getTxnType()) ||
					"cash-withdrawal-reversal".equalsIgnoreCase(transaction.getTxnType())){
				twv.setPrimaryTextColor(ContextCompat.getColor(context, AppResources.Colors.txt_brand_green));
			} else if("credit-transaction".equalsIgnoreCase(transaction.getMsgType())){
				twv.setPrimaryTextColor(ContextCompat.getColor(context, AppResources.Colors.txt_brand_green));
			} else {
				twv.setPrimaryTextColor(ContextCompat.getColor(context, AppResources.Colors.txt_black));
			}

			listViewItem.setTitle(txnHeadline);
			// A category id missing from the cached map gives null, which leads to the unknown
			// icon and name below.
			Category category = DataCache.getInstance(context).getCategoriesById().get(transaction.getCategoryId());
			if (category != null && category.isCustomized()) {
				// User-defined categories keep their icon as a stored file
				AppFileStorage storage = new AppFileStorage(this.context);
				File iconFile = storage.getFile("icon_cat_" + category.getIconFileName());
				Drawable icon = null;
				// Falls back to icon_cat_unknown when the file is missing or createFromPath cannot
				// decode it.
				if (iconFile != null && iconFile.exists()) {
					icon = Drawable.createFromPath(iconFile.getPath());
				}
				if (icon != null) {
					listViewItem.setImage(icon);
				} else {
					listViewItem.setImage(context.getResources().getDrawable(AppResources.DrawableRes.icon_cat_unknown));
				}
			} else {
				// Built-in icons are looked up by resource name. Every run of characters outside
				// a-z and 0-9 is removed, uppercase letters included, so "food_drink" gives
				// "icon_cat_fooddrink". getIdentifier returns 0 when no drawable has that name,
				// and the unknown icon is used instead.
				String key = "icon_cat_"+(category!=null?category.getIconFileName():"unknown").replaceAll("[^a-z0-9]+", "");
				int resIcon = context.getResources().getIdentifier(key,"drawable",context.getPackageName());
				if(resIcon == 0){
					resIcon = AppResources.DrawableRes.icon_cat_unknown;
				}
				listViewItem.setImage(context.getResources().getDrawable(resIcon));
			}

			if ("refund-reversal".equalsIgnoreCase(transaction.getTxnType()) ||
					"cash-withdrawal-reversal".equalsIgnoreCase(transaction.getTxnType())){
				// A reversal shows the category name, " | " and the refund text, passed to
				// highlightSuffix with the refund-reversal colour. Other rows show only the
				// category name.
				CharSequence cs = StringUtils.highlightSuffix(Transliterator.transliterate(context, category != null?category.getName():this.context.getString(AppResources.StringIds.unknown)) + " | ", this.context.getString(AppResources.StringIds.text_refund), ContextCompat.getColor(context, AppResources.Colors.txt_refund_reversal));
				listViewItem.setExtraTitle(cs);
			}else {
				listViewItem.setExtraTitle(Transliterator.transliterate(context, category != null?category.getName():context.getString(AppResources.StringIds.unknown)));
			}

			// Collect the status icons (split, reimbursement, bill) shown next to the amount
			boolean splitTransaction = false;
			boolean reimbursableTransaction = false;
			boolean reimbursedTransaction = false;
			boolean attachedBill = false;
			// noOfIcons counts the flags that are set, so the array below is exactly that size. A
			// reimbursable transaction adds one icon whether or not it has been reimbursed.
			int noOfIcons = 0;
			if(StringUtils.isNotEmpty(transaction.getSplitTransactionDataId())){
				splitTransaction = true;
				noOfIcons++;
			}
			if(transaction.isReimbursable()){
				reimbursableTransaction = true;
				noOfIcons++;
				if(transaction.isReimbursed()){
					reimbursedTransaction = true;
				}
			}
			if(!TextUtils.isEmpty(transaction.getAttachedBillPath())){
				attachedBill = true;
				noOfIcons++;
			}

			if(noOfIcons>0) {
				// Icons fill the array in a fixed order: split, reimbursement, bill. For example,
				// a split transaction with an attached bill gets [split, camera].
				Drawable[] redrawables = new Drawable[noOfIcons];
				int i=0;
				if(splitTransaction){
					redrawables[i++] = ContextCompat.getDrawable(context, AppResources.DrawableRes.ic_mat_split);
				}
				if(reimbursableTransaction){
					if(reimbursedTransaction){
						redrawables[i++] = ContextCompat.getDrawable(context, AppResources.DrawableRes.ic_mat_reimbursed);
					}else {
						redrawables[i++] = ContextCompat.getDrawable(context, AppResources.DrawableRes.ic_mat_reimbursment);
					}
				}
				if(attachedBill){
					redrawables[i++] = ContextCompat.getDrawable(context, AppResources.DrawableRes.ic_mat_camera);
				}
				twv.setSubTextDrawables(redrawables);
			} else {
				// An empty array is still set, so a recycled row drops the icons of its previous
				// transaction.
				twv.setSubTextDrawables(new Drawable[0]);
			}
			// The ListItemData stays with the recycled view, so its notes and secondary image are
			// reset on every bind.
			listViewItem.setNotes(null);

			if (category != null) {
				listViewItem.setSecondaryImage(new CircleDrawable(category.getColorCode(), Color.WHITE));
			} else {
				listViewItem.setSecondaryImage(null);
			}
		}
	}

	/**
	 * This takes effect only on later binds; rows already shown keep their subtitle until they are
	 * rebound.
	 */
	public void setHideAccountName(boolean hideAccountName) {
		this.hideAccountName = hideAccountName;
	}

	public void setAccounts(Map<String, UserAccount> accounts) {
		this.accounts = accounts;
	}

	/**
	 * Month headers (view type 241) are drawn wherever the items list holds them, so they are on
	 * whenever the caller puts headers in the list; nothing more is needed to enable them.
	 */
	public void setSectionHeadersEnabled(boolean enabled) {
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return this.viewTypes == null ? 0 : this.viewTypes.size();
	}

	/**
	 * Replaces the list and recomputes personalOnly from the current UserViewFilter, then redraws
	 * every row.
	 */
	public void updateViewTypes(List<ViewType> viewTypes) {
		this.viewTypes = viewTypes;

		UserViewFilter userViewFilter = UserViewFilter.getInstance(context);
		this.personalOnly = userViewFilter == null || (userViewFilter.getBusinessAccountIds().size() == 0 && userViewFilter.getBusinessBillerIds().size() == 0);

		this.notifyDataSetChanged();
	}

	public void clearItems() {
		// Removes items from the front one at a time, then sends a single range removal for all of
		// them. An empty list sends no notification.
		int count = this.viewTypes.size();
		if(count > 0) {
			for (int i = 0; i < count; i++) {
				this.viewTypes.remove(0);
			}
			this.notifyItemRangeRemoved(0, count);
		}
	}
}
