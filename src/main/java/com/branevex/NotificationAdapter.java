/*
 * Drives a RecyclerView of notification cards. Each row is bound from a UserNotification, its
 * linked transactions and banks, with card colour, heading, amount, date and per-type button
 * listeners. The listener classes call back into dismiss, which logs an analytics event, marks the
 * notification dismissed through a lazily built DAO, and removes the row; onNotification removes a
 * row without the database write. Both removal paths finish the hosting activity once the list is
 * empty, and both change the given list in place.
 */
package com.branevex;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.UserNotificationDao;
import com.branevex.db.model.Bank;
import com.branevex.db.model.Category;
import com.branevex.db.model.UserNotification;
import com.branevex.db.model.UserTransaction;
import com.branevex.format2.Transliterator;
import com.branevex.resources.Colors;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.tasks.NotificationListener;
import com.branevex.utils.AppFileStorage;
import com.branevex.utils.DateUtils2;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Adapter for notifications.
 * 
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> implements NotificationListener {
	/**
	 * Package-private so the click listeners can log events and start screens through it; the
	 * adapter also finishes it when the last card is removed.
	 */
	final BaseActivity activity;

	/**
	 * Removals in dismiss and onNotification act on this same list object, so whoever passed it in
	 * sees it shrink.
	 */
	private List<UserNotification> notifications;
	/**
	 * Created on the first dismiss and reused afterwards; connectionSource is likewise fetched
	 * from the activity only once.
	 */
	private UserNotificationDao notificationDao;
	private ConnectionSource connectionSource;
	
	@Override
	public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return newViewHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(NotificationViewHolder holder, final int position) {
		bindNotification(holder, position);
	}
	
	public NotificationAdapter(BaseActivity activity, List<UserNotification> notifications) {
		this.activity = activity;
		this.notifications = notifications;
	}
	
	/**
	 * Swaps in a new list and redraws every row; later removals act on this new list.
	 */
	public void setNotifications(List<UserNotification> notifications) {
		this.notifications = notifications;
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemCount() {
		// The list must not be null, since its size is read directly.
		return notifications.size();
	}
	
	/**
	 * Binds one card: style and heading, merchant, category icon, one or two transaction blocks,
	 * amount, category name, date, then the button listeners. The linked transaction must be
	 * non-null, as almost every step reads it.
	 */
	public void bindNotification(NotificationViewHolder holder, final int position){
		final UserNotification notification = notifications.get(position);
		
		final UserTransaction txn = notification.getLinkedTxn();
		final Bank bank = notification.getLinkedBank();
		
		setCardStyle(holder, notification);
		showMerchant(holder, txn);
		showCategoryIcon(holder, notification, txn);
		
		// With a linked bank the row shows its logo and transliterated name plus " Bank"; without
		// one it shows the generic bank icon and the transaction's address.
		if (bank != null) {
			showBankLogo(holder.iconBank, bank.getName());
			holder.accountText.setText(Transliterator.transliterate(activity,bank.getName() + " Bank"));
		}
		else{
			holder.iconBank.setImageResource(DrawableRes.bank);
			holder.accountText.setText(txn.getAddress());
		}
		
		holder.txnSms.setText(txn.getMsg());
		
		// A second transaction id above zero marks a card that pairs two transactions. Both
		// account labels are hidden and the second block is filled, so getLinkedTxn2 must be
		// non-null here.
		if (notification.getTxnId2() > 0) {
			holder.smsContainer.setVisibility(View.VISIBLE);
			holder.accountText.setVisibility(View.GONE);
			holder.accountText2.setVisibility(View.GONE);
			if (notification.getLinkedBank2() != null) {
				showBankLogo(holder.iconBank2, notification.getLinkedBank2().getName());
				holder.accountText2.setText(Transliterator.transliterate(activity,notification.getLinkedBank2().getName() + " Bank"));
			} else {
				holder.iconBank2.setImageResource(DrawableRes.bank);
				holder.accountText2.setText(notification.getLinkedTxn2().getAddress());
			}
			holder.txnSms2.setText(notification.getLinkedTxn2().getMsg());
		} else {
			// Visibility is set on both branches because holders are recycled between paired and
			// single cards.
			holder.smsContainer.setVisibility(View.GONE);
			holder.accountText.setVisibility(View.VISIBLE);
		}
		
		showAmount(holder, notification, txn);
		
		DataCache dataCache = DataCache.getInstance(activity);
		// The type label is the category name looked up in DataCache by the transaction's category
		// id.
		holder.txnType.setText(Transliterator.transliterate(activity,dataCache.getCategoryName(txn.getCategoryId())));
		
		// A new bill with a due date shows the due-date label followed by the date. Every other
		// card shows date and time, using txnDate and falling back to date when txnDate is null.
		if (notification.getType() == UserNotification.NEW_BILL && txn.getDueDate() != null) {
			holder.txnDate.setText(activity.getString(StringIds.bill_due_on_label) + DateUtils2.formatDate(txn.getDueDate(), "dd MMM, yyyy"));
		}
		else {
			String formattedDate = "dd MMM, yyyy hh:mm a";
			Date txnDate = txn.getTxnDate() != null ? txn.getTxnDate() : txn.getDate();
			
			holder.txnDate.setText(DateUtils2.formatDate(txnDate, formattedDate));
		}
		
		setClickListeners(holder,notification);
	}
	
	/**
	 * Reached from the dismiss listener and from the OK actions of dedupe and self-transfer cards.
	 * It logs a "Dismissed" event whose Type matches the notification kind (an unlisted kind gets
	 * no Type), stores the dismissal, then removes the card.
	 */
	final void dismiss(UserNotification notification) {
		Bundle eventParams = new Bundle();
		eventParams.putString("Action", "Dismissed");
		if(UserNotification.ACCOUNT_MISSING == notification.getType())
			eventParams.putString("Type", "ACCOUNT_MISSING");
		else if(UserNotification.BILL_PAY == notification.getType())
			eventParams.putString("Type", "BILL_PAY");
		else if(UserNotification.NEW_BILL == notification.getType())
			eventParams.putString("Type", "NEW_BILL");
		else if(UserNotification.DE_DUPE_CREDIT == notification.getType())
			eventParams.putString("Type", "Deduping Credit");
		else if(UserNotification.DE_DUPE_DEBIT == notification.getType())
			eventParams.putString("Type", "Deduping Debit");
		else if(UserNotification.SELF_TRANSACTIONS == notification.getType())
			eventParams.putString("Type", "Self-Transfer");
		else if(UserNotification.REFUND_TRANSACTIONS == notification.getType())
			eventParams.putString("Type", "Refund");
		activity.logEvent("Smart Notification", eventParams);

		try {
			// DAO and connection are built on first use and kept in fields for later dismissals.
			if (notificationDao == null) {
				if(connectionSource == null)
					connectionSource = activity.getConnection();
				notificationDao = DaoFactory.getUserNotificationDao(connectionSource);
			}
			
			if (notificationDao != null) {
				// Mark as dismissed and update in db.
				notification.setUserActed(false);
				notification.setUserDismissed(true);
				notification.setDateModified(new Date());
				notificationDao.update(notification);
			}
		}
		catch (Exception e) {
			// A database error is only logged; the card below is removed from the list either way.
			Log.e("WhizLib", "Failed to update UserNotification dismiss.", e);
		}
		
		// remove this and update the list
		int index = this.notifications.indexOf(notification);
		// indexOf uses equals on UserNotification; when the object is not found nothing is removed
		// or animated.
		if (index > -1) {
			this.notifications.remove(index);
			notifyItemRemoved(index);
		}
		// Finishing the activity when the last card goes keeps the screen from staying open with
		// an empty list.
		if(this.notifications.size() == 0)
			activity.finish();
	}
	
	/**
	 * The dismiss button always gets NotificationDismissListener; the action button's label and
	 * listener depend on the type. Dedupe and self-transfer cards label the dismiss button
	 * not_a_duplicate or not_a_selftrfr, and their OK action simply dismisses.
	 */
	private void setClickListeners(NotificationViewHolder holder, UserNotification notification){
		holder.btnDismiss.setOnClickListener(new NotificationDismissListener(this, notification));
		if(UserNotification.ACCOUNT_MISSING == notification.getType()){
			holder.btnDismiss.setText(StringIds.text_dismiss);
			holder.btnAction.setText(StringIds.link_account_label);
			holder.btnAction.setOnClickListener(new LinkAccountClickListener(this, notification));
		}
		else if(UserNotification.BILL_PAY == notification.getType()){
			holder.btnDismiss.setText(StringIds.text_dismiss);
			holder.btnAction.setText(StringIds.mark_biller_ok_label);
			holder.btnAction.setOnClickListener(new SelectBillClickListener(this, notification));
		}
		else if(UserNotification.NEW_BILL == notification.getType()){
			holder.btnDismiss.setText(StringIds.text_dismiss);
			holder.btnAction.setText(StringIds.link_biller_ok_label);
			holder.btnAction.setOnClickListener(new CreateBillerClickListener(this, notification));
		}
		else if(UserNotification.DE_DUPE_DEBIT == notification.getType()){
			holder.btnDismiss.setText(StringIds.not_a_duplicate);
			holder.btnAction.setText(StringIds.text_ok);
			holder.btnAction.setOnClickListener(new DedupeDebitClickListener(this, notification));
		}
		else if(UserNotification.DE_DUPE_CREDIT == notification.getType()){
			holder.btnDismiss.setText(StringIds.not_a_duplicate);
			holder.btnAction.setText(StringIds.text_ok);
			holder.btnAction.setOnClickListener(new DedupeCreditClickListener(this, notification));
		}
		else if(UserNotification.SELF_TRANSACTIONS == notification.getType()){
			holder.btnDismiss.setText(StringIds.not_a_selftrfr);
			holder.btnAction.setText(StringIds.text_ok);
			holder.btnAction.setOnClickListener(new SelfTransferClickListener(this, notification));
		}
	}
	
	/**
	 * Chooses the sign and colour of the amount, starting from the user's share of the
	 * transaction, or the total due for a new bill. Examples: a debit of 250 shows 250 in
	 * credit_color; a cash-forward debit of 250 shows -250 in credit_color; a credit of 250 shows
	 * 250 in card_title_text; a debit of -250 is flipped to 250 in card_title_text.
	 */
	private void showAmount(NotificationViewHolder holder,UserNotification notification, UserTransaction txn){
		double amount = AppUtils.getTxnShareAmount(activity, txn);
		if(notification.getType() == UserNotification.NEW_BILL)
			amount = txn.getTotAmountDue();
		
		// Cash-forward only counts on a debit message, so isCashForward is true only when isDebit
		// is.
		boolean isDebit = "debit-transaction".equalsIgnoreCase(txn.getMsgType());
		boolean isCashForward = "debit-transaction".equalsIgnoreCase(txn.getMsgType()) 
				&& "cash-forward".equalsIgnoreCase(txn.getTxnType());
		
		if(amount < 0){
			amount = -1 * amount;
			holder.txnAmount.setTextColor(activity.getResources().getColor(isDebit ? Colors.card_title_text : Colors.credit_color));
		}
		else{
			amount = (isCashForward ? -1 : +1) * amount;
			holder.txnAmount.setTextColor(activity.getResources().getColor(isDebit || isCashForward ? Colors.credit_color : Colors.card_title_text));
		}
					
		holder.txnAmount.setText(AppUtils.getPrimaryNumberFormat().format(amount));
	}
	
	/**
	 * Sets the card background and heading by type. The last branch takes every type numerically
	 * at or above DE_DUPE_DEBIT, so it depends on the order of the type constants; within it only
	 * SELF_TRANSACTIONS gets the transfer heading, all others the merged-duplicate heading.
	 */
	private void setCardStyle(NotificationViewHolder holder, UserNotification notification){
		if(UserNotification.ACCOUNT_MISSING == notification.getType()){
			holder.cardView.setCardBackgroundColor(activity.getResources().getColor(Colors.screen1_bg));
			holder.notificationType.setText(StringIds.missing_bank_account_label);
		}
		else if(UserNotification.BILL_PAY == notification.getType()){
			holder.cardView.setCardBackgroundColor(activity.getResources().getColor(Colors.screen2_bg));
			holder.notificationType.setText(StringIds.bill_payment_label);
		}
		else if(UserNotification.NEW_BILL == notification.getType()){
			holder.cardView.setCardBackgroundColor(activity.getResources().getColor(Colors.screen3_bg));
			holder.notificationType.setText(StringIds.new_bill_label);
		}
		else if(UserNotification.DE_DUPE_DEBIT <= notification.getType()){
			holder.cardView.setCardBackgroundColor(activity.getResources().getColor(Colors.screen5_bg));
			if(UserNotification.SELF_TRANSACTIONS == notification.getType()){
				holder.notificationType.setText(StringIds.trfr_to_self);
			}
			else{
				holder.notificationType.setText(StringIds.duplicate_msg_merged);
			}
		}
	}
	
	/**
	 * Picks the first usable name: merchant name, then receiver name, where null, empty or
	 * "unknown" in any case counts as unusable. Failing both, the payment type goes to
	 * capitalizeWords with "Unknown" as second argument and " Payment" is appended.
	 */
	private void showMerchant(NotificationViewHolder holder, UserTransaction txn){
		String merchant = txn.getMerchantName();
		
		if (merchant == null || merchant.length() == 0 || merchant.equalsIgnoreCase("unknown")) {
			merchant = txn.getReceiverName();
		}
		
		if (merchant == null || merchant.length() == 0 || merchant.equalsIgnoreCase("unknown")) {
			merchant = AppUtils.capitalizeWords(txn.getPaymentType(), "Unknown") + " Payment";
		}
		
		holder.merchantText.setText(Transliterator.transliterate(activity, merchant));
	}
	
	/**
	 * Customised categories load icon_cat_ plus the icon file name from app file storage; others
	 * use a bundled drawable, and a missing category uses the name "unknown".
	 */
	private void showCategoryIcon(NotificationViewHolder holder, UserNotification notification, UserTransaction txn){
		DataCache dataCache = DataCache.getInstance(activity);
		Category category = dataCache.getCategoriesById().get(txn.getCategoryId());
		int iconId = 0;
		Drawable drawable = null;
		
		if(category != null && category.isCustomized()) {
			AppFileStorage appFileStorage = new AppFileStorage(activity);
			File file = appFileStorage.getFile("icon_cat_"+category.getIconFileName());
			drawable = Drawable.createFromPath(file.getPath());
		}
		else {
			// If the category icon is not customized, get icon from resources
			String categoryName = category != null ? category.getIconFileName() : "unknown";
			// Characters outside lowercase a-z and 0-9 are removed, not replaced, e.g.
			// "food-drinks" becomes "fooddrinks" and the lookup name "icon_cat_fooddrinks";
			// uppercase letters are dropped as well.
			String cleanName = categoryName.replaceAll("[^a-z0-9]+", "");
			String iconName = "icon_cat_" + cleanName;
			iconId = activity.getResources().getIdentifier(iconName, "drawable", activity.getPackageName());
			// getIdentifier returns 0 for a name with no drawable, leaving drawable null so the
			// icon is cleared.
			if (iconId != 0) {
				// New-bill cards that would show the unknown category icon show the
				// bills-and-utilities icon instead.
				if(iconId == DrawableRes.icon_cat_unknown && notification.getType() == UserNotification.NEW_BILL){
					iconId = DrawableRes.icon_cat_billsutilities;
				}
				drawable = activity.getResources().getDrawable(iconId);
			}
		}
		
		holder.iconCategory.setImageDrawable(drawable);
		
		if (category != null) {
			// The icon's background must be a LayerDrawable; its circle_dynamic_color layer is
			// tinted with the category's colour code, and left untouched when there is no
			// category.
			AppUtils.setCircleColor((LayerDrawable) holder.iconCategory.getBackground(), DrawableRes.circle_dynamic_color, category.getColorCode());
		}
	}

	/**
	 * Looks the bank up in the cache using its name as the alias; a miss passes null on to
	 * loadBankLogo.
	 */
	protected void showBankLogo(ImageView imageLoadingView, String bankName) {
		DataCache cache = DataCache.getInstance(activity);
		// Load the bank details from cache.
		Bank bankInfo = cache.getBanksByAlias().get(bankName);
		
		AppUtils.loadBankLogo(activity, imageLoadingView, bankInfo);
	}

	public NotificationViewHolder newViewHolder(ViewGroup parent, int i){
		// attachToRoot is false because RecyclerView attaches the row itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.notification_item, parent, false);
		return new NotificationViewHolder(this, view);
	}

	/**
	 * The NotificationListener callback: removes the card just as the end of dismiss does, but
	 * without logging or writing to the database.
	 */
	@Override
	public void onNotification(UserNotification notification) {
		// remove this and update the list
		int index = this.notifications.indexOf(notification);
		if (index > -1) {
			this.notifications.remove(index);
			notifyItemRemoved(index);
		}
		if(this.notifications.size() == 0)
			activity.finish();
	}
}
