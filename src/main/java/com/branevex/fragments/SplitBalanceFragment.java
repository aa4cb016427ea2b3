/*
 * Lists the split-type user accounts with their current balances, optionally limited to the
 * members of one split group whose id comes from the fragment arguments. A background load builds
 * userAccounts and onDataLoaded renders one row per account. Each row opens that account's
 * transactions through AccountClickListener. Pull-to-refresh starts disabled and is toggled by
 * ScrollTopListener as the list reaches or leaves the top. SplitBalanceRefreshListener then
 * triggers a split sync.
 */
package com.branevex.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppResources;
import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.StringIds;
import com.branevex.AppResources.ViewIds;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.SplitGroupMemberDao;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.SplitGroupMember;
import com.branevex.db.model.UserAccount;
import com.branevex.error.RemoteServiceException;
import com.branevex.utils.ContactUtils;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;
import com.branevex.views.CustomScrollView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SplitBalanceFragment extends PeriodFragment {

    /**
     * Rebuilt by every background load and read by onDataLoaded to draw rows.
     */
    List<UserAccount> userAccounts = new ArrayList<UserAccount>();
    private LinearLayout userAccountsContainer;
    CardView balanceCard;
    RelativeLayout noDataLayout;
    private CustomScrollView scrollView;
    String splitGroupId;
    BaseActivity baseActivity;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(LayoutRes.fragment_split_balance, container, false);
        balanceCard = (CardView) view.findViewById(ViewIds.balance_card);
        noDataLayout = (RelativeLayout) view.findViewById(ViewIds.no_data_layout);
        setRefreshLayout((SwipeRefreshLayout) view.findViewById(ViewIds.swipe));
        userAccountsContainer = (LinearLayout) view.findViewById(ViewIds.userAccountsContainer);
        scrollView = (CustomScrollView) view.findViewById(ViewIds.transactions_scroll);
        
        // Without arguments or a group id, splitGroupId stays null and every split-type account is
        // listed.
        if ( getArguments() != null ) {
        	splitGroupId = getArguments().getString("PROPERTY_SPLIT_GROUP_ID");
        }

        setRefreshLayout((SwipeRefreshLayout) view.findViewById(ViewIds.swipe));
        // Off until the scroll view reports the top, at which point ScrollTopListener enables it.
        getRefreshLayout().setEnabled(false);
        getRefreshLayout().setOnRefreshListener(new SplitBalanceRefreshListener(this));
        
        scrollView.setTopListener(new ScrollTopListener(this));
        return view;
    }

    
    @Override
	protected void loadDataInBackground() {
    	// Fetched once. If getBaseActivity throws, baseActivity stays null, and both loadDataInBackground and
    	// onDataLoaded do nothing.
    	if ( baseActivity == null ) {
        	try {
				baseActivity = getBaseActivity();
			} catch (RemoteServiceException e) {
				// without an activity nothing is loaded
				Log.e("SplitBalanceFragment", "", e);
			}
        }
        
        if ( baseActivity != null ) {
	        try {
	            UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(getConnection());
	            SplitGroupMemberDao splitGroupMemberDao = DaoFactory.getSplitGroupMemberDao(getConnection());
	            
	            List<UserAccount> uas = userAccountDao.getSplitTypeUserAccounts();
	            
	            List<SplitGroupMember> splitGroupMembers = null;
	            
	            // Members are loaded only for a non-empty group id. A null splitGroupMembers below
	            // means "no filter".
	            if ( StringUtils.isNotEmpty(splitGroupId) ) {
	            	splitGroupMembers = splitGroupMemberDao.getBySplitGroupId(splitGroupId);
	            }
	            
	            // Cleared before refilling so accounts from an earlier load are not kept twice.
	            userAccounts.clear();
	            for ( UserAccount ua : uas ) {
	            	if ( splitGroupMembers != null ) {
	                	boolean appendFlag = false;
	                	for ( SplitGroupMember sgm : splitGroupMembers ) {
	                		// Account ids are compared with member phone numbers. An account is
	                		// kept only if it matches a member and has a last-reported date that
	                		// is not before the date shiftDate returns for -3.
	                		if ( ua.getId().equals(sgm.getPhoneNumber()) ) {
	                			Date dateLastReported = ua.getDateLastReported();
	                			if ( dateLastReported != null ) {
	                				Date due = DateUtils2.shiftDate(dateLastReported, -3 );
                					if ( dateLastReported.getTime() >= due.getTime() ) {
                						appendFlag = true;
                						break;
                					}
	                			}
	                		}
	                	}
	                	
	                	if ( appendFlag ) {
	                		userAccounts.add(ua);
	                	}
	                } else {
	                	userAccounts.add(ua);
	                }
	            	
	            }
	        } catch (SQLException e) {
	            Log.e("SplitBalanceFragment", "", e);
	        }
        }
	}
	
	@Override
    public void onDataLoaded() {
		
		if ( baseActivity != null ) {
	        if ( userAccounts == null || userAccounts.size() == 0 ) {
	            noDataLayout.setVisibility(View.VISIBLE);
	            balanceCard.setVisibility(View.GONE);
	        } else {
	            balanceCard.setVisibility(View.VISIBLE);
	            noDataLayout.setVisibility(View.GONE);
	            
	            userAccountsContainer.removeAllViews();
	            
	            for ( UserAccount ua : userAccounts ) {
	            	// Null entries from the DAO are skipped rather than drawn.
	            	if (ua == null) {
	            		continue;
	            	}
	            	
	            	userAccountsContainer.addView(createAccountView(baseActivity, ua));
	            }
	        }
        }
    }

    public View createAccountView(final BaseActivity activity, final UserAccount ua) {
        View view = LayoutInflater.from(activity).inflate(LayoutRes.fragment_split_balance_list_item, userAccountsContainer, false);
        ImageView profilePic = (ImageView) view.findViewById(ViewIds.profilePic);
        TextView contactName = (TextView) view.findViewById(ViewIds.contactName);
        TextView contactNumber = (TextView) view.findViewById(ViewIds.phoneNumber);
        TextView currentBalance = (TextView) view.findViewById(ViewIds.currentBalance);
        TextView owedToMeLabel = (TextView) view.findViewById(ViewIds.owedToMeLabel);
        
        Contact ct = null;
        try {
        	// The contact is looked up by the account id. On a query error or no match, the
        	// layout's default picture stays.
        	ct = DaoFactory.getContactDao(activity.getConnection()).queryForId(ua.getId());
		} catch (SQLException e) {
			e.printStackTrace();
		}

        if (ct != null) {
			if (StringUtils.isNotEmpty(ct.getProfilePicture())) {
				ContactUtils.setContactImage(activity, profilePic, ct.getProfilePicture(), AppResources.DrawableRes.ic_split_silhoutte, 32);
			}
		}
        
        contactName.setText(ua.getDisplayName(null));
        contactNumber.setText(ua.getId());

        // The int cast truncates toward zero. A balance of -0.4 becomes 0 and shows as settled,
        // while -1.7 becomes -1 and shows as owed with the full 1.70.
        int move = (int) ua.getCurrentBalance();

        if (move < 0) {
            owedToMeLabel.setText(StringIds.account_you_owe_label);
            // The negative balance is negated so the amount reads as a positive "you owe" figure.
            currentBalance.setText(com.branevex.AppUtils2.getCurrencyFormat().format(ua.getCurrentBalance() * -1.0));
            currentBalance.setTextColor(activity.getResources().getColor(AppResources.Colors.debit_color));
            owedToMeLabel.setTextColor(activity.getResources().getColor(AppResources.Colors.debit_color));
        } else if (move > 0) {
            currentBalance.setText(com.branevex.AppUtils2.getCurrencyFormat().format(ua.getCurrentBalance()));
            currentBalance.setTextColor(activity.getResources().getColor(AppResources.Colors.credit_color));
            owedToMeLabel.setTextColor(activity.getResources().getColor(AppResources.Colors.credit_color));
        } else {
            currentBalance.setText(StringIds.account_settled_label);
            currentBalance.setTextColor(activity.getResources().getColor(AppResources.Colors.branevex_accent_color));
            // A settled account shows only the settled label in the balance field, with the owed
            // label hidden.
            owedToMeLabel.setVisibility(View.GONE);
        }

        final String userAccountId = ua.getId();
        view.setOnClickListener(new AccountClickListener(this, activity, userAccountId));
        
        return view;
    }
}
