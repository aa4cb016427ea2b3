/*
 * Builds the settings screen from the preferences XML and removes items that do not apply to the
 * device, API level or account. It attaches listener objects that each hold a reference back to
 * this fragment. Several of those listeners start activities with request codes, and
 * onActivityResult reads those codes to set switch states, then runs refreshPasscodeState to
 * realign the passcode items with the passcode manager. onResume and onPause register and
 * unregister the shared-preference listener that keeps summaries current, and onResume also shows
 * a pending backup dialog and the mute undo snackbar. The investment sync service reports back
 * through onResult via the InvestmentDataReceiver created in onCreate.
 */
package com.branevex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.CancelCallback;
import com.branevex.common.UserViewFilter;
import com.branevex.dialogs.AlertMessageDialog;
import com.branevex.dialogs.BackupConfirmDialog;
import com.branevex.dialogs.ProtectBalanceDialogFragment;
import com.branevex.investment.netio.InvestmentDataReceiver;
import com.branevex.investment.netio.ResultCallback;
import com.branevex.investment.netio.UpdateInvestmentDataService;
import com.branevex.investment.netio.UpdateLoanDataService;
import com.branevex.passcodelock.PasscodeManager;
import com.branevex.passcodelock.PasscodeManagerHolder;
import com.branevex.resources.ArrayResources;
import com.branevex.resources.Colors;
import com.branevex.resources.StringIds;
import com.branevex.resources.Xmls;
import com.branevex.services.SmsAccessibilityService;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import com.branevex.views.CustomSwitchPreference;
import com.branevex.views.MVListPreferences;

import java.util.Date;

public class SettingsFragment extends PreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener, CancelCallback, ResultCallback {

    private SwitchPreference passcodePref = null;
    private Preference changePasscodePref = null;
    private Preference backupStatePref = null;
    private Preference exportPref = null;
    private Preference refreshSmsPref = null;
    private Preference setBudgetPref = null;
    private SwitchPreference autoBackupPref;
    /**
     * Set by onActivityResult when request 3 or 10002 succeeds, and cleared in onResume after the
     * backup dialog is shown once.
     */
    private boolean showBackupDialog = false;
    /**
     * Created lazily in onResume and reused on later resumes.
     */
    BackupConfirmDialog backupDialog;
    /**
     * Budget read when request 1010 returns; initialBudget holds the value read in onCreate.
     */
    private int budget = 0;
    private int initialBudget = 0;
    private CustomSwitchPreference notificationAccessPref;
    private Preference resetInvestmentPref = null;
    private Preference resetPanPref = null;
    /**
     * Created in onCreate with a Handler and passed to the investment sync service, so that
     * service's results arrive in onResult.
     */
    private InvestmentDataReceiver investmentReceiver;
    CustomSwitchPreference muteGaPref = null;
    CustomSwitchPreference txnNotificationPref = null;
    CustomSwitchPreference duplicateSmsPref = null;
    /**
     * Undo snackbar for the notification mute, kept so onResume can show it again while its view
     * is still on screen.
     */
    Snackbar snackbar;
    /**
     * Set when request 6 or 10003 flips the auto-backup switch, and reset to false on every
     * onResume.
     */
    boolean backupUpdated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-empty source argument later opens the language dialog; without arguments it stays
        // null.
        String source =  getArguments() != null ? getArguments().getString("source"): null;

        investmentReceiver = new InvestmentDataReceiver(new Handler());
        investmentReceiver.setListener(this);

        addPreferencesFromResource(Xmls.preferences);

        passcodePref = (SwitchPreference) findPreference("turn_passcode_on_off");
        autoBackupPref = (SwitchPreference) findPreference("pref_key_auto_daily_backup_enabled");

        // Auto backup is shown as off whenever no passcode is locked in, the same rule
        // refreshPasscodeState applies.
        if (!PasscodeManagerHolder.getInstance().getManager().isLocked()) {
            autoBackupPref.setChecked(false);
        }
        changePasscodePref = findPreference("change_passcode");
        setBudgetPref = findPreference("pref_key_set_budget");
        exportPref = findPreference("pref_key_export");
        refreshSmsPref = findPreference("pref_key_refresh_sms");
        Preference unlinkBankAccount = findPreference("pref_unlink_bank_account");
        PreferenceCategory actionCategory = (PreferenceCategory) findPreference("pref_key_general");

