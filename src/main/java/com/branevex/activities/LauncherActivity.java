/*
 * Runs the app's launch screen and decides where the user goes next: first-run onboarding, the
 * new-account or restore choice, a passcode prompt, or straight on to another screen. onCreate
 * records launch preferences and binds the views through onLoadFailed. onResume either routes at
 * once or first starts a Branch session with DeepLinkCallback, and routeNextScreen then picks a
 * path from flowState, firstRun and whether StartupService is running. Once startup is done,
 * openDatabaseManager and handleNotificationOrLaunch choose the destination: a notification
 * target, a blog link, a deep-linked activity or the summary screen. Child screens report back
 * through request codes in onActivityResult, which restart StartupService or open the summary.
 */
package com.branevex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branevex.AppUtils;
import com.branevex.UserEmailAdapter;
import com.branevex.client.BaseClient;
import com.branevex.common.UserViewFilter;
import com.branevex.config.AppConfig;
import com.branevex.fragments.BackupCheckDialog;
import com.branevex.format.BaseFormats;
import com.branevex.format.IndianFormats;
import com.branevex.investment.InvestmentActivity;
import com.branevex.passcodelock.CapturePasscodeActivity;
import com.branevex.passcodelock.PasscodeManagePasswordActivity;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.passcodelock.PasscodeUnlockActivity;
import com.branevex.receivers.DailyAlarmBroadcastReceiver;
import com.branevex.AppResources;
import com.branevex.services.InlineActionNotificationService;
import com.branevex.services.RegistrationIntentService;
import com.branevex.services.StartupService;
import com.branevex.sync.SyncUtils;
import com.branevex.tasks.LogNMDEventTask;
import com.branevex.utils.ForgotPasscodePrefs;
import com.branevex.utils.StringUtils;
import com.branevex.views.vpi.CirclePageIndicator;

import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import io.branch.referral.Branch;

import org.json.JSONObject;

/**
 * Helper objects such as the click listeners, StartupTask, NotificationLaunchTask,
 * DeepLinkCallback and the runnables are built with this instance. Several fields and methods are
 * package-private rather than private, so state like flowState, userEmail and backupFlow is not
 * changed only by the methods shown here.
 */
public class LauncherActivity extends BaseActivity {

    /**
     * The onboarding pager and its indicator are shown only by showOnboardingPager. The progress
     * and restore screens hide them.
     */
    ViewPager screenPager;
    CirclePageIndicator pageIndicator;
    /**
     * The screens listed here are swapped in and out as whole layouts. firstRunScreen,
     * progressLayout and pickAccountLayout are toggled together so that only the intended stage is
     * visible.
     */
    View firstRunScreen, progressLayout, pickAccountLayout;
    TextView progressBarText, progressTitleText;
    /**
     * This receiver is registered with LocalBroadcastManager in routeNextScreen for the startup
     * and account actions, and unregistered in onPause. Broadcasts sent while the activity is
     * paused therefore do not reach it.
     */
    private BroadcastReceiver receiver = new LauncherBroadcastReceiver(this);
    private ListView emailListView;
    /**
     * This is assigned to this activity at the start of onCreate and used as the Context for
     * preference and helper calls. It is null before onCreate runs.
     */
    Context context2;
    private View progressContainer;
    /**
     * When true, startActivityWithExtras and openActivityWithIntent add a "show_progress" extra to
     * the started activity.
     */
    private boolean showProgress = false;
    /**
     * Loaded from the "first_run" preference, which defaults to true. onCreate may force it back
     * to true during a forgot-passcode flow on the same install version. It decides between
     * onboarding and launching the app directly.
     */
    protected boolean firstRun = true;
    private boolean loadDone = false;
    boolean ready = false;
    /**
     * Any dialog held here is dismissed and cleared at the top of routeNextScreen, so a stale
     * dialog does not survive a fresh routing pass.
     */
    private AlertDialog mDialog;
    /**
     * A value of -1 means no bill. The whiz_pay and bill_pay notifications set it from the
     * "BillId" extra. cancelBillNotification uses it as the notification id, and
     * openActivityWithIntent reads it and then resets it to -1 so it is used only once.
     */
    private int billId = -1;
    TextView selectEmailMsg;
    /**
     * Set by unverifyUser once the e-mail list is shown. After that, showIfscDialog no longer
     * registers the install.
     */
    boolean accountsShown = false;
    ProgressBar progressBar;
    View existingUserRestore;
    /**
     * Shows the privacy text built in onLoadFailed. Its two bracketed parts become clickable
     * spans.
     */
    private TextView privacyText;
    private SpannableString privacySpannable;
    private ImageView moreIndicator;
    private CardView emailListContainer;
    private View languageContainer;
    /**
     * These two arrays are parallel, so the same index gives a language's code and its display
     * name. onLoadFailed picks which resource pair to load based on the SDK level.
     */
    String[] languageCodes;
    String[] languageNames;
    private Button startButton;
    /**
     * Created only once in showOnboardingPager. The null check there keeps later calls from
     * building a second adapter or posting another auto-advance runnable.
     */
    private PagerAdapter pagerAdapter;
    private TextView currentLanguage;
    /**
     * Holds the dialog shown by verifyUser. It carries userEmail and backupFlow as its arguments.
     */
    BackupCheckDialog checkAccountPrompt;
    /**
     * The e-mail passed to StartupService as "user_name" and to the passcode prompts. It is filled
     * from the forgot-passcode preferences, from onActivityResult, or from getCurrentUser() in
     * startStartupService when it is still empty.
     */
    String userEmail;
    /**
     * Passed to BackupCheckDialog. onBackPressed uses it to undo the backup selection step instead
     * of leaving the screen.
     */
    boolean backupFlow;
    /**
     * onResume sets this to true before starting a Branch session, so a later resume routes
     * directly instead of starting the session again. onNewIntent clears it so a new launch intent
     * is checked once more.
     */
    private boolean deepLinkHandled = false;

    /**
     * Internal state of the launch flow.
     */
    BackupState flowState = BackupState.NONE;

    /**
     * Deep linked activity to launch
     */
    Class deepLinkActivity;
    /**
     * Used here only as the "Deeplink Language" value in the "Language Chosen" events.
     */
    String deepLinkLanguage;

    /**
     * Params of the deep link
     */
    Bundle deepLinkParams;

    /**
     * The default destination. startActivityWithExtras compares targets against it to divert a
     * first run with no data to NoDataFlowActivity.
     */
    static final Class summaryActivity = SummaryActivity.class;

    /**
     * The findViewById lookups in onLoadFailed need this layout to be set before they run.
     */
    @Override
    protected void setUpViews() {
        setContentView(AppResources.LayoutRes.launcher_view_new);
    }

    @Override
    public String getScreenName() {
        return "Launcher View";
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Replacing the stored intent makes getIntent() in onResume and handleNotificationOrLaunch see
     * the new data and extras. Resetting deepLinkHandled lets that new data be resolved as a deep
     * link.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        deepLinkHandled = false;
    }

