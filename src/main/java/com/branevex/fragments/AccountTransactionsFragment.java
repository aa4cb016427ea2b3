/*
 * Shows the transactions of one account and its linked accounts, or of every account when the
 * filter is "All", under a header with the bank name, an estimated balance and the statement
 * period. getTransactions resolves the inherited filter to account and queries by account id
 * between begDate and endDate. bindData, the debit and credit labels, isCreditVisible and
 * getTotalCredit then read that account, so they depend on getTransactions having run first.
 * onCreateView reads the show_header and statement_type arguments, which decide whether the
 * balance header appears, whether card credit totals show, and how the period is printed.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.cache.DataCache;
import com.branevex.common.UserViewFilter;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.format2.Transliterator;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AccountTransactionsFragment extends TransactionListFragment {
	
	UserAccount account;
	
	private TextView lastReportedBalanceText;
	
	private TextView balanceDateLabel2;
	
	private LinearLayout balanceContainer2;
	
	private TextView accountTypeText;
	
	double currentBalance;
	/**
	 * Reported balance adjusted by pending credits and debits; bindData picks its colour from the
	 * sign and then stores it as a magnitude.
	 */
	double estimatedBalance;
	Date lastUpdated;
	/**
	 * Day of month and short month name, used for the balance date, the last reported date and
	 * non-monthly periods.
	 */
	String dateFormatPattern = "dd MMM";
	
	/**
	 * Specify if the balance header should be shown or not
	 */
	private boolean showHeader = true;
	
	private Context hostContext;
	
	private TextView periodLabel;
	
	private String statementType;
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View rootView = super.onCreateView(inflater, container, savedInstanceState);
    	// this is the arguments which are passed from the parent
    	Bundle arguments = getArguments();
    	
    	// show_header defaults to true, so the header is shown unless the caller passes false.
    	if (arguments.containsKey("show_header") ) {
    		showHeader = arguments.getBoolean("show_header");
    	} else {
    		showHeader = true;
    	}
    	// Any statement_type other than "monthly" (case ignored) makes bindData print the period
    	// as two plain dates instead of a formatted range.
    	if (arguments.containsKey("statement_type") ) {
    		statementType = arguments.getString("statement_type");
    	} else {
    		statementType = "monthly";
    	}
		
    	 periodLabel = (TextView)rootView.findViewById(AppResources.ViewIds.period_details);
    	
		periodLabel = (TextView)rootView.findViewById(AppResources.ViewIds.period_details);
		balanceDateLabel2 = (TextView)rootView.findViewById(AppResources.ViewIds.balance_date_label);
		lastReportedBalanceText = (TextView) rootView.findViewById(AppResources.ViewIds.last_reported_balance_text);
		
		accountTypeText = (TextView)rootView.findViewById(AppResources.ViewIds.account_type_tv);
		
		balanceContainer2 = (LinearLayout)rootView.findViewById(AppResources.ViewIds.account_balance_container);
		
		// With show_header false the whole balance container is removed from the layout; the null
		// check covers layouts that lack it.
		if(!showHeader && balanceContainer2!=null){
			balanceContainer2.setVisibility(View.GONE);
		}
		
		return rootView;
    }
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.hostContext = activity;
	}
    
	@Override
	protected List<UserTransaction> getTransactions() {
		ConnectionSource connectionSource = getConnection();
		if (connectionSource != null ) {
			try {
				// With the filter "All" this list is passed to the DAO empty and account stays
				// null.
				List<String> accountIds = new ArrayList<String>();
				// Reset before each lookup, so a filter that matches no account does not keep the
				// previous one.
				account = null;
				if(!"All".equalsIgnoreCase(this.filter)){
					// This method is the only place account is assigned. bindData, the label methods and
					// the credit totals all read what it leaves here.
					account = this.accountsById.get(this.filter);
					if (account!=null) {
						accountIds.add(account.getId());
						// Linked accounts' ids join the query so their transactions appear in the
						// same list, e.g. an account with two linked accounts queries three ids.
						for (UserAccount linkedAccount : account.getLinkedAccounts()) {
							accountIds.add(linkedAccount.getId());
						}
					}
				}
				List<UserTransaction> txns = DaoFactory.getUserTransactionDao(connectionSource).getTxnsByAccountIds(accountIds, begDate, endDate);
				return txns; 
			} catch (Exception ex) {
				// Any failure in the query is logged and falls through to the empty list, so the
				// caller gets an empty list rather than an exception.
				Log.e("BaseFragment", "error initializing transactions for account: " + filter, ex);
			}
		}
		return Collections.emptyList();
	}
	
	/**
	 * Shows a business or personal tag only when the user has at least one business account or
	 * business biller, and hides it otherwise. A system label of "business" (case ignored) picks
	 * the business text and background; any other label, or a null account, picks the personal
	 * one.
	 */
	protected void updateAccountTypeLabel2() {
		if (accountTypeText != null ) {
			UserViewFilter filter = UserViewFilter.getInstance();
			if (filter != null) {
				if (filter.getBusinessAccountIds().size() == 0 && 
					filter.getBusinessBillerIds().size() == 0) {
					accountTypeText.setVisibility(View.GONE);
				} else {
					accountTypeText.setVisibility(View.VISIBLE);
					
					// the account may not be loaded, default to personal
					String sysLbl = "personal";
					
					if(account != null){
						sysLbl = account.getSystemLabel();
					}
					if ("business".equalsIgnoreCase(sysLbl) ) {
						accountTypeText.setText(AppResources.StringIds.system_label_business);
						Drawable drawable = getResources().getDrawable(AppResources.DrawableRes.tag_business);
						accountTypeText.setBackgroundDrawable(drawable);
					} else {
						accountTypeText.setText(AppResources.StringIds.system_label_personal);
						Drawable drawable = getResources().getDrawable(AppResources.DrawableRes.tag_personal);
						accountTypeText.setBackgroundDrawable(drawable);
					}
				}
			}
		}
	}

	@Override
	protected boolean isCreditTransaction(UserTransaction txn) {
		return super.isCreditTransaction(txn);
	}
    
	/**
	 * Fills the header from account after the transactions load; nothing happens once the fragment
	 * has no activity.
	 */
	@Override
	protected void bindData() {
		Activity ctx = this.getActivity();
		
		if (ctx != null) {
			String bankName = null;
			String accType = null;
			String accId = null;
			if (account != null ) {
				bankName = account.getBankName();
				accType = account.getType();
				accId = account.getDisplayAccountId();
				currentBalance = account.getCurrentBalance();
				lastUpdated = account.getDateCurrentUpdated();
				// Example: current 20000, adjusted credit 3000 and adjusted debit 1200 give an
				// estimate of 21800.
				estimatedBalance = currentBalance + account.getAdjustedCredit() - account.getAdjustedDebit();				
			} else {
				// With no account the balance fields are not set here, so they keep what an
				// earlier bind left, or 0 and null on first use.
				bankName = "unknown";
				accId = "";
			}
			if (account != null) {
				// show the bank logo
				categoryIcon.setVisibility(View.VISIBLE);
				// The logo is found by looking up the account's bank name among the cached banks
				// keyed by alias.
				Bank bank = DataCache.getInstance(activity).getBanksByAlias().get(account.getBankName());
				AppUtils.loadBankLogo(activity, categoryIcon, bank);
			}
			if (account != null && StringUtils.isNotEmpty(account.getNickname())) {
				// override the label from the user account
				txnTitle.setText(account.getNickname());
			} else if (bankName.toLowerCase().contains("bank") && "bank".equalsIgnoreCase(accType) ) {
				// dont append "Bank Bank", otherwise duplicates the last word
				txnTitle.setText(Transliterator.transliterate(getActivity(), bankName));
			} else {
				// Otherwise the title joins the bank name and the capitalised account type.
				txnTitle.setText(Transliterator.transliterate(getActivity(), bankName + " " + AppUtils.capitalizeWords(accType, "")));
			}
			// accId is empty when there is no account, leaving only the masked prefix.
			txnCategory.setText("A/c - xxxx" + accId);

			updateAccountTypeLabel2();
			
			balanceContainer.setVisibility(View.VISIBLE);
			balanceDateContainer.setVisibility(View.VISIBLE);
			
			// Runs before the sign flip below, so it compares signed values: the date label shows
			// only when no adjustment changed the balance.
			if(estimatedBalance != currentBalance){
				balanceDateLabel2.setVisibility(View.GONE);
			}else{
				balanceDateLabel2.setVisibility(View.VISIBLE);
			}
			
			// A negative estimate is shown in the debit colour and then stored as its magnitude,
			// e.g. -1500 is displayed as 1500 in debit colour.
			if (estimatedBalance < 0) {
				estimatedBalance *= -1;
				balanceAmount.setTextColor(getResources().getColor(AppResources.Colors.debit_color));
			} else {
				balanceAmount.setTextColor(getResources().getColor(AppResources.Colors.credit_color));
			}
			
			// An estimate of exactly 0 shows the not-available text instead of a formatted zero.
			if(estimatedBalance > 0){
				String balAvailable = AppUtils.getPrimaryNumberFormat().format(estimatedBalance);
				balanceAmount.setText(balAvailable);
			}else{
				balanceAmount.setText(getString(AppResources.StringIds.balance_not_available));
			}
			
			// currentBalance is made positive as well, so the comparison below is between
			// magnitudes; e.g. -800 reported and -800 estimated count as equal.
			if(currentBalance < 0){
				currentBalance *= -1;
			}
			
			if (lastUpdated != null) {
				// When adjustments exist, the estimate is labelled outstanding for credit cards or
				// estimated balance otherwise, and the last reported balance with its date is
				// shown beside it.
				if(estimatedBalance != currentBalance){
					if ("credit-card".equalsIgnoreCase(accType)) {
						balanceDate.setText(AppResources.StringIds.account_estimated_outstanding_label);
						lastReportedBalanceText.setText(getActivity().getString(AppResources.StringIds.account_last_reported_label) + DateUtils2.format(lastUpdated, dateFormatPattern) +"): "+ AppUtils.getPrimaryNumberFormat().format(currentBalance));
						lastReportedBalanceText.setVisibility(View.VISIBLE);
					}else{
						balanceDate.setText(AppResources.StringIds.account_estimated_balance_label);
						lastReportedBalanceText.setText(getActivity().getString(AppResources.StringIds.account_last_reported_label) + DateUtils2.format(lastUpdated, dateFormatPattern) +"): "+ AppUtils.getPrimaryNumberFormat().format(currentBalance));
						lastReportedBalanceText.setVisibility(View.VISIBLE);
					}
				}else{
					balanceDate.setText(DateUtils2.format(lastUpdated, dateFormatPattern));
					lastReportedBalanceText.setVisibility(View.GONE);
				}
				
			} else {
				// Without an update date the whole date row is hidden.
				balanceDateContainer.setVisibility(View.GONE);
			}
			
			// Credit cards get the outstanding label; every other type, "bank" included, gets the
			// balance label.
			if ("credit-card".equalsIgnoreCase(accType) ) {
				 balanceLabel.setText(AppResources.StringIds.account_outstanding_label);
			} else if ("bank".equalsIgnoreCase(accType) ) {
				// balance label in case of banks
				balanceLabel.setText(AppResources.StringIds.account_balance_label);
			} else {
				balanceLabel.setText(AppResources.StringIds.account_balance_label);
			}
			
			
			String totalDebitsStr = getDebitLabel();
			if(totalDebitsStr!=null){
				totalDebitsLabel.setVisibility(View.VISIBLE);
				totalDebitsLabel.setText(totalDebitsStr);
			}else{
				totalDebitsLabel.setVisibility(View.VISIBLE);
			}
			
			// Monthly statements use the shared range formatter with the inherited periodType;
			// other types print both ends with dateFormatPattern.
			if("monthly".equalsIgnoreCase(statementType))
				periodLabel.setText(com.branevex.utils.DatePeriodFormatter.getInstance().formatRange(periodType, begDate, endDate));
			else
				periodLabel.setText(DateUtils2.format(begDate, dateFormatPattern) + " - " + DateUtils2.format(endDate, dateFormatPattern));
			
			fitListViewHeight(listView);
			
			View view = getView();
			if (view != null) {
				// re-show the view now
				view.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected boolean isSummaryEnabled() {
		return true;
	}
	
	@Override
	protected boolean isCreditVisible() {
		// Credit totals are hidden only for a credit-card account shown without its header; every
		// other case shows them.
		return (account != null && "credit-card".equalsIgnoreCase(account.getType()) ) ? ((this.showHeader) ? true : false) : true;
	}
	
	@Override
	protected boolean isDebitVisible() {
		return true;
	}
	
	@Override
	protected boolean isFilterEnabled() {
		return true;
	}
	
	/**
	 * Banks get the spend-and-transfers text; credit cards, other types and the all-accounts view
	 * get the plain spend text.
	 */
	@Override
	protected String getDebitLabel() {
		String label = null;
		if (account == null) {
			label = getString(AppResources.StringIds.text_spend);
		} else {
			String accType = account.getType();
			if ("credit-card".equalsIgnoreCase(accType) ) {
				label = getString(AppResources.StringIds.text_spend);
			} else if ("bank".equalsIgnoreCase(accType) ) {
				// debit label in case of banks
				label = getString(AppResources.StringIds.text_spend_transfers);
			} else {
				label = getString(AppResources.StringIds.text_spend);
			}
		} 
		return label;
	}
	
	/**
	 * Credit cards label the credit figure as available, banks as salary deposits, and every other
	 * type, or no account, as deposits.
	 */
	@Override
	protected String getCreditLabel() {
		String label = null;
		if (account == null) {
			label = getString(AppResources.StringIds.text_deposits);
		} else {
			String accType = account.getType();
			if ("credit-card".equalsIgnoreCase(accType) ) {
				label = getString(AppResources.StringIds.text_available_2);
			} else if ("bank".equalsIgnoreCase(accType) ) {
				// credit label in case of banks
				label = getString(AppResources.StringIds.text_salary_deposits);
			} else {
				label = getString(AppResources.StringIds.text_deposits);
			}
		} 
		return label;
	}
	
	@Override
	protected int getLayoutId() {
		return AppResources.LayoutRes.fragment_transactions_account;
	}
	
	@Override
	protected boolean hasCategoryIcon() {
		return true;
	}
	
	@Override
	protected boolean hasTransferToggle() {
		return false;
	}
	 
	/**
	 * For a credit card the credit total is the current available amount adjusted by pending
	 * items, e.g. available 10000, adjusted debit 1500 and adjusted credit 500 give 9000; other
	 * types and no account use the parent's total.
	 */
	@Override
	public double getTotalCredit() {
		if (account == null) {
			return super.getTotalCredit();
		} else {
			if ("credit-card".equalsIgnoreCase(account.getType()) ) {
				return account.getCurrentAvailable() - account.getAdjustedDebit() + account.getAdjustedCredit();
			}
		}
		return super.getTotalCredit();
	}
	
	@Override
	public double getTotalDebit() {
		return super.getTotalDebit();
	}
	
}
