/*
 * Shows one split group as two pager tabs, its spend timeline and its friends' balances, both
 * given the group id from the intent extras. loadData counts the group's transactions into
 * splitCount, and deleteItem uses that count to decide between refusing deletion and confirming
 * it. The edit action opens CreateGroupActivity for the same group, and any return from it reloads
 * the data. Refresh requests a split sync, and the sync_complete receiver calls initializeView,
 * which has no body.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppResources;
import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.StringIds;
import com.branevex.AppResources.ViewIds;
import com.branevex.transactions.SplitTabsPagerAdapter;
import com.branevex.fragments.SplitBalanceFragment;
import com.branevex.fragments.SplitGroupTimelineFragment;
import com.branevex.sync.SyncUtils;
import com.branevex.views.SlidingTabLayout;

import java.sql.SQLException;

public class SplitGroupsTimelineActivity extends BaseActivity {

	ViewPager viewPager;
	SlidingTabLayout slidingTabs;
	SplitTabsPagerAdapter pagerAdapter;

	SplitGroupTimelineFragment spendFragment;
	SplitBalanceFragment friendsFragment;

	String groupId;

	ProgressBar progressBar;
	TextView messageText;
	
	/**
	 * Starts at 1, so deletion is refused until loadData has run and counted zero transactions.
	 */
	int splitCount = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		progressBar = (ProgressBar) findViewById(AppResources.ViewIds.msgProgressBar);
		messageText = (TextView) findViewById(AppResources.ViewIds.msgText);

		// get group id from bundle
		groupId = getIntent().getExtras().getString("PROPERTY_SPLIT_GROUP_ID");
		// The intent must carry extras, since getExtras() is dereferenced directly. A missing
		// group name falls back to the statement title.
		String groupName = getIntent().getExtras().getString("PROPERTY_SPLIT_GROUP_NAME");
		if(groupName != null) 
			setTitle(groupName);
		else
			setTitle(getString(StringIds.statement));
		
		viewPager = (ViewPager) findViewById(ViewIds.groups_pager);
		if (viewPager != null) {
			spendFragment = new SplitGroupTimelineFragment();
			friendsFragment = new SplitBalanceFragment();

			// set groupId parameter to fragments
			Bundle bundle = new Bundle();
			// One bundle is shared by both fragments, so each receives the same group id.
			bundle.putString("PROPERTY_SPLIT_GROUP_ID", groupId);
			spendFragment.setArguments(bundle);
			friendsFragment.setArguments(bundle);

			pagerAdapter = new SplitTabsPagerAdapter(getSupportFragmentManager(), spendFragment, friendsFragment,
					new String[] { getString(StringIds.spend), getString(StringIds.friends)});
			viewPager.setAdapter(pagerAdapter);

			slidingTabs = (SlidingTabLayout) findViewById(ViewIds.sliding_tabs);
			slidingTabs.setViewPager(viewPager);
		}
	}

	@Override
	protected void setUpViews() {
		setContentView(LayoutRes.split_groups_timeline);
	}

	@Override
	public void initializeView() {
	}

	@Override
	protected void loadData() {
		try {
			// If the query fails, the error is logged and splitCount keeps its previous value,
			// which is 1 on a first load, so deletion stays blocked.
			splitCount = DaoFactory.getSplitTransactionDataDao(getConnection()).getCountOfTransactionsBetweenDates(groupId, -1L, -1L);
		
		} catch(SQLException e) {
			Log.e("SplitGrpsTimeActivity", "", e);
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected boolean isRefreshVisible() {
		return true;
	}

	@Override
	protected void refreshData() {
		Bundle properties = new Bundle();
		properties.putString("source", "Toolbar");
		logEvent("Split Refresh", properties);

		SyncUtils.requestSplitSync(this);
		Toast.makeText(this, StringIds.syncing_split, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private final BroadcastReceiver updatesReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			initializeView();
		}
	};

	@Override
	public BroadcastReceiver getUpdatesHandler() {
		return updatesReceiver;
	}

	@Override
	public IntentFilter getIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("sync_complete");
		return intentFilter;
	}
	
	@Override
	public boolean isHomeEnabled() {
		return super.isHomeEnabled();
	}
	
	@Override
	public boolean isEditEnabled(){
		return true;
	}
	
	@Override
	protected boolean editItem(){
		Intent intent = new Intent(this, CreateGroupActivity.class);
		// A false creation flag plus the group id asks CreateGroupActivity to edit this group, not
		// create a new one.
		intent.putExtra("PROPERTY_NEW_GROUP_CREATION", false);
		intent.putExtra("PROPERTY_SPLIT_GROUP_ID", groupId);
		this.startActivityForResult(intent, 1);
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// The data is reloaded whatever the request or result code, including a cancelled edit.
		super.onActivityResult(requestCode, resultCode, data);
		
		// reload data
		initializeDataAsync();
	}

	@Override
	public boolean isDeleteEnabled(){
		return true;
	}
	
	@Override
	protected boolean deleteItem(){
		// A group that still has transactions gets only an informational dialog, with no way to
		// delete it.
		if(splitCount > 0){
			new AlertDialog.Builder(this).setMessage(StringIds.no_to_delete_group)
			.setNeutralButton(StringIds.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,	int which) {
						} })
			.show();
		} else{
				new AlertDialog.Builder(this).setMessage(StringIds.sure_of_delete_group)
				.setPositiveButton(StringIds.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int which) {
								// finish() only schedules the activity's teardown, so the delete
								// below still runs in this click handler.
								finish();
								try {
									// Deletes the group row by its string id. A failure is only
									// logged, and the activity is already closing.
									DaoFactory.getSplitGroupDao(getConnection()).deleteById(groupId);
								} catch (SQLException e) {
									Log.e("SplitGrpsTimeActivity", "", e);
								}
							} })
				.setNegativeButton(StringIds.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int which) {
							} })
				.show();
			}
		
		return true;
	}
}