    /**
     * The order of the steps here matters. firstRun is read before onLoadFailed binds the views,
     * and the load count is incremented before isFirstTimeLoad and the getLoadCount checks in
     * onResume. The forgot-passcode check can then override firstRun or set flowState before the
     * first routing pass.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context2 = LauncherActivity.this;
        // Defaults to true, so a fresh install with no stored preference is treated as a first
        // run.
        firstRun = AppUtils.getBoolPref(context2, "first_run", true);
        // Binds every view and listener used later. It may also apply the device language and
        // restart this screen.
        onLoadFailed();
        DailyAlarmBroadcastReceiver.scheduleAlarms(this);
        SyncUtils.enableSyncAccount(this);

        // Registration is only attempted when no id is stored yet, meaning it is null or empty,
        // and checkPlayServices passes. Otherwise nothing is started.
        if (AppConfig.gcmRegistrationEnabled) {
            String regId = AppUtils.getGcmRegistrationId(this);
            if (regId == null || regId.length() == 0) {
                if (AppUtils.checkPlayServices(this)) {
                    Intent intent = new Intent(this, RegistrationIntentService.class);
                    startService(intent);
                }
            }
        }

        // On a first run this sets the "mat_attribution" flag and stamps the current time under a
        // key made from the current version code.
        if (firstRun) {
            AppUtils.putBoolPref(context2, "mat_attribution", true);
            AppUtils.putLongPref(context2, "moneyview.version.ts." + AppUtils.getAppVersionCode(this), System.currentTimeMillis());
        }
        // Runs on every onCreate, so the stored count also goes up when the activity is recreated.
        incrementLoadCount();

        // This applies only while a forgot-passcode flow is pending and the current user has no
        // id. If NEW_INSTALL_VERSION equals the running version code, the app goes back to a
        // normal first run. Otherwise the stored e-mail resumes the flow as
        // FORGOT_PASSCODE_IN_PROGRESS, and a missing e-mail clears the pending state.
        if (ForgotPasscodePrefs.isForgotPasscodeInProgress(context2) && StringUtils.isEmpty(getCurrentUser().getId())) {
            if (AppUtils.getIntPref(context2, "NEW_INSTALL_VERSION", 0) == AppUtils.getAppVersionCode(context2)) {
                AppUtils.putBoolPref(context2, "first_run", true);
                firstRun = true;
            } else {
                String userEmail = ForgotPasscodePrefs.getForgotPasscodeEmail(context2);
                if (StringUtils.isNotEmpty(userEmail)) {
                    this.userEmail = userEmail;
                    getCurrentUser().setEmail(userEmail);
                    flowState = BackupState.FORGOT_PASSCODE_IN_PROGRESS;
                } else {
                    ForgotPasscodePrefs.saveForgotPasscodeState(context2, false, null);
                }
            }
        }

        if (isFirstTimeLoad()) {
            logEvent("MV App Launch");
        }
        // Rotates the launch timestamps. On the very first launch only "app_launch_current_time"
        // is written. On every later launch the previous current time is copied to
        // "app_launch_last_time" before the current time is overwritten with now.
        long timeStamp = AppUtils.getLongPref(context2, "app_launch_current_time", 0L);
        if (timeStamp == 0) {
            AppUtils.putLongPref(context2, "app_launch_current_time", new Date().getTime());
        } else {
            AppUtils.putLongPref(context2, "app_launch_last_time", timeStamp);
            AppUtils.putLongPref(context2, "app_launch_current_time", new Date().getTime());
        }
        AppUtils.trackAppInit(this);
    }

    // Opens a deep linked blog url in the in-app reader.
    final boolean dumpSmsAndEmail() {
        // Returns true only when the intent data is a blog link and the reader has been started.
        // handleNotificationOrLaunch tries this before updateFilterText, and onResume skips the
        // Branch session for the same kind of link.
        String dataString = getIntent().getDataString();
        String bLaunched = "App Launch";
        if (StringUtils.isNotEmpty(dataString) &&
                (dataString.startsWith("http://app.example/blog") || dataString.startsWith("https://app.example/blog"))) {
            Log.i("LauncherActivity", "Deeplinked Blog: " + dataString);

            Bundle lParams = new Bundle();
            Bundle eventParams = new Bundle();
            eventParams.putString("source", "Deeplink");
            eventParams.putLong("count", getLoadCount());
            // The query string is dropped before the link is stored. For example,
            // "…/blog/post?ref=1" has "?" at some index n, so only the part before n is passed as
            // "url" and logged.
            int n = dataString.indexOf("?");
            lParams.putString("url", n > -1 ? dataString.substring(0, n) : dataString);
            // The event parameters get the same "url" value as the extras sent to the reader.
            eventParams.putAll(lParams);
            logEvent(bLaunched, eventParams);

            AppUtils.logContextEvent(this, bLaunched, eventParams);
            AppUtils.logActivityEvent(this, bLaunched, eventParams);

            Intent intent = new Intent();
            intent.putExtras(lParams);
            // This goes through openActivityWithIntent, which uses request code 1001. When the
            // reader returns, onActivityResult therefore opens the summary.
            openActivityWithIntent(BlogReaderActivity.class, intent);
            Log.i("LauncherActivity", "Launching DeepLinked activity: BlogReaderActivity");
            return true;
        }
        return false;
    }

    /**
     * If a deep-linked activity is pending, it is launched with its params while this activity
     * stays open, and then deepLinkActivity is cleared so it is used only once. deepLinkParams
     * must not be null when deepLinkActivity is set, because it is merged into the bundle and read
     * here. With no deep link, the method returns false while a forgot-passcode flow is pending so
     * the caller can open the unlock screen. Otherwise it launches the summary.
     */
    final boolean updateFilterText() {
        Bundle bundle = new Bundle();
        // "count" is the current version's load count and goes into every "App Launch" event from
        // this method.
        bundle.putLong("count", getLoadCount());

        if (deepLinkActivity != null) {
            bundle.putAll(deepLinkParams);
            bundle.putString("source", "Deeplink");
            String bLaunched = "App Launch";
            logEvent(bLaunched, bundle);
            AppUtils.logContextEvent(this, bLaunched, bundle);
            AppUtils.logActivityEvent(this, bLaunched, bundle);
            startActivityWithExtras(deepLinkActivity, deepLinkParams, true);
            Log.i("LauncherActivity", "Launching DeepLinked activity: " + deepLinkParams.getString("activity"));
            deepLinkActivity = null;
        } else {
            if (ForgotPasscodePrefs.isForgotPasscodeInProgress(context2) && getCurrentUser() != null) {
                return false;
            }
            // "MV Summary Open" is logged at most once per install, guarded by the
            // "mv_open_logged" flag.
            if (!AppUtils.getBoolPref(this, "mv_open_logged", false)) {
                logEvent("MV Summary Open");
                AppUtils.trackMatEvent(this, "MV Summary Open");
                AppUtils.putBoolPref(this, "mv_open_logged", true);
            }

            String bLaunched = "App Launch";
            logEvent(bLaunched, bundle);
            AppUtils.logContextEvent(this, bLaunched, bundle);
            AppUtils.logActivityEvent(this, bLaunched, bundle);
            launchActivity(summaryActivity);
        }
        return true;
    }

