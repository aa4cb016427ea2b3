/*
 * Shows the user's accounts grouped as bank accounts, debit cards, credit cards and other
 * accounts, each row opening an editor when tapped. loadData reads every account and user biller
 * from the database, sorts accounts into four lists and attaches each debit card to its parent
 * bank account where that parent is a top-level bank account. initializeView then rebuilds the
 * four on-screen sections from those lists, using createAccountView for each row. The lists are
 * shared state: loadData recreates them after releaseResources sets them to null, and
 * initializeView reads them.
 */
package com.branevex.activities;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.cache.AccountMap;
import com.branevex.cache.DataCache;
import com.branevex.common.UserViewFilter;
import com.branevex.config.AppConfig;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.Bank;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserBiller;
import com.branevex.format2.Transliterator;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This activity shows all the user added accounts for editing. Debit cards linked to a bank account
 * are shown with their parent account.
 */
public class AccountSettingsActivity extends BaseActivity {
	
	/**
	 * Filled by loadData and read by initializeView; each list holds the rows for one section, and
	 * cash accounts are never added to any of them.
	 */
	private List<UserAccount> bankAccounts;
	private List<UserAccount> debitCardAccounts;
	private List<UserAccount> creditCardAccounts;
	private List<UserAccount> otherAccounts;
	/**
	 * Each container receives one inflated row per account; the matching layout field below wraps
	 * the whole section, and the two are shown or hidden separately.
	 */
	private LinearLayout bankAccountListContainer;
	private LinearLayout debitCardListContainer;
	private LinearLayout creditCardListContainer;
	private LinearLayout otherAccountListContainer;
	private ProgressBar progressBar;
	private LinearLayout bankAccountLayout;
	private LinearLayout debitCardLayout;
	private LinearLayout creditCardLayout;
	private LinearLayout otherAccountLayout;
	private CardView debitCardCardView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.text_ac_settings);
		// Looks up views with findViewById, so the account_settings layout must already be the
		// content view when this runs.
		initViews();
	}

	@Override
	protected void setUpViews() {
		setContentView(R.layout.account_settings);
	}

	//user billers keyed by account id
	AccountMap<UserBiller> billers = new AccountMap<UserBiller>();  
		
	
	private void initViews(){
		
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		
		bankAccountLayout = (LinearLayout)findViewById(R.id.bank_account_layout);
		otherAccountLayout = (LinearLayout)findViewById(R.id.other_account_layout);
		debitCardLayout = (LinearLayout)findViewById(R.id.debit_card_layout);
		creditCardLayout = (LinearLayout)findViewById(R.id.credit_card_layout);

		bankAccountListContainer = (LinearLayout)findViewById(R.id.bank_account_list_container);
		otherAccountListContainer = (LinearLayout)findViewById(R.id.other_account_list_container);
		debitCardListContainer = (LinearLayout)findViewById(R.id.debit_card_list_container);
		creditCardListContainer = (LinearLayout)findViewById(R.id.credit_card_list_container);
		debitCardCardView = (CardView)findViewById(R.id.debit_card_cardview);
	}
	
	@Override
	protected void loadData() {
		
		// Without a connection nothing is read and the lists keep whatever they held before.
		ConnectionSource cs = getConnection();
		if(cs == null){
			return;
		}
		
		List<UserAccount> list;
		try{
			
			// Reusing the lists on a reload keeps the same objects; they are created only after
			// releaseResources has set them to null.
			if(bankAccounts == null){
				bankAccounts = new ArrayList<UserAccount>();
			}else{
				bankAccounts.clear();
			}
			
			if(debitCardAccounts == null){
				debitCardAccounts = new ArrayList<UserAccount>();
			}else{
				debitCardAccounts.clear();
			}
			
			if(creditCardAccounts == null){
				creditCardAccounts = new ArrayList<UserAccount>();
			}else{
				creditCardAccounts.clear();
			}
			
			if(otherAccounts == null){
				otherAccounts = new ArrayList<UserAccount>();
			}else{
				otherAccounts.clear();
			}
			
			UserAccountDao dao = DaoFactory.getUserAccountDao(cs);
			list = dao.queryForAll();

			
			// Billers are grouped by their account id, and a biller with an empty account id is
			// left out.
			for(UserBiller b: DaoFactory.getUserBillerDao(cs).queryForAll()){
				if(StringUtils.isNotEmpty(b.getAccountId()))
				billers.add(b.getAccountId(), b);
			}
			
			// Holds only top-level bank accounts keyed by id, so those are the only parents a
			// debit card can be linked to below.
			HashMap accountsMap = new AccountMap<UserAccount>();
			for(UserAccount ua:list){
				
				//skip hidden accounts
				if(AppConfig.testMode && ua.isHide()) continue;
				
				// Debit cards are taken first, whatever their parent. A top-level account goes to
				// the bank, credit-card or other list by type. Any account with a parent id,
				// including a bank account, goes to the other list. Cash accounts are dropped in
				// both branches.
				if("debit-card".equalsIgnoreCase(ua.getType())){
					debitCardAccounts.add(ua);
					continue;
				}
				
				if(ua.getParentAccountId() == null){
					if("bank".equalsIgnoreCase(ua.getType())){
						bankAccounts.add(ua);
						accountsMap.put(ua.getId(), ua);
					}else if("credit-card".equalsIgnoreCase(ua.getType())){
						creditCardAccounts.add(ua);
					}else {
						if(!"cash".equalsIgnoreCase(ua.getType())){ //show only non-cash accounts
							otherAccounts.add(ua);
						}
					}
				}else{
					//other accounts
					if(!"cash".equalsIgnoreCase(ua.getType())){ //show only non-cash accounts
						otherAccounts.add(ua);
					}
				}
				
			}
			
			// A debit card whose parent id matches a top-level bank account is attached to that
			// account and removed from the standalone list. For example, a card with parent "A1"
			// goes under bank account A1 if A1 is in accountsMap.
			Iterator <UserAccount> iter = debitCardAccounts.iterator();
			while(iter.hasNext()){
				UserAccount ua = iter.next();
				if(ua.getParentAccountId()!=null){
					UserAccount parentAccount = (UserAccount) accountsMap.get(ua.getParentAccountId());
					
					if(parentAccount!=null){
						parentAccount.addLinkedAccount(ua);
						iter.remove();
					}
				}
				
			}
			//clear stale parent account ids on debit cards whose parent account was not found
			if(!debitCardAccounts.isEmpty()){
				for(UserAccount a: debitCardAccounts){
					// A card left here with a non-empty parent id had no matching bank account.
					// Its parent id is cleared, it is marked unsynced and it is written back, so
					// it appears as a standalone card from then on.
					if(StringUtils.isNotEmpty(a.getParentAccountId())){
						a.setParentAccountId(null);
						a.setSynced(false);
						dao.update(a);
					}
				}
			}
			
		}catch(SQLException ex){
			Log.e("WhizLib", "error getting user accounts", ex);
		}
		
		//sort the lists that have more than 1 account
		
		if(bankAccounts.size()>1) Collections.sort(bankAccounts, new PreferredBankComparator(this));
		if(creditCardAccounts.size()>1) Collections.sort(creditCardAccounts, new AccountSettingsComparator(this));
		if(debitCardAccounts.size()>1) Collections.sort(debitCardAccounts, new BankAccountComparator(this));
		
	}

	@Override
	public void initializeView() {
		progressBar.setVisibility(View.GONE);
		
		// Clearing the containers first keeps rows from doubling when the view is rebuilt after a
		// reload.
		creditCardListContainer.removeAllViews();
		bankAccountListContainer.removeAllViews();
		otherAccountListContainer.removeAllViews();
		debitCardListContainer.removeAllViews();
		
		UserViewFilter filter = UserViewFilter.getInstance(context);
		boolean hideSysLabel = true;
		// Business and personal tags are shown only when the filter exists and holds at least one
		// business account id or business biller id. Otherwise every row hides its tag.
		if(filter!=null&&(!(filter.getBusinessAccountIds().size()==0&&filter.getBusinessBillerIds().size()==0))){
			hideSysLabel =false;
		}
		
		// The bank section stays visible even with no bank accounts; only its list container is
		// hidden.
		if (bankAccounts.size() == 0) {
			bankAccountLayout.setVisibility(View.VISIBLE);
			bankAccountListContainer.setVisibility(View.GONE);
		} else {
			int index = 0;
			for (UserAccount ua : bankAccounts) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				bankAccountListContainer.addView(
						createAccountView(ua, hideSysLabel, true, null,index), lp);
				index++;
			}
			bankAccountLayout.setVisibility(View.VISIBLE);
			bankAccountListContainer.setVisibility(View.VISIBLE);
		}
		
		// The debit card section is hidden completely, card view included, when every card was
		// linked to a bank account or none exist.
		if (debitCardAccounts.size() == 0) {
			debitCardCardView.setVisibility(View.GONE);
			debitCardLayout.setVisibility(View.GONE);
		} else {
			int index = 0;
			for (UserAccount ua : debitCardAccounts) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				debitCardListContainer.addView(createAccountView(ua, hideSysLabel, true, getString(R.string.link_dc_msg), index), lp);
				index++;
			}
			debitCardCardView.setVisibility(View.VISIBLE);
			debitCardLayout.setVisibility(View.VISIBLE);
		}
		
		if (creditCardAccounts.size() == 0) {
			creditCardLayout.setVisibility(View.GONE);
			creditCardListContainer.setVisibility(View.GONE);
		} else {
			int index = 0;
			for (UserAccount ua : creditCardAccounts) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				creditCardListContainer.addView(createAccountView(ua, hideSysLabel, true, null,index), lp);
				index++;
			}
			creditCardLayout.setVisibility(View.VISIBLE);
			creditCardListContainer.setVisibility(View.VISIBLE);
		}
		
		if (otherAccounts.size() == 0) {
			otherAccountLayout.setVisibility(View.GONE);
			otherAccountListContainer.setVisibility(View.GONE);
		} else {
			int index = 0;
			for (UserAccount ua : otherAccounts) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				otherAccountListContainer.addView(
						createAccountView(ua, hideSysLabel, false, null,index), lp);
				index++;
			}
			otherAccountLayout.setVisibility(View.GONE);
			otherAccountListContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Inflates one account row and fills it: the title, the balance, the business or personal tag,
	 * the hidden-transactions status, the linked debit card count and the click behaviour. When
	 * edit is false, toastMsg gives the message shown on tap.
	 */
	private View createAccountView(final UserAccount ua, final boolean hideSysLabel, final boolean edit, final String toastMsg,int index) {
		View v = getLayoutInflater().inflate(R.layout.settings_account_item, null, false);
		ImageView bankLogo = (ImageView) v.findViewById(R.id.account_icon);
		TextView accountName = (TextView) v.findViewById(R.id.account_id);
		TextView accountType = (TextView) v.findViewById(R.id.account_name);
		View topSeparator = v.findViewById(R.id.top_separator);
		View accountLayout = v.findViewById(R.id.account_item_container);
		TextView ac_label_tv = (TextView)v.findViewById(R.id.account_balance_label_tv);
		TextView ac_balance_tv = (TextView) v.findViewById(R.id.account_balance_tv);
		ImageView editbtn = (ImageView) v.findViewById(R.id.account_edit_btn);
		
		if(index==0){
			topSeparator.setVisibility(View.GONE);
		}
		
		Bank b = DataCache.getInstance(context).getBanksById().get(ua.getBankId());
		AppUtils.loadBankLogo(context, bankLogo, b);
		
		String strName = null;
		String type = ua.getType();
		
		// A nickname overrides the whole title. Otherwise the name comes from the cached bank for
		// the bank id, then the account's bank name, then the account name, and finally "Unknown".
		if(StringUtils.isNotEmpty(ua.getNickname())){
			accountType.setText(ua.getNickname());
		}else{
		
			if(b!= null){
				strName = b.getName();
			}else{
				strName = ua.getBankName();
			}
			if(StringUtils.isEmpty(strName)){
				strName = ua.getName();
			}
			if(StringUtils.isEmpty(strName)){
				strName = "Unknown";
			}

			// For example, "City Bank" with type "bank" is shown as is. "City" with type
			// "credit-card" gets the type, run through capitalizeWords, appended after a space.
			// Either result goes through Transliterator.
			if(strName.toLowerCase().contains("bank")&&"bank".equalsIgnoreCase(type)){
				accountType.setText(Transliterator.transliterate(this, strName));
			}else{
				accountType.setText(Transliterator.transliterate(this, (strName+" "+AppUtils.capitalizeWords(type, ""))));
			}
		}
		
		double balance = ua.getBankBalanceAsOfNow();
		// A zero balance hides both the label and the amount.
		if(balance != 0){			
			ac_label_tv.setVisibility(View.VISIBLE);
			ac_balance_tv.setVisibility(View.VISIBLE);
		// Only credit-card and bank types set the label text; other types keep the layout's
		// default label.
		if("credit-card".equalsIgnoreCase(ua.getType())){
				ac_label_tv.setText(R.string.account_outstanding_label);
			} else if ("bank".equalsIgnoreCase(ua.getType())){
				ac_label_tv.setText(R.string.account_balance_label);
			}
			
			if(balance > 0){
				ac_balance_tv.setText(AppUtils.getSecondaryNumberFormat().format(balance));
				ac_balance_tv.setTextColor(getResources().getColor(R.color.credit_color));
			}else{
				
				// Negative balances are shown as their absolute value in the debit colour, so
				// -250.5 is formatted as 250.5, and only the colour carries the sign.
				ac_balance_tv.setText(AppUtils.getSecondaryNumberFormat().format(-1 * balance));
				ac_balance_tv.setTextColor(getResources().getColor(R.color.debit_color));
			}

		}else{
			ac_label_tv.setVisibility(View.GONE);
			ac_balance_tv.setVisibility(View.GONE);
		}
		
		accountName.setText(ua.getDisplayAccountId());
		TextView sysLabelTv = (TextView) v.findViewById(R.id.account_type_tv);
		if (!hideSysLabel) {
			sysLabelTv.setVisibility(View.VISIBLE);
			// Any system label other than "business", including none, is shown as personal.
			if ("business".equalsIgnoreCase(ua.getSystemLabel())) {
				sysLabelTv.setText(R.string.system_label_business);
				sysLabelTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_business));
			} else {
				sysLabelTv.setText(R.string.system_label_personal);
				sysLabelTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.tag_personal));
			}

		} else {
			sysLabelTv.setVisibility(View.GONE);
		}
		
		TextView status_tv = (TextView) v.findViewById(R.id.account_status_tv);
		if(ua.isHideAccountTxns()){
			status_tv.setVisibility(View.VISIBLE);
		}else{
			status_tv.setVisibility(View.GONE);
		}
		TextView linked_card_count_tv  = (TextView) v.findViewById(R.id.linked_card_count);
		
		// For example, two linked cards show "2" followed by the plural string, and one card shows
		// "1" followed by the singular string.
		if("bank".equalsIgnoreCase(ua.getType())&& (ua.getLinkedAccounts()!=null && ua.getLinkedAccounts().size()>0)){
			linked_card_count_tv.setVisibility(View.VISIBLE);
			StringBuilder cardText= new StringBuilder();
			cardText.append(ua.getLinkedAccounts().size());
			if(ua.getLinkedAccounts().size()>1){
				cardText.append(getString(R.string.linked_debit_cards));
			}else{
				cardText.append(getString(R.string.linked_debit_card));
			}
			linked_card_count_tv.setText(cardText.toString());
		}else{
			linked_card_count_tv.setVisibility(View.GONE);
		}
		
		if(edit){
			editbtn.setVisibility(View.VISIBLE);
			accountLayout.setOnClickListener(new AccountItemClickListener(this, ua));
		}else{
			// INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned with the
			// editable ones.
			editbtn.setVisibility(View.INVISIBLE);
			
			// Without an edit listener, the row reacts to a tap only when there is a message to
			// show.
			if(StringUtils.isNotEmpty(toastMsg)){
				accountLayout.setOnClickListener(new AccountSettingsToastListener(this, toastMsg));
			}
		}
		
		
		
		return v;
	}
	
	@Override
	protected void releaseResources() {
		super.releaseResources();
		
		// Setting the lists to null makes the next loadData build new lists instead of clearing
		// these.
		creditCardAccounts = null;
		bankAccounts = null;
		debitCardAccounts = null;
		otherAccounts = null;
		
		if(billers != null) billers.clear();
	}
	
	/**
	 * The View argument is ignored; it only opens the dialog for choosing the kind of account to
	 * add.
	 */
	public void addNewAccount(View v){
		
		AppUtils.showAccountTypeDialog(this);
	}
	
	@Override
	public String getScreenName() {
		return "Account Settings";
	}

}
