/*
 * Collects a nominee's details and returns them as JSON to the caller. onCreate optionally fills
 * the fields from a Gson-encoded nominee extra and attaches a focus listener to each text field.
 * Tapping the birth date field opens a date picker that cannot go past today. The add menu action
 * runs submitNominee, which checks the required fields in a fixed order, builds a new
 * FolioNomineeDetails only when none was passed in, and sends it back as the nominee extra before
 * leaving through onBackPressed.
 */
package com.branevex.investment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.FolioNomineeDetails;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.Menus;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.DateUtils2;


import java.util.Calendar;
import java.util.Date;

public class InvestNomineeActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameField;
    private EditText relationField;
    /**
     * Fields without private are package-visible, so the listeners given this activity can reach
     * them.
     */
    EditText dobField;
    private EditText cityField;
    private EditText stateField;
    private EditText addressField;
    private EditText guardianField;
    LinearLayout guardianContainer;
    /**
     * Stays false unless it is set from outside this class's methods; while false, the guardian
     * name is neither required nor stored on a new nominee.
     */
    boolean guardianRequired = false;
    FolioNomineeDetails nominee;
    /**
     * Display pattern for the birth date: two-digit day, abbreviated month name and four-digit
     * year.
     */
    String dateFormat = new String("dd-MMM-yyyy");

    @Override
    protected void setUpViews() {
        setContentView(LayoutRes.activity_nominee_investment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(StringIds.nominee));
        getSupportActionBar().setHomeAsUpIndicator(DrawableRes
                .ic_close_dark);
        Bundle bundle = new Bundle();
        AppUtils.logBundleEvent(context, "Green Account Nominee Page", bundle);
        addressField = (EditText) findViewById(ViewIds.edt_nominee_address);
        cityField = (EditText) findViewById(ViewIds.edt_nominee_city);
        dobField = (EditText) findViewById(ViewIds.edt_nominee_dob);
        dobField.setOnClickListener(this);
        guardianField = (EditText) findViewById(ViewIds.edt_nominee_guardian);
        nameField = (EditText) findViewById(ViewIds.edt_nominee_name);
        relationField = (EditText) findViewById(ViewIds.edt_nominee_relation);
        stateField = (EditText) findViewById(ViewIds.edt_nominee_state);
        guardianContainer = (LinearLayout) findViewById(ViewIds.container_guardian_nominee);
        // Without this extra, nominee stays null and submitNominee builds a new one.
        if (getIntent().hasExtra("nominee")) {
            Gson gson = new Gson();
            nominee = gson.fromJson(getIntent().getStringExtra("nominee"), FolioNomineeDetails
                    .class);
        }

        if (nominee != null) {
            addressField.setText(nominee.getStreetAddress());
            cityField.setText(nominee.getCity());
            dobField.setText(DateUtils2.formatDate(nominee.getDateOfBirth(), dateFormat));
            guardianField.setText(null != nominee.getGuardianName() ? nominee.getGuardianName()
                    : "");
            nameField.setText(nominee.getName());
            relationField.setText(nominee.getRelationship());
            stateField.setText(nominee.getState());

        }
        guardianField.setOnFocusChangeListener(new
                NomineeGuardianNameFocusListener(this));
        stateField.setOnFocusChangeListener(new
                NomineeStateFocusListener(this));
        relationField.setOnFocusChangeListener(new
                NomineeRelationshipFocusListener(this));
        nameField.setOnFocusChangeListener(new NomineeNameFocusListener(this));
        addressField.setOnFocusChangeListener(new NomineeAddressFocusListener(this));
        cityField.setOnFocusChangeListener(new NomineeCityFocusListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(Menus.menu_nominee, menu);
        return true;
    }

    public void onBackPressed() {
        Bundle bundle = new Bundle();
        AppUtils.logBundleEvent(context, "Green Account Nominee Page Back", bundle);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.action_add) {
            submitNominee();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    private void submitNominee() {
        // Checks run in the order name, relation, birth date, guardian, city, state, address; the
        // first blank one shows the same toast and stops. Values are trimmed, so text made only of
        // whitespace counts as blank.
        String name = nameField.getText().toString().trim();
        if (name.isEmpty()) {
            showMissingDetailsMessage();
            return;
        }

        String relation = relationField.getText().toString().trim();
        if (relation.isEmpty()) {
            showMissingDetailsMessage();
            return;
        }

        String dob = dobField.getText().toString().trim();
        if (dob.isEmpty()) {
            showMissingDetailsMessage();
            return;
        }

        String guardianName = guardianField.getText().toString().trim();
        // The guardian name is checked only when guardianRequired is true.
        if (guardianRequired && guardianName.isEmpty()) {
            showMissingDetailsMessage();
            return;
        }

        String city = cityField.getText().toString().trim();
        if (city.isEmpty()) {
            showMissingDetailsMessage();
            return;
        }

        String state = stateField.getText().toString().trim();
        if (state.isEmpty()) {
            showMissingDetailsMessage();
            return;
        }

        String address = addressField.getText().toString().trim();
        if (address.isEmpty()) {
            showMissingDetailsMessage();
            return;
        }

        Bundle bundle = new Bundle();
        AppUtils.logBundleEvent(context, "Green Account Nominee Touch Add", bundle);
        // These extras go only into a newly built nominee; getStringExtra gives null for any that
        // are absent.
        String  folioNum = getIntent().getStringExtra("FOLIO_NO");
        String  PAN = getIntent().getStringExtra("PAN_NO");
        String amcID = getIntent().getStringExtra("AMC_ID");

        // A nominee passed in through the intent is sent back as it is; the field values read
        // above only fill a new one.
        if(null == nominee) {
            nominee = new FolioNomineeDetails();
            nominee.setPanNo(PAN);
            nominee.setFolioNo(folioNum);
            nominee.setName(name);
            nominee.setAmcId(amcID);
            nominee.setCity(city);
            nominee.setState(state);
            nominee.setStreetAddress(address);
            nominee.setCountry("INDIA");
            // This is the Date field below, not the text in dobField; it is null unless it has
            // been assigned.
            nominee.setDateOfBirth(dateOfBirth);
            nominee.setRelationship(relation);
            if (guardianRequired) {
                nominee.setGuardianName(guardianName);
            }
        }

        Gson gson = new Gson();
        String data = gson.toJson(nominee);
        Intent intent = new Intent();
        intent.putExtra("nominee", data);
        setResult(RESULT_OK, intent);
        // The result is set first, then onBackPressed logs the back event and hands over to the
        // base back handling, so the result is in place before the activity finishes.
        onBackPressed();
    }

    /**
     * Package-visible, so NomineeDateSetListener, which receives this activity, can reach it;
     * submitNominee copies it into a new nominee even when it is null.
     */
    Date dateOfBirth = null;
    private void showMissingDetailsMessage() {
        com.branevex.utils.AppUtils.showToast(this, getString(StringIds.msg_all_details_nominee));
    }

    @Override
    public void onClick(View v) {
        // Only dobField registers this listener, so any click here comes from the date field.
        showDatePicker();
    }

    private void showDatePicker() {
        Bundle bundle = new Bundle();
        AppUtils.logBundleEvent(context, "Green Account Nominee Date Of Birth", bundle);

        // The picker opens on today's date; Calendar and DatePickerDialog both count months from
        // zero, so MONTH passes through unchanged.
        Calendar mcurrentTime = Calendar.getInstance();
        DatePickerDialog mTimePicker = new DatePickerDialog(this, new
                NomineeDateSetListener(this),
                mcurrentTime.get(Calendar.YEAR),
                mcurrentTime.get(Calendar.MONTH),
                mcurrentTime.get(Calendar.DAY_OF_MONTH));
        // A maximum date of now keeps future birth dates from being selected.
        mTimePicker.getDatePicker().setMaxDate(new Date().getTime());
        mTimePicker.show();
    }
}
