/*
 * Lists the user's accounts for selection, one row per account with a bank name, account label,
 * logo and an optional balance. getView and getDropDownView both delegate to buildView, which
 * finds the bank in the data cache using the account's bank name as an alias. setImpsEnabled turns
 * on an instant-transfer badge. When enabled, it also sorts the caller's list in place with
 * BankImpsComparator and refreshes.
 */
package com.branevex;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;
import com.branevex.format2.Transliterator;
import com.branevex.resources.Colors;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.StringUtils;

import java.util.Collections;
import java.util.List;

public class UserAccountAdapter extends ArrayAdapter<UserAccount> {

	private List<UserAccount> accounts;
	private LayoutInflater inflater;
	private BaseActivity activity;
	private boolean hideBalance;
	private Resources resources;
	private boolean impsEnabled = false;

	public UserAccountAdapter(BaseActivity activity, int layout, List<UserAccount> objects, boolean hideBalance) {
		super(activity, layout, objects);
		this.accounts = objects;
		this.activity = activity;
		this.hideBalance = hideBalance;
		this.resources = activity.getResources();

		if(impsEnabled && accounts != null){
			sortAccounts(this.accounts);
			notifyDataSetChanged();
		}

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns this for chaining. Enabling sorts the shared list in place, so the caller's own list
	 * changes order too.
	 */
	public UserAccountAdapter setImpsEnabled(boolean enabled){
		this.impsEnabled = enabled;
		if(impsEnabled && accounts != null){
			sortAccounts(this.accounts);
			notifyDataSetChanged();
		}
		return this;
	}

	public static void sortAccounts(List<UserAccount> accounts){
		Collections.sort(accounts, new BankImpsComparator());
	}

	/**
	 * A null list counts as zero rows.
	 */
	public int getCount() {
		return accounts != null ? accounts.size() : 0;
	}

	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}

	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}

	public View buildView(int position, View convertView, ViewGroup parent) {
		// With a null or empty list, convertView is returned unchanged, which is null when there
		// is nothing to recycle.
		if (accounts != null && accounts.size() > 0) {
			if (convertView == null) {
				convertView = inflater.inflate(LayoutRes.add_txn_account_item, parent, false);
			}

			UserAccount account = accounts.get(position);
			String type = account.getType();
			String accountId = account.getDisplayAccountId();
			Bank bank = DataCache.getInstance(activity).getBanksByAlias().get(account.getBankName());

			TextView bankNameView = (TextView) convertView.findViewById(ViewIds.bank_name);
			TextView accountNameView = (TextView) convertView.findViewById(ViewIds.account_name);
			ImageView bankIconView = (ImageView) convertView.findViewById(ViewIds.account_icon);
			TextView balanceView = (TextView) convertView.findViewById(ViewIds.current_balance);

			// The badge needs IMPS enabled on this adapter and a linked bank that reports itself
			// IMPS-ready. Otherwise all compound drawables are cleared, so a recycled row loses an
			// old badge.
			if(impsEnabled && account.getBank() != null && account.getBank().isImpsReady()){
				bankNameView.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_instant_green_16_dp, 0, 0, 0);
			}
			else{
				bankNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			// Cash accounts get a fixed label and icon and never show a balance. Only here is the
			// account id upper-cased.
			if (type.equalsIgnoreCase("cash")) {
				bankNameView.setText(StringIds.label_cash_spend);
				accountNameView.setText(activity.getString(StringIds.label_account) + accountId.toUpperCase());
				bankIconView.setImageResource(DrawableRes.icon_cash);
				balanceView.setVisibility(View.INVISIBLE);
			} else {
				String bankName=null;
				// A nickname is used as is. Otherwise the cached bank's name, or the raw bank
				// name, gets a space and capitalizeWords of the type appended. The only exception
				// is when the name contains "bank" and the type is "bank". For example, "State
				// Bank" with type "bank" stays unchanged, while with type "credit" it gets " "
				// plus capitalizeWords("credit").
				if (account != null && StringUtils.isNotEmpty(account.getNickname())) {
					bankName = account.getNickname();
				} else {
					if (bank != null) {
						bankName = bank.getName();
					} else {
						bankName = account.getBankName();
					}
					if (!bankName.toLowerCase().contains("bank") || !"bank".equalsIgnoreCase(type))
						bankName = bankName + " " + AppUtils.capitalizeWords(type, "");

				}
				bankNameView.setText(Transliterator.transliterate(activity, bankName));
				accountNameView.setText(activity.getString(StringIds.label_account) + accountId);

				AppUtils.loadBankLogo(activity, bankIconView, bank);

				// The balance is shown only when hideBalance is false, and setBalance may still
				// hide it.
				if (hideBalance) {
					balanceView.setVisibility(View.INVISIBLE);
				} else {
					balanceView.setVisibility(View.VISIBLE);
					setBalance(balanceView, account);
				}
			}
		}

		return convertView;
	}


	/**
	 * A negative balance shows its absolute value in the debit colour; for example, -250 is
	 * formatted as 250. A positive balance shows in the credit colour, and exactly zero hides the
	 * view with GONE. buildView sets VISIBLE before each call, so a recycled zero row does not
	 * stay hidden.
	 */
	private void setBalance(TextView tv, UserAccount userAccount) {
		double amount = userAccount.getBankBalanceAsOfNow();
		if (amount < 0) {
			tv.setTextColor(resources.getColor(Colors.debit_color));
			tv.setText(AppUtils.getSecondaryNumberFormat().format(-1 * amount));
		} else if (amount > 0) {
			tv.setTextColor(resources.getColor(Colors.credit_color));
			tv.setText(AppUtils.getSecondaryNumberFormat().format(amount));
		} else {
			tv.setVisibility(View.GONE);
		}
	}

}
