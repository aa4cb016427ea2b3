/*
 * Base task for one SMS banking dialog. Building the task shows an SmsBankingDialog at once, and
 * onPreExecute shows a gathering message. The background step loads the bank, the account, its
 * linked accounts and the SMS template. onPostExecute splits the template's message syntax into a
 * command and placeholder patterns before handing everything to the dialog. Subclasses supply only
 * the template type, which is read in the constructor, while loading and while applying. The
 * database helper is taken lazily through getConnectionSource and released at the end of each
 * load.
 */
package com.branevex.managers;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.SummaryActivity;
import com.branevex.db.DataHelper;
import com.branevex.db.UserAccountDao;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.Bank;
import com.branevex.db.model.BankSmsTemplate;
import com.branevex.db.model.SmsCommandPattern;
import com.branevex.db.model.UserAccount;
import com.branevex.fragments.SmsBankingDialog;
import com.branevex.resources.StringIds;
import com.branevex.utils.StringUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SmsBankingTask extends AsyncTask<String, Void, String> {

    /**
     * Matches a placeholder: '$' or '?' (optional) followed by a name of letters, digits, '-' or
     * '_', then optionally parentheses with a signed number; e.g. "$acct(-4)" gives name acct and
     * capture -4.
     */
    public static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("[\\$\\?]([-_a-z0-9]+)\\s*(?:\\((-?[0-9]+)?\\))?", Pattern.CASE_INSENSITIVE);
    private Bank bank;
    private UserAccount userAccount;
    private BankSmsTemplate template;
    private List<UserAccount> linkedAccounts;
    private SmsBankingDialog progressDialog;
    private final BaseActivity activity;
    private DataHelper dataHelper;
    /**
     * Set only when loading throws, which separates a failed load from a template that does not
     * exist.
     */
    private boolean loadFailed;

    public SmsBankingTask(BaseActivity activity) {
        this.activity = activity;
        this.progressDialog = new SmsBankingDialog();
        Bundle args = new Bundle();
        args.putString("templateType", getTemplateType());
        args.putBoolean("noDataFlow", AppUtils.getBoolPref(this.activity, "PROPERTY_NODATA_FLOW_IN_PROGRESS", false));
        // The not-present flag is read and then cleared, so it reaches only the next dialog built.
        boolean isSmsBankingRegistrationSmsNotPresent = AppUtils.getBoolPref(this.activity, "PROPERTY_NODATA_FLOW_SMS_BANKING_REGISTRATION_SMS_NOT_PRESENT", false);
        if (isSmsBankingRegistrationSmsNotPresent) {
            AppUtils.putBoolPref(this.activity, "PROPERTY_NODATA_FLOW_SMS_BANKING_REGISTRATION_SMS_NOT_PRESENT", false);
        }
        args.putBoolean("noDataFlowSmsBankingRegistrationSmsNotPresent", isSmsBankingRegistrationSmsNotPresent);

        this.progressDialog.setArguments(args);
        this.progressDialog.show(this.activity.getSupportFragmentManager(), "sms-banking-dialog");
        // Runs the pending show so that the dialog fragment is added before onPreExecute calls
        // showMessage on it.
        this.activity.getSupportFragmentManager().executePendingTransactions();
    }

    protected abstract String getTemplateType();

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.showMessage(activity.getString(StringIds.msg_sms_banking_gathering_info));
    }

    @Override
    protected String doInBackground(String... params) {
        return loadData(params);
    }

    @Override
    protected void onPostExecute(String result) {
        applySmsTemplate(result);
    }


    protected String loadData(String... params) {

        // params are the bankId and then an optional accountId; the account and its linked
        // accounts load only when exactly two params are given.
        String bankId = params.length > 0 ? params[0] : null;
        String accountId = params.length == 2 ? params[1] : null;
        try {
            ConnectionSource connectionSource = getConnectionSource(activity);
            // With no connection source no query runs: the fields stay null and loadFailed stays
            // false.
            if (connectionSource != null) {
                bank = DaoFactory.getBankDao(connectionSource).queryForId(bankId);
                if (accountId != null) {
                    UserAccountDao dao = DaoFactory.getUserAccountDao(connectionSource);
                    userAccount = dao.queryForId(accountId);
                    linkedAccounts = dao.getLinkedAccounts(accountId);
                }
                template = DaoFactory.getBankSmsTemplateDao(connectionSource).getTemplate(bankId, getTemplateType());
            }
            return null;

        } catch (Exception e) {
            // Failures are recorded, and the fields stay null. The dialog is then set up with
            // whatever did load, and the helper is always released in finally.
            loadFailed = true;
            return null;
        } finally {
            releaseDataHelper();
        }
    }

    protected void applySmsTemplate(String result) {
        super.onPostExecute(result);
        if (bank != null && template != null) {
            String messageSyntax = template.getMessageSyntax();
            // The whole syntax is the command until the first placeholder is found, so a template
            // with no placeholders keeps it unchanged.
            template.setSmsCommand(messageSyntax);
            Matcher matcher = PLACEHOLDER_PATTERN.matcher(messageSyntax);
            boolean smsCommandExtracted = false;
            while (matcher.find()) {
                // Starting one character before the match takes in the separator before the
                // placeholder; for "BAL $acct(-4)" the command becomes "BAL" and the stored match
                // is " $acct(-4)".
                int startIndx = matcher.start() - 1;
                int endIndx = matcher.end();

                if (!smsCommandExtracted) {
                    template.setSmsCommand(messageSyntax.substring(0, startIndx).trim());
                    smsCommandExtracted = true;
                }

                boolean optional = matcher.group(0).startsWith("?");
                String match = messageSyntax.substring(startIndx, endIndx);
                String field = matcher.group(1);
                String capture = matcher.group(2);
                boolean reverseCapture = false;
                int index = 0;
                // A negative capture is stored as its magnitude with reverseCapture set, so -4
                // becomes index 4 reversed. A missing capture, or one too large for an int, leaves
                // index 0.
                if (!StringUtils.isEmpty(capture)) {
                    try {
                        index = Integer.parseInt(capture);
                        if (index < 0) {
                            index = index * -1;
                            reverseCapture = true;
                        }
                    } catch (Exception e) {
                    }
                }
                // Each placeholder adds one pattern, in the order they appear in the syntax.
                SmsCommandPattern pattern = new SmsCommandPattern(match, optional, field, index, reverseCapture);
                template.addToSmsCommandPattern(pattern);
            }
        }
        // A REGISTRATION template missing after a successful load redirects to SummaryActivity with
        // the not-present flag and closes this activity. Every other case hands the results to the
        // dialog, even when nothing loaded.
        if (template == null && !loadFailed && "REGISTRATION".equals(getTemplateType())) {
            Intent intent = new Intent(activity, SummaryActivity.class);
            intent.putExtra("PROPERTY_NODATA_FLOW_SMS_BANKING_REGISTRATION_SMS_NOT_PRESENT", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            if (progressDialog != null) {
                progressDialog.setActionsEnabled(true);
                progressDialog.dismiss();
            }
            activity.finish();
        } else {
            progressDialog.setup(activity, bank, userAccount, template, linkedAccounts);
        }

    }

    /**
     * Creates the helper on first use and returns the same one until releaseDataHelper clears it.
     */
    public DataHelper getDataHelper(Context context) {
        if (dataHelper == null) {
            dataHelper = createDataHelper(context);
        }
        return dataHelper;
    }

    public ConnectionSource getConnectionSource(Context context) {
        DataHelper helper = getDataHelper(context);
        return helper != null ? helper.getConnectionSource() : null;
    }

    /**
     * Overridable source of the helper, called only from getDataHelper when none is held.
     */
    protected DataHelper createDataHelper(Context context) {
        return BraneVexHelperManager.getHelper(context, BraneVexHelperManager.defaultOpenHelperLoader);
    }

    /**
     * Releases only when this task holds a helper, then clears the field so a later getDataHelper
     * obtains a new one.
     */
    protected void releaseDataHelper() {
        if (dataHelper != null) {
            BraneVexHelperManager.releaseHelper();
            dataHelper = null;
        }
    }

    /**
     * Dismisses only the dialog's progress display; the task itself keeps running.
     */
    public void cancelProgress() {
        progressDialog.dismissProgress();
    }
}
