/*
 * Builds the biller management screen. loadData sorts all user billers, groups them by biller
 * type, and keeps the first bill for each biller. initializeView then draws one card per biller
 * type, in DataCache order, with one row per biller. loadData must fill the maps before
 * initializeView reads them, and releaseResources empties them again. Two receivers, one for
 * biller-type selection and one for new alerts, are registered in onResume and unregistered in
 * onPause.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.resources.Colors;
import com.branevex.resources.DimenIds;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.cache.DataCache;
import com.branevex.db.UserBillDao;
import com.branevex.db.UserBillerDao;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.UserBill;
import com.branevex.db.model.UserBiller;
import com.branevex.fragments.BillerTypeDialog;
import com.branevex.format2.Transliterator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserBillSettingsActivity extends BaseActivity {
	
	/**
	 * Looked up once in onCreate; initializeView clears and refills it on every render.
	 */
	private LinearLayout billsContainer;
	UserBiller selectedBiller = null;
	/**
	 * Keyed by biller type id. It is null until loadData runs and again after releaseResources.
	 */
	private SparseArray<List<UserBiller>> billersByType = null;
	/**
	 * Keyed by biller id and holding only the first bill returned for that biller; billers with no
	 * bills have no entry, which hides their due amount.
	 */
	private SparseArray<UserBill> billsByBiller = new SparseArray<UserBill>();
	
	private UserBillDao billDao = null;
	/**
	 * Set by loadData and reset to null by releaseResources.
	 */
	UserBillerDao billerDao = null;
	
	/**
	 * Recomputed on every load. When set, every item shows a business or personal tag.
	 */
	private boolean hasBusinessBiller = false;
	
	/**
	 * Listens for "biller_type_select" while the activity is resumed.
	 */
	private final BroadcastReceiver billerTypeSelectReceiver = new BillerTypeSelectedReceiver(this);
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(StringIds.bill_mgmt));
        // Only caches the bills container view; no data is loaded here.
        onLoadFailed();
    }

	@Override
	protected void setUpViews() {
		setContentView(LayoutRes.user_bill_settings);
	}
	
	
	private void onLoadFailed() {
		billsContainer = (LinearLayout)findViewById(ViewIds.bills_container);
    }
	
	@Override
	protected void loadData() {
		ConnectionSource cs = getConnection();
		// Without a connection nothing is loaded, and billersByType keeps its previous value, so
		// the first render with no connection draws no cards.
		if (cs != null) {
            try {
            	billDao = DaoFactory.getUserBillDao(cs);
    			billerDao = DaoFactory.getUserBillerDao(cs);
    			List<UserBiller> billers = billerDao.queryForAll();
    			// Sorting is skipped for zero or one biller, since order cannot change.
    			if(billers !=null && billers.size()>1){
    				Collections.sort(billers, new UserBillerComparator(this));
    			}
    			// Both structures are reset before repopulating, so a repeated load leaves no
    			// stale billers or bills behind.
    			billsByBiller.clear();
    			billersByType = new SparseArray<List<UserBiller>>();
    			// Cleared here and set again if any biller's system label is "business", ignoring
    			// case.
    			hasBusinessBiller = false;
    			for(UserBiller biller : billers) {
    				if ("business".equalsIgnoreCase(biller.getSystemLabel())) {
    					hasBusinessBiller = true;
    				}
    				List<UserBill> bills = billDao.getBillsForBiller(biller.getId());
    				if(bills.size() > 0) {
    					billsByBiller.put(biller.getId(), bills.get(0));
    				}
    				// Grouping keeps the sorted order: billers A (type 2), B (type 5) and C (type
    				// 2) become {2: [A, C], 5: [B]}.
    				int key = biller.getBillerTypeId();
    				List<UserBiller> subList = billersByType.get(key);
    				if(subList == null) {
    					subList = new ArrayList<UserBiller>();
    					billersByType.put(key, subList);
    				}
    				subList.add(biller);
    			}
    		} catch (SQLException e) {
    			// A failure partway through leaves whatever was added before it in the maps.
    			Log.e( "WhizLib", "error getting user billers", e );
    		}
		}
	}
	
	@Override
	public void initializeView() {
		
		// Clearing first keeps repeated renders from stacking duplicate cards.
		billsContainer.removeAllViews();
		if(billersByType != null && billersByType.size() > 0) {
			List<BillerType> billerTypes = DataCache.getInstance(context).getBillerTypes();
			LinearLayout.LayoutParams contParas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Margins come from dimension resources, and the same layout params object is shared
			// by every card.
			int lrm = (int)getResources().getDimension(DimenIds.card_view_marging_left_right);
			int ebm = (int)getResources().getDimension(DimenIds.card_view_marging_top_bottom);
			contParas.setMargins(lrm, ebm, lrm, ebm);
			// Cards follow the cached biller-type order; billers whose type id is missing from
			// that list are never shown.
			for(BillerType billerType : billerTypes) {
				List<UserBiller> billerList = billersByType.get(billerType.getId());
				if(billerList !=null && billerList.size()>0) {
					View categoryLayout = createCategoryCard( billerType, billerList );
					billsContainer.addView( categoryLayout, contParas );
				}
			}
		}
	}
	
	private View createCategoryCard(BillerType billerType, List<UserBiller> billers) {
		
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(LayoutRes.user_bill_settings_card, null, false);
		LinearLayout container = (LinearLayout)view.findViewById(ViewIds.category_container);
		TextView tv = (TextView)view.findViewById(ViewIds.category_bill_label);
		ImageView startIcon = (ImageView)view.findViewById(ViewIds.category_bill_icon);
		
		// The type name is uppercased, converted to title case, then transliterated for display.
		tv.setText( Transliterator.transliterate( this, AppUtils.toTitleCase( billerType.getName().toUpperCase() ) ) );
		String drawableName = billerType.getDrawable();
		// The icon is resolved by drawable name at runtime, so the name stored on the biller type
		// must match a drawable in this package.
		int id = getResources().getIdentifier(drawableName, "drawable", getPackageName());
		startIcon.setImageResource(id);
		
		LinearLayout billerContainer = (LinearLayout) view.findViewById(ViewIds.category_bill_list_container);
		// The running index lets only the first row in a card hide its top separator.
		int i =0;
		for(UserBiller biller : billers) {
			View itemView = createBillerItem(i, biller);
			billerContainer.addView(itemView);
			i++;
		}		
		return view;
	}
	
	private View createBillerItem(int index, UserBiller biller) {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(LayoutRes.settings_user_bill_item, null, false);
		
		View topSeperator = view.findViewById( ViewIds.top_separator );
		ImageView bankIcon = (ImageView)view.findViewById( ViewIds.biller_icon );
		View itemContainer = view.findViewById( ViewIds.bill_item_container );
		TextView billerText = (TextView)view.findViewById( ViewIds.biller_name );
		TextView accountIdText = (TextView)view.findViewById( ViewIds.biller_account_id );
		TextView billerLabel = (TextView)view.findViewById( ViewIds.biller_label_tv );
		TextView tvStatus = (TextView)view.findViewById( ViewIds.biller_status_tv );
		
		TextView dueText = (TextView)view.findViewById( ViewIds.bill_due_label_tv );
		TextView amountText = (TextView)view.findViewById( ViewIds.bill_due_amount_tv );
		
		if( index == 0 )
			topSeperator.setVisibility( View.GONE );
		else
			topSeperator.setVisibility( View.VISIBLE );
		
		AppUtils.loadBillerLogo( this, bankIcon, biller );
		billerText.setText( Transliterator.transliterate( this, biller.getDisplayName() ) );
		
		// known account ids of non-type-13 billers are shown with an "x" prefix
		if( "unknown".equalsIgnoreCase( biller.getBillerAccountId() ) || 13 == biller.getBillerTypeId() )
			accountIdText.setText( biller.getBillerAccountId() );
		else
			accountIdText.setText( "x" + biller.getBillerAccountId() );
		
		// Tags appear on every row once any biller is business; rows whose label is not "business"
		// are tagged personal.
		if( hasBusinessBiller ) {
			billerLabel.setVisibility( View.VISIBLE );
			if( "business".equalsIgnoreCase( biller.getSystemLabel() ) ) {
				billerLabel.setText( StringIds.system_label_business );
				billerLabel.setBackgroundDrawable( getResources().getDrawable( DrawableRes.tag_business ) );
			}
			else {
				billerLabel.setText( StringIds.system_label_personal );
				billerLabel.setBackgroundDrawable( getResources().getDrawable( DrawableRes.tag_personal ) );
			}
		}
		else {
			billerLabel.setVisibility( View.GONE );
		}
		
		UserBill bill = billsByBiller.get( biller.getId() );
		if( bill != null ) {
			dueText.setVisibility( View.VISIBLE );
			amountText.setVisibility( View.VISIBLE );
			
			// An inactive bill's amount uses the credit color; any other status uses the debit
			// color.
			if( bill.getStatus() == UserBill.STATUS_INACTIVE )
				amountText.setTextColor( getResources().getColor(Colors.credit_color ) );
			else
				amountText.setTextColor( getResources().getColor(Colors.debit_color ) );
				
			// A total of exactly 0 shows "NA" instead of a formatted amount.
			if( bill.getTotalAmount() != 0 ) {
				amountText.setText( AppUtils.getSecondaryNumberFormat().format( bill.getTotalAmount() ) );
			}
			else {
				amountText.setText( "NA" );
			}
		}
		else {
			dueText.setVisibility( View.GONE );
			amountText.setVisibility( View.GONE );
		}
		
		// The status label appears only for inactive billers.
		if( !biller.isActive() )
			tvStatus.setVisibility( View.VISIBLE );
		else
			tvStatus.setVisibility( View.GONE );
		
		// A tap opens the biller editor, and a long press goes to the biller-type listener; both
		// receive the row's biller.
		itemContainer.setOnClickListener( new UserBillerEditClickListener( this, biller) );
		itemContainer.setOnLongClickListener( new BillerTypeLongClickListener( this, biller ) );

		return view;
	}
	
	@Override
	protected boolean isReloadBillsVisible() {
		return true;
	}
	
	/**
	 * Opens the biller-type picker in add mode, tagged with "Biller Settings" as the source.
	 */
	public void addNewBiller( View view ) {
		BillerTypeDialog dialog = new BillerTypeDialog();
		Bundle args = new Bundle();
		args.putString("action", "add_new_biller");
		args.putString("source", getScreenName());
		dialog.setArguments(args);
		dialog.show(getSupportFragmentManager(), "biller-type-select-dialog");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Each receiver gets its own filter, and onPause unregisters both, keeping registration
		// balanced across resume and pause.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("biller_type_select");
		registerReceiver(billerTypeSelectReceiver, intentFilter); 
		IntentFilter filter = new IntentFilter();
		filter.addAction( "com.branevex.NEW_ALERTS" );
		registerReceiver(newAlertsReceiver, filter);		
		
	}

	@Override
	public String getScreenName() {
		return "Biller Settings";
	}
	
	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(newAlertsReceiver);
		unregisterReceiver(billerTypeSelectReceiver);
	}
	
	@Override
	protected void releaseResources() {
		// The DAOs and the type map are dropped, so initializeView draws nothing until loadData
		// runs again; the bill map is kept but emptied.
		super.releaseResources();
		billDao = null;
		billerDao = null;
		billersByType = null;
		if( billsByBiller != null )
			billsByBiller.clear();
	}
	/**
	 * Refreshes the screen on "com.branevex.NEW_ALERTS" and is registered only between onResume
	 * and onPause.
	 */
	private final BroadcastReceiver newAlertsReceiver = new UserBillSettingsRefreshReceiver(this);
}