        // The unlink item stays only when SET_LINK_BANK_ACCOUNT is true, and clicking it opens the
        // protect-balance dialog.
        if (!AppUtils.getBoolPref(getActivity(), "SET_LINK_BANK_ACCOUNT", false)) {
            actionCategory.removePreference(unlinkBankAccount);
        } else {
            unlinkBankAccount.setOnPreferenceClickListener(new ProtectBalanceClickListener(this));
        }

        notificationAccessPref = (CustomSwitchPreference) findPreference("pref_enable_notification_access");
        // The notification-access item exists only on devices matched by AppUtils' device check;
        // on all other devices it is removed from the general category.
        if(AppUtils.isXiaomiDevice()){
            // Below API 19 the switch reflects the accessibility state, and from API 19 on it
            // reflects the notification listener state; request 101 repeats this check after the
            // user returns.
            if (Build.VERSION.SDK_INT < 19) {
                if (AppUtils.isAccessibilityEnabled(getActivity())) {
                    notificationAccessPref.setChecked(true);
                } else {
                    notificationAccessPref.setChecked(false);
                }
            } else {
                if (AppUtils.isNotificationListenerEnabled(getActivity())) {
                    notificationAccessPref.setChecked(true);
                } else {
                    notificationAccessPref.setChecked(false);
                }
            }

            notificationAccessPref.setOnPreferenceClickListener(new AccessibilityClickListener(this));
        } else {
            actionCategory.removePreference(notificationAccessPref);
        }

        txnNotificationPref = (CustomSwitchPreference) findPreference("txn_notification");
        duplicateSmsPref = (CustomSwitchPreference) findPreference("duplicate_sms_notification");
        // Duplicate-SMS alerts depend on transaction notifications, so that switch is enabled only
        // while txn_notification is on (default true).
        if(AppUtils.getBoolPref(getActivity(), "txn_notification", true)){
            txnNotificationPref.setChecked(true);
            duplicateSmsPref.setEnabled(true);
        } else {
            txnNotificationPref.setChecked(false);
            duplicateSmsPref.setEnabled(false);
        }
        txnNotificationPref.setOnPreferenceChangeListener(new TxnNotificationChangeListener(this));
        // Below API 19 the duplicate-SMS switch is removed from the alert category and gets no
        // listener.
        if (Build.VERSION.SDK_INT >= 19) {
            if(AppUtils.getBoolPref(getActivity(), "duplicate_sms_notification", false)){
                duplicateSmsPref.setChecked(true);
            } else {
                duplicateSmsPref.setChecked(false);
            }
            duplicateSmsPref.setOnPreferenceChangeListener(new DuplicateSmsChangeListener(this));

        } else {
            PreferenceCategory alertSettings = (PreferenceCategory) findPreference("pref_key_alert_settings");
            alertSettings.removePreference(duplicateSmsPref);
        }

        Preference billAlarm = findPreference("pref_key_bill_reminders_alarm_due_today");
        Preference dailyReport = findPreference("pref_key_daily_report");
        Preference showCashCardIncomeWithdrawal = findPreference("show_cash_card");
        Preference showBalance = findPreference("show_balance");
        Preference showIncome = findPreference("show_income");
        Preference protectBalanceIncome = findPreference("protect_balance_income");
        Preference dailyAvgBankBalance = findPreference("pref_key_daily_avg_bank_balance");
        Preference cashTxnReminder = findPreference("pref_key_cash_txn_reminder");

        MVListPreferences lang = (MVListPreferences) findPreference("pref_key_language");
        // Below API 21 the language list uses the shorter entry and code arrays.
        if (Build.VERSION.SDK_INT >= 21) {
            lang.setEntries(ArrayResources.Language);
            lang.setEntryValues(ArrayResources.LangCode);
        } else {
            lang.setEntries(ArrayResources.LanguageMinusGujarati);
            lang.setEntryValues(ArrayResources.LangCodeMinusGujarati);
        }

