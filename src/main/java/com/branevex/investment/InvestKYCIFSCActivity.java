/*
 * Lets the user narrow down a bank branch and hands the chosen code back to the caller. onCreate
 * reads the bank id and name from the starting intent and starts a background states query. Every
 * query result arrives in onDataLoaded, which dispatches by QueryType to build the state dialog,
 * the city dialog or the branch address list. The dialogs and the picker report choices through
 * helper listeners that receive this activity. The add menu action returns the text in the code
 * view as the ifsc result extra.
 */
package com.branevex.investment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.client.BankIfscClient;
import com.branevex.db.model.IFSC;
import com.branevex.investment.netio.BankDataLoader;
import com.branevex.investment.netio.DataLoadListener;
import com.branevex.investment.netio.QueryType;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.Menus;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InvestKYCIFSCActivity extends BaseActivity implements View
        .OnClickListener, DataLoadListener {

    /**
     * Fields without private are package-visible, so the helper listeners given this activity can
     * reach them.
     */
    EditText stateField;
    EditText cityField;
    EditText ifscField;
    TextView ifscCodeView;
    ProgressBar progressBar20;
    private EditText bankNameField;
    /**
     * ifscList and addresses are parallel lists: entry i of addresses is the address of entry i of
     * ifscList.
     */
    List<IFSC> ifscList;
    private List<String> addresses;
    IfscPickerDialog addressPicker;
    List<String> states;
    List<String> cities;
    BankIfscClient repository;
    int selectedPosition = 0;

    private AlertDialog stateDialog;
    private AlertDialog cityDialog;
    String bankId;
    String bankName;

    public void onBackPressed() {
        AppUtils.logBundleEvent(this, "Green Account IFSC Select Page back", new Bundle());
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringIds.ifsc_code);
        getSupportActionBar().setHomeAsUpIndicator(DrawableRes
                .ic_close_dark);
        AppUtils.logBundleEvent(this, "Green Account IFSC Select Page", new Bundle());
        // These lookups rely on the layout from setUpViews already being set as content.
        bankNameField = (EditText) findViewById(ViewIds.edt_frag_kyc_ifsc_name);
        ifscCodeView = (TextView) findViewById(ViewIds.txv_frag_kyc_ifsc_code);
        stateField = (EditText) findViewById(ViewIds.edt_frag_kyc_ifsc_state);
        cityField = (EditText) findViewById(ViewIds.edt_frag_kyc_ifsc_cities);
        cityField.setEnabled(false);
        repository = new BankIfscClient(context, getCurrentUser());
        stateField.setOnClickListener(this);
        cityField.setOnClickListener(this);
        ifscField = (EditText) findViewById(ViewIds.edt_frag_kyc_ifsc);
        progressBar20 = (ProgressBar) findViewById(ViewIds.pbr_frag_kyc_ifsc);
        // getStringExtra yields null when an extra is absent; a null bank id is then passed as the
        // states query argument.
        bankId = getIntent().getStringExtra("arg_bank_id");
        bankName = getIntent().getStringExtra("arg_bank_name");
        bankNameField.setText(bankName);
        addressPicker = IfscPickerDialog.newInstance("Select Address");
        addressPicker.setListener(new IfscPickerCallback(this));
        // Runs on the shared thread pool rather than the default serial executor, so it does not
        // queue behind other AsyncTasks.
        new BankDataLoader(QueryType.GET_STATES, this, repository).executeOnExecutor(AsyncTask
                .THREAD_POOL_EXECUTOR, new String[] {bankId});
        ifscField.setOnClickListener(new AddressPickerClickListener(this));
        ifscField.setEnabled(false);
        AppUtils.hideKeyboardFor(stateField,this);

    }

    @Override
    protected void setUpViews() {
        setContentView(LayoutRes.frag_kyc_ifsc_select);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add item, retitled in onCreateOptionsMenu, confirms the current code.
        if (item.getItemId() == ViewIds.action_add) {
            returnSelectedIfsc();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(Menus.menu_nominee, menu);
        // Reuses the nominee menu and retitles its add item for this screen.
        menu.findItem(ViewIds.action_add).setTitle(StringIds.text_select);
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click before a list has loaded, or after only empty lists have arrived, does nothing
        // because the dialog is still null.
        if (id == cityField.getId()) {
            if (null != cityDialog) {
                AppUtils.logBundleEvent(this, "Green Account IFSC Select City", new Bundle());
                cityDialog.show();
            }
        } else if (id == stateField.getId()) {
            if (null != stateDialog) {
                AppUtils.logBundleEvent(this, "Green Account IFSC Select State", new Bundle());
                stateDialog.show();
            }
        }

    }

    @Override
    public void onDataLoaded(List list, QueryType queryType) {
        progressBar20.setVisibility(View.INVISIBLE);
        switch (queryType) {
            case GET_STATES:
                onStatesLoaded(list);
                break;
            case GET_CITIES:
                onCitiesLoaded(list);
                break;
            case GET_BANK_IN_CITY:
                onBanksLoaded(list);
                break;
        }
    }

    private void onCitiesLoaded(List<String> cities) {
        // An empty result leaves the earlier list and dialog unchanged.
        if (!cities.isEmpty()) {
            // The result is copied, so the sort below does not touch the loader's list.
            this.cities = new ArrayList<String>(cities);
            cityDialog = createCityDialog(new ArrayAdapter<String>(this,android.R.layout
                    .simple_spinner_dropdown_item, this.cities));
            // ArrayAdapter keeps this same list, so sorting it after the dialog is built still
            // shows the entries in natural string order.
            Collections.sort(this.cities);

        }
    }

    private void onStatesLoaded(List<String> states) {
        if (!states.isEmpty()) {
            // This follows the same copy-then-sort pattern as cities, and the adapter shows the
            // sorted list.
            this.states = new ArrayList<String>(states);
            stateDialog = createStateDialog(new ArrayAdapter<String>(this,android.R.layout
                            .simple_spinner_dropdown_item,this.states));
            Collections.sort(this.states);
        }
    }


    private AlertDialog createStateDialog(ArrayAdapter<String> stringArrayAdapter) {
        return new AlertDialog.Builder(this)
                .setAdapter(stringArrayAdapter, new StateSelectListener(this)).create();

    }

    private AlertDialog createCityDialog(ArrayAdapter<String> stringArrayAdapter) {
        return new AlertDialog.Builder(this)
                .setAdapter(stringArrayAdapter, new CitySelectListener(this)).create();
    }

    private void onBanksLoaded(List<IFSC> ifscs) {
        // An empty branch list shows no picker and keeps any earlier branch data.
        if (!ifscs.isEmpty()) {
            ifscList = new ArrayList<IFSC>(ifscs);
            addresses = new ArrayList<String>();
            // Index order is preserved, so a position in addresses maps back to the same IFSC
            // entry.
            for (int i =0; i < ifscList.size(); i++) {
                IFSC ifsc = ifscList.get(i);
                addresses.add(ifsc.getAddress());
            }
            if (!ifscList.isEmpty()) {
                // Posting to a Handler on the calling thread's looper shows the picker after the
                // current callback returns rather than inside it.
                new Handler().post(new ShowPickerRunnable(this));

            }
        }
    }

    @Override
    public void onLoadFailed() {
        // A failure only hides the progress indicator; the existing dialogs and lists stay as they
        // were.
        progressBar20.setVisibility(View.INVISIBLE);

    }

    public void returnSelectedIfsc() {

        // Reads whatever the code view currently displays, trimmed, and returns it under the ifsc
        // extra.
        String ifscCode = ifscCodeView.getText().toString().trim();

        // With a blank code, the activity stays open and no result is set.
        if (!StringUtils.isBlank(ifscCode)) {
            AppUtils.logBundleEvent(this, "Green Account IFSC Select IFSC Select", new Bundle());

            Intent intent = new Intent();
            intent.putExtra("ifsc", ifscCode);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