    /**
     * Copies each JSON key into the bundle as a string, with non-string values converted by
     * getString. A null object gives an empty bundle. A key that throws is logged and skipped, and
     * the remaining keys are still copied.
     */
    Bundle parseDeepLinkParams(JSONObject json) {
        final Bundle bundle = new Bundle();
        if (json != null) {
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                try {
                    String key = iterator.next();
                    bundle.putString(key, json.has(key) ? json.getString(key) : null);
                } catch (Exception e) {
                    Log.e("LauncherActivity", "error processing deep link params: " + json, e);
                }
            }
        }
        return bundle;
    }

    /**
     * Matches the name without regard to case against a fixed table. For example, "BillHistory"
     * becomes "billhistory" and resolves to UserBillsHistoryActivity. "greenaccount" and
     * "investments" both resolve to InvestmentProductsActivity. An unmatched name is passed to
     * findActivityClass with its original casing. A null or empty name, or any exception, gives
     * null.
     */
    Class resolveDeepLinkActivity(String name) {
        Class activityClass = null;
        try {
            if (StringUtils.isNotEmpty(name)) {
                switch (name.toLowerCase()) {
                    case "split":
                        activityClass = SplitGroupsActivity.class;
                        break;
                    case "billhistory":
                        activityClass = UserBillsHistoryActivity.class;
                        break;
                    case "billdetails":
                        activityClass = UserBillDetailsActivity.class;
                        break;
                    case "accounts":
                        activityClass = AllAccountDetailsActivity.class;
                        break;
                    case "cash":
                        activityClass = CashTransactionsActivity.class;
                        break;
                    case "refer":
                        activityClass = ReferralInfoActivity.class;
                        break;
                    case "earn":
                        activityClass = MoneyViewCreditsActivity.class;
                        break;
                    case "summary":
                        activityClass = SummaryActivity.class;
                        break;
                    case "greenaccount":
                        activityClass = InvestmentProductsActivity.class;
                        break;
                    case "investments":
                        activityClass = InvestmentProductsActivity.class;
                        break;
                    case "investment":
                        activityClass = InvestmentActivity.class;
                        break;
                    case "spendsummary":
                        activityClass = SpendSummaryActivity.class;
                        break;
                    case "reimbursement":
                        activityClass = ReimbursementsActivity.class;
                        break;
                    default:
                        activityClass = findActivityClass(name);
                        break;
                }
            }
        } catch (Exception e) {
            Log.e("LauncherActivity", "error processing deep link activity: " + name, e);
        }
        return activityClass;
    }

    // Looks the activity up by simple name in the activities, investment and lending packages.
    private Class<? extends BaseActivity> findActivityClass(String activityName) {
        // Tries the activities, investment and lending packages in that order and returns the
        // first class that loads. Each miss is logged. The method returns null only when all three
        // fail.
        try {
            String cName = "com.branevex.activities." + activityName;
            try {
                return (Class<? extends BaseActivity>) Class.forName(cName);
            } catch (Exception e1) {
                Log.e("LauncherActivity", "No activity for " + cName, e1);
                cName = "com.branevex.investment." + activityName;
                try {
                    return (Class<? extends BaseActivity>) Class.forName(cName);
                } catch (Exception e2) {
                    Log.e("LauncherActivity", "No activity for " + cName, e2);
                    cName = "com.branevex.lending." + activityName;
                    try {
                        return (Class<? extends BaseActivity>) Class.forName(cName);
                    } catch (Exception e3) {
                        Log.e("LauncherActivity", "No activity for " + cName, e3);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("LauncherActivity", "No activity for " + activityName, e);
        }
        return null;
    }

    /**
     * Binds the views, builds the privacy text with two links, loads the language lists, may apply
     * the device language and restart, shows the current language, and forces the resources locale
     * before setting the onboarding strings. It runs once from onCreate, before any routing.
     */
    public void onLoadFailed() {

        firstRunScreen = findViewById(AppResources.ViewIds.first_run_screen);
        String policy = getString(AppResources.StringIds.txt_privacy_app);
        // These are the positions of the first "[", the "]" after it, the next "[" and the "]"
        // after that. For "Read [Terms] and [Privacy]" they are 5, 11, 17 and 25.
        int n0 = policy.indexOf("["), n1 = policy.indexOf("]", n0), n2 = policy.indexOf("[", n1), n3 = policy.indexOf("]", n2);
        // The brackets are replaced by spaces instead of being removed, so the text keeps its
        // length and the positions found above still mark the right characters in the spannable.
        String span = policy.replace("[", " ").replace("]", " ");
        privacySpannable = new SpannableString(span);
        // Both links are applied only when all four brackets are found. Otherwise the text is
        // shown without links. The first span gets false and the second gets true.
        if (n0 > -1 && n2 > -1 && n1 > -1 && n3 > -1) {
            privacySpannable.setSpan(new PolicyLinkSpan(this, false), n0, n1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacySpannable.setSpan(new PolicyLinkSpan(this, true), n2, n3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        progressBar = (ProgressBar) findViewById(AppResources.ViewIds.progress_bar);
        progressContainer = findViewById(AppResources.ViewIds.progress_container);
        progressLayout = findViewById(AppResources.ViewIds.progress_layout);
        progressBarText = (TextView) findViewById(AppResources.ViewIds.progress_bar_text);
        progressTitleText = (TextView) findViewById(AppResources.ViewIds.progress_title_text);
        screenPager = (ViewPager) findViewById(AppResources.ViewIds.screen_pager);
        pageIndicator = (CirclePageIndicator) findViewById(AppResources.ViewIds.indicator);
        pickAccountLayout = findViewById(AppResources.ViewIds.pick_account_layout);
        emailListView = (ListView) findViewById(AppResources.ViewIds.email_list_view);
        existingUserRestore = findViewById(AppResources.ViewIds.existing_user_restore);
        TextView onBoardingMsg = (TextView) findViewById(AppResources.ViewIds.on_boarding_message);
        TextView haveABackup = (TextView) findViewById(AppResources.ViewIds.have_a_backup);
        selectEmailMsg = (TextView) findViewById(AppResources.ViewIds.select_email_msg_tv);
        privacyText = (TextView) findViewById(AppResources.ViewIds.txv_privacy);
        emailListContainer = (CardView) findViewById(AppResources.ViewIds.email_list_container);
        moreIndicator = (ImageView) findViewById(AppResources.ViewIds.more_indicator);
        currentLanguage = (TextView) findViewById(AppResources.ViewIds.current_language);
        languageContainer = findViewById(AppResources.ViewIds.language_container);
        privacyText.setText(privacySpannable);
        // LinkMovementMethod makes the spans respond to taps. The transparent highlight hides the
        // colour that is otherwise drawn behind a pressed link.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setHighlightColor(Color.TRANSPARENT);
        startButton = (Button) findViewById(AppResources.ViewIds.start_btn);
        startButton.setOnClickListener(new MvSummaryClickListener(this));
        existingUserRestore.setOnClickListener(new RestoreBackupClickListener(this));

        //init Languages
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // On SDK 21 and above the full language arrays are loaded. Older versions get the
            // alternate pair. Either way the code and name arrays stay aligned by index.
            languageNames = getResources().getStringArray(AppResources.ArrayResources.Language);
            languageCodes = getResources().getStringArray(AppResources.ArrayResources.LangCode);
        } else {
            languageNames = getResources().getStringArray(AppResources.ArrayResources.LanguageMinusGujarati);
            languageCodes = getResources().getStringArray(AppResources.ArrayResources.LangCodeMinusGujarati);
        }

        Locale l = Locale.getDefault();
        IndianFormats formats = new IndianFormats();
        String PROPERTY_SYSTEM_LANGUAGE_SET = "PROPERTY_SYSTEM_LANGUAGE_SET";
        boolean isSystemLevelLanguageSet = AppUtils.getBoolPref(this, PROPERTY_SYSTEM_LANGUAGE_SET, false);
        String EVENT_SYSTEM_LEVEL_LANGUAGE = "Vernacular System Level Language";
        String PROPERTY_SYSTEM_LANGUAGE_EVENT_SENT = "PROPERTY_SYSTEM_LANGUAGE_EVENT_SENT";
        // The device-language event is sent only once per install, controlled by
        // PROPERTY_SYSTEM_LANGUAGE_EVENT_SENT.
        boolean isEventSent = AppUtils.getBoolPref(this, PROPERTY_SYSTEM_LANGUAGE_EVENT_SENT, false);

        if (!isEventSent) {
            Bundle bundle = new Bundle();
            bundle.putString("Language", l.getLanguage());
            logEvent(EVENT_SYSTEM_LEVEL_LANGUAGE, bundle);
            AppUtils.putBoolPref(this, PROPERTY_SYSTEM_LANGUAGE_EVENT_SENT, true);
        }
        // Adopt the system language once and restart this screen with it
        if (!l.getLanguage().equals(formats.getLocale().getLanguage()) && !isSystemLevelLanguageSet) {
            // Only the listed codes are kept, and any other device language falls back to "en".
            // For example, "ta" stays "ta" while "fr" becomes "en". PROPERTY_SYSTEM_LANGUAGE_SET
            // is stored before the restart, so this step runs at most once.
            String BroadLang = "en";
            if (l.getLanguage().equals("hi")) {
                BroadLang = "hi";
            } else if (l.getLanguage().equals("gu")) {
                BroadLang = "gu";
            } else if (l.getLanguage().equals("bn")) {
                BroadLang = "bn";
            } else if (l.getLanguage().equals("ta")) {
                BroadLang = "ta";
            } else if (l.getLanguage().equals("te")) {
                BroadLang = "te";
            } else if (l.getLanguage().equals("kn")) {
                BroadLang = "kn";
            }
            AppUtils.applyLocale(this, BroadLang);
            AppUtils.putBoolPref(this, PROPERTY_SYSTEM_LANGUAGE_SET, true);
            Intent refresh = getIntent();
            finish();
            startActivity(refresh);
        }

        // Searches for the active locale's language in languageCodes without regard to case,
        // giving its index in the parallel name array.
        String locale = AppUtils.getActiveLocaleStrings().getLocale().getLanguage();
        int index = 0;
        for (String code : languageCodes) {
            if (code.equalsIgnoreCase(locale)) {
                break;
            } else {
                index++;
            }
        }

        // If no code matches, the loop leaves index equal to the array length, and the modulo
        // wraps it to 0. With 7 codes and no match, index 7 becomes 0 and the first language name
        // is shown.
        index = index % languageCodes.length;
        languageContainer.setVisibility(View.VISIBLE);
        currentLanguage.setText(languageNames[index]);
        //setting the locale for whole app

        BaseFormats formats2 = AppUtils.getInstanceLocaleStrings(this);
        // The configuration locale is set from the instance locale strings, so the string
        // resources set just below are looked up in that locale.
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = formats2.getLocale();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        // These texts are set again after the configuration update so they use the chosen locale.
        onBoardingMsg.setText(AppResources.StringIds.on_boarding_message);
        selectEmailMsg.setText(AppResources.StringIds.select_email_create_account);
        haveABackup.setText(AppResources.StringIds.have_a_backup_);
        // The language row is always made visible, and tapping it opens the picker handled by
        // LanguagePickerClickListener.
        languageContainer.setOnClickListener(new LanguagePickerClickListener(this));
    }

    /**
     * Logs "Set PIN" and opens a forced PIN setup with request code 0. onActivityResult handles
     * code 0 by calling handleNotificationOrLaunch(true) whatever the result, so the normal launch
     * continues after this screen. openDatabaseManager calls this only in debug mode when the
     * passcode manager is not locked.
     */
    protected void dumpSharedPrefs() {

        Bundle bundle = new Bundle();
        bundle.putString("source", "Launcher");
        bundle.putString("Action", "Done");
        logEvent("Set PIN", bundle);

        Intent i = new Intent(this, PasscodeManagePasswordActivity.class);
        i.putExtra("message", getString(AppResources.StringIds.for_security_set_pin));
        i.putExtra("type", 0);
        i.putExtra("forced", true);
        startActivityForResult(i, 0);
    }

    /**
     * A blog link or an intent that was already handled goes straight to routeNextScreen.
     * Otherwise the intent is marked handled and a Branch session is started. This happens when
     * there is link data, on the first load of this version, or after an upgrade, and the method
     * then returns without routing. Routing happens here when no session is started, when
     * getInstance gives null, or when an exception is thrown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String dataString = getIntent().getDataString();
        if (deepLinkHandled || (StringUtils.isNotEmpty(dataString) &&
                (dataString.startsWith("http://app.example/blog") || dataString.startsWith("https://app.example/blog")))) {
            routeNextScreen();
        } else {
            deepLinkHandled = true;
            try {
                // A count of 1 means this is the first launch since install or since the version
                // changed, because incrementLoadCount has already run in onCreate.
                final boolean firstTime = getLoadCount() == 1;
                final boolean upgraded = AppUtils.getBoolPref(this, "moneyview.upgraded", false);
                if (StringUtils.isNotEmpty(dataString) || firstTime || upgraded) {
                    Branch branch = Branch.getInstance(context2);
                    if (branch != null) {
                        branch.initSession(new DeepLinkCallback(this), getIntent().getData(), this);
                        return;
                    }
                }
            } catch (Exception e) {
                Log.e("LauncherActivity", "error processing deep link params: " + dataString, e);
            }
            routeNextScreen();
        }

    }

    /**
     * Runs on every resume path. flowState tells it which pending stage to show, and each show*
     * method sets flowState back to NONE once it has displayed that stage. The receiver is
     * registered again each time because onPause unregisters it.
     */
    final void routeNextScreen() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.branevex.services.StartupService");
        intentFilter.addAction("CREATE_ACCOUNT");
        intentFilter.addAction("RESTORE_BACKUP");
        intentFilter.addAction("SHOW_ACCOUNT_DIALOG");
        LocalBroadcastManager.getInstance(LauncherActivity.this).registerReceiver(receiver, intentFilter);

        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        // While StartupService is running, the screen only shows the pager and an indeterminate
        // "processing" bar. Progress is then expected to arrive as broadcasts on the receiver.
        boolean serviceRunning = AppUtils.isServiceRunning(LauncherActivity.this, StartupService.class);
        if (serviceRunning) {
            showOnboardingPager(true);
            progressBar.setIndeterminate(true);
            progressLayout.setVisibility(View.VISIBLE);
            progressTitleText.setText(AppResources.StringIds.processing_);
            Log.w("LauncherActivity", "Wait for the StartupService to broadcast progress...");
        } else if (firstRun &&
                "2".equalsIgnoreCase(AppUtils.getStringPrefWithDefault(this, "ss_first_run_status", null))) {
            // This branch runs on a first run when the "ss_first_run_status" preference equals
            // "2", which the log labels as startup having finished. The pager is shown and
            // openDatabaseManager runs, which on a first run reveals the start button.
            Log.e("LauncherActivity", "Startup has finished, setting the UI Right...");
            showOnboardingPager(true);
            openDatabaseManager();
        } else {
            // Repeats onCreate's forgot-passcode check, because the preferences may have changed
            // since then. FORGOT_PASSCODE_RECOVERED is kept rather than overwritten, so a
            // recovered flow is not sent back to the passcode screen.
            if (ForgotPasscodePrefs.isForgotPasscodeInProgress(context2) && StringUtils.isEmpty(getCurrentUser().getId()) && AppUtils.getIntPref(context2, "NEW_INSTALL_VERSION", 0) != AppUtils.getAppVersionCode(context2)) {
                String userEmail = ForgotPasscodePrefs.getForgotPasscodeEmail(context2);
                if (StringUtils.isNotEmpty(userEmail)) {
                    getCurrentUser().setEmail(userEmail);
                    if (flowState != BackupState.FORGOT_PASSCODE_RECOVERED) {
                        flowState = BackupState.FORGOT_PASSCODE_IN_PROGRESS;
                    }
                } else {
                    ForgotPasscodePrefs.saveForgotPasscodeState(context2, false, null);
                }
            }

            // A recovered flow clears the pending forgot-passcode state and falls through to the
            // startup check below. An in-progress flow opens CapturePasscodeActivity in forgot
            // mode with request code 1004 and returns. The backup stages show their progress
            // screens.
            if (flowState != BackupState.NONE) {

                if (flowState == BackupState.FORGOT_PASSCODE_RECOVERED) {
                    if (StringUtils.isEmpty(getCurrentUser().getEmail())) {
                        // Restores the e-mail from the forgot-passcode preferences when the
                        // current user lost it.
                        getCurrentUser().setEmail(ForgotPasscodePrefs.getForgotPasscodeEmail(this));
                    }
                    flowState = BackupState.NONE;
                    ForgotPasscodePrefs.saveForgotPasscodeState(context2, false, null);
                } else if (flowState == BackupState.FORGOT_PASSCODE_IN_PROGRESS) {
                    Intent i = new Intent(this, CapturePasscodeActivity.class);
                    i.putExtra("enter_forgot_mode", true);
                    i.putExtra("user_email", getCurrentUser().getEmail());
                    i.putExtra("only_show_forgot_mode", true);
                    i.putExtra("dont_send_pin_request", true);
                    // The result arrives as request code 1004 in onActivityResult, which either
                    // starts a restore or starts normal startup.
                    startActivityForResult(i, 1004);
                    return;
                } else if (flowState == BackupState.CHECK_BACKUP) {
                    showAuthenticating();
                } else if (flowState == BackupState.PRE_BACKUP_DOWNLOAD) {
                    showDownloadingBackup();
                } else if (flowState == BackupState.POST_BACKUP_DOWNLOAD) {
                    showRestoringBackup();
                }

            } else if (firstRun) {
                // A first run with no pending stage hands over to StartupTask on the thread pool.
                // Nothing below runs in that case.
                new StartupTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }
            // Returning users, and non-first-run paths that just showed a backup stage, restart
            // StartupService without a passcode and as not a new install.
            if (!firstRun) {
                startStartupService(null, false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in routeNextScreen, so the receiver is registered only while
        // the activity is between a routing pass and a pause.
        LocalBroadcastManager.getInstance(LauncherActivity.this).unregisterReceiver(receiver);
    }

    @Override
    protected boolean shouldLoadData() {
        return false;
    }

    /**
     * Registers the install through BaseClient only on a first run and only before the account
     * list has been shown. Any exception is swallowed, so a failure here does not interrupt
     * launch.
     */
    protected void showIfscDialog() {
        try {
            if (firstRun && !accountsShown) {
                new BaseClient(this, null).registerInstall();
            }
        } catch (Exception e) {
            //  do nothing
        }
    }

    /**
     * Switches to the e-mail picker. It also marks accountsShown so showIfscDialog stops
     * registering the install.
     */
    public void unverifyUser() {
        accountsShown = true;
        progressBar.setIndeterminate(false);
        populateAccountList();
    }

    /**
     * Shows the account picker in place of the first-run and progress views. Emails come as one
     * comma-separated string. One entry gets a 60dp list and two get 120dp. Three or more also get
     * 120dp plus the "more" indicator, so "a,b,c" gives three rows in a 120dp scrolling card with
     * the indicator visible.
     */
    private void populateAccountList() {
        firstRunScreen.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        pickAccountLayout.setVisibility(View.VISIBLE);
        List<String> emailsList = Arrays.asList(AppUtils.getAccountEmails(this).split(","));
        if (emailsList.size() > 0) {
            UserEmailAdapter userEmailAdapter = new UserEmailAdapter(this, emailsList);
            emailListView.setAdapter(userEmailAdapter);
            moreIndicator.setVisibility(View.GONE);
            if (emailsList.size() == 1) {
                emailListContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(this, 60.0F)));
            } else if (emailsList.size() == 2) {
                emailListContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(this, 120.0F)));
            } else {
                emailListContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(this, 120.0F)));
                moreIndicator.setVisibility(View.VISIBLE);
            }
            final List<String> emailsListFinal = emailsList;

            // The listener gets the same list the adapter shows, so a tapped position maps to the
            // matching e-mail.
            emailListView.setOnItemClickListener(new SelectionClickListener(this, emailsListFinal));
        }
    }

    /**
     * Shows BackupCheckDialog with the chosen e-mail and whether this is the backup flow. The
     * dialog's outcome is handled outside this class.
     */
    public void verifyUser() {
        checkAccountPrompt = new BackupCheckDialog();
        Bundle bundle = new Bundle();
        bundle.putString("email", userEmail);
        bundle.putBoolean("backup_flow", backupFlow);
        checkAccountPrompt.setArguments(bundle);
        checkAccountPrompt.show(getSupportFragmentManager(), "check-account-prompt");
    }

    /**
     * Does nothing unless the activity is resumed. In that case flowState is left unchanged, so
     * routeNextScreen shows the stage on the next resume. Once shown, flowState is reset to NONE
     * so the stage is not shown twice.
     */
    private void showAuthenticating() {
        if (isActivityResumed()) {
            screenPager.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
            pickAccountLayout.setVisibility(View.GONE);
            firstRunScreen.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
            progressTitleText.setText(AppResources.StringIds.authenticating_);
            flowState = BackupState.NONE;
        }
    }

    /**
     * Uses the same resumed check and NONE reset as showAuthenticating, with an indeterminate bar
     * and the downloading text.
     */
    final void showDownloadingBackup() {
        if (isActivityResumed()) {
            progressBar.setIndeterminate(true);
            screenPager.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
            firstRunScreen.setVisibility(View.VISIBLE);
            pickAccountLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressTitleText.setText(AppResources.StringIds.downloading_backup_);
            flowState = BackupState.NONE;
        }
    }

    /**
     * Like showDownloadingBackup, but it also applies the "selected.locale" preference, defaulting
     * to "en", so the restored app uses the saved language.
     */
    final void showRestoringBackup() {
        if (isActivityResumed()) {
            progressBar.setIndeterminate(true);
            screenPager.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
            firstRunScreen.setVisibility(View.VISIBLE);
            pickAccountLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            progressTitleText.setText(AppResources.StringIds.restoring_backup_);
            flowState = BackupState.NONE;
            AppUtils.changeLocale(this, AppUtils.getStringPrefWithDefault(this, "selected.locale", "en"), true);
        }
    }

    /**
     * Clears flowState and logs a failed restore with the given error code. It then returns to the
     * account picker with a determinate bar and shows the message as a long toast near the top,
     * 30px down, centred horizontally.
     */
    void showBackupError(String message, int business_error_code) {
        flowState = BackupState.NONE;
        Bundle bundle = new Bundle();
        bundle.putBoolean("success", false);
        bundle.putInt("error-code", business_error_code);
        logEvent("Existing User - Restore", bundle);
        screenPager.setVisibility(View.GONE);
        pageIndicator.setVisibility(View.GONE);
        firstRunScreen.setVisibility(View.GONE);
        progressBar.setIndeterminate(false);
        progressLayout.setVisibility(View.GONE);
        pickAccountLayout.setVisibility(View.VISIBLE);
        Toast toast = Toast.makeText(LauncherActivity.this,
                message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 30);
        toast.show();
    }

    /**
     * Clears the image cache and hides the progress container. On a first run it only reveals the
     * start button, and the user continues from there. Otherwise it launches the next screen,
     * unless debug mode with an unlocked passcode manager sends the user through PIN setup first.
     */
    public void openDatabaseManager() {

        AppUtils.clearImageCache(this);
        progressContainer.setVisibility(View.GONE);
        if (!firstRun) {
            boolean launchSummary = true;
            if (AppConfig.debugMode && !PasscodeManagerHolder.getInstance().getManager().isLocked()) {
                launchSummary = false;
                dumpSharedPrefs();
            }
            if (launchSummary) {
                // firstRun is false here, so this always passes true.
                handleNotificationOrLaunch(!this.firstRun);
            }
        } else {
            startButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses a destination from the notification type. Each recognised type sets a target
     * activity, optional extras, cancels its notification and logs an event. If a target was found
     * it is opened through openActivityWithIntent, whatever doLaunch is. If not, and doLaunch is
     * true, the blog link, the deep link, the forgot-passcode unlock screen and the summary are
     * tried in that order.
     */
    protected void handleNotificationOrLaunch(boolean doLaunch) {
        Class targetActivity = null;
        Intent targetIntent = null;
        String notificationTag = null;
        if (StringUtils.isNotEmpty(getNotificationType())) {
            Bundle eventParams = new Bundle();
            eventParams.putString("source", getNotificationType());
            logEvent("Touch Notifications", eventParams);

            UserViewFilter uvf = UserViewFilter.getInstance(context2);
            // Before any type is matched, the account view filter is reset with (true, true). The
            // spend types below switch it to (true, false).
            uvf.modifyShowAccounts(context2, true, true);
            final String nmdId = getIntent().getStringExtra("nmd_id");
            // A metadata notification with an nmd id is handed to NotificationLaunchTask, and the
            // method returns. Without an id it falls through to the normal launch below.
            if ("notification_type_meta_data".equalsIgnoreCase(getNotificationType())) {
                if (StringUtils.isNotEmpty(nmdId)) {
                    new NotificationLaunchTask(LauncherActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, nmdId);
                    return;
                }
            } else if ("mute_ga_notification".equalsIgnoreCase(getNotificationType())) {
                targetActivity = SettingsActivity.class;
                targetIntent = new Intent();
                targetIntent.putExtra("mute_ga_notification", true);
                eventParams = new Bundle();
                eventParams.putString("source", "Notification-Bar");
                logEvent("Mute Green Account Notification", eventParams);
            } else if ("bills".equalsIgnoreCase(getNotificationType())) {
                targetActivity = UserBillDetailsActivity.class;
                eventParams = new Bundle();
                eventParams.putString("source", "Notification-Bar");
                logEvent("Bills", eventParams);
            } else if ("spend_monthly".equalsIgnoreCase(getNotificationType())) {
                targetActivity = SpendSummaryActivity.class;
                uvf.modifyShowAccounts(context2, true, false);
                // The three spend types store 2, 1 and 0 in GET_LAST_VIEWED_SUMMARY for monthly,
                // weekly and daily. Weekly and daily also hide the current period's card through
                // an extra.
                AppUtils.putIntPref(this, "GET_LAST_VIEWED_SUMMARY", 2);
                eventParams = new Bundle();
                eventParams.putString("source", "Notification-Bar");
                eventParams.putString("Type", "Monthly");
                logEvent("Spend Summary", eventParams);
            } else if ("spend_weekly".equalsIgnoreCase(getNotificationType())) {
                targetActivity = SpendSummaryActivity.class;
                uvf.modifyShowAccounts(context2, true, false);
                AppUtils.putIntPref(this, "GET_LAST_VIEWED_SUMMARY", 1);
                targetIntent = new Intent();
                targetIntent.putExtra("HIDE_THIS_WEEK_SUMMARY", true);
                eventParams = new Bundle();
                eventParams.putString("source", "Notification-Bar");
                eventParams.putString("Type", "Weekly");
                logEvent("Spend Summary", eventParams);
            } else if ("spend_daily".equalsIgnoreCase(getNotificationType())) {
                targetActivity = SpendSummaryActivity.class;
                uvf.modifyShowAccounts(context2, true, false);
                AppUtils.putIntPref(this, "GET_LAST_VIEWED_SUMMARY", 0);
                targetIntent = new Intent();
                targetIntent.putExtra("HIDE_TODAY_SUMMARY", true);
                eventParams = new Bundle();
                eventParams.putString("source", "Notification-Bar");
                eventParams.putString("Type", "Daily");
                logEvent("Spend Summary", eventParams);
            } else if ("income_realtime".equalsIgnoreCase(getNotificationType())) {
                targetActivity = IncomeTransactionActivity.class;
                eventParams = new Bundle();
                eventParams.putString("source", "Notification-Bar");
                logEvent("Touch Income alert", eventParams);
            } else if ("cash-spend".equalsIgnoreCase(getNotificationType())) {
                targetActivity = CashTransactionsActivity.class;
                eventParams = new Bundle();
                eventParams.putString("source", "Notification-Bar");
                logEvent("Cash", eventParams);
            } else if ("settings".equalsIgnoreCase(getNotificationType())) {
                // Cancels the notification when it carries a tag and a non-zero id.
                // SettingsActivity is also removed from the passcode manager's skipped list.
                cancelNotification(getIntent().getStringExtra("notification_tag"), getIntent().getIntExtra("notification_id", 0));
                targetActivity = SettingsActivity.class;
                eventParams = new Bundle();
                eventParams.putString("source", "Notification-Bar");
                logEvent("Settings", eventParams);

                PasscodeManagerHolder.getInstance().getManager().removeSkippedActivity(SettingsActivity.class.getName());
            } else if ("whiz_pay".equalsIgnoreCase(getNotificationType())) {
                targetActivity = PaymentActivity.class;
                // The bill id is kept in the field because openActivityWithIntent needs it to
                // start PaymentActivity. Without it that method only shows a toast.
                billId = getIntent().getIntExtra("BillId", -1);
                String billerName = getIntent().getStringExtra("BillerName");

                eventParams = new Bundle();
                eventParams.putString("source", "Notification-Bar");
                eventParams.putString("Mode", "WhizPay");

                if (StringUtils.isNotEmpty(billerName)) {
                    eventParams.putString("Biller", billerName);
                } else {
                    eventParams.putString("Biller", "null");
                }
                logEvent("Bill Pay", eventParams);
                cancelBillNotification();
            } else if ("bill_pay".equalsIgnoreCase(getNotificationType())) {
                // Sets the same billId as whiz_pay. Other-biller bills go to the bills history.
                // Otherwise a non-empty payment portal is opened as a view intent with request
                // code 1005 and the method returns. With no portal, targetActivity stays null and
                // the normal launch runs instead.
                billId = getIntent().getIntExtra("BillId", -1);
                String billerName = getIntent().getStringExtra("BillerName");

                eventParams = new Bundle();
                eventParams.putString("source", "Notification-Bar");
                eventParams.putString("Mode", "External-Web");

                if (StringUtils.isNotEmpty(billerName)) {
                    eventParams.putString("Biller", billerName);
                } else {
                    eventParams.putString("Biller", "null");
                }
                logEvent("Bill Pay", eventParams);
                cancelBillNotification();

                if (getIntent().getBooleanExtra("biller_type_other", false)) {
                    targetActivity = UserBillsHistoryActivity.class;
                } else {
                    String paymentPortal = getIntent().getStringExtra("payment_portal");
                    if (StringUtils.isNotEmpty(paymentPortal)) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(paymentPortal));
                        startActivityForResult(i, 1005);
                        return;
                    }
                }
            } else if ("add-cash-spend".equalsIgnoreCase(getNotificationType())) {
                targetActivity = AddNeoTransactionActivity.class;
                targetIntent = new Intent();
                targetIntent.putExtra("aId", "cash");
                eventParams = new Bundle();
                eventParams.putString("source", "Notification-Bar");
                logEvent("Cash Add", eventParams);
            } else if ("budget".equalsIgnoreCase(getNotificationType())) {
                targetActivity = SummaryActivity.class;
                cancelNotification("budget", getIntent().getIntExtra("notification_id", 0));
            } else if ("cash_txn".equalsIgnoreCase(getNotificationType())) {
                // An empty tag falls back to the type name, and the same fallback is used by the
                // other inline-action types below. Transaction-action notifications, marked by a
                // TXN_TYPE extra, are logged through InlineActionNotificationService. Plain ones
                // log "Cash Add" with the notification title, or a fixed suffix when there is no
                // title.
                targetActivity =  AddNeoTransactionActivity.class;
                notificationTag = getIntent().getStringExtra("notification_tag");
                if(StringUtils.isEmpty(notificationTag))
                    notificationTag = "cash_txn";
                cancelNotification(notificationTag, getIntent().getIntExtra("notification_id", 0));
                targetIntent = new Intent();
                targetIntent.putExtra("aId", "cash");

                Bundle extras = getIntent().getExtras();
                if (extras != null && extras.containsKey("TXN_TYPE")) {
                    String txnType = extras.getString("TXN_TYPE");
                    String notificationType = getNotificationType();
                    String actionType = extras.getString("notification_action_type");
                    InlineActionNotificationService.logTxnNotificationAction(this, actionType, notificationType, txnType);
                } else {
                    eventParams = new Bundle();
                    if (StringUtils.isNotEmpty(getIntent().getStringExtra("title"))) {
                        eventParams.putString("source", "Notification-Bar-" + getIntent().getStringExtra("title"));
                    } else {
                        eventParams.putString("source", "Notification-Bar" + "-Cash-Txn-Alert");
                    }
                    logEvent("Cash Add", eventParams);
                }

            } else if ("atm_feedback".equalsIgnoreCase(getNotificationType())) {
                // Copies every extra from the launch intent into the target intent, so the map
                // screen gets the notification's own data.
                cancelNotification(getIntent().getStringExtra("notification_tag"), getIntent().getIntExtra("notification_id", 0));
                targetIntent = new Intent();
                targetIntent.putExtras(getIntent().getExtras());
                targetActivity = AtmLocatorMapActivity.class;
                Bundle extras = getIntent().getExtras();

                if (extras != null && extras.containsKey("TXN_TYPE")) {
                    String txnType = extras.getString("TXN_TYPE");
                    String notificationType = getNotificationType();
                    String actionType = extras.getString("notification_action_type");
                    InlineActionNotificationService.logTxnNotificationAction(this, actionType, notificationType, txnType);
                }
            } else if ("pump_feedback".equalsIgnoreCase(getNotificationType())) {
                cancelNotification(getIntent().getStringExtra("notification_tag"), getIntent().getIntExtra("notification_id", 0));
                targetIntent = new Intent();
                targetIntent.putExtras(getIntent().getExtras());
                targetActivity = AtmLocatorMapActivity.class;
                Bundle extras = getIntent().getExtras();
                if (extras != null && extras.containsKey("TXN_TYPE")) {
                    String txnType = extras.getString("TXN_TYPE");
                    String notificationType = getNotificationType();
                    String actionType = extras.getString("notification_action_type");
                    InlineActionNotificationService.logTxnNotificationAction(this, actionType, notificationType, txnType);
                }
            } else if ("split_txn".equalsIgnoreCase(getNotificationType())
                    ||
                    "user_account_user_type".equalsIgnoreCase(this.getNotificationType())) {
                targetIntent = new Intent();
                targetIntent.putExtras(getIntent().getExtras());
                targetActivity = SplitAccountTransactionsActivity.class;
            }

            else if ("edit_txn".equalsIgnoreCase(getNotificationType())) {
                notificationTag = getIntent().getStringExtra("notification_tag");
                if(StringUtils.isEmpty(notificationTag))
                    notificationTag = "edit_txn";
                cancelNotification(notificationTag, getIntent().getIntExtra("notification_id", 0));
                targetIntent = new Intent();
                targetIntent.putExtras(getIntent().getExtras());
                targetActivity = EditNeoTransactionActivity.class;
                Bundle extras = getIntent().getExtras();
                if (extras != null && extras.containsKey("TXN_TYPE")) {
                    String txnType = extras.getString("TXN_TYPE");
                    boolean splitTxn = extras.getBoolean("splitTxn");
                    boolean setCategory = extras.getBoolean("setCategory");
                    // The label sent with the action is "Split" when splitTxn is set. Otherwise it
                    // is "Set Category" when setCategory is set, and otherwise the raw
                    // notification type.
                    String notificationType = splitTxn ? "Split" : setCategory ? "Set Category" : getNotificationType();
                    String actionType = extras.getString("notification_action_type");
                    InlineActionNotificationService.logTxnNotificationAction(this, actionType, notificationType, txnType);
                }
            }

            else if ("cash-management".equalsIgnoreCase(getNotificationType())) {
                notificationTag = getIntent().getStringExtra("notification_tag");
                if(StringUtils.isEmpty(notificationTag))
                    notificationTag = "cash-management";
                cancelNotification(notificationTag, getIntent().getIntExtra("notification_id", 0));
                targetIntent = new Intent();
                targetIntent.putExtras(getIntent().getExtras());
                targetActivity = CashTransactionsActivity.class;
                Bundle extras = getIntent().getExtras();
                if (extras != null && extras.containsKey("TXN_TYPE")) {
                    String txnType = extras.getString("TXN_TYPE");
                    String notificationType = getNotificationType();
                    String actionType = extras.getString("notification_action_type");
                    InlineActionNotificationService.logTxnNotificationAction(this, actionType, notificationType, txnType);
                }
            }

            else if ("account-management".equalsIgnoreCase(getNotificationType())) {
                notificationTag = getIntent().getStringExtra("notification_tag");
                if(StringUtils.isEmpty(notificationTag))
                    notificationTag = "account-management";
                cancelNotification(notificationTag, getIntent().getIntExtra("notification_id", 0));
                targetIntent = new Intent();
                targetIntent.putExtras(getIntent().getExtras());
                targetActivity = AccountTransactionsActivity.class;
                Bundle extras = getIntent().getExtras();
                if (extras != null && extras.containsKey("TXN_TYPE")) {
                    String txnType = extras.getString("TXN_TYPE");
                    String notificationType = getNotificationType();
                    String actionType = extras.getString("notification_action_type");
                    InlineActionNotificationService.logTxnNotificationAction(this, actionType, notificationType, txnType);
                }
            }
            else if ("atm_with_cash".equalsIgnoreCase(getNotificationType())) {
                notificationTag = getIntent().getStringExtra("notification_tag");
                if(StringUtils.isEmpty(notificationTag))
                    notificationTag = "atm_with_cash";
                cancelNotification(notificationTag, getIntent().getIntExtra("notification_id", 0));
                targetIntent = new Intent();
                targetIntent.putExtras(getIntent().getExtras());
                targetActivity = AtmLocatorMapActivity.class;
                eventParams = new Bundle();
                eventParams.putString("source", "Notification-Bar" + "-ATM-With_Cash-Alert");
                logEvent("Find ATM With Cash", eventParams);
            }

            else if ("referral_enabled".equalsIgnoreCase(getNotificationType())) {
                targetIntent = new Intent();
                targetIntent.putExtras(getIntent().getExtras());
                targetActivity = ReferralInfoActivity.class;
                eventParams = new Bundle();
                eventParams.putString("source", "Notification-Bar" + "-Referral-Enabled-Alert");
                logEvent("Refer and Earn", eventParams);
            }

            else if ("referral_voucher_credits".equalsIgnoreCase(getNotificationType())
                    || "referral_voucher_bonanza".equalsIgnoreCase(getNotificationType())) {
                targetIntent = new Intent();
                targetIntent.putExtras(getIntent().getExtras());
                targetActivity = MoneyViewCreditsActivity.class;
                eventParams = new Bundle();
                eventParams.putString("source", "Notification-Bar" + "-Coupons-Received-Alert");
                logEvent("Referral Credits", eventParams);
            } else if ("investment_intro".equalsIgnoreCase(getNotificationType())) {
                targetActivity = InvestmentProductsActivity.class;
            } else if ("set_budget".equalsIgnoreCase(getNotificationType())) {
                notificationTag = getIntent().getStringExtra("notification_tag");
                if(StringUtils.isEmpty(notificationTag))
                    notificationTag = "set_budget";
                cancelNotification(notificationTag, getIntent().getIntExtra("notification_id", 0));
                targetActivity = SetBudgetActivity.class;
                targetIntent = new Intent();
                targetIntent.putExtras(getIntent().getExtras());
                Bundle extras = getIntent().getExtras();
                if (extras != null && extras.containsKey("TXN_TYPE")) {
                    String txnType = extras.getString("TXN_TYPE");
                    String notificationType = getNotificationType();
                    String actionType = extras.getString("notification_action_type");
                    InlineActionNotificationService.logTxnNotificationAction(this, actionType, notificationType, txnType);
                } else {
                    eventParams = new Bundle();
                    eventParams.putString("source", "Notification-Bar");
                    logEvent("Touch Budget", eventParams);
                }
            } else if ("investment_monthly".equalsIgnoreCase(getNotificationType())) {
                targetActivity = InvestmentProductsActivity.class;
                eventParams = new Bundle();
                eventParams.putString("source", "Notification-Bar");
                eventParams.putString("Type", "Monthly");
                logEvent("Investment Summary", eventParams);
            } else if ("nt_blog_entry".equalsIgnoreCase(getNotificationType())) {
                targetActivity = BlogReaderActivity.class;
                eventParams = new Bundle();
                eventParams.putString("source", "Notification-Bar");
                eventParams.putString("Type", "Blog");
                logEvent("Blog Entry", eventParams);
            }
            // Any notification carrying an nmd id is logged by LogNMDEventTask. The target passed
            // may be null when no type matched.
            if (StringUtils.isNotEmpty(nmdId)) {
                new LogNMDEventTask(this, targetActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, nmdId);
            }
        }

        Bundle eParams = new Bundle();
        eParams.putLong("count", getLoadCount());

        // "App Launch" is logged with source "Notification-Bar" only when a notification produced
        // a target.
        if (targetActivity != null) {
            eParams.putString("source", "Notification-Bar");
            String lbLaunched = "App Launch";
            logEvent(lbLaunched, eParams);
            AppUtils.logContextEvent(this, lbLaunched, eParams);
            AppUtils.logActivityEvent(this, lbLaunched, eParams);
            openActivityWithIntent(targetActivity, targetIntent);
        } else {
            if (doLaunch) {
                // dumpSmsAndEmail is tried first and updateFilterText second. This block runs only
                // when neither started anything. That happens when there is no blog link and
                // updateFilterText returned false because a forgot-passcode flow is pending.
                if (!dumpSmsAndEmail() && !updateFilterText()) {
                    if (!AppUtils.getBoolPref(this, "mv_open_logged", false)) {
                        logEvent("MV Summary Open");
                        AppUtils.trackMatEvent(this, "MV Summary Open");
                        AppUtils.putBoolPref(this, "mv_open_logged", true);
                    }
                    String gaLaunched = "App Launch";
                    logEvent(gaLaunched, eParams);
                    AppUtils.logContextEvent(this, gaLaunched, eParams);
                    AppUtils.logActivityEvent(this, gaLaunched, eParams);
                    // A pending forgot-passcode flow opens the unlock screen in forgot mode for
                    // the current e-mail. Otherwise the summary is launched.
                    if (ForgotPasscodePrefs.isForgotPasscodeInProgress(context2) && getCurrentUser() != null) {
                        Intent intent = new Intent(context2, PasscodeUnlockActivity.class);
                        intent.putExtra("is_preference_lock", true);
                        intent.putExtra("forgot_mode", true);
                        intent.putExtra("user_email", getCurrentUser().getEmail());
                        intent.putExtra("only_show_forgot_mode", true);
                        intent.putExtra("dont_send_pin_request", true);
                        startActivity(intent);
                    } else {
                        launchActivity(summaryActivity);
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless there is a non-empty tag and a non-zero id, which is the default when
     * the extra is missing.
     */
    private void cancelNotification(String notificationTag, int id) {
        if (StringUtils.isNotEmpty(notificationTag) && id != 0) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(notificationTag, id);
        }
    }

    /**
     * Bill notifications use the "Tag" extra as the tag and the bill id as the notification id.
     * Nothing is cancelled while billId is -1.
     */
    private void cancelBillNotification() {
        String notificationTag = getIntent().getStringExtra("Tag");
        if (StringUtils.isNotEmpty(notificationTag) && billId != -1) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(notificationTag, billId);
        }
    }

    /**
     * For the summary on a first run, a valid transaction count of 0 or less (the default is -1)
     * with the no-data flow not yet completed opens NoDataFlowActivity instead, and this screen
     * finishes. Otherwise the target is started with NEW_TASK and CLEAR_TOP, and this activity
     * finishes unless keepOpen is true.
     */
    private void startActivityWithExtras(Class target, Bundle bundle, boolean keepOpen) {
        if (target.equals(summaryActivity)) {
            int validTxnCount = AppUtils.getIntPref(context2, "PROPERTY_VALID_TXN_COUNT_AT_INIT", -1);
            boolean nodataFlowCompleted = AppUtils.getBoolPref(this, "PROPERTY_NODATA_FLOW_COMPLETED", false);
            if (validTxnCount <= 0 && !nodataFlowCompleted && firstRun) {
                startActivity(new Intent(this, NoDataFlowActivity.class));
                finish();
                return;
            }
        }
        boolean nodataFlowInProgress = AppUtils.getBoolPref(context2, "PROPERTY_NODATA_FLOW_IN_PROGRESS", false);
        boolean nodataFlowCompleted = AppUtils.getBoolPref(context2, "PROPERTY_NODATA_FLOW_COMPLETED", false);
        // A no-data flow marked both in progress and completed has its in-progress flag cleared
        // here.
        if (nodataFlowInProgress && nodataFlowCompleted) {
            AppUtils.putBoolPref(context2, "PROPERTY_NODATA_FLOW_IN_PROGRESS", false);
        }
        Intent intent = new Intent(this, target);
        if (showProgress) {
            intent.putExtra("show_progress", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null && !bundle.isEmpty()) {
            // Values are read back with getString, so only string entries keep their value.
            // Bundles from parseDeepLinkParams hold only strings.
            for (String key : bundle.keySet()) {
                intent.putExtra(key, bundle.getString(key));
            }
        }
        startActivity(intent);
        if (!keepOpen) {
            finish();
        }
    }

    /**
     * Always finishes this activity after starting the target.
     */
    void launchActivity(Class target) {
        startActivityWithExtras(target, null, false);
    }

    /**
     * Classes are compared by simple name, ignoring case. PaymentActivity needs a bill id,
     * consumes it, and uses request code 20001; without an id only a toast is shown. The bills
     * history with a pending bill id also consumes it, copies the bill extras from the launch
     * intent and uses 1007. Only the remaining branch copies dataIntent's extras, and it uses
     * 1001.
     */
    void openActivityWithIntent(Class target, Intent dataIntent) {
        Intent intent = new Intent(this, target);
        if (target.getSimpleName().equalsIgnoreCase(PaymentActivity.class.getSimpleName())) {
            if (billId != -1) {
                intent.putExtra("bill_id", String.valueOf(billId));
                billId = -1;
                startActivityForResult(intent, 20001);
            } else {
                Toast.makeText(context2, AppResources.StringIds.invalid_bill_info_contact_support, Toast.LENGTH_LONG).show();
            }
        } else if (target.getSimpleName().equalsIgnoreCase(UserBillsHistoryActivity.class.getSimpleName()) && billId != -1) {
            billId = -1;
            intent.putExtra("user_biller_id", getIntent().getIntExtra("user_biller_id", -1));
            intent.putExtra("period_type", getIntent().getStringExtra("period_type"));
            intent.putExtra("showBillerLabel", getIntent().getBooleanExtra("showBillerLabel", false));
            intent.putExtra("biller_type_other", getIntent().getBooleanExtra("biller_type_other", false));
            if (showProgress) {
                intent.putExtra("show_progress", true);
            }
            startActivityForResult(intent, 1007);
        } else {
            if (showProgress) {
                intent.putExtra("show_progress", true);
            }
            if (dataIntent != null && dataIntent.getExtras() != null) {
                intent.putExtras(dataIntent.getExtras());
            }
            startActivityForResult(intent, 1001);
        }
    }

    /**
     * Request codes 1001, 1005 and 1007 open the summary when the child returns, whatever the
     * result. 20001 does the same for any result except -10001. 0 resumes the launch after PIN
     * setup, 1003 and 1009 restart startup with a passcode, 1004 finishes a forgot-passcode flow,
     * and 1008 starts a restore with a PIN.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 0: {
                handleNotificationOrLaunch(true);
                break;
            }

            case 1001: {
                launchActivity(summaryActivity);
                break;
            }

            case 1003: {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        flowState = BackupState.NONE;
                        // A missing data intent gives a null passcode, so startStartupService then
                        // starts the service without one.
                        String passcode = data != null ? data.getStringExtra("passcode") : null;
                        startStartupService(passcode, true);
                        break;
                    default:
                        Toast.makeText(context2, AppResources.StringIds.something_went_wrong_contact_support, Toast.LENGTH_LONG).show();
                        break;
                }
                break;
            }

            case 1004: {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // After a successful forgot-passcode capture, the stored e-mail becomes
                        // userEmail and the pending state is cleared before the next step.
                        userEmail = ForgotPasscodePrefs.getForgotPasscodeEmail(this);
                        ForgotPasscodePrefs.saveForgotPasscodeState(context2, false, null);
                        if (StringUtils.isEmpty(getCurrentUser().getEmail())) {
                            getCurrentUser().setEmail(userEmail);
                        }
                        // The "mv_restore" flag is set by onRestoreSelected and cleared by
                        // onNewAccountSelected. It decides between restoring a backup in forgot
                        // mode and normal new-install startup.
                        if (AppUtils.getBoolPref(this, "mv_restore", false)) {
                            flowState = BackupState.FORGOT_PASSCODE_RECOVERED;
                            flowState = BackupState.CHECK_BACKUP;
                            showAuthenticating();
                            Intent intent = new Intent(this, StartupService.class);
                            intent.putExtra("backup_restore", true);
                            intent.putExtra("user_name", userEmail);
                            intent.putExtra("forgot_mode", true);
                            startService(intent);
                        } else {
                            flowState = BackupState.NONE;
                            progressBar.setIndeterminate(true);
                            progressLayout.setVisibility(View.VISIBLE);
                            progressTitleText.setText(AppResources.StringIds.processing_);
                            startStartupService(null, true);
                        }
                        break;
                    default:
                        break;
                }
                break;
            }

            case 1005: {
                launchActivity(summaryActivity);
                break;
            }

            case 1007:
                launchActivity(summaryActivity);
                break;

            case 1008: {
                flowState = BackupState.NONE;
                // An empty PIN only shows a toast. flowState has already been reset, so no stage
                // is pending afterwards.
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        String passcode = data != null ? data.getStringExtra("passcode") : null;
                        if (StringUtils.isEmpty(passcode)) {
                            Toast.makeText(this, AppResources.StringIds.pin_cannot_be_empty, Toast.LENGTH_SHORT).show();

                        } else {
                            showAuthenticating();
                            Intent intent = new Intent(this, StartupService.class);
                            intent.putExtra("backup_restore", true);
                            intent.putExtra("user_name", userEmail);
                            if (StringUtils.isNotEmpty(passcode)) {
                                intent.putExtra("passcode", passcode);
                                // A passcode equal to the e-mail, ignoring case, also sets
                                // forgot_mode. This matches the rule in startStartupService, where
                                // such a value is not sent as a passcode.
                                if (passcode.equalsIgnoreCase(userEmail)) {
                                    intent.putExtra("forgot_mode", true);
                                }
                            }
                            startService(intent);
                        }
                        break;
                    }
                    default:
                        Toast.makeText(context2, AppResources.StringIds.something_went_wrong_contact_support, Toast.LENGTH_LONG).show();
                        break;
                }
                break;
            }

            case 1009: {
                flowState = BackupState.NONE;
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        String passcode = data != null ? data.getStringExtra("passcode") : null;
                        if (StringUtils.isEmpty(passcode)) {
                            Toast.makeText(this, AppResources.StringIds.pin_cannot_be_empty, Toast.LENGTH_SHORT).show();

                        } else {
                            // Starts the service first and then shows the processing bar.
                            // startStartupService has already made progressLayout visible through
                            // showOnboardingPager.
                            startStartupService(passcode, true);
                            progressBar.setIndeterminate(true);
                            progressLayout.setVisibility(View.VISIBLE);
                            progressTitleText.setText("Processing...");
                        }
                        break;
                    default:
                        Toast.makeText(context2, AppResources.StringIds.something_went_wrong_contact_support, Toast.LENGTH_LONG).show();
                        break;
                }
                break;
            }

            case 20001: {
                // Any result other than -10001 from the payment screen goes on to the summary.
                // With -10001 this screen stays where it is.
                if (resultCode != -10001) {
                    launchActivity(summaryActivity);
                }
                break;
            }

        }

    }

    /**
     * Shows the onboarding pager, fills userEmail from the current user if it is empty, and starts
     * StartupService with that e-mail. For example, passcode "1234" with e-mail "a@b" is sent. A
     * passcode that equals the e-mail, or an empty one, is left out.
     */
    protected void startStartupService(String passcode, boolean isNewInstall) {
        showOnboardingPager(isNewInstall);
        Intent eventIntent = new Intent(this, StartupService.class);
        if (StringUtils.isEmpty(userEmail)) {
            userEmail = getCurrentUser().getEmail();
        }
        eventIntent.putExtra("user_name", (userEmail));
        // The e-mail stands in for the passcode in forgot-passcode mode and is not sent as one
        if (StringUtils.isNotEmpty(passcode) && !passcode.equalsIgnoreCase(userEmail)) {
            eventIntent.putExtra("passcode", passcode);
        }
        startService(eventIntent);
    }

    /**
     * Replaces the first-run and picker views with the pager and progress. The page indicator is
     * shown only for a new install. The adapter, the indicator binding and the 7000 ms
     * auto-advance runnable are set up only the first time this is called.
     */
    final void showOnboardingPager(boolean isNewInstall) {

        firstRunScreen.setVisibility(View.GONE);
        screenPager.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        pickAccountLayout.setVisibility(View.GONE);
        if (!isNewInstall) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
        }
        if (pagerAdapter == null) {
            pagerAdapter = new OnboardingPagerAdapter(this, getSupportFragmentManager(), isNewInstall);
            screenPager.setAdapter(pagerAdapter);
            pageIndicator.setViewPager(screenPager);
            pageIndicator.setViewPager(screenPager);
            int size = pagerAdapter.getCount();
            Handler handler = new Handler();
            // The runnable is given the page count and the handler, so it can keep stepping
            // through the pages.
            handler.postDelayed(new AutoAdvanceRunnable(LauncherActivity.this, size, handler), 7000L);
        }
    }

    /**
     * An empty prompt uses the default "user exists, enter PIN" text. A request code of zero or
     * less falls back to 1003. For example, showPasscodePrompt(0, null, false) starts the capture
     * screen with the default message and 1003. The prompt also asks the capture screen to clear
     * forgot mode.
     */
    void showPasscodePrompt(int requestCode, String prompt, boolean invalid) {
        Intent i = new Intent(this, CapturePasscodeActivity.class);
        if (StringUtils.isNotEmpty(prompt)) {
            i.putExtra("message", prompt);
        } else {
            i.putExtra("message", getString(AppResources.StringIds.user_exists_for_email_enter_pin));
        }
        i.putExtra("email", userEmail);
        i.putExtra("clear-forgot-mode", true);
        i.putExtra("error", invalid);
        if (requestCode > 0) {
            startActivityForResult(i, requestCode);
        } else {
            startActivityForResult(i, 1003);
        }
    }

    // Counts launches of the current app version; the count restarts after an upgrade.
    private void incrementLoadCount() {
        // For example, a stored count of 5 with current version 42 and stored version 41 is reset
        // and saved as 1. With both versions at 42 it becomes 6. A missing stored version counts
        // as 3.
        final int cv = AppUtils.getAppVersionCode(context2);
        final int pv = AppUtils.getIntPref(context2, "moneyview.version", 3);
        int lc = AppUtils.getIntPref(context2, "CURRENT_VERSION_LOAD_COUNT", 0);
        if (cv > pv) lc = 0;
        AppUtils.putIntPref(context2, "CURRENT_VERSION_LOAD_COUNT", lc + 1);
    }

    /**
     * Clears the restore flag, records the registration method as "new" and logs the chosen,
     * device and deep-link languages. Without an existing passcode, startup begins at once as a
     * new install. With one, the PIN prompt uses request code 1009.
     */
    public void onNewAccountSelected(boolean isPasscodeAlreadyConfigured) {
        logEvent("MV New Account");
        AppUtils.putBoolPref(LauncherActivity.this, "mv_restore", false);
        AppUtils.putStringPref(this, "PROPERTY_REG_METHOD", "new");
        String selectedLanguage= AppUtils.getStringPrefWithDefault(LauncherActivity.this, "newUserChosenLanguage", null);

        Bundle bundle = new Bundle();
        bundle.putString("Chosen Language", selectedLanguage);
        bundle.putString("System Language", Locale.getDefault().getDisplayLanguage());
        bundle.putString("Deeplink Language", deepLinkLanguage);
        bundle.putString("User Type", "New User");

        logEvent("Language Chosen", bundle);

        if (!isPasscodeAlreadyConfigured) {
            progressBar.setIndeterminate(true);
            progressLayout.setVisibility(View.VISIBLE);
            progressTitleText.setText(AppResources.StringIds.processing_);
            startStartupService(null, true);
        } else {
            showPasscodePrompt(1009, null, false);
        }
    }


    /**
     * Sets the restore flag and records the registration method as "restore". With an existing
     * passcode, the PIN is asked for under request code 1008 before the restore starts. Without
     * one, the authenticating screen is shown and StartupService is started in restore and forgot
     * mode for userEmail.
     */
    public void onRestoreSelected(boolean isPasscodeAlreadyConfigured) {
        logEvent("MV Restore Backup");
        AppUtils.putBoolPref(LauncherActivity.this, "mv_restore", true);
        AppUtils.putStringPref(this, "PROPERTY_REG_METHOD", "restore");
        String selectedLanguage=AppUtils.getStringPrefWithDefault(LauncherActivity.this, "newUserChosenLanguage", null);
        Bundle bundle = new Bundle();
        bundle.putString("Chosen Language", selectedLanguage);
        bundle.putString("System Language", Locale.getDefault().getDisplayLanguage());
        bundle.putString("Deeplink Language", deepLinkLanguage);
        bundle.putString("User Type", "Existing User");
        logEvent("Language Chosen", bundle);

        if (isPasscodeAlreadyConfigured) {
            String prompt = getString(AppResources.StringIds.enter_pin_to_restore);
            showPasscodePrompt(1008, prompt, false);
        } else {
            screenPager.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
            firstRunScreen.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
            pickAccountLayout.setVisibility(View.GONE);
            showAuthenticating();
            Intent intent = new Intent(this, StartupService.class);
            intent.putExtra("backup_restore", true);
            intent.putExtra("user_name", userEmail);
            intent.putExtra("forgot_mode", true);
            startService(intent);
        }
    }


    @Override
    public void onBackPressed() {
        // In the backup flow, Back undoes that step instead of leaving the screen. It clears
        // backupFlow, slides the picker out, restores the create-account message, and after 300 ms
        // runs ShowProgressRunnable.
        if (backupFlow) {
            backupFlow = false;
            Animation animation = AnimationUtils.loadAnimation(this, AppResources.AnimationResources.right_out);
            pickAccountLayout.startAnimation(animation);
            selectEmailMsg.setText(getString(AppResources.StringIds.select_email_create_account));
            pickAccountLayout.postDelayed(new ShowProgressRunnable(this), 300);
        } else {
            super.onBackPressed();
        }
    }

}