        // Each of these switches only logs an event when it changes; the three created with a true
        // flag also add source settings.
        billAlarm.setOnPreferenceChangeListener(createLogListener("Touch Settings pay alarm"));
        dailyReport.setOnPreferenceChangeListener(createLogListener("Touch Settings daily report"));
        showCashCardIncomeWithdrawal.setOnPreferenceChangeListener(createLogListener("Touch Settings show cash income-wdl"));
        showBalance.setOnPreferenceChangeListener(createLogListener("Touch Settings Show Balance", true));
        showIncome.setOnPreferenceChangeListener(createLogListener("Touch Settings show income", true));
        protectBalanceIncome.setOnPreferenceChangeListener(createLogListener("Touch Settings protect balance", true));
        cashTxnReminder.setOnPreferenceChangeListener(createLogListener("Touch Settings cash transactions reminder"));
        lang.setOnPreferenceChangeListener(new LanguageChangeListener(this));

        // Example: a stored budget of 5000 gives a summary of budget_set_to with 5000 in the
        // secondary number format, plus the personal-expense text. A budget of 0 or less shows the
        // generic monthly budget description.
        initialBudget = AppUtils.getBudgetSetting(getActivity());

        // if budget is set
        if (initialBudget > 0) {
            setBudgetPref.setSummary(getString(StringIds.budget_set_to, AppUtils.getSecondaryNumberFormat().format(initialBudget)) + getString(StringIds.for_your_pseronal_exp));
        } else {
            setBudgetPref.setSummary(getString(StringIds.monthly_budget_dtl));
        }

        UserViewFilter userViewFilter = UserViewFilter.getInstance();
        // The budget category is removed when any business account or biller exists and only
        // business accounts are shown.
        if ((userViewFilter.getBusinessAccountIds().size() > 0 || userViewFilter.getBusinessBillerIds().size() > 0) &&
                userViewFilter.isShowBusinessAccounts() && !userViewFilter.isShowPersonalAccounts()) {
            PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("pref_key_set_budget_category");
            PreferenceScreen screen = (PreferenceScreen) findPreference("pref_key_preferences");
            screen.removePreference(preferenceCategory);
        }

        // The daily average balance item stays only when AppUtils.isQaWhizTester accepts the
        // activity's connection.
        if (!AppUtils.isQaWhizTester(((BaseActivity)getActivity()).getConnection())) {
            actionCategory.removePreference(dailyAvgBankBalance);
        }

        setBudgetPref.setOnPreferenceClickListener(new EditBudgetClickListener(this));

        backupStatePref = findPreference("backup_state");
        backupStatePref.setOnPreferenceClickListener(backupNowClickListener);

        exportPref.setOnPreferenceClickListener(new ExportClickListener(this));

        refreshSmsPref.setOnPreferenceClickListener(new RefreshSmsClickListener(this));

        // When no passcode is locked in, the switch starts off and change-passcode is disabled.
        if (PasscodeManagerHolder.getInstance().getManager().isLocked()) {
            passcodePref.setTitle(StringIds.passcode_turn_off);
            passcodePref.setChecked(true);
        } else {
            passcodePref.setTitle(StringIds.passcode_turn_on);
            passcodePref.setChecked(false);
            changePasscodePref.setEnabled(false);
        }

        // These listener fields are set up during construction, so they already exist when
        // onCreate attaches them.
        passcodePref.setOnPreferenceChangeListener(passcodeToggleListener);
        changePasscodePref.setOnPreferenceClickListener(changePasscodeClickListener);
        autoBackupPref.setOnPreferenceChangeListener(autoBackupChangeListener);

        resetInvestmentPref = findPreference("reset_investment_data");
        resetInvestmentPref.setOnPreferenceClickListener(resetInvestmentListener);
        Preference troubleShootingPref = findPreference("trouble_shooting");
        troubleShootingPref.setOnPreferenceClickListener(new ShowDialogClickListener(this));
        resetPanPref = findPreference("reset_pan_data");
        resetPanPref.setOnPreferenceClickListener(resetPanListener);

