/*
 * Hosts the bill list fragment and adds a bundled-template reset menu item for QA testers. Banner
 * handlers persist the user's choice about the duplicate-bills message. Tutorial overlay targets
 * are built from the live positions of the add button and, when present, the manage-bills view.
 * Creating the options menu posts a view initializer to run afterwards. The alerts receiver is
 * registered in onResume and unregistered in onPause, so the two calls stay paired.
 */
package com.branevex.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.db.PaymentTemplateDao;
import com.branevex.db.model.PaymentTemplate;
import com.branevex.fragments.BillDetailsFragment;
import com.branevex.fragments.BillerTypeDialog;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.tutorial.TooltipPosition;
import com.branevex.tutorial.TutorialDialogFragment;
import com.branevex.tutorial.TutorialTarget;
import com.branevex.utils.EncryptedJsonLoader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Bills screen that hosts BillDetailsFragment and refreshes it when a "com.branevex.NEW_ALERTS"
 * broadcast arrives while the screen is resumed.
 */
public class UserBillDetailsActivity extends BaseActivity {
	/**
	 * Created in onCreate; refreshView calls into it, so refreshView relies on onCreate having run
	 * first.
	 */
	private BillDetailsFragment billsFragment = null;
	
	/**
	 * Set only on the first showTutorialDialog call made with justSessionLaunched true; once set,
	 * later calls show nothing.
	 */
	private TutorialDialogFragment tutorialDialog;
	/**
	 * Targets are appended in display order: manage bills first (when its view exists), then the
	 * add button.
	 */
	private List<TutorialTarget> tutorialTargets = new ArrayList<TutorialTarget>();
	private FloatingActionButton addButton;
	/**
	 * When this is null, the tutorial contains only the add-button target.
	 */
	View manageBillsView;
	
	private final BroadcastReceiver newAlertsReceiver = new UserBillDetailsRefreshReceiver(this);
	/**
	 * Bound to the main looper, so messages it handles run on the UI thread.
	 */
	Handler mainHandler = new UserBillDetailsHandler(this, Looper.getMainLooper());
	
	/**
	 * Static entry point that builds the tutorial targets on the given activity and then shows the
	 * dialog.
	 */
	static void startTutorial(UserBillDetailsActivity activity, boolean justSessionLaunched) {
		activity.addTutorialTargets(justSessionLaunched);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        billsFragment = new BillDetailsFragment();
        getSupportFragmentManager().beginTransaction().replace(ViewIds.bills_container, billsFragment).commit();
        setTitle(getString(StringIds.bills_and_emis));
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The reset item exists only for QA testers, and onOptionsItemSelected recognizes it by
		// its title text, so both strings must stay identical.
		if (AppUtils.isQaWhizTester(getConnection())) {
			menu.add("Reset Bundled Payment Templates");			
		}
		// Posting defers view initialization until the current message, including menu creation,
		// has finished.
		new Handler().post(new UserBillDetailsViewInitializer(this));		
	    return super.onCreateOptionsMenu(menu);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean handled = false;
		if(menuItem.getTitle() != null && menuItem.getTitle().toString().equalsIgnoreCase("Reset Bundled Payment Templates")) {
			try {
				final PaymentTemplateDao paymentTemplateDao = DaoFactory.getPaymentTemplateDao(getConnection());
				// Empties the table and then reloads it from the bundled "payment_templates.json".
				// A SQLException is only logged, and the item still counts as handled.
				paymentTemplateDao.executeRaw("delete from payment_template");
				EncryptedJsonLoader.loadList("WhizLib", paymentTemplateDao, this, "payment_templates.json", PaymentTemplate.class);
				Toast.makeText(this, StringIds.payment_temps_loaded, Toast.LENGTH_LONG).show();
			} catch (SQLException e) {
				Log.e("WhizLib", "", e);
			}
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(menuItem);
		}
		return handled;
	}
	

	@Override
	protected void setUpViews() {
		setContentView(LayoutRes.user_bill_details);
	}

	@Override
	public String getScreenName() {
		return "Bills View";
	}

	@Override
	protected boolean isBillSettingsVisible() {
		return true;
	}

