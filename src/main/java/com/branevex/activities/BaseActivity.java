/*
 * Shared base for the app's screens, built on CoreActivity. In onCreate it works out the reporting
 * period (period type, begin date, end date) from the launch extras or from DatePeriodFormatter,
 * then builds the business/personal filter popup and the message managers. Overridable protected
 * hooks, most returning false, decide which options-menu items onCreateOptionsMenu shows and how
 * onOptionsItemSelected treats them. Broadcast receivers for notification metadata are registered
 * in onResume and unregistered in onPause under the same checks, and feed the banner, floater and
 * dialog display methods. The share, rating and notification-access dialogs dismiss one another so
 * that only one is shown, and onActivityResult dispatches on request codes 101, 898, 899 and
 * 20001.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.plus.PlusOneButton;
import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.R;
import com.branevex.common.UserViewFilter;
import com.branevex.coreui.CoreActivity;
import com.branevex.db.ContactDao;
import com.branevex.db.UserDao;
import com.branevex.db.model.Contact;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.db.model.User;
import com.branevex.managers.DisplayMessagesManager;
import com.branevex.managers.FloaterDisplayManager;
import com.branevex.passcodelock.PasscodeManagePasswordActivity;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.receivers.DailyAlarmBroadcastReceiver;
import com.branevex.services.IndexingService;
import com.branevex.services.RefreshSmsService;
import com.branevex.utils.AndroidDatabaseManager;
import com.branevex.utils.BitmapUtils2;
import com.branevex.utils.DatePeriodFormatter;
import com.branevex.utils.InvestmentUtils;
import com.branevex.utils.NotificationUtils;
import com.branevex.utils.SecureKeyStore;
import com.branevex.utils.ShakeDetector;
import com.branevex.utils.ShakeListener;
import com.branevex.utils.SmsUtils;
import com.branevex.utils.StringUtils;

import com.branevex.cache.DataCache;
import com.branevex.config.AppConfig;
import com.branevex.format.BaseFormats;
import com.branevex.dialogs.NotificationDialogFragment;
import com.branevex.dialogs.RateUsDialogFragment;
import com.branevex.dialogs.ShareDialogFragment;
import com.branevex.dialogs.SuppressSmsDialogFragment;
import com.branevex.fragments.SetEmailDialogFragment;
import com.branevex.sync.SyncUtils;
import com.branevex.tasks.MerchantCategoriesSyncTask;
import com.branevex.tasks.SyncTask;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;
import android.provider.Settings;

/**
 * Subclasses tailor this activity by overriding the protected hooks and calling the setters.
 * onShake is empty here, so a shake does nothing unless a subclass overrides it.
 */
public abstract class BaseActivity extends CoreActivity implements ShakeListener {

    /**
     * Cached current user; null until getCurrentUser loads or creates one, and reset to null by
     * releaseResources so the next call reloads it.
     */
    User user = null;

    /**
     * Must stay declared before periodType, because field initializers run in textual order and
     * periodType's initializer calls periodHelper.
     */
    protected DatePeriodFormatter periodHelper = DatePeriodFormatter.getInstance();
    /**
     * This initializer value is replaced in onCreate, which sets periodType on every path.
     */
    protected String periodType = periodHelper.getPeriod();
    /**
     * Set in onCreate from the "beg_date" extra (epoch milliseconds) or from
     * periodHelper.currentDate().
     */
    protected Date begDate;
    /**
     * Set in onCreate from the "end_date" extra, or else derived by periodHelper.periodEnd from
     * periodType and begDate.
     */
    protected Date endDate;

    /**
     * Badge inside the filter menu item's action view. It is assigned only when
     * onCreateOptionsMenu shows the filter item; until then updateFilterText does nothing.
     */
    protected TextView filterTextView;
    /**
     * Modal popup listing all, personal and business in that order, so positions 0, 1 and 2 reach
     * popupItemClickListener in that order. It is anchored and shown by showFilterSummary.
     */
    ListPopupWindow filterPopupWindow;
    boolean unusedFlag = false;

    /**
     * Set by onActivityResult for request code 101. When set, onResume removes this class from the
     * passcode manager's skipped activities.
     */
    public boolean returnedFromPasscode = false;

    /**
     * These three flags are mirrored into the save, edit and delete menu items, both by their
     * setters and again in onPrepareOptionsMenu.
     */
    boolean saveEnabled = false;
    boolean editEnabled = false;
    boolean deleteEnabled = false;

    /**
     * These item references are captured in onCreateOptionsMenu and stay null until the menu is
     * first built, which is why every use of them checks for null.
     */
    private MenuItem lockMenuItem;
    private MenuItem filterMenuItem;
    private MenuItem saveMenuItem;
    private MenuItem editMenuItem;
    private MenuItem deleteMenuItem;

    protected PlusOneButton plusOneButton;

    public View plusOneContainer;

    protected View ratePlayStoreButton;

    protected View shareButton;

    /**
     * Started in onCreate with this activity as listener. It is registered in onResume and
     * unregistered in onPause only when isBroadcastRegistered() is true, which it is not by
     * default.
     */
    ShakeDetector lifecycleHelper = new ShakeDetector();

    /**
     * Hidden when category search is opened from the menu. It is assigned only if the inflated
     * menu contains that item.
     */
    protected MenuItem categoryViewTypeItem;

    /**
     * Action view of the search item. It is set up only when isSearchEnabled() is true.
     */
    protected SearchView searchView;

    /**
     * Action view of the category search item. It is set up only when isCategorySearchEnabled() is
     * true.
     */
    protected SearchView categorySearchView;

    protected boolean sharePending = false;

    protected boolean ratingPending = false;

    protected boolean iconifiedFlag = false;

    /**
     * Read only when the menu is built, through isShowReimbursed. Changing it through the setter
     * therefore takes effect the next time the menu is created.
     */
    private boolean showReimbursed = false;

    // PIN LOCK
    private boolean showPinLock = false;

    /**
     * Taken from the "notification_type" extra; it stays null when the activity was started
     * without extras.
     */
    private String notificationType;

    /**
     * Created in onCreate. displayBannerMessages checks it for null before use.
     */
    protected DisplayMessagesManager displayMessagesManager;

    protected FloaterDisplayManager floaterManager;

    /**
     * Index picked in the refresh-SMS dialog: 0 is last month and 1 is the entire SMS list. The
     * default 0 matches the item the dialog preselects, and the value is sent as the "option"
     * extra to RefreshSmsService.
     */
    int smsRefreshOption = 0;

    /**
     * While true, loadExtraData skips showing the cached notification metadata.
     */
    boolean syncPending = false;

    private boolean showSendFeedback = false;

    String smsDumpFileName = "moneyview-consolidated-statement.csv";

