/*
 * Fills the rows of a list of the user's billers, using one bindView for both the collapsed view
 * and the dropdown rows. The last position is always drawn as an "add new biller" row, so the
 * list's final element is never read for display. Every other row shows the biller's name, account
 * id and icon, plus the due date and amount of its bill when the bills map holds one for that
 * biller id. Icons come from a bundled drawable, a remote logo or a default, in that order.
 */
package com.branevex;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Biller;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.format2.Transliterator;
import com.branevex.resources.Colors;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter showing the user's billers in a dropdown, with the last entry used to add a new biller.
 */
public class UserBillerAdapter extends ArrayAdapter<UserBiller> {

	private LayoutInflater inflater;
	private List<UserBiller> billers;
	/**
	 * Bills keyed by biller id; when null, no row shows a due date or amount.
	 */
	private final SparseArray<UserBill> bills;
	private BaseActivity activity;

	public UserBillerAdapter(BaseActivity activity, int textViewResourceId, List<UserBiller> billers, SparseArray<UserBill> bills) {
		super(activity, textViewResourceId, billers);
		this.billers = billers;
		this.bills = bills;
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View row = bindView(position, convertView, parent);

		return row;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = bindView(position, convertView, parent);

		return row;
	}
	
	public View bindView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (row == null) {
			row = inflater.inflate(LayoutRes.add_txn_account_item, parent, false);
		}

		TextView accountName = (TextView) row.findViewById(ViewIds.bank_name);
		TextView accountNumber = (TextView) row.findViewById(ViewIds.account_name);
		ImageView bankLogo = (ImageView) row.findViewById(ViewIds.account_icon);
		TextView dueDate = (TextView) row.findViewById(ViewIds.due_date);
		TextView currentBalance = (TextView) row.findViewById(ViewIds.current_balance);
		LinearLayout balanceLayout = (LinearLayout) row.findViewById(ViewIds.linearLayout);
		
		// The final position is the add-new row whatever its entry holds. Each visibility, colour
		// and background set here is set again in the other branch, because convertView may be a
		// recycled row of the other kind.
		if (position == billers.size() - 1) {
			dueDate.setVisibility(View.GONE);
			currentBalance.setVisibility(View.GONE);
			balanceLayout.setVisibility(View.GONE);
			
			accountName.setText(StringIds.biller_add_new);
			accountNumber.setText("");
			accountName.setTextColor(activity.getResources().getColor(Colors.white));
			bankLogo.setImageResource(DrawableRes.ic_action_add);
			bankLogo.setBackgroundResource(DrawableRes.circle_white);
			row.setBackgroundColor(activity.getResources().getColor(Colors.branevex_accent_color));
		}
		else {
			// Due date and balance start hidden and are shown only when a bill exists, so a
			// recycled row never keeps another biller's values.
			dueDate.setVisibility(View.GONE);
			currentBalance.setVisibility(View.GONE);
			balanceLayout.setVisibility(View.VISIBLE);
			
			UserBiller biller = billers.get(position);
			
			if(bills != null && bills.get(biller.getId()) != null) {
				UserBill bill = bills.get(biller.getId());
				double totalAmount = bill.getTotalAmount();
				Date due = bill.getDueDate();
				
				if (due != null) {
					dueDate.setVisibility(View.VISIBLE);
					dueDate.setText(DateUtils2.formatDate(due, "dd MMM, yyyy"));
					dueDate.setTextColor(activity.getResources().getColor(Colors.branevex_accent_color2));
				}
				
				currentBalance.setVisibility(View.VISIBLE);
				currentBalance.setTextColor(activity.getResources().getColor(Colors.debit_color));
				
				// A total of exactly zero is shown as "NA" instead of a formatted number.
				if(totalAmount != 0 ){
					currentBalance.setText(AppUtils.getSecondaryNumberFormat().format(totalAmount));
				}
				else {
					currentBalance.setVisibility(View.VISIBLE);
					currentBalance.setText("NA");
					currentBalance.setTextColor(activity.getResources().getColor(Colors.debit_color));
				}
			}

			loadBillerIcon(bankLogo, biller);
			
			accountName.setText(Transliterator.transliterate(activity, biller.getDisplayName()));
			
			// Account ids equal to "unknown" in any case, or of biller type 13, are shown as they
			// are; others get an "x" prefix, e.g. "4821" becomes "x4821".
			if( "unknown".equalsIgnoreCase(biller.getBillerAccountId()) || 
					(13 == biller.getBillerTypeId()) ){
				accountNumber.setText(biller.getBillerAccountId());
			}
			else{
				accountNumber.setText("x" + biller.getBillerAccountId());
			}

			bankLogo.setBackgroundResource(DrawableRes.circle_transparent);
			accountName.setTextColor(activity.getResources().getColor(Colors.card_title_text));
			row.setBackgroundColor(activity.getResources().getColor(Colors.white));
		}
		
		return row;
	}
	
	/**
	 * Sets the icon for one biller row and returns as soon as one source succeeds; a null biller
	 * or one without a biller id goes straight to the default.
	 */
	protected void loadBillerIcon(ImageView imageLoadingView, UserBiller userBiller) {
		int logoResId = 0;
		// Cancels any pending image load on this view first, so a recycled row cannot later
		// receive an image requested for a different biller.
		ImageLoader.getInstance().cancelDisplayTask(imageLoadingView);
		
		if (userBiller != null && StringUtils.isNotEmpty(userBiller.getBillerId())) {
			DataCache cache = DataCache.getInstance(activity);
			// Load the biller details from cache.
			Biller billerInfo = cache.getBillersById().get(userBiller.getBillerId());
			if (billerInfo != null) {
				// Lowercases the name and replaces each run of characters outside a-z and 0-9 with
				// one underscore, e.g. "City Gas & Water" becomes "city_gas_water" and the lookup
				// name "biller_city_gas_water".
				String billerName = billerInfo.getName() != null ? billerInfo.getName().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_") : null;
				String billerAlias = billerName != null ? "biller_" + billerName : "";
				
				// getIdentifier returns 0 when no drawable has that name, which moves on to the
				// remote logo.
				logoResId = this.activity.getResources().getIdentifier(billerAlias, "drawable", this.activity.getPackageName());
				if (logoResId > 0) {
					imageLoadingView.setImageResource(logoResId);
					return;
				}
				else {
					String logoUrl = billerInfo.getLogo();
					// Only logo values starting with "http" are loaded, with
					// AppUtils.billerImageOptions; any other value falls through to the default
					// icon.
					if (logoUrl != null && logoUrl.startsWith("http")) {
						ImageLoader.getInstance().displayImage(logoUrl, imageLoadingView, AppUtils.billerImageOptions);
						return;
					}
				}
			}
		}
		
		// Reached when the biller id is empty, the biller is not in the cache, or neither a
		// bundled drawable nor a usable logo URL exists.
		logoResId = DrawableRes.biller_unknown;
		imageLoadingView.setImageResource(logoResId);
	}
}