        muteGaPref = (CustomSwitchPreference) findPreference("pref_key_mute_ga_notification");
        // Example: a stored end time still in the future checks the mute switch. A past end time
        // is reset to 0 and the switch is unchecked, so an expired mute is cleared here.
        long mutedTimeStamp = AppUtils.getLongPref(getActivity(), "nmd_muted_timestamp", 0);
        if (mutedTimeStamp > 0) {
            Date muted = new Date(mutedTimeStamp);
            if (DateUtils2.isBefore(new Date(), muted)) {
                muteGaPref.setChecked(true);
            } else {
                AppUtils.putLongPref(getActivity(), "nmd_muted_timestamp", 0);
                muteGaPref.setChecked(false);
            }

        } else {
            muteGaPref.setChecked(false);
        }

        muteGaPref.setOnPreferenceChangeListener(new MuteChangeListener(this));
        // Opening the screen with a source argument logs the banner event and opens the language
        // picker dialog at once.
        if (StringUtils.isNotEmpty(source)){
            AppUtils.logBundleEvent(getContext(), "Vernacular Settings Opened With Banner", new Bundle());
            lang.openDialog();
        }
        PreferenceScreen screen = (PreferenceScreen) findPreference("pref_key_preferences");
        PreferenceCategory loanSettings = (PreferenceCategory) findPreference("pref_key_loan_settings");
        // Loan settings are removed when the loan flag is off. If the screen lookup returns null,
        // the else branch runs and wires the reset-loan item instead.
        if(screen != null && !AppUtils.getBoolPref(getContext(), "PROPERTY_LOAN_ENABLED", false))
            screen.removePreference(loanSettings);
        else {
            Preference resetLoanData = findPreference("reset_loan_data");
            resetLoanData.setOnPreferenceClickListener(resetLoanListener);
        }
    }

    /**
     * Builds, without showing, the troubleshooting dialog: OK starts the forgot-passcode unlock
     * flow through ForgotPasscodeClickListener, and Cancel only dismisses.
     */
    final AlertDialog createTroubleShootingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(StringIds.trouble_shooting);
        builder.setMessage(StringIds.unable_set_pin);
        builder.setPositiveButton(StringIds.ok, new ForgotPasscodeClickListener(this));
        builder.setNegativeButton(StringIds.cancel, new CancelDialogClickListener(this));
        return builder.create();
    }

    /**
     * Shows ProtectBalanceDialogFragment through the activity's support fragment manager;
     * getActivity must be non-null, so this works only while the fragment is attached.
     */
    final void showProtectBalanceDialog() {
        ProtectBalanceDialogFragment fragment = new ProtectBalanceDialogFragment();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        fragment.show(fm, "protect-balance-dialog");
    }

    /**
     * Shorthand for an event-logging listener without the source parameter.
     */
    private Preference.OnPreferenceChangeListener createLogListener(String event) {
        return createLogListener(event, false);
    }

    private Preference.OnPreferenceChangeListener createLogListener(String event, boolean addParam) {
        return new PreferenceLogListener(this, addParam, event);
    }

    /**
     * Without a network connection, only a toast is shown. Otherwise the investment service is
     * started with type 80 and with investmentReceiver, so its progress reaches onResult.
     */
    final void startInvestmentSync() {
        if (!AppUtils.isNetworkConnected(getActivity())) {
            com.branevex.utils.AppUtils.showToast(getActivity(), getResources().getString(StringIds.error_no_connectivity));
        } else {
            Intent investmentIntent = new Intent(Intent.ACTION_SYNC, null, getActivity(), UpdateInvestmentDataService.class);
            investmentIntent.putExtra("receiver", investmentReceiver);
            investmentIntent.putExtra("ARG_TYPE_OF_SERVICE", 80);

            // Skip starting the service while it is already in that state
            if (UpdateInvestmentDataService.status != 1) {
                getActivity().startService(investmentIntent);
            }
        }
    }

    /**
     * Works like startInvestmentSync but starts the loan service with no receiver, so no result
     * comes back to onResult.
     */
    final void startLoanSync() {
        if (!AppUtils.isNetworkConnected(getActivity())) {
            com.branevex.utils.AppUtils.showToast(getActivity(), getResources().getString(StringIds.error_no_connectivity));
        } else {
            Intent loanIntent = new Intent(getActivity(), UpdateLoanDataService.class);
            getActivity().startService(loanIntent);
        }
    }

    /**
     * Shows the connection dialog, whose buttons go to OpenSystemSettingsListener and
     * DismissListener.
     */
    protected void showConnectionDialog() {
        AlertMessageDialog dialog = new AlertMessageDialog();
        dialog.setPositiveListener(new OpenSystemSettingsListener(this));
        dialog.setNegativeListener(new DismissListener(this));
        dialog.show(getActivity().getSupportFragmentManager(), "connection-dialog");
    }

    /**
     * Acts on the request code of the activity that returned; for every code, including unlisted
     * ones, refreshPasscodeState runs after the switch statement.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        switch (requestCode) {
            // Case 3 has no break, so after setting the backup flag it also runs the code for
            // cases 0 and 2.
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    showBackupDialog = true;
                }
            // Example: request 0 with RESULT_OK turns the switch on with the turn-off title, then
            // falls into case 2 and shows the passcode-set toast. A cancelled result unchecks the
            // switch and shows no toast.
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    passcodePref.setTitle(StringIds.passcode_turn_off);
                    passcodePref.setChecked(true);
                } else {
                    passcodePref.setChecked(false);
                }
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(getActivity(), getString(StringIds.passcode_set), Toast.LENGTH_SHORT).show();
                }
                break;
            // Request 1 is the turn-off flow. Success also unchecks auto backup, which needs a
            // passcode; failure keeps the switch on.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    passcodePref.setTitle(StringIds.passcode_turn_on);
                    passcodePref.setChecked(false);
                    changePasscodePref.setEnabled(false);
                    autoBackupPref.setChecked(false);
                } else {
                    passcodePref.setChecked(true);
                }
                break;
            // Flips the auto-backup switch to the opposite of the stored value, as case 10003
            // does.
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    backupUpdated = true;
                    boolean isChecked = sharedPref.getBoolean("pref_key_auto_daily_backup_enabled", false);
                    autoBackupPref.setChecked(!isChecked);
                }
                break;
            // Rechecks access after the user returns; below API 19, a granted accessibility state
            // also starts SmsAccessibilityService.
            case 101:

                if (Build.VERSION.SDK_INT < 19) {
                    boolean enabled = AppUtils.isAccessibilityEnabled(getActivity());
                    if (enabled) {
                        notificationAccessPref.setChecked(true);

                        Intent intent = new Intent(getActivity(), SmsAccessibilityService.class);
                        getActivity().startService(intent);
                    } else {
                        notificationAccessPref.setChecked(false);
                    }

                } else {
                    boolean enabled = AppUtils.isNotificationListenerEnabled(getActivity());
                    if (enabled) {
                        notificationAccessPref.setChecked(true);
                    } else {
                        notificationAccessPref.setChecked(false);
                    }
                }
                break;

            // Runs whatever the result code is. It marks the passcode manager unlocked, which
            // requires the manager to be a PasscodeManager, and rebuilds the budget summary.
            case 1010: {
                ((PasscodeManager) PasscodeManagerHolder.getInstance().getManager()).markUnlocked();
                budget = AppUtils.getBudgetSetting(getActivity());
                if (budget > 0) {
                    setBudgetPref.setSummary(getString(StringIds.budget_set_to, AppUtils.getSecondaryNumberFormat().format(budget)));
                } else {
                    setBudgetPref.setSummary(StringIds.monthly_budget_dtl);
                }
                UserViewFilter userViewFilter = UserViewFilter.getInstance();
                // Example: one business account with both personal and business accounts shown
                // makes personalViewOnly false, so a positive budget gets the personal-expense
                // suffix.
                boolean personalViewOnly = (userViewFilter.getBusinessAccountIds().size() == 0
                        && userViewFilter.getBusinessBillerIds().size() == 0)
                        || (userViewFilter.isShowPersonalAccounts() && !userViewFilter.isShowBusinessAccounts());
                // Mark the budget as personal when business accounts are in view
                if (!personalViewOnly && budget > 0) {
                    setBudgetPref.setSummary(setBudgetPref.getSummary() + getString(StringIds.for_your_pseronal_exp));
                }
                break;
            }

            // Only sets the flag; onResume then shows the backup dialog.
            case 10002:
                if (resultCode == Activity.RESULT_OK) {
                    showBackupDialog = true;
                }
                break;

            case 10003:
                if (resultCode == Activity.RESULT_OK) {
                    backupUpdated = true;
                    boolean isChecked = sharedPref.getBoolean("pref_key_auto_daily_backup_enabled", false);
                    autoBackupPref.setChecked(isChecked?false:true);
                }
                break;

            default:
                break;
        }
        refreshPasscodeState();
    }

    /**
     * Realigns the passcode title and the change-passcode item with the manager's lock state; it
     * leaves the passcode switch's checked state to the callers.
     */
    private void refreshPasscodeState() {
        if (PasscodeManagerHolder.getInstance().getManager().isLocked()) {
            passcodePref.setTitle(StringIds.passcode_turn_off);
            changePasscodePref.setEnabled(true);
        } else {
            passcodePref.setTitle(StringIds.passcode_turn_on);
            changePasscodePref.setEnabled(false);

            //Turn off backup
            autoBackupPref.setChecked(false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // With readAgain false, XML defaults are written only the first time, so existing user
        // values are not overwritten.
        PreferenceManager.setDefaultValues(getActivity(), Xmls.preferences, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The auto-backup switch is reloaded from the stored value on every resume.
        autoBackupPref.setChecked(sharedPref.getBoolean("pref_key_auto_daily_backup_enabled", false));
        backupUpdated = false;
        updateSummaries(findPreference("pref_key_preferences"));
        // Registered here and removed in onPause, so summaries update only while the fragment is
        // resumed.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // The flag is cleared before showing, so the dialog appears once per request.
        if (showBackupDialog) {
            showBackupDialog = false;
            if (backupDialog == null) {
                backupDialog = new BackupConfirmDialog();
                Bundle args = new Bundle();
                backupDialog.setArguments(args);
            }
            backupDialog.show(getActivity().getSupportFragmentManager(), "backup-restore-dialog");

        }

        ListView listView = getListView();
        if (listView != null) {
            boolean showUndoSnack = false;
            // The undo snackbar is offered only when the launching intent carries
            // mute_ga_notification set to true and a mute end time is stored.
            if (getActivity().getIntent().hasExtra("mute_ga_notification")) {
                showUndoSnack = getActivity().getIntent().getBooleanExtra("mute_ga_notification", false);
            }

            // A snackbar already on screen is shown again instead of building a new one.
            if (snackbar != null && snackbar.getView().isShown()) {
                snackbar.show();
            } else if (showUndoSnack) {
                long mutedTimeStamp = AppUtils.getLongPref(getActivity(), "nmd_muted_timestamp", 0);
                if (mutedTimeStamp > 0) {
                    // Scrolls the list to its bottom after layout, through ScrollToBottomRunnable.
                    listView.post(new ScrollToBottomRunnable(this, listView));
                    snackbar = Snackbar.make(getListView(), getActivity().getString(StringIds.muted_ga_notification_text), Snackbar.LENGTH_LONG)
                            .setAction(getString(StringIds.undo), undoMuteListener);
                    snackbar.setActionTextColor(getActivity().getResources().getColor(Colors.amber_700));
                    // LENGTH_INDEFINITE replaces the LENGTH_LONG passed to make, so the bar stays
                    // until it is dismissed or acted on.
                    snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
                    snackbar.getView().setBackgroundColor(Color.DKGRAY);
                    // Message 0 reaches SettingsMessageHandler 6000 ms later.
                    messageHandler.sendEmptyMessageDelayed(0, 6000);
                    snackbar.show();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // findPreference returns null for keys with no preference on this screen;
        // updatePrefSummary then does nothing, because instanceof is false for null.
        updatePrefSummary(findPreference(key));
    }

    /**
     * Walks groups depth-first and updates each leaf preference.
     */
    private void updateSummaries(Preference p) {
        if (p instanceof PreferenceGroup) {
            PreferenceGroup pGrp = (PreferenceGroup) p;
            for (int i = 0; i < pGrp.getPreferenceCount(); i++) {
                updateSummaries(pGrp.getPreference(i));
            }
        } else {
            updatePrefSummary(p);
        }
    }

    private void updatePrefSummary(Preference p) {
        if (p instanceof ListPreference) {
            ListPreference listPref = (ListPreference) p;
            // List preferences show the selected entry's label as their summary.
            p.setSummary(listPref.getEntry());

        } else if (p instanceof EditTextPreference) {
            EditTextPreference editTextPref = (EditTextPreference) p;

            // Only these two keys get a summary. Text that does not parse as a double, including
            // null, shows as 0 formatted.
            if (p.getKey().equalsIgnoreCase("pref_key_general_transfer_amount")) {
                double money = 0;

                try {
                    money = Double.parseDouble(editTextPref.getText());
                } catch (Exception e) {
                }
                p.setSummary(AppUtils.getSecondaryNumberFormat().format(money));
            } else if (p.getKey().equalsIgnoreCase("pref_key_daily_avg_bank_balance")) {
                String balance = editTextPref.getText();
                double money = 0;
                try {
                    money = Double.parseDouble(balance);
                } catch (Exception e) {
                }
                p.setSummary(AppUtils.getSecondaryNumberFormat().format(money));
            }

        } else if (p instanceof MultiSelectListPreference) {
            // Multi-select summaries use Set.toString, for example [a, b].
            p.setSummary(((MultiSelectListPreference) p).getValues().toString());
        }

    }

    /**
     * Listener fields are created with the fragment, and each holds this fragment as its owner.
     */
    Preference.OnPreferenceChangeListener passcodeToggleListener = new PasscodeToggleListener(this);

    Preference.OnPreferenceChangeListener autoBackupChangeListener = new AutoBackupPrefChangeListener(this);

    /**
     * Receives the delayed message sent in onResume when the mute snackbar is shown.
     */
    private Handler messageHandler = new SettingsMessageHandler(this);

    Preference.OnPreferenceClickListener changePasscodeClickListener = new PasscodeChangeClickListener(this);

    Preference.OnPreferenceClickListener backupNowClickListener = new BackupNowClickListener(this);

    Preference.OnPreferenceClickListener resetPanListener = new ResetPanDataListener(this);

    Preference.OnPreferenceClickListener resetLoanListener = new ResetLoanListener(this);

    Preference.OnPreferenceClickListener resetInvestmentListener = new ResetGreenAccountListener(this);

    /**
     * Shows a confirmation dialog: OK hands requestCode to DialogActionListener, and Cancel goes
     * to CancelClickListener.
     */
    void showConfirmDialog(String message, final int requestCode) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage(message)
                .setPositiveButton(StringIds.ok, new DialogActionListener(this, requestCode))
                .setNegativeButton(StringIds.cancel, new CancelClickListener(this))
                .create();
        dialog.show();
    }


    /**
     * CancelCallback: unchecks the duplicate-SMS switch; the null check covers calls made before
     * onCreate has set it.
     */
    @Override
    public void onCancel() {
        if (duplicateSmsPref != null) {
            duplicateSmsPref.setChecked(false);
        }
    }

    /**
     * Receives investment service results through investmentReceiver: 1 shows an indefinite
     * restoring snackbar, 2 a short success snackbar and 3 an error; other codes are ignored.
     */
    @Override
    public void onResult(int resultCode, Bundle resultData) {

        switch (resultCode) {
            case 1:

                // getString and the snackbar need an attached fragment with a view, so results
                // that arrive after detach show nothing.
                if (getView() != null && getActivity() != null) {
                    com.branevex.utils.AppUtils.showSnackbar(getView(),
                            getString(StringIds.msg_restoring_data),
                            Snackbar.LENGTH_INDEFINITE);
                }
                break;

            case 2:
                if (getView() != null && getActivity() != null) {
                    com.branevex.utils.AppUtils.showSnackbar(getView(),
                            getString(StringIds.success),
                            Snackbar.LENGTH_SHORT);
                }
                break;

            case 3:
                if (getView() != null && getActivity() != null) {
                    String message = getString(StringIds.error_no_connectivity);
                    // The service's EXTRA_TEXT replaces the no-connectivity message when it is
                    // non-empty.
                    if (resultData != null && !StringUtils.isEmpty(
                            resultData.getString(Intent.EXTRA_TEXT))) {
                        message = resultData.getString(Intent.EXTRA_TEXT);
                    }
                    com.branevex.utils.AppUtils.showSnackbar(getView(),
                            message,
                            Snackbar.LENGTH_SHORT);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Action for the mute undo snackbar built in onResume.
     */
    private View.OnClickListener undoMuteListener = new UndoMuteClickListener(this);

}
