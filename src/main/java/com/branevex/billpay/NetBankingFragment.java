/*
 * Net-banking payment screen. setupBankData must run first to supply the activity, callback and
 * bank arrays; onViewCreated then fills the bank spinner and the top-banks grid and wires their
 * listeners. The grid and spinner listeners write the chosen bank into the shared
 * selectedBankArgs, selectedBankName and selectedBankView fields, so at most one choice is held.
 * PayNowClickListener reads those fields. It uses showConfirmDialog when a bank is paid on its own
 * site and shakeView when no bank is chosen.
 */
package com.branevex.billpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.branevex.activities.BaseActivity;
import com.branevex.fragments.PeriodFragment;
import com.branevex.AppResources.LayoutRes;
import com.branevex.AppResources.StringIds;
import com.branevex.AppResources.ViewIds;

import java.util.Map;

public class NetBankingFragment extends PeriodFragment implements PaymentStep {

    String billerName;
    /**
     * Spinner labels; PayNowClickListener reads bankNames and argsArray at the same spinner
     * position, so the two must stay aligned, and position 0 is treated as no choice.
     */
    String[] bankNames;
    String[] argsArray;
    Spinner bankSpinner;
    boolean paymentModeFirst;
    TextView.OnEditorActionListener editorActionListener;
    BillerCallback bankCallback;
    BaseActivity activity;
    View rootView;
    /**
     * Filled by setupBankData; BankItemClickListener indexes the args and name arrays by grid
     * position, so entry i of each must describe grid cell i.
     */
    String[] topBanksArgsArray;
    String[] topBanksIconArray;
    String[] bankNameArray;
    private Button payButton;
    /**
     * Current grid choice; null or empty args mean no grid bank is chosen, and the pay button
     * falls back to the spinner.
     */
    String selectedBankArgs;
    String selectedBankName;
    View selectedBankView;
    private String pageTitle;
    private String subtitle;
    private GridView topBanksGrid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(LayoutRes.bill_payment_form_details_mode_netbanking, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are optional; when present they overwrite pageTitle, with null if the key is
        // missing, and set paymentModeFirst.
        Bundle b = getArguments();

        if (b != null) {
            pageTitle = b.getString("page_title");
            paymentModeFirst = b.getBoolean("payment_mode_first", false);
        }

        topBanksGrid = (GridView) rootView.findViewById(ViewIds.top_banks_grid);
        bankSpinner = (Spinner) rootView.findViewById(ViewIds.pay_details_bank_names);
        payButton = (Button) rootView.findViewById(ViewIds.pay_securely_button);

        // activity and bankNames are read here, so setupBankData has to have been called before
        // the view is created.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, LayoutRes.simple_spinner_item, bankNames);
        bankSpinner.setAdapter(adapter);

        topBanksGrid.setAdapter(new TopBankAdapter(this));
        topBanksGrid.setOnItemClickListener(new BankItemClickListener(this));

        bankSpinner.setOnItemSelectedListener(new BankSelectionListener(this));

        // When the payment mode is chosen first, the button gets the proceed label;
        // PayNowClickListener then hands off through editorActionListener instead of onRetry.
        if (paymentModeFirst) {
            payButton.setText(StringIds.msg_proceed_label);
        }

        payButton.setOnClickListener(new PayNowClickListener(this));
    }

    /**
     * Serves the page title through the PeriodFragment date hook.
     */
    @Override
    public String getFormattedDate() {
        return pageTitle;
    }

    public void setPageTitle(String title) {
        this.pageTitle = title;
    }

    @Override
    protected void loadDataInBackground() {

    }

    /**
     * Must run before onViewCreated. The map supplies the grid arrays under topBanksArgsArray,
     * topBanksNameArray and topBanksIconArray, and the spinner arrays under bankNames and
     * argsArray; a missing key leaves that field null.
     */
    public void setupBankData(BaseActivity activity, Bundle bundle,
                              TextView.OnEditorActionListener listener,
                              BillerCallback callback,
                              Map<String, String[]> data) {
        this.bankCallback = callback;
        this.editorActionListener = listener;
        this.billerName = bundle.getString("biller_name");
        this.activity = activity;

        topBanksArgsArray = data.get("topBanksArgsArray");
        bankNameArray = data.get("topBanksNameArray");
        topBanksIconArray = data.get("topBanksIconArray");
        bankNames = data.get("bankNames");

        // Rewrites the map's own array in place. Any name lacking "bank" in any letter case gets "
        // Bank" appended, so "Harbor" becomes "Harbor Bank" while "BANK OF X" stays unchanged.
        // Each name is then transliterated.
        if (bankNames != null && bankNames.length > 0) {
            for (int i = 0; i < bankNames.length; i++) {
                String name = bankNames[i];
                if (!name.toLowerCase().contains("bank")) {
                    name = name + " Bank";
                }
                bankNames[i] = com.branevex.format2.Transliterator.transliterate(activity, name);
            }
        }


        argsArray = data.get("argsArray");
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void onDataLoaded() {
    }


    public void setSubtitle(String subtitle) {

        this.subtitle = subtitle;
    }

    /**
     * runOnUiThread only calls the object's run(), so the animation plays on the UI thread and no
     * new thread is started.
     */
    protected void shakeView() {
        final Thread shakeThread = new ShakeAnimationThread(this);
        activity.runOnUiThread(shakeThread);
    }

    /**
     * The message puts the transliterated bank name between two string resources; OK goes to
     * ConfirmDialogListener, which starts the intent, while Cancel only dismisses.
     */
    final void showConfirmDialog(final Intent intent, final String bankName) {
        String message = activity.getString(StringIds.take_u_to)
                + com.branevex.format2.Transliterator.transliterate(activity, bankName)
                + activity.getString(StringIds.net_banking_cc_bill);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setNegativeButton(StringIds.cancel, new CancelDialogListener(this));
        builder.setPositiveButton(StringIds.ok, new ConfirmDialogListener(this, intent, bankName));
        builder.create().show();
    }
}
