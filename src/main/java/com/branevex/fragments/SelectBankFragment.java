/*
 * Bank picker for the no-data flow. loadDataInBackground reads banks and user accounts from the
 * database and builds header-prefixed lists. onDataLoaded hands one list to the list and search
 * adapters: the SMS-capable list or the full list, chosen by the BANK_SELECTION_TYPE argument.
 * Three static receivers created in onCreateView and registered in onResume drive the balance
 * check. A balance broadcast shows the matched account in a dialog, while a not-found broadcast
 * (sent by AccountBalanceTimeoutTask after 30 s) or an SMS-registration broadcast jumps to
 * SummaryActivity. Shared preferences carry the bank name and the got-balance and enquiry-call
 * flags between these pieces.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;
import com.branevex.error.RemoteServiceException;
import com.branevex.format2.Transliterator;
import com.branevex.managers.SmsBankingTask;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.transactions.BankListAdapter2;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectBankFragment extends PeriodFragment {
	
	/**
	 * Set in onCreateView and again after a successful load. The receivers and the search listener
	 * reach the host through this field.
	 */
	BaseActivity activity;
	AppCompatAutoCompleteTextView searchBox;
	private ProgressDialog progressDialog;
	/**
	 * When non-null, showAccountDialog cancels its progress and dismisses progressDialog before
	 * showing the account.
	 */
	SmsBankingTask balanceRefresher;
	
	static String TAG = "NoDataFragmentSelectBank";
	
	/**
	 * allBanks holds every bank; sortedBanks holds only banks with a balance enquiry number or
	 * either SMS contact. getBanks and onDataLoaded choose between them by selectionType.
	 */
	List<Bank> allBanks = null;
	List<Bank> sortedBanks = null;
	/**
	 * Created, filled and given its header only on the first load; later loads reuse it.
	 */
	private List<Bank> popularBanks;
	
	/**
	 * Matched against each bank's getId; the matches go into popularBanks in database order.
	 */
	private String[] popularBankIds = {"2c9f8ce54919308901491d7391121332", "2c9f8ce54919308901491d7439341334",
			"2c9f8ce54919308901491d7557b61336", "2c9f8ce54919308901491d74ae621335", "2c9f8ce54919308901491d83f4f3134c"};
	
	private String[] bankNames = {"HDFC", "ICICI", "SBI", "Axis", "PNB"};
	
	private ListView bankList;
	
	UserAccountDao userAccountDao;
	
	/*
	 * type = 0, shows only the banks that have a balance enquiry number or an SMS contact.
	 * type = 1, shows all banks.
	 */
	int selectionType = -1;

	/**
	 * Works in this order: pick the SMS-capable banks and the popular ones, then sort the list for
	 * the current type and append an "Other" entry. Next it prepends an "All Banks" header and,
	 * ahead of that, the popular list with its own header. Example, type 0 with popular P1 and P2
	 * among SMS banks S1..Sn: sortedBanks becomes [Popular Banks, P1, P2, All Banks, S1..Sn in
	 * comparator order, Other]. Any exception is only logged and can leave the lists partly built.
	 */
	@Override
	protected void loadDataInBackground() 
	{
		ConnectionSource connectionSource = getConnection();
		try 
		{
			if(connectionSource != null)
			{
				userAccountDao = DaoFactory.getUserAccountDao(connectionSource);
				allBanks = DaoFactory.getBankDao(connectionSource).queryForAll();
				sortedBanks = new ArrayList<Bank>();
				
				boolean needToFillPopularBanks = false;
				if(popularBanks == null)
				{
					popularBanks = new ArrayList<Bank>();
					needToFillPopularBanks = true;
				}
				for(Bank b:allBanks)
				{
					if(StringUtils.isNotEmpty(b.getBalanceEnquiryNumber()) || StringUtils.isNotEmpty(b.getPrimarySmsContact()) 
							|| StringUtils.isNotEmpty(b.getPrimarySmsContactShort()))
					{
						sortedBanks.add(b);
						// The size check stops matching after five picks, and the contains check
						// keeps a bank from being added twice.
						if(popularBanks.size() < 5)
						{
							for(String s : popularBankIds)
							{
								if(b.getId().equals(s) && !popularBanks.contains(b))
								{
									popularBanks.add(b);
									b.setIsPopular(true);
								}
							}
						}
					}	
				}
				
				// A selectionType other than 0 or 1 sorts neither list and adds no "Other" entry.
				// Both lists still get the headers.
				if((selectionType == 0) && (sortedBanks != null)) // These are banks which have an SMS contact
				{
					Collections.sort(sortedBanks, new BankNameComparator(this));
					Bank others = new Bank("Other");
					sortedBanks.add(others);
				}
				else if((1 == selectionType) && (allBanks != null)) // These are all banks
				{
					Collections.sort(allBanks, new BankNameSorter(this)); 
					// This is a pseudo entry for the bank list adapter to show "OTHER" , at the bottom of banks.
					Bank others = new Bank("Other");
					allBanks.add(others);
				}
				
				// header2 is created on every load but inserted only when popularBanks was new.
				Bank header2 = new Bank();
				
				if(needToFillPopularBanks == true)
				{
					header2.setIsHeader(true);
					header2.setName("Popular Banks");
					popularBanks.add(0, header2);
				}
				
				Bank header = new Bank();
				header.setIsHeader(true);
				header.setName("All Banks");
				
				allBanks.add(0, header);
				sortedBanks.add(0, header);
				
				sortedBanks.addAll(0, popularBanks);
				allBanks.addAll(0, popularBanks);
				
				// Refreshes the host reference only after the load got this far without an
				// exception.
				activity = getBaseActivity();
			}
		}
		catch(Exception e)
		{
			Log.e(TAG, "Failed to load data in NoData flow for Select Bank", e);
		}
		
	}

	/**
	 * Sets both adapters for the current type; BankListAdapter2 receives that type as its last
	 * argument. Nothing is set when the chosen list is null, for example when the load ran without
	 * a connection.
	 */
	@Override
	public void onDataLoaded() {
		
		if((selectionType == 0) && (sortedBanks != null)) 
		{
			bankList.setAdapter(new BankListAdapter(this, activity, 0, 0, sortedBanks));
			// Adapter for the search box
			searchBox.setAdapter(new BankListAdapter2(activity, this, 0));
		}
		else if((1 == selectionType) && (allBanks != null)) 
		{
			bankList.setAdapter(new BankListAdapter(this, activity, 0, 0, allBanks));
			searchBox.setAdapter(new BankListAdapter2(activity, this, 1));
		}
	}
	
	/**
	 * Returns the list onDataLoaded shows, or null when selectionType is neither 0 nor 1 or that
	 * list was never loaded.
	 */
	public List<Bank> getBanks()
	{
		if((selectionType == 0) && (sortedBanks != null)) 
		{
			return sortedBanks;
		}
		else if((1 == selectionType) && (allBanks != null)) 
		{
			return allBanks;
		}
		return null;
	}
	
	/**
	 * Static, so each new fragment replaces them in onCreateView. They are registered in onResume,
	 * unregistered in onPause and cleared in onDestroy.
	 */
	public static BroadcastReceiver accountBalanceReceiver, smsTimeoutReceiver, smsRegisteredReceiver;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(LayoutRes.fragment_no_data_show_list_of_banks, container, false);
		
		Bundle args = this.getArguments();
		
		// Bundle.getInt returns 0 for an absent key, which selects the SMS-capable list.
		selectionType = args.getInt("BANK_SELECTION_TYPE");
		
		bankList = (ListView) v.findViewById(ViewIds.banksList);
		
		try
		{
			activity = getBaseActivity();
		}
		catch(RemoteServiceException rse)
		{
			Log.e(TAG, "", rse);
		}
		accountBalanceReceiver = new AccountBalanceReceiver(this);
		 smsTimeoutReceiver = new SmsTimeoutReceiver(this);
		smsRegisteredReceiver = new SmsRegisteredReceiver(this);
		
		LinearLayout selectBankLayout = (LinearLayout) v.findViewById(ViewIds.selectBankLayout);
		
		FrameLayout searchContainer = (FrameLayout) v.findViewById(ViewIds.searchBxContainer);
		
		ImageView searchIcon = (ImageView) v.findViewById(ViewIds.searchIcon);
		
		ImageView removeIcon = (ImageView) v.findViewById(ViewIds.removeIcon);
		
		searchBox = (AppCompatAutoCompleteTextView) v.findViewById(ViewIds.searchBx);
		
		// Both icons get listeners holding the same two views, so search and list visibility can
		// be swapped back and forth.
		searchIcon.setOnClickListener(new SearchClickListener(this, searchContainer, selectBankLayout));
		removeIcon.setOnClickListener(new SearchToggleClickListener(this, searchContainer, selectBankLayout));
		if(activity != null)
		{
			activity.logEvent("No Data - Select Bank Screen");
		}
		return v;
	}
	
	/**
	 * Finds the first bank or debit-card account whose bank name equals the
	 * PROPERTY_NODATAFLOW_BANK preference. With no match it clears the got-balance flag and shows
	 * nothing. With a match it fills a non-cancelable dialog with bank name, balance, logo and
	 * masked account number, stops any refresher progress, and shows it. The Done and Add account
	 * buttons go to NoDataRefreshDoneListener and NoDataRefreshDismissListener. Database errors
	 * are only logged.
	 */
	final void showAccountDialog() 
	{
		UserAccount selectedAccount = null;
		
		try {
			List<UserAccount> accounts = userAccountDao.queryForAll();
			for(UserAccount ua : accounts)
			{
				// Read once per account; a null preference matches no account.
				String bankNameFromDB = AppUtils.getStringPrefWithDefault(activity, "PROPERTY_NODATAFLOW_BANK", null);
				Log.d(TAG, "Found ua:"+ua.getDisplayAccountId());
				if(("bank".equals(ua.getType()) || "debit-card".equals(ua.getType())) && bankNameFromDB!=null && bankNameFromDB.equals(ua.getBankName()))
				{
					selectedAccount = ua;
					break;
				}
			}
			
			if(selectedAccount == null)
			{
				Log.e(TAG, "Didn't find any new Bank Account");
				AppUtils.putBoolPref(activity, "PROPERTY_NODATAFLOW_GOT_ACCOUNT_BALANCE", false);
			}
			else
			{
				Log.e(TAG, "selectedAccount:"+selectedAccount);
				View view = activity.getLayoutInflater().inflate(LayoutRes.no_data_flow_account_dialog, null);
				AlertDialog alertDialog = new AlertDialog.Builder(activity).
					setView(view).setPositiveButton(StringIds.text_done, new NoDataRefreshDoneListener(this)).
					setNegativeButton(StringIds.add_account, new NoDataRefreshDismissListener(this)).create();
				
				ImageView bankLogo = (ImageView)view.findViewById(ViewIds.bankLogo);
				TextView bankName = (TextView)view.findViewById(ViewIds.bankName);
				TextView currentBalance = (TextView)view.findViewById(ViewIds.balance);
				TextView accountNumberText = (TextView)view.findViewById(ViewIds.accountNumber);
				bankName.setText(Transliterator.transliterate(activity, selectedAccount.getBankName()+ " Bank"));
		        currentBalance.setText(AppUtils.getSecondaryNumberFormat().format(selectedAccount.getCurrentBalance()));
		        Bank bank = DataCache.getInstance(activity).getBanksById().get(selectedAccount.getBankId());
		        AppUtils.loadBankLogo(activity, bankLogo, bank);
				String accountNumber = selectedAccount.getId();
		        // Keeps the id text after the first "-x". Example: for "abc-x1234", indexOf gives
		        // 3, the substring starts at 5, and the text reads "A/c - xxxx1234". With no "-x",
		        // indexOf is -1 and the substring starts at 1.
		        accountNumberText.setText("A/c - xxxx"+accountNumber.substring(accountNumber.indexOf("-x")+2));
				// Back presses and outside taps don't close it, so one of the two buttons must be
				// used.
				alertDialog.setCancelable(false);
				alertDialog.setCanceledOnTouchOutside(false);
				
				if(balanceRefresher !=null)
				{
					balanceRefresher.cancelProgress();
					dismissProgress();
				}
				
				alertDialog.show();
				Log.d(TAG, "Showed the dialog with account details and unregistering the broadcast receiver.");				
			}
		} 
		catch (SQLException e) {
			Log.e(TAG, "", e);
		}
	}

	/**
	 * Registers all three receivers whenever activity is set. An enquiry-call flag is consumed
	 * here. If a balance has already arrived, the dialog shows at once and the got-balance flag is
	 * cleared. Otherwise a 30-second AccountBalanceTimeoutTask starts and a cancelable progress
	 * dialog waits for the balance or the timeout broadcast.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		if(activity != null)
		{
			IntentFilter accountBalanceIntentFilter = new IntentFilter();
			accountBalanceIntentFilter.addAction("ACTION_NODATAFLOW_GOT_ACCOUNT_BALANCE");
			activity.registerReceiver(accountBalanceReceiver, accountBalanceIntentFilter);
			
			IntentFilter smsTimeoutIntentFilter = new IntentFilter();
			smsTimeoutIntentFilter.addAction("ACTION_NODATAFLOW_ACCOUNT_BALANCE_NOT_FOUND");
			activity.registerReceiver(smsTimeoutReceiver, smsTimeoutIntentFilter);
			
			IntentFilter smsRegisteredIntentFilter = new IntentFilter();
			smsRegisteredIntentFilter.addAction("ACTION_NODATAFLOW_SMS_REGISTRATION_DONE");
			activity.registerReceiver(smsRegisteredReceiver, smsRegisteredIntentFilter);
			
			boolean calledBankEnquirynumber = AppUtils.getBoolPref(activity, "PROPERTY_NODATA_FLOW_BANK_ENQUIRY_CALL_DONE", false);
			if(calledBankEnquirynumber == true)
			{
				// Cleared first, so a later resume doesn't repeat this check.
				AppUtils.putBoolPref(activity, "PROPERTY_NODATA_FLOW_BANK_ENQUIRY_CALL_DONE", false);
				boolean gotAccountBalanceAlready = AppUtils.getBoolPref(activity, "PROPERTY_NODATAFLOW_GOT_ACCOUNT_BALANCE", false);
				if(gotAccountBalanceAlready)
				{
 					showAccountDialog();
 					AppUtils.putBoolPref(activity, "PROPERTY_NODATAFLOW_GOT_ACCOUNT_BALANCE", false);
				}
				else
				{
					Thread t = new Thread(new AccountBalanceTimeoutTask(this));
					t.start();
					
					progressDialog = new ProgressDialog(activity);
					progressDialog.setIndeterminate(true);
					progressDialog.setMessage(getString(StringIds.waiting_for_response));
					progressDialog.setCancelable(true);
					progressDialog.show();
				}
			}
		}				
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregisters the same three receivers that onResume registered, using the host activity.
		activity.unregisterReceiver(accountBalanceReceiver);
		activity.unregisterReceiver(smsTimeoutReceiver);
		activity.unregisterReceiver(smsRegisteredReceiver);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		accountBalanceReceiver = null;
		smsTimeoutReceiver = null;
		smsRegisteredReceiver = null;
	}
	
	/**
	 * Does nothing until onResume has created progressDialog.
	 */
	void dismissProgress(){
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}
}