	@Override
	public void initializeView() {
		//do nothing
	}

	@Override
	public void refreshView() {
		billsFragment.startLoading();
	}
	
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent intent ) {
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Removes this activity from the passcode manager's skipped list each time it returns to
		// the foreground.
		PasscodeManagerHolder.getInstance().getManager().removeSkippedActivity(this.getClass().getName());
		IntentFilter filter = new IntentFilter();
		filter.addAction( "com.branevex.NEW_ALERTS" );
		registerReceiver(newAlertsReceiver, filter);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Must balance the registration made in onResume; unregistering a receiver that is not
		// registered throws.
		unregisterReceiver(newAlertsReceiver);
	}
	
	/**
	 * Hides the duplicate-bills banner and stores a flag under "bills.duplicated.hide" to dismiss
	 * it permanently.
	 */
	public void closeDuplicateBillMsg( View v ) {
		View dupView = findViewById( ViewIds.bills_duplicated_msg_container );
		if( dupView != null )
			dupView.setVisibility( View.GONE );
		AppUtils.putBoolPref( this, "bills.duplicated.hide", true );
	}
	
	/**
	 * Hides the banner and stores the current time in milliseconds, which marks when the reminder
	 * was postponed.
	 */
	public void remindLaterForBillReload( View v ) {
		View dupView = findViewById( ViewIds.bills_duplicated_msg_container );
		if( dupView != null )
			dupView.setVisibility( View.GONE );
		AppUtils.putLongPref( this, "bills.duplicated.lsts", System.currentTimeMillis() );
	}
	
	public void reloadBills( View v ) {
		// Passes the banner container view to the base class's reload dialog.
		showReloadBillsDialog( findViewById( ViewIds.bills_duplicated_msg_container ) );
	}
	
	/**
	 * Opens the biller-type picker in add mode and records this screen's name as the source.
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
	protected boolean isFilterVisible() {
		return true;
	}
	
	private void addTutorialTargets(boolean justSessionLaunched){
		if(addButton ==null)
			addButton = (FloatingActionButton)findViewById(ViewIds.add_button);
	
		int w = addButton.getWidth();
		int h = addButton.getHeight();
		// The center comes from getX/getY, which are relative to the parent: with getX 900 and
		// width 168, x is 900 + 84 = 984.
		float x = addButton.getX()+ (float)w/2;
		float y = addButton.getY()+ (float)h/2;
		
	
		TutorialTarget addTarget = new TutorialTarget(x, y, (float)w, (float)h, Color.parseColor("#D9000000"), getString(StringIds.add_billers_mob_util_othrs), 50, TooltipPosition.BELOW_CENTER_LEFT_ALIGNED);
		if (manageBillsView!=null){
			int[] manageBillsLocVals = new int[2];
			manageBillsView.getLocationOnScreen(manageBillsLocVals);
			float w2 = manageBillsView.getWidth();
			float h2 = manageBillsView.getHeight();
			// This target uses screen coordinates; x is the horizontal center, while y is the
			// view's top edge, not its center.
			float x2 = manageBillsLocVals[0]+ w2/2;
			float y2 = manageBillsLocVals[1];
			TutorialTarget manageBillsTarget = new TutorialTarget(x2, y2, w2, h2, Color.parseColor("#D9000000"), getString(StringIds.manage_bills), 50, TooltipPosition.DIAGONAL_LEFT_BELOW);
			tutorialTargets.add(manageBillsTarget);
			tutorialTargets.add(addTarget);
			showTutorialDialog(justSessionLaunched);
		}else{
			tutorialTargets.add(addTarget);
			showTutorialDialog(justSessionLaunched);
		}
	}
	private void showTutorialDialog(boolean justSessionLaunched){
		if(tutorialDialog==null){
			// When justSessionLaunched is false, no dialog is created, so a later call with true
			// can still show one.
			if(justSessionLaunched) {
				tutorialDialog = TutorialDialogFragment.newInstance().setActivity(UserBillDetailsActivity.this).addTargets(tutorialTargets);
				tutorialDialog.show(getSupportFragmentManager(), "SomeTag");
			}
		
		}
		
	}
}