    /**
     * super.onCreate runs first so that the CoreActivity setup is done before the views and the
     * period are read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent arguments
        Bundle b = getIntent().getExtras();
        // Each of the three extras is read on its own, and a missing one falls back to the
        // formatter. The order matters: endDate needs both periodType and begDate. For example,
        // extras holding only "beg_date" keep that begin date, take the default period type, and
        // compute the end with periodEnd(defaultType, begDate).
        if (b != null) {
            notificationType = b.getString("notification_type");

            if (b.containsKey("period_type"))
                periodType = b.getString("period_type");
            else
                periodType = periodHelper.getPeriod();

            if (b.containsKey("beg_date"))
                begDate = new Date(b.getLong("beg_date"));
            else
                begDate = periodHelper.currentDate();

            // "end_date", like "beg_date", holds milliseconds since the epoch and is wrapped in a
            // Date.
            if (b.containsKey("end_date"))
                endDate = new Date(b.getLong("end_date"));
            else
                endDate = periodHelper.periodEnd(periodType, begDate);

        }
        else {
            // Without extras, the period starts at the formatter's current date and ends where
            // that period type ends.
            periodType = periodHelper.getPeriod();
            begDate = periodHelper.currentDate();
            endDate = periodHelper.periodEnd(periodType, begDate);
        }

        getClass().getName();

        // findViewById returns null for ids the subclass layout lacks, so these views may be null.
        // onResume checks plusOneButton for null before using it.
        plusOneContainer = findViewById(R.id.plus_one_container);
        plusOneButton = (PlusOneButton)findViewById(R.id.plus_one_button);
        ratePlayStoreButton = findViewById(R.id.rate_play_store_button);

        shareButton = findViewById(R.id.share_button);


        // The popup is built once per activity and reused each time showFilterSummary anchors it
        // to a view.
        filterPopupWindow = new ListPopupWindow(this);
        filterPopupWindow.setModal(true);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1,
                android.R.id.text1, new String[] {
                getString(R.string.text_all_accounts_bills),
                getString(R.string.text_system_label_personal),
                getString(R.string.text_system_label_business)});

        filterPopupWindow.setAdapter(adapter);
        filterPopupWindow.setOnItemClickListener(popupItemClickListener);

        if (android.os.Build.VERSION.SDK_INT >= 19) {
        }

        // The detector is started here, but it listens for motion only between register() in
        // onResume and unregister() in onPause.
        lifecycleHelper.start(this);
        lifecycleHelper.setOnShakeListener(this);
        // Both managers take this activity. They are created here so they exist before onResume
        // registers the receivers that call into them.
        displayMessagesManager = new DisplayMessagesManager(this);
        floaterManager = new FloaterDisplayManager(this);
        // The returned filter instance is discarded here; the call only makes sure getInstance has
        // run with this context.
        UserViewFilter.getInstance(context);
    }

    @Override
    protected ProgressBar createProgressBar () {
        // Uses the layout's progress_bar view, so the result is null if the subclass layout has
        // none.
        return (ProgressBar)findViewById(R.id.progress_bar);
    }

    @Override
    protected Toolbar createToolbar() {
        // Uses the layout's toolbar_layout view as the toolbar.
        return (Toolbar)findViewById(R.id.toolbar_layout);
    }

    @Override
    public void onToolBarClickListener() {
        // Forwards to onToolBarClick, which is empty here and left for subclasses.
        onToolBarClick();
    }

    @Override
    public boolean onToolBarLongClickListener() {
        // A long press on the toolbar logs a "Search" event with this screen as source, then opens
        // SearchableActivity. Returning true consumes the long click.
        Bundle params = new Bundle();
        params.putString("Action", "Clicked");
        params.putString("source", getScreenName());

        logEvent("Search", params);
        openActivity(SearchableActivity.class);
        return true;
    }

    @Override
    protected void onRestart () {
        // On return to the activity (for example from settings), the filter badge and the filter
        // item's visibility are checked again.
        super.onRestart();

        updateFilterText();

        // UserViewFilter setting in Setting Activity
        // May change existence of filter menu, so make adjustment
        if (filterMenuItem != null) {
            UserViewFilter userViewFilter = UserViewFilter.getInstance(context);
            // Business accounts or billers exist but the filter item is hidden, so the menu is
            // invalidated and onCreateOptionsMenu runs again and can show it. The next branch
            // handles the reverse case: no business ids left while the item is still visible.
            if (((userViewFilter.getBusinessAccountIds().size() > 0) ||
                    (userViewFilter.getBusinessBillerIds().size() > 0)) &&
                    (filterMenuItem.isVisible() == false)) {
                Log.i("WhizLib", "Invalidating UserView Filter menu item");
                invalidateOptionsMenu();
            } else if (((userViewFilter.getBusinessAccountIds().size() == 0) &&
                    (userViewFilter.getBusinessBillerIds().size() == 0)) &&
                    (filterMenuItem.isVisible())) {
                Log.i("WhizLib", "Invalidating UserView Filter menu item");
                invalidateOptionsMenu();
            }
        }
    }

    /**
     * Builds a new dialog on each call, with item 0 preselected. A selection updates
     * smsRefreshOption through SingleChoiceClickListener, and OK calls onLoadFailed, which starts
     * the refresh with that option.
     */
    public AlertDialog createDialogForRefreshSms() {
        AlertDialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(getString(R.string.refresh_sms_title));
        builder.setSingleChoiceItems(
                new CharSequence[] { getString(R.string.last_month_sms),
                        getString(R.string.entire_sms) }, 0,
                new SingleChoiceClickListener());
        builder.setPositiveButton(getString(R.string.ok),
                new BaseActivityDialogListener());
        builder.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this));
        dialog = builder.create();
        return dialog;

    }

    private SuppressSmsDialogFragment nlAccessDialog;

    private CancelCallback nlAccessCancelCallback;

    /**
     * The callback is also kept in nlAccessCancelCallback, so that onActivityResult for request
     * 898 can call onCancel when access was not granted after the settings screen returns.
     */
    public void showDialogForNLAccess(String screenName, CancelCallback callback) {

        nlAccessDialog = new SuppressSmsDialogFragment();

        Bundle args = new Bundle();
        args.putString("source", screenName);
        nlAccessDialog.setArguments(args);

        nlAccessCancelCallback = callback;
        nlAccessDialog.setDismissCallback(callback);

        // The dialog is kept in nlAccessDialog so that the share and rating prompts can dismiss it
        // before they show.
        nlAccessDialog.show(getSupportFragmentManager(), SuppressSmsDialogFragment.getFragmentTag());
    }

    public void launchExport() {

        EmailStatementTask task = new EmailStatementTask(this);
        // Uses the thread-pool executor, so the export runs alongside other AsyncTasks instead of
        // queueing behind them on the serial default executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     *
     * @param id
     *            : 1-Facebook 2-Twitter 3-PrivacyPolicy
     */

    public void connect(int id) {

        // Any other id falls to the default case and opens nothing.
        switch (id) {
            case 1: // Facebook
                // startActivity throws ActivityNotFoundException if no app on the device can view
                // the URI, and this method does not catch it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/example.app")));
                break;

            case 2: // Twitter
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://twitter.com/ExampleApp")));
                break;

            case 3: // Privacy policy
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://app.example/privacy-policy.html")));
                break;

            default:
                break;
        }
    }

    /**
     * Runs when OK is pressed in the refresh-SMS dialog. It starts RefreshSmsService with the
     * selected option and shows a toast telling the user the refresh has begun.
     */
    private void onLoadFailed() {

        Intent dialogIntent = new Intent(context, RefreshSmsService.class);
        dialogIntent.putExtra("option", smsRefreshOption);
        Toast.makeText(context, getString(R.string.refresh_sms_initiated), Toast.LENGTH_SHORT).show();
        startService(dialogIntent);
    }


    protected void openAbout() {

        startActivity(new Intent(this, AboutActivity.class));
    }


    /**
     * Builds a plain-text ACTION_SEND and shows it through a chooser. The subject is set once up
     * front and then set again in each branch.
     */
    public void share(boolean isSavings) {

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                getString(R.string.share_subject));

        // The device id is put into the share text. An empty id is turned into "", so the
        // formatted text still builds.
        String userId = getCurrentUser().getDeviceId();
        if (StringUtils.isEmpty(userId))
            userId = "";

        if (isSavings) {
            // For savings, the text is the savings message followed by the URL string formatted
            // with the device id. Otherwise a single share_text string is formatted with the id.
            String txt = getString(R.string.share_text_savings)
                    + getString(R.string.money_view_url, userId);

            sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.share_subject_savings));

            sendIntent.putExtra(Intent.EXTRA_TEXT, txt);
        } else {
            String txt = getString(R.string.share_text, userId);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.share_subject));

            sendIntent.putExtra(Intent.EXTRA_TEXT, txt);
        }

        startActivity(Intent.createChooser(sendIntent,
                getString(R.string.share_title)));
    }

    /**
     * The view argument is used only as the Intent's context. Type 0 and request code 0 are passed
     * to PasscodeManagePasswordActivity.
     */
    public void setPin(BaseActivity view) {
        Bundle params = new Bundle();
        params.putString("source", "Toolbar");
        params.putString("Action", "Done");

        logEvent("Set PIN", params);

        Intent iManage = new Intent(view, PasscodeManagePasswordActivity.class);
        iManage.putExtra("type", 0);
        startActivityForResult(iManage, 0);
    }

    public String getNotificationType() {
        return notificationType;
    }

    /**
     * Looks up the user whose id is stored in the "user_id" preference (default ""). ORMLite's
     * queryForId returns null when no row matches, so user can still be null after a normal
     * return.
     */
    void loadUser() {
        try {
            String userId = AppUtils.getStringPrefWithDefault(this,
                                                     "user_id", "");
            UserDao userDao = DaoFactory.getUserDao(getConnection());
            user = userDao.queryForId(userId);
        } catch (Exception ex) {
            // user stays unset; getCurrentUser() creates an empty one
        }
    }

    public void addTxn(View view) {

        // The screen name goes along as "source", and the same name is logged with the "Add Txn
        // Touch" event.
        Intent newIntent = new Intent(context, AddNeoTransactionActivity.class);
        newIntent.putExtra("source", getScreenName());
        startActivity(newIntent);

        Bundle params = new Bundle();
        params.putString("source", getScreenName());
        AppUtils.logBundleEvent(context, "Add Txn Touch", params);
    }

    /**
     * The view, which is null when called from the options menu, is handed to
     * RecreateBillsListener. Cancel goes to RecreateBillsCancelListener.
     */
    public void showReloadBillsDialog (View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.reload_bills_dialog_title));
        builder.setMessage(getString(R.string.reload_bills_dialog_msg));
        builder.setPositiveButton(R.string.ok,
                new RecreateBillsListener(this, view));
        builder.setNegativeButton(R.string.cancel,
                new RecreateBillsCancelListener(this));
        builder.create().show();
    }

    @Override
    protected void onResume() {

        // The locale from the app's formats is applied to the resources before super.onResume, so
        // strings loaded during resume use it.
        BaseFormats formats = AppUtils.getInstanceLocaleStrings(this);
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        config.locale = formats.getLocale();
        res.updateConfiguration(config, res.getDisplayMetrics());

        // Registration here and unregistration in onPause are both gated by isBroadcastEnabled().
        // A subclass must return the same value in both places, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        if (isBroadcastEnabled()) {
        /*
         * Register for Notifications
         */
            IntentFilter ifDialog = new IntentFilter();
            ifDialog.addAction(getString(R.string.BROADCAST_ACTION_DISPLAY_DIALOG_FOR_METADATA));
            registerReceiver(dialogReceiver, ifDialog);

            IntentFilter ifBanner = new IntentFilter();
            ifBanner.addAction(getString(R.string.BROADCAST_ACTION_DISPLAY_BANNER_FOR_METADATA));
            registerReceiver(bannerReceiver, ifBanner);

            IntentFilter ifFloater = new IntentFilter();
            ifFloater.addAction(getString(R.string.BROADCAST_ACTION_DISPLAY_FLOATER_FOR_METADATA));
            registerReceiver(floaterReceiver, ifFloater);
        }

        View moneyViewAttributionBar = findViewById(R.id.moneyview_attribution_bar);
        if (moneyViewAttributionBar != null) {
            // The bar is shown or removed according to AppConfig.showAttributionBar. GONE also
            // frees its layout space.
            if (AppConfig.showAttributionBar)
                moneyViewAttributionBar.setVisibility(View.VISIBLE);
            else
                moneyViewAttributionBar.setVisibility(View.GONE);
        }

        // The lock icon is refreshed on each resume, since the passcode state may have changed
        // while the activity was paused. It is null until the menu has been built.
        if (lockMenuItem != null) {
            if (PasscodeManagerHolder.getInstance().getManager().isLocked()) {
                lockMenuItem.setIcon(R.drawable.ic_lock_outline);
            }
            else {
                lockMenuItem.setIcon(R.drawable.ic_lock_open);
            }
        }

        if (plusOneButton != null) {
            // Set up again on each resume with request code 0.
            plusOneButton.initialize("https://market.android.com/details?id=com.branevex.moneyview", 0);
        }

        super.onResume();

        AppUtils.trackScreenView(this);
        AppUtils.trackRegistrationOnce(this);

        // The flag is set by onActivityResult(101), which runs before onResume when the activity
        // comes back from the passcode screen.
        if (returnedFromPasscode) {
            PasscodeManagerHolder.getInstance().getManager().removeSkippedActivity(this.getClass().getName());
        }

        if (isBroadcastRegistered()) {
            lifecycleHelper.register();
        }


        // backupReceiver is assigned once in its field initializer, so with the code shown this
        // check passes and the receiver is registered for "com.branevex.backup.finished". onPause
        // unregisters it under the same check.
        if (backupReceiver != null) {
            IntentFilter brf = new IntentFilter();
            brf.addAction("com.branevex.backup.finished");
            registerReceiver(backupReceiver, brf);
        }
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: the shake detector and the receivers are released here under the same
        // conditions that registered them.
        super.onPause();

        // Despite its name, this tracking call is made when the activity pauses.
        AppUtils.trackActivityResume(this);
        if (isBroadcastRegistered()) {
            lifecycleHelper.unregister();
        }

        if (isBroadcastEnabled()) {
            if (dialogReceiver != null)
                unregisterReceiver(dialogReceiver);

            if (bannerReceiver != null)
                unregisterReceiver(bannerReceiver);

            if (floaterReceiver != null)
                unregisterReceiver(floaterReceiver);

        }

        if (backupReceiver != null)
            unregisterReceiver(backupReceiver);
    }

    @Override
    protected void onDestroy() {

        // The floater is removed after super.onDestroy, if one is showing.
        super.onDestroy();

        if (floaterManager != null)
            floaterManager.removeFloater();
    }

    @Override
    protected void releaseResources() {
        // Drops only the cached user. The next getCurrentUser call queries the database again.
        user = null;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Visibility is reapplied from the flags each time the menu is prepared, which covers flag
        // changes made before the menu items were captured.
        if ( editMenuItem != null )
            editMenuItem.setVisible(isEditEnabled());

        if ( deleteMenuItem != null )
            deleteMenuItem.setVisible(isDeleteEnabled());

        if ( saveMenuItem != null )
            saveMenuItem.setVisible(isSaveEnabled());

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Items either return a handler's result or fall through to the final return true. Ids
        // that match no branch go to super. Note that action_save with saving disabled matches no
        // branch, so it also reaches super.
        int id = item.getItemId();
        if ( id == R.id.action_save && isSaveEnabled()) {
            return saveItem();
        }  else if (id == R.id.action_faq) {
            // These branches return the hook's value, so a subclass that returns false tells the
            // framework the item was not handled.
            return isFaqAllowed();
        } else if (id == R.id.action_faq_inv) {
            return isFaqInvAllowed();
        } else if (id == R.id.action_category_search) {
            logEvent("Touch Toolbar Search Category");
            // The view-type toggle is hidden while category search is open. SearchFocusListener
            // and the SearchManager listeners installed in onCreateOptionsMenu handle what happens
            // afterwards.
            categoryViewTypeItem.setVisible(false);
            return onSearchRequested();
        } else if (id == R.id.action_category_view_type) {
            return toggleCategoryViewType();
        } else if ( id == R.id.action_search ) {
            logEvent("Touch Toolbar Search");
            return onSearchRequested();
        } else if (id == R.id.search) {
            return openActivity(SearchableActivity.class);
        } else if ( id == R.id.action_edit ) {
            return editItem();
        } else if ( id == R.id.action_delete ) {
            return deleteItem();
        } else if ( id == R.id.action_lock) {
            Bundle params = new Bundle();
            params.putString("source", getScreenName());
            logEvent("App Lock", params);

            // Unlocked opens settings. Locked asks the passcode manager to show its unlock prompt
            // with the screen-locked message.
            if (PasscodeManagerHolder.getInstance().getManager().isLocked() == false) {
                openActivity(SettingsActivity.class);
            } else {
                PasscodeManagerHolder.getInstance().getManager().
                        promptUnlock(this, getString(R.string.screen_locked));
            }
        } else if ( id == R.id.action_bill_settings) {
            openBillSettings();
        } else if (id == R.id.action_bills_reload) {
            showReloadBillsDialog(null);
        } else if (id == R.id.options_sync) {
            SyncUtils.requestForceSync(this);
        } else if (id == R.id.options_sync_lending) {
            SyncUtils.requestLoanSync(this);
        } else if (id == R.id.ifsc_option) {
            showIfscDialog();
        } else if (id == R.id.options_sync_split_txns) {
            new SyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (id == R.id.options_sync_mc) {
            new MerchantCategoriesSyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (id == R.id.options_unverify_user) {
            unverifyUser();
        } else if (id == R.id.options_verify_user) {
            verifyUser();
        } else if (id == R.id.options_morning_alarm) {
            DailyAlarmBroadcastReceiver.startMorningAlarmService(this);
        } else if (id == R.id.options_evening_alarm) {
            DailyAlarmBroadcastReceiver.startEveningAlarmService(this);
        } else if (id == R.id.dump_shared_prefs) {
            dumpSharedPrefs();
        } else if (id == R.id.dump_txns) {
            openDatabaseManager();
        } else if (id == R.id.ekyc) {
            startActivity(new Intent(this, EKycActivity.class));
        } else if (id == R.id.index_txns) {
            startIndexing();
        } else if (id == R.id.options_sms_dump) {
            dumpSmsAndEmail();
        } else if (id == R.id.crash) {
            // Throws on purpose so that a crash can be produced from the menu.
            throw new RuntimeException("This is a simulation of a crash");
        } else if ( id == R.id.load_txn_dump) {
            // Only sets the READ_TXN_DUMP preference. Whatever reads that flag acts on it later.
            AppUtils.putBoolPref(this, "READ_TXN_DUMP", true);

        } else if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_refresh) {
            refreshData();
        } else if (id == R.id.action_clear_display_message_flags) {
            if (displayMessagesManager != null)
                displayMessagesManager.clearNoDisplayFlags();
        } else if (id == R.id.attribution_status) {
            startActivity(new Intent(context, AttributionStatusActivity.class));
        } else if (id == R.id.br_test) {
            startActivity(new Intent(context, WakeLockReleaseTestActivity.class));
        } else if (id == R.id.rating_dialog) {
            // Passing null means the rating dialog, if newly created, carries a null "nmd_id".
            promptForRating(null);
        } else if (id == R.id.do_backup) {
            Log.i("WhizLib", "Do Backup");
            Toast.makeText(context, R.string.initing_backup, Toast.LENGTH_SHORT).show();
            // The backup work runs on the AsyncTask thread pool; the toast only says it has
            // started.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new RefreshRunnable(this));
        } else if (id == R.id.send_install_event) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new SyncRunnable(this));
        } else if (id == R.id.reimbursed) {
            // The hook's result is ignored here, and the item is reported as handled.
            isReimbursedAllowed();
        } else if (id == R.id.dump_gcm_tickle_log) {
            startActivity(new Intent(context, GcmTickleLogActivity.class));
        } else if (id == R.id.mv_invest_notification_intro_1) {
            // Logs the boolean returned by the intro-notification helper at error level so it
            // shows in the log.
            Log.e("WhizLib", "mv_invest_notification_intro_1 : " + InvestmentUtils.showInvestmentIntroNotification(this));
        } else if (id == R.id.mv_invest_savings_tour) {
            // Opens the products screen for a fixed product id, with "open_tour" set to 1.
            Intent investProductsIntent = new Intent(this, InvestmentProductsActivity.class);
            investProductsIntent.putExtra("product_id", "8a808012524e681101524e68253f0000");
            investProductsIntent.putExtra("open_tour", 1);
            startActivity(investProductsIntent);
        } else if (id == R.id.mv_invest_taxsaver_tour) {
            Intent investProductsIntent = new Intent(this, InvestmentProductsActivity.class);
            investProductsIntent.putExtra("product_id", "8a80800552c5867d0152c586822d0000");
            investProductsIntent.putExtra("open_tour", 1);
            startActivity(investProductsIntent);
        } else if (id == R.id.social_share) {
            // Returns the hook's value, which is true in the base class.
            return isSocialShareAllowed();
        } else if (id == R.id.send_feedback) {
            isSendFeedbackAllowed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    protected boolean isSocialShareAllowed() {
        return true;
    }

    public void startFaq() {
        // Menu entry point: source "Menu", type 0 and no view id.
        startFaq("Menu", 0, null);
    }

    public void startFaq(String source, int faqType, String viewId) {

        // The same bundle is used both as the event parameters and as the extras for FAQActivity,
        // and "view_id" is added only when it is non-empty.
        Bundle params = new Bundle();
        params.putString("source", source);
        params.putInt("Type", faqType);
        if (StringUtils.isNotEmpty(viewId))
            params.putString("view_id", viewId);

        logEvent("FAQ", params);
        // When offline, a connection dialog is shown instead and FAQActivity is not opened.
        if (AppUtils.isNetworkConnected(this)) {
            openActivity(FAQActivity.class, params);
        } else {
            AppUtils.showConnectionDialog(this,
                    getString(R.string.no_connectivity_cancel),
                    getString(R.string.cancel));
        }
    }

    protected boolean isFaqAllowed() {
        return true;
    }

    protected boolean isFaqInvAllowed() {
        return true;
    }


    /**
     * Shows four preference files in one list dialog, each after a header line. Entries look like
     * "key = value". Empty keys and null values are skipped. Only the default and WhizLib sections
     * are sorted; the view-filter and camera sections keep the map's iteration order.
     */
    private void dumpSharedPrefs() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        LinearLayout layout = (LinearLayout)
                (getLayoutInflater().
                        inflate(R.layout.shared_prefs_layout,null));

        ListView sharedPrefsView = (ListView)layout.
                findViewById(R.id.sharedPrefsList);

        List<String> elements = new ArrayList<String>();

        // Add Default prefs
        List<String> defaultPrefsList = new ArrayList<String>();
        Map<String,?> defaultPrefs = PreferenceManager.
                            getDefaultSharedPreferences(context).getAll();
        Set<String> defaultPrefsKeys = defaultPrefs.keySet();

        // getAll() returns the stored values, and toString gives the text after " = ", for example
        // "first_run = false" for a stored Boolean.
        for (String key: defaultPrefsKeys) {
            if (StringUtils.isNotEmpty(key) &&
                    defaultPrefs.get(key) != null) {
                defaultPrefsList.add(key + " = " + defaultPrefs.get(key).toString());
            }
        }
        Collections.sort(defaultPrefsList);
        elements.add("--- Default Preferences ---");
        elements.addAll(defaultPrefsList);

        // Add WhizLib Default Prefs
        List<String> whizLibPrefsList = new ArrayList<String>();
        Map<String,?> whizLibDefaultPrefs = context.
                getSharedPreferences("whizlib.preferences",Context.MODE_PRIVATE).
                getAll();
        Set<String> whizLibDefaultPrefsKeys = whizLibDefaultPrefs.keySet();
        for (String key: whizLibDefaultPrefsKeys) {
            if (StringUtils.isNotEmpty(key) &&
                    whizLibDefaultPrefs.get(key) != null) {
                whizLibPrefsList.add(key + " = " + whizLibDefaultPrefs.get(key).toString());
            }
        }
        Collections.sort(whizLibPrefsList);
        elements.add("--- WhizLib Preferences ---");
        elements.addAll(whizLibPrefsList);

        // User View Filter Prefs
        List<String> userViewFilterPrefsList = new ArrayList<String>();
        Map<String,?> userViewFilterPrefs = context.
                getSharedPreferences("user_view_filter",
                        Context.MODE_PRIVATE).
                getAll();
        Set<String> userViewFilterKeys = userViewFilterPrefs.keySet();
        for (String key : userViewFilterKeys) {
            if (StringUtils.isNotEmpty(key) &&
                    userViewFilterPrefs.get(key) != null) {
                userViewFilterPrefsList.add(key + " = " + userViewFilterPrefs.get(key).toString());
            }
        }
        elements.add("--- ViewFilter Preferences ---");
        elements.addAll(userViewFilterPrefsList);

        // Camera Prefs
        List<String> cameraPrefList = new ArrayList<String>();
        Map<String,?> cameraPrefs = context.
                getSharedPreferences("camera",Context.MODE_PRIVATE).
                getAll();
        Set<String> cameraPrefKeys = cameraPrefs.keySet();
        for (String key: cameraPrefKeys) {
            if (StringUtils.isNotEmpty(key) &&
                    cameraPrefs.get(key) != null) {
                cameraPrefList.add(key + " = " + cameraPrefs.get(key).toString());
            }
        }
        elements.add("--- Camera Preferences ---");
        elements.addAll(cameraPrefList);




        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1,
                elements);

        sharedPrefsView.setAdapter(adapter);

        alert.setView(layout);
        // The only button is OK, which just closes the dialog.
        alert.setPositiveButton(R.string.ok, new DismissOnlyListener(this));
        alert.create().
                show();
    }

    /**
     * Shows a bare EditText. On OK, IfscEntryListener receives the field and reads the entered
     * text.
     */
    private void showIfscDialog() {
        final EditText editText = new EditText(this);
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this)
                        .setView(editText)
                        .setPositiveButton(R.string.ok, new IfscEntryListener(this, editText));
        builder.create().show();
    }

    /**
     * Clears mobile verification on the current user and writes it back, then clears the isMe and
     * verified flags on the first "me" contact. A SQLException stops the remaining steps and is
     * only printed.
     */
    private void unverifyUser() {
        try {
            UserDao userDao = DaoFactory.getUserDao(getConnection());
            User user = getCurrentUser();
            if (user != null) {
                user.setMobileVerified(false);
                userDao.update(user);
            }

            ContactDao contactDao = DaoFactory.getContactDao(getConnection());
            Contact userAsContact = contactDao.getFirstMeContact();
            userAsContact.setIsMe(false);
            userAsContact.setVerified(false);
            contactDao.update(userAsContact);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a name and phone dialog prefilled from the current user, with the name written as
     * "first last". Verify hands both fields to VerifyMobileClickListener.
     */
    private void verifyUser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ViewGroup rootView = null;
        // Inflated with no parent and attachToRoot false, so the dialog owns the view's layout.
        View dialogLayout = getLayoutInflater().inflate(R.layout.alert_dialog_name_phone, rootView, false);
        builder.setView(dialogLayout);

        EditText nameView = (EditText) dialogLayout.findViewById(R.id.name);
        EditText phoneView = (EditText) dialogLayout.findViewById(R.id.phoneNumber);
        nameView.setText(getCurrentUser().getFirstName() + " " + getCurrentUser().getLastName());
        phoneView.setText(getCurrentUser().getPhoneNumber());


        builder.setPositiveButton(R.string.verify, new VerifyMobileClickListener(this, nameView, phoneView));

        builder.show();
    }

    // For the listener classes outside this file. verifyUser and showFilterSummary stay private:
    // several subclasses declare their own methods of those names.
    final void callVerifyUser() {
        verifyUser();
    }

    final void callShowFilterSummary(View view) {
        showFilterSummary(view);
    }

    /**
     * Called by the refresh menu item; it does nothing unless a subclass overrides it.
     */
    protected void refreshData() {}

    /**
     * Logs "Bill Settings" with source "Toolbar" and then opens the user bill settings screen.
     */
    protected void openBillSettings() {

        Bundle params = new Bundle();
        params.putString("source", "Toolbar");

        logEvent("Bill Settings", params);

        openActivity(UserBillSettingsActivity.class);
    }

    /**
     * The default hooks below return false or true as written. For save, edit, delete and the
     * view-type toggle, onOptionsItemSelected returns their value as the handled flag.
     */
    protected boolean isReimbursedAllowed() {
        return false;
    }

    protected boolean isSendFeedbackAllowed() {
        return false;
    }

    /**
     * Controls both the registration and the unregistration of the three notification receivers,
     * so the answer must not change between onResume and onPause.
     */
    protected boolean isBroadcastEnabled() {
        return true;
    }

    protected boolean saveItem() {
        return false;
    }

    protected boolean editItem() {
        return false;
    }

    protected boolean deleteItem() {
        return false;
    }

    protected boolean toggleCategoryViewType() {
        return false;
    }

    private void openDatabaseManager() {
        startActivity(new Intent(this, AndroidDatabaseManager.class));
    }

    private void startIndexing() {
        startService(new Intent(this, IndexingService.class));
    }

    /**
     * Writes the SMS dump into a gzip file named with the current milliseconds, for example
     * "sms.1700000000000.txt.gz", then offers it by email to the user's own address.
     */
    private void dumpSmsAndEmail() {

        String fileName = "sms." + System.currentTimeMillis() + ".txt.gz";
        FileOutputStream outputStream = storage.openOutputStream(fileName);
        GZIPOutputStream compressor = null;
        try {
            compressor = new GZIPOutputStream(outputStream);
            final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(compressor));

            // The whole dump is turned into one string and written in a single call, followed by
            // one newline.
            writer.write(SmsUtils.readSmsDump(this).toString());
            writer.newLine();
            // Closing the writer also closes the gzip stream and the file stream beneath it. The
            // finally block closes them again in case an exception skipped this line.
            writer.close();

        } catch (Exception ex) {
            // the dump is mailed even if writing it failed
        } finally {
            try {
                if (compressor != null)
                    compressor.close();
            } catch (Exception ignored) {
            }
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (Exception ignored) {
            }
        }

        // The attachment URI points at the file in storage under the same name it was written
        // with.
        Uri dumpUri = Uri.fromFile(storage.getFile(fileName));

        Intent sendStatementIntent = new Intent(Intent.ACTION_SEND);
        sendStatementIntent.setType("text/email");
        final String[] recipients = new String[] { getCurrentUser().getEmail() };
        sendStatementIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        sendStatementIntent.putExtra(Intent.EXTRA_SUBJECT, "SMS Dump from - " + getCurrentUser().getEmail());
        sendStatementIntent.putExtra(Intent.EXTRA_TEXT, "SMS Dump is attached");

        sendStatementIntent.putExtra(Intent.EXTRA_STREAM, dumpUri);
        // This second setType replaces "text/email", so the chooser is built for message/rfc822.
        sendStatementIntent.setType("message/rfc822");
        startActivity(Intent.createChooser(sendStatementIntent, "Email SMS Dump"));
    }

    public void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * Replaces the cached user. getCurrentUser returns it without reloading or applying the
     * referrer.
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Returns the cached user if there is one. Otherwise it loads the user from the database,
     * falls back to a new empty User, and copies the campaign parameters from the stored install
     * referrer onto it. The referrer step runs only on this load path, and the values are set on
     * the object in memory, not saved here.
     */
    public User getCurrentUser() {
        if (user != null)
            return user;
        loadUser();

        if (user == null) {
            user = new User();
        }

        String referrer = AppUtils.getStringPrefWithDefault(this, "referrer", null);
        if (referrer != null) {
            Log.i("WDM-Campaign", "referrer: " + referrer);
            Map<String, String> queryParams = AppUtils.parseQueryParams(referrer);
            String utm_source = queryParams.get("utm_source");
            String utm_medium = queryParams.get("utm_medium");
            String utm_term = queryParams.get("utm_term");
            String utm_content = queryParams.get("utm_content");
            String utm_campaign = queryParams.get("utm_campaign");
            Log.i("WDM-Campaign", "source: " + utm_source + ", medium: " + utm_medium +
                    ", term: " + utm_term + ", content: " + utm_content + ", campaign: " + utm_campaign);
            // With no utm_campaign, the whole referrer string becomes the campaign. For example,
            // "utm_source=a&utm_medium=b" gives source "a", medium "b" and campaign
            // "utm_source=a&utm_medium=b".
            if (utm_campaign == null || utm_campaign.length() == 0) {
                utm_campaign = referrer;
            }
            user.setSource(utm_source);
            user.setMedium(utm_medium);
            user.setTerm(utm_term);
            user.setContent(utm_content);
            user.setCampaign(utm_campaign);
            // The "referrer_sent" flag is set whenever a referrer exists, each time the user is
            // loaded.
            AppUtils.putBoolPref(this, "referrer_sent", true);
        } else {
            Log.i("WDM-Campaign", "referrer not set");
        }
        return user;
    }

    /**
     * Anchors the shared popup to the tapped view and sets its width to 200 dp, converted to
     * pixels for the current density.
     */
    private void showFilterSummary(View view) {
        filterPopupWindow.setAnchorView(view);
        filterPopupWindow.setWidth(BitmapUtils2.dpToPx(context, 200));
        filterPopupWindow.show();

        Bundle params = new Bundle();
        params.putString("source", getScreenName());

        logEvent("Tocuh PB filter Summary", params);
    }

    /**
     * Captures the item references used elsewhere and sets each item's visibility from the hooks.
     * invalidateOptionsMenu in onRestart makes this run again.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.default_actions, menu);

        MenuItem lockItem = menu.findItem(R.id.action_lock);
        if (lockItem != null) {
            lockMenuItem = lockItem;
            if (PasscodeManagerHolder.getInstance().getManager().isLocked()) {
                lockMenuItem.setIcon(R.drawable.ic_lock_outline);
            }
            else {
                lockMenuItem.setIcon(R.drawable.ic_lock_open);
            }
            // Visibility comes from isLockShown, and the icon matches the current lock state, just
            // as in onResume.
            lockMenuItem.setVisible(isLockShown());
        }

        // These can be null when the inflated menu lacks the ids, so their users check for null.
        saveMenuItem = menu.findItem(R.id.action_save);
        editMenuItem = menu.findItem(R.id.action_edit);
        deleteMenuItem= menu.findItem(R.id.action_delete);

        MenuItem resendInviteItem = menu.findItem(R.id.action_resend_invite);
        resendInviteItem.setVisible(false);

        if (isSearchEnabled()) {
            MenuItem searchItem = menu.findItem(R.id.action_search);
            searchItem.setVisible(true);
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint(getString(R.string.search_hint));
            // Queries typed here go to SearchableActivity's searchable configuration, not to this
            // activity.
            searchView.setSearchableInfo(searchManager.getSearchableInfo( new ComponentName( this, SearchableActivity.class.getName() )));
            searchView.setIconifiedByDefault(isSearchIconified());

            searchView.setOnQueryTextFocusChangeListener(new NoOpFocusListener(this));
        }

        if (isCategorySearchEnabled()) {
            MenuItem searchIttem = menu.findItem(R.id.action_category_search);
            searchIttem.setVisible(true);
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            categorySearchView = (SearchView) searchIttem.getActionView();
            categorySearchView.setQueryHint(getString(R.string.search_category));
            // Category search uses this activity's own searchable info, so its queries come back
            // to this activity.
            categorySearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            categorySearchView.setIconifiedByDefault(isCategorySearchIconified());
            categorySearchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));

            // The cancel and dismiss listeners are installed on the system SearchManager, not on
            // the view.
            searchManager.setOnCancelListener(new SearchCancelListener(this));
            searchManager.setOnDismissListener(new SearchDismissListener(this));
        }

        MenuItem categoryViewTypeItem = menu.findItem(R.id.action_category_view_type);
        if (categoryViewTypeItem != null) {
            this.categoryViewTypeItem = categoryViewTypeItem;
            categoryViewTypeItem.setVisible(isCategoryViewTypeVisible());
            // The icon follows the "category.view.type.list" preference: grid when it is true,
            // list when it is false.
            if (AppUtils.getBoolPref(this, "category.view.type.list", false)) {
                categoryViewTypeItem.setIcon(R.drawable.ic_view_grid_light);
            } else {
                categoryViewTypeItem.setIcon(R.drawable.ic_view_list_light);
            }
        }

        MenuItem searchItem = menu.findItem(R.id.search);
        if (searchItem != null) {
            searchItem.setVisible(isSearchVisible());
        }

        MenuItem billSettingsItem = menu.findItem(R.id.action_bill_settings);
        if (billSettingsItem != null) {
            billSettingsItem.setVisible(isBillSettingsVisible());

        }

        MenuItem userSettingsItem = menu.findItem(R.id.action_account_settings);
        if (userSettingsItem != null) {
            userSettingsItem.setVisible(isAccountSettingsVisible());
        }

        MenuItem faqItem = menu.findItem(R.id.action_faq);
        if (faqItem != null) {
            faqItem.setVisible(isFaqVisible());
        }
        MenuItem faqInvItem = menu.findItem(R.id.action_faq_inv);
        if (faqInvItem != null) {
            faqInvItem.setVisible(isFaqInvVisible());
        }

        MenuItem filterItem = menu.findItem(R.id.action_filter);
        if (filterItem != null) {
            filterMenuItem = filterItem;
            UserViewFilter userViewFilter = UserViewFilter.getInstance(context);
            // The filter appears only when the subclass allows it and at least one business
            // account or biller exists. The badge starts hidden, and updateFilterText decides
            // whether to show "B" or "P".
            if (isFilterVisible() &&
                    ((userViewFilter.getBusinessAccountIds().size() > 0) ||
                    (userViewFilter.getBusinessBillerIds().size() > 0))) {
                filterItem.setVisible(true);
                View actionView = filterItem.getActionView();
                filterTextView = (TextView)actionView.findViewById(R.id.filter_text);
                filterTextView.setVisibility(View.GONE);
                updateFilterText();
                // The handler is built with the action view and the label "Filters". Its
                // constructor is expected to wire up the view, since the object is not kept.
                new ViewClickHandler(this, actionView, "Filters");
            }
        }

        MenuItem reloadBillsItem = menu.findItem(R.id.action_bills_reload);
        if (reloadBillsItem != null) {
            reloadBillsItem.setVisible(isReloadBillsVisible());
        }

        // The tester and debug items below are shown only when AppUtils.isQaWhizTester is true for
        // the current connection. For everyone else they keep the visibility from the menu
        // resource.
        if (AppUtils.isQaWhizTester(getConnection())) {
            MenuItem morningAlarmItem =
                    menu.findItem(R.id.options_morning_alarm);
            if (morningAlarmItem != null) {
                morningAlarmItem.setVisible(true);
            }

            MenuItem eveningAlarmItem =
                    menu.findItem(R.id.options_evening_alarm);
            if (eveningAlarmItem != null) {
                eveningAlarmItem.setVisible(true);
            }

            MenuItem syncItem = menu.findItem(R.id.options_sync);
            if (syncItem != null) {
                syncItem.setVisible(true);
            }

            MenuItem syncLendingItem = menu.findItem(R.id.options_sync_lending);
            if (syncLendingItem != null) {
                syncLendingItem.setVisible(true);
            }

            MenuItem  syncSplitTxnsItem = menu.findItem((R.id.options_sync_split_txns));
            if ( syncSplitTxnsItem != null ) {
                syncSplitTxnsItem.setVisible(true);
            }

            MenuItem  syncMcItem = menu.findItem((R.id.options_sync_mc));
            if ( syncMcItem != null ) {
                syncMcItem.setVisible(true);
            }
            MenuItem unverifyUserItem =
                    menu.findItem((R.id.options_unverify_user));
            if ( unverifyUserItem != null ) {
                unverifyUserItem.setVisible(true);
            }
            MenuItem verifyUserItem =
                    menu.findItem((R.id.options_verify_user));
            if ( verifyUserItem != null ) {
                verifyUserItem.setVisible(true);
            }
            MenuItem dumpSharedPrefsItem =
                    menu.findItem((R.id.dump_shared_prefs));
            if ( dumpSharedPrefsItem != null ) {
                dumpSharedPrefsItem.setVisible(true);
            }
            MenuItem dumpTxnsItem =
                    menu.findItem((R.id.dump_txns));
            if ( dumpTxnsItem != null ) {
                dumpTxnsItem.setVisible(true);
            }
            MenuItem ekycItem =
                    menu.findItem((R.id.ekyc));
            if ( ekycItem != null ) {
                ekycItem.setVisible(true);
            }
            MenuItem indexTxnsItem =
                    menu.findItem((R.id.index_txns));
            if ( indexTxnsItem != null ) {
                indexTxnsItem.setVisible(true);
            }
            MenuItem crashItem =
                    menu.findItem((R.id.crash));
            if ( crashItem != null ) {
                crashItem.setVisible(true);
            }
            MenuItem smsDumpItem =
                    menu.findItem((R.id.options_sms_dump));
            if ( smsDumpItem != null ) {
                smsDumpItem.setVisible(true);
            }
            MenuItem loadTxnDumpItem =
                    menu.findItem((R.id.load_txn_dump));
            if ( loadTxnDumpItem != null ) {
                loadTxnDumpItem.setVisible(true);
            }
            MenuItem clearFlagsItem =
                    menu.findItem(R.id.action_clear_display_message_flags);
            if (clearFlagsItem != null)
                clearFlagsItem.setVisible(true);

            MenuItem ifscItem = menu.findItem(R.id.ifsc_option);
            if (ifscItem != null)
                ifscItem.setVisible(true);

            MenuItem doBackupItem = menu.findItem(R.id.do_backup);
            if (doBackupItem != null)
                doBackupItem.setVisible(true);

            MenuItem sendInstallItem = menu.findItem(R.id.send_install_event);
            if (sendInstallItem != null)
                sendInstallItem.setVisible(true);

            MenuItem attributionItem = menu.findItem(R.id.attribution_status);
            // The two test-screen items are hidden on the screens they open, by comparing the
            // class name of context with those activities.
            if (attributionItem != null && (context.getClass().getName().equals(AttributionStatusActivity.class.getName()) == false))
                attributionItem.setVisible(true);

            MenuItem brTestItem = menu.findItem(R.id.br_test);
            if (brTestItem != null && (context.getClass().getName().equals(WakeLockReleaseTestActivity.class.getName()) == false))
                brTestItem.setVisible(true);

            MenuItem ratingDialogItem = menu.findItem(R.id.rating_dialog);
            // The rating, tickle-log and investment test items are offered only on
            // SummaryActivity.
            if (ratingDialogItem != null && (context.getClass().getName().equals(SummaryActivity.class.getName())))
                ratingDialogItem.setVisible(true);

            MenuItem gcmTickleItem = menu.findItem(R.id.dump_gcm_tickle_log);
            if (gcmTickleItem != null && (context.getClass().getName().equals(SummaryActivity.class.getName())))
                gcmTickleItem.setVisible(true);

            MenuItem invNotificationIntro1 = menu.findItem(R.id.mv_invest_notification_intro_1);
            if (invNotificationIntro1 != null && (context.getClass().getName().equals(SummaryActivity.class.getName())))
                invNotificationIntro1.setVisible(true);

            MenuItem invSavingsTour = menu.findItem(R.id.mv_invest_savings_tour);
            if (invSavingsTour != null && (context.getClass().getName().equals(SummaryActivity.class.getName())))
                invSavingsTour.setVisible(true);

            MenuItem invTaxSaverTour = menu.findItem(R.id.mv_invest_taxsaver_tour);
            if (invTaxSaverTour != null && (context.getClass().getName().equals(SummaryActivity.class.getName())))
                invTaxSaverTour.setVisible(true);
        }

        // These last items are driven by the two flags and the two hooks whatever the tester
        // status.
        MenuItem reimbursedItem = menu.findItem(R.id.reimbursed);
        if (reimbursedItem != null)
            reimbursedItem.setVisible(isShowReimbursed());

        MenuItem sendFeedbackItem = menu.findItem(R.id.send_feedback);
        if (sendFeedbackItem != null)
            sendFeedbackItem.setVisible(isShowSendFeedback());

        MenuItem refreshItem = menu.findItem(R.id.action_refresh);
        if (refreshItem != null)
            refreshItem.setVisible(isRefreshVisible());

        MenuItem socialShareItem = menu.findItem(R.id.social_share);
        if (socialShareItem != null)
            socialShareItem.setVisible(isSocialShareVisible());

        // The superclass result decides whether the menu is displayed.
        return super.onCreateOptionsMenu(menu);
    }

    protected boolean isSocialShareVisible() {
        return false;
    }

    protected boolean isFaqVisible() {
        return false;
    }

    protected boolean isFaqInvVisible() {
        return false;
    }

    public boolean isShowReimbursed() {
        return showReimbursed;
    }

    public void setShowReimbursed(boolean showReimbursed) {
        this.showReimbursed = showReimbursed;
    }

    public boolean isShowSendFeedback() {
        return showSendFeedback;
    }

    public void setShowSendFeedback(boolean showSendFeedback) {
        this.showSendFeedback = showSendFeedback;
    }

    protected boolean isRefreshVisible() {
        return false;
    }

    protected boolean isSearchVisible() {
        return false;
    }

    protected boolean isSearchIconified() {
        return true;
    }


    protected boolean isSearchEnabled() {
        return false;
    }

    protected boolean isCategorySearchEnabled() {
        return false;
    }

    protected boolean isCategorySearchIconified() {
        return true;
    }


    protected boolean isCategoryViewTypeVisible() {
        return false;
    }

    /**
     * Backed by showPinLock, which is false until setShowPinLock(true) is called.
     */
    protected boolean isLockShown() {
        return showPinLock;
    }

    public void setShowPinLock(boolean show) {
        this.showPinLock = show;
    }

    protected boolean isBillSettingsVisible() {
        return false;
    }

    protected boolean isReloadBillsVisible() {
        return false;
    }


    protected boolean isAccountSettingsVisible() {
        return false;
    }

    protected boolean isFilterVisible() { return false; }

    public boolean isSaveEnabled() {
        return saveEnabled;
    }

    @Override
    public boolean isHomeEnabled() {
        return true;
    }

    /**
     * Updates the item at once if the menu exists. Otherwise the flag is applied when the menu is
     * next prepared.
     */
    public void setSaveEnabled(boolean enabled) {
        saveEnabled = enabled;
        if (saveMenuItem != null)
            saveMenuItem.setVisible(saveEnabled);
    }

    public boolean isEditEnabled() {
        return editEnabled;
    }

    public void setEditEnabled(boolean editEnabled) {
        this.editEnabled = editEnabled;
        if ( editMenuItem != null )
            editMenuItem.setVisible(editEnabled);
    }

    public boolean isDeleteEnabled() {
        return deleteEnabled;
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        this.deleteEnabled = deleteEnabled;
        if ( deleteMenuItem != null )
            deleteMenuItem.setVisible(deleteEnabled);
    }

    @Override
    public boolean onNavigateUp() {
        // The task-root check has no effect, and the activity finishes in both cases.
        if (isTaskRoot()) {

        }
        // finish() is called and true is returned, so up navigation closes this screen instead of
        // using the framework's parent lookup.
        finish();
        return true;
    }

    public <T> T fromJson(String fileName, Class<T> clazz, boolean protect) {
        return fromJson(fileName, clazz);
    }

    /**
     * Loads and deserializes the named file from storage through SecureKeyStore.load into an
     * instance of clazz.
     */
    public <T> T fromJson(String fileName, Class<T> clazz) {
        T obj = SecureKeyStore.load(storage, fileName, clazz);
        return obj;
    }

    /**
     * Passes the current user's email under "email" and shows the dialog with the tag
     * "change-email".
     */
    protected void showChangeEmail() {
        SetEmailDialogFragment dialog = new SetEmailDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("email", getCurrentUser().getEmail());
        dialog.setArguments(bundle);

        if (dialog.isAdded())
            dialog.dismiss();
        dialog.show(getSupportFragmentManager(), "change-email");
    }


    /**
     * The fragment and its "nmd_id" argument are created only when the field is null. A later call
     * reuses it with the id from its first creation until beforePause clears the field.
     */
    public boolean promptForShare(String notificationId) {
        if (sharePromptDialog == null) {
            sharePromptDialog = new ShareDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("nmd_id", notificationId);
            sharePromptDialog.setArguments(bundle);
        }

        if (sharePromptDialog.isAdded())
            sharePromptDialog.dismiss();

        // The rating dialog and the notification-access dialog are dismissed first, so only one
        // prompt is on screen.
        if (ratingDialog != null) {
            if (ratingDialog.isVisible())
                ratingDialog.dismiss();
        }

        if (nlAccessDialog != null && nlAccessDialog.isVisible()) {
            nlAccessDialog.dismiss();
        }

        sharePromptDialog.show(getSupportFragmentManager(), "share-prompt");
        return true;
    }

    /**
     * Shared by both rating variants and the share prompt. beforePause dismisses them and sets
     * them to null.
     */
    ShareDialogFragment sharePromptDialog = null;
    RateUsDialogFragment ratingDialog = null;

    /**
     * Variant with no notification id. When it creates the dialog it sets "endContext" to true.
     * Both variants share ratingDialog, so whichever builds it first fixes its arguments.
     */
    public void promptForRating() {
        if (ratingDialog == null) {
            ratingDialog = new RateUsDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("endContext", true);
            ratingDialog.setArguments(bundle);
        }

        if (ratingDialog.isAdded())
            ratingDialog.dismiss();

        if (sharePromptDialog != null) {
            if (sharePromptDialog.isVisible())
                sharePromptDialog.dismiss();
        }

        if (nlAccessDialog != null && nlAccessDialog.isVisible()) {
            nlAccessDialog.dismiss();
        }

        ratingDialog.show(getSupportFragmentManager(), "rate-us-prompt");
    }

    /**
     * Variant tied to a notification id. It can also be reached by name through the reflective
     * "base.activity.function" path in displayDialog, which looks up methods of this class taking
     * one String.
     */
    public void promptForRating(String notificationId) {
        if (ratingDialog == null) {
            ratingDialog = new RateUsDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("nmd_id", notificationId);
            ratingDialog.setArguments(bundle);
        }

        if (ratingDialog.isAdded())
            ratingDialog.dismiss();

        if (sharePromptDialog != null) {
            if (sharePromptDialog.isVisible())
                sharePromptDialog.dismiss();
        }

        if (nlAccessDialog != null && nlAccessDialog.isVisible()) {
            nlAccessDialog.dismiss();
        }

        ratingDialog.show(getSupportFragmentManager(), "rate-us-prompt");
    }

    public void logEvent(String name) {
        // Logs without parameters; the bundle passed on is null.
        AppUtils.logBundleEvent(this, name, null);
    }

    public void logEventCancelled(String name) {
        // Marks the event as cancelled by setting "Action" to "Cancelled" in its parameters.
        Bundle params = new Bundle();
        params.putString("Action", "Cancelled");
        logEvent(name, params);
    }

    public void logEvent(String name, Bundle params) {
        AppUtils.logBundleEvent(this, name, params);
    }

    /**
     * Gates the shake detector's registration in onResume and onPause; false by default.
     */
    protected boolean isBroadcastRegistered() {
        return false;
    }

    @Override
    protected void beforePause() {
        if (sharePromptDialog != null)
            sharePromptDialog.dismiss();
        sharePromptDialog = null;

        if (ratingDialog != null)
            ratingDialog.dismiss();
        ratingDialog = null;
    }

    @Override
    protected void loadExtraData() {


        // The cached metadata is shown only after the "ready_for_sync" preference is set and while
        // no sync is pending. The class name is passed along, so the eligibility check can
        // consider which screen is showing.
        if (AppUtils.getBoolPref(context, "ready_for_sync", false) &&
                syncPending == false) {
            List<NotificationMetaData> notifications =
            DataCache.getInstance(context).getNotificationMetaData();
            if (notifications.size() > 0)
                NotificationUtils.displayEligibleMetaData(context, getConnection(),
                        getClass().getName(), notifications);
        }
    }

    @Override
    protected void onDataLoaded() {
        // Refreshes the filter badge once the screen's data has finished loading.
        updateFilterText();
    }

    /**
     * Shows "B" when only business accounts are shown and "P" when only personal ones are. If both
     * or neither are shown, or no business accounts or billers exist, the badge is hidden. For
     * example, business true and personal false gives "B" on the business background.
     */
    private void updateFilterText() {
        if (filterTextView != null) {
            UserViewFilter userViewFilter = UserViewFilter.getInstance(context);
            if ((userViewFilter.getBusinessAccountIds().size() > 0) ||
                    (userViewFilter.getBusinessBillerIds().size() > 0)) {
                // User has business Accounts or bills
                if (userViewFilter.isShowBusinessAccounts() &&
                        (userViewFilter.isShowPersonalAccounts() == false)) {
                    // Business accounts only
                    filterTextView.setText("B");
                    filterTextView.setBackgroundResource(R.drawable.filter_business);
                    filterTextView.setVisibility(View.VISIBLE);
                } else if ((userViewFilter.isShowBusinessAccounts() == false) &&
                        (userViewFilter.isShowPersonalAccounts())) {
                    // Personal accounts only
                    filterTextView.setText("P");
                    filterTextView.setBackgroundResource(R.drawable.filter_personal);
                    filterTextView.setVisibility(View.VISIBLE);
                } else {
                    filterTextView.setVisibility(View.GONE);
                }
            } else {
                filterTextView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Tries the store app's market URI first. If no activity handles it, it falls back to the web
     * store page. The event is logged with Mode "App" or "Web", and source "Button" or "Prompt
     * Dialog" depending on the argument.
     */
    public void rateOnPlayStore(boolean button) {
        try {
            // When startActivity throws, the "App" log below it is skipped, so each call logs
            // exactly one mode.
            startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + getPackageName())));

            Bundle params = new Bundle();
            params.putString("Mode", "App");
            params.putString("source", button ? "Button" : "Prompt Dialog");
            params.putString("Action", "Done");

            logEvent("Rate Us", params);

        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id="
                            + getPackageName())));

            Bundle params = new Bundle();
            params.putString("Mode", "Web");
            params.putString("Action", "Done");
            params.putString("source", button ? "Button" : "Prompt Dialog");

            logEvent("Rate Us", params);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            // 101 comes back from the passcode screen, and onResume reacts to the flag set here.
            case 101:
                returnedFromPasscode = true;
                break;
            // Records in "duplicate_sms_notification" whether notification listener access is now
            // granted, and logs the outcome. When access is not granted, the callback from
            // showDialogForNLAccess is told of the cancel.
            case 898: // Notification access settings result
                if (AppUtils.isNotificationListenerEnabled(this)) {
                    AppUtils.putBoolPref(this, "duplicate_sms_notification", true);
                    Bundle params = new Bundle();
                    params.putString("Type", "dialog");
                    params.putString("source", getScreenName());

                    AppUtils.logBundleEvent(this, "Suppress SMS Enabled", params);

                } else {
                    // Log Event for Dialog
                    Bundle params = new Bundle();
                    params.putString("Type", "dialog");
                    params.putString("source", getScreenName());

                    AppUtils.logBundleEvent(this, "Suppress SMS Not Enabled", params);

                    AppUtils.putBoolPref(this, "duplicate_sms_notification", false);
                    if (nlAccessCancelCallback != null)
                        nlAccessCancelCallback.onCancel();
                }
                break;

            case 899:
                // 899 opens the refresh-SMS period dialog once the returning activity has
                // finished.
                AlertDialog smsDatedialog = createDialogForRefreshSms();
                if (smsDatedialog != null) {
                    smsDatedialog.show();
                }

                break;

            case 20001:

                // For 20001, result code -10001 relaunches PaymentActivity with the bill id under
                // the same request code. Result code 1 passes the returned data to
                // startSmsRefresh. Any other result does nothing.
                if (resultCode == -10001) {
                    Intent detectionIntent = new Intent(context, PaymentActivity.class);
                    String billId = String.valueOf(data.getStringExtra("bill_id"));
                    detectionIntent.putExtra("bill_id", billId);
                    startActivityForResult(detectionIntent, 20001);
                }
                else if (resultCode == 1) {
                    startSmsRefresh(data);
                }

                break;
            default:
                break;
        }
        // The superclass is called for every request code, after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes any of the three base dialogs that is showing, for callers that need the screen clear
     * of them.
     */
    public void hideBaseActivitysDialogsBecauseTheyCanComeAnonymously() {
        if (ratingDialog != null && ratingDialog.isVisible())
            ratingDialog.dismiss();

        if (sharePromptDialog != null && sharePromptDialog.isVisible())
            sharePromptDialog.dismiss();

        if (nlAccessDialog != null && nlAccessDialog.isVisible())
            nlAccessDialog.dismiss();
    }

    /**
     * Needs non-empty "bill_id" and "bill_amount" extras. Both are passed, in that order, as the
     * parameters of MarkBillPaidTask on the thread pool. If either is missing, nothing happens.
     */
    private void startSmsRefresh(Intent data) {
        String billSmsId = data.getStringExtra("bill_id");
        String amount  = data.getStringExtra("bill_amount");

        if (StringUtils.isNotEmpty(billSmsId) && StringUtils.isNotEmpty(amount)) {
            new MarkBillPaidTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, billSmsId, amount);
        }
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onBeforeLoad() {
    }

    private class SingleChoiceClickListener implements
            DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the tapped item's index, 0 or 1, matching the two options in
            // createDialogForRefreshSms.
            smsRefreshOption = which;
        }
    }

    private class BaseActivityDialogListener implements
            DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The positive button starts the SMS refresh with the last selected option.
            onLoadFailed();
        }

    }

    /**
     * Created with the instance, before onCreate attaches it to the popup.
     */
    private AdapterView.OnItemClickListener popupItemClickListener = new FilterItemClickListener(this);


    protected void onToolBarClick() {}


    /**
     * The receivers are created with the instance, so they are non-null by the time onResume
     * registers them.
     */
    private BroadcastReceiver backupReceiver = new BackupFinishedReceiver(this);


    /**
     * Public, unlike the other receivers. It reacts to the display-dialog metadata broadcast.
     */
    public BroadcastReceiver dialogReceiver = new DisplayDialogReceiver(this);


    private BroadcastReceiver bannerReceiver =new DisplayBannerReceiver(this);

    private BroadcastReceiver floaterReceiver = new DisplayFloaterReceiver(this);

    /**
     * Required by ShakeListener and left empty here.
     */
    @Override
    public void onShake() {

    }

    /**
     * A null or ineligible notification falls back to the default banner messages. Otherwise the
     * notification is passed in so its banner is shown.
     */
    void displayBannerMessages(NotificationMetaData nmd) {
        if (displayMessagesManager != null) {
            if (nmd == null || NotificationUtils.isEligibleForDisplay(nmd, NotificationMetaData.DISPLAY_TYPE_BANNER) == false) {
                displayMessagesManager.displayDefaultMessages(null);
            } else {
                displayMessagesManager.displayDefaultMessages(nmd);
            }
        }
    }

    /**
     * Shows the floater only when the manager exists and the notification is non-null and eligible
     * for floater display; otherwise nothing changes.
     */
    void displayFloater(NotificationMetaData nmd) {
        if (floaterManager != null && nmd != null &&
                NotificationUtils.isEligibleForDisplay(nmd, NotificationMetaData.DISPLAY_TYPE_FLOATER)) {
            floaterManager.showFloater(nmd);
        }
    }

    void displayDialog(NotificationMetaData nmd) {

        // The notification must be eligible for dialog display, and canShowDialog must allow it on
        // this screen.
        if (NotificationUtils.isEligibleForDisplay(nmd, NotificationMetaData.DISPLAY_TYPE_DIALOG) &&
                NotificationUtils.canShowDialog(this,  nmd)) {
            String launchActivity = nmd.getLaunchActivity();

            switch (launchActivity) {
                // For "base.activity.function", the arguments name a method declared in this class
                // that takes one String, such as promptForShare. It is invoked with the
                // notification id, and lookup or call failures are only logged.
                case "base.activity.function":
                    // The args name a BaseActivity method taking the notification id
                    String args = nmd.getLaunchActivityArgs();
                    if (StringUtils.isNotEmpty(args)) {
                        try {
                            Method m = BaseActivity.class.getDeclaredMethod(args, String.class);
                            m.invoke(BaseActivity.this, nmd.getId());
                        } catch (Exception ex) {
                            Log.e("WhizLib", "Failed to run the BaseActivity routine: " + args);
                        }
                    }
                    break;
                default:
                    // Any other launch target shows NotificationDialogFragment, which gets the
                    // notification id as "nmd_id".
                    NotificationDialogFragment dialog = new NotificationDialogFragment();

                    Bundle args1 = new Bundle();
                    args1.putString("nmd_id", nmd.getId());
                    dialog.setArguments(args1);
                    dialog.show(getSupportFragmentManager(), "notification-metaData-dialog");

                    break;
            }
        }
    }

    public void openAccessibility() {
        // Shares request code 898 with notification access, so the result goes through the
        // notification-listener check in onActivityResult.
        startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 898);
    }

    public void openNotificationAccess() {
        // If the device has no notification access settings screen, the user sees a toast and the
        // error is logged instead of the activity crashing.
        try {
            if (Build.VERSION.SDK_INT <= 21) {
                startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 898);
            } else {
                startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 898);
            }
        } catch (ActivityNotFoundException e) {
            com.branevex.utils.AppUtils.showToast(context, getString(R.string.notification_access_not_supported));
            Log.e("WhizLib", "Settings application does not have the Notification access Activity", e);
        }
    }
}
