/*
 * Collects debit card details for an investment payment and returns them to the calling activity
 * as a result Bundle. On create it can prefill the card number from an intent extra and offers a
 * chooser of saved cards whose card mode is 1. Typing in the card number field reformats it into
 * groups of four digits. Tapping the expiry field opens a month-and-year picker. The menu's INVEST
 * action calls onLoadFailed, which needs expiryDate to be set before it returns a result.
 */
package com.branevex.investment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.R;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.UserCard;
import com.branevex.utils.DateUtils2;
import com.branevex.views.datepicker.CustomDatePickerDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InvestPayByDebitActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    @Override
    protected void setUpViews() {
        setContentView(R.layout.activity_inv_with_debit);
    }

    EditText cardNumberInput, cardExpiryInput;
    private EditText cardNameInput, cvvInput;
    private CheckBox saveCardCheckBox;
    private ArrayList<UserCard> debitCards;
    String expiryPattern = new String("MM/yyyy");
    /**
     * Null means no expiry has been picked yet; onLoadFailed opens the picker instead of finishing
     * while it is still null.
     */
    Date expiryDate = null;
    private String  presetCardNumber = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.payment);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_dark);
        cardExpiryInput = (EditText) findViewById(R.id.edt_inv_debit_expiry);
        cardNameInput = (EditText) findViewById(R.id.edt_inv_debit_name);
        cardNumberInput = (EditText) findViewById(R.id.edt_inv_debit_card_number);
        cvvInput = (EditText) findViewById(R.id.edt_inv_debit_cvv);
        saveCardCheckBox = (CheckBox) findViewById(R.id.chk_save_card);
        // The listener is registered before the preset number is set, so a prefilled number such
        // as "4111111111111111" is also shown as "4111 1111 1111 1111".
        cardNumberInput.addTextChangedListener(this);
        if(getIntent() != null && getIntent().hasExtra("debit_Card_number")) {
            presetCardNumber =getIntent().getStringExtra("debit_Card_number");
            cardNumberInput.setText(presetCardNumber);
        }
        cardExpiryInput.setOnClickListener(this);
        showIfscDialog();
    }

    @Override
	protected void loadData() {
		super.loadData();
		try {
			// If getAll throws, debitCards is never reassigned, so it keeps whatever value it held
			// before this call.
			List<UserCard> allCards = DaoFactory.getUserCardDao(getConnection()).getAll();
            debitCards = new ArrayList<>();
            // keep only the saved debit cards
            for(UserCard card: allCards) {
                if(card.getCardMode() == 1) {
                    debitCards.add(card);
                }
            }
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_nominee, menu);
        // Reuses the nominee menu and only relabels its add item, so the action is still matched
        // by R.id.action_add below.
        menu.findItem(R.id.action_add).setTitle("INVEST");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            onLoadFailed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onLoadFailed() {
        if (expiryDate == null) {
            dumpSharedPrefs();
            return;
        }
        Bundle cardDetails = new Bundle();
        // Spaces and hyphens are stripped, so "4111 1111-1111 1111" is returned as
        // "4111111111111111".
        cardDetails.putString("card-number", cardNumberInput.getText().toString().replaceAll("[\\s-]",""));
        cardDetails.putString("cvv", cvvInput.getText().toString());
        cardDetails.putString("name", cardNameInput.getText().toString());
        cardDetails.putString("expiry-month", String.valueOf(DateUtils2.getMonth(expiryDate)));
        cardDetails.putString("expiry-year", String.valueOf(DateUtils2.getYear(expiryDate)));

        // The save task runs on the thread pool while this screen goes on to set its result and
        // leave, so finishing does not wait for the save.
        if(saveCardCheckBox.isChecked()) {
            SaveUserCardTask saveUserCardTask = new SaveUserCardTask(this);
            saveUserCardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cardDetails);
        }

        Intent resultIntent = new Intent();
        // The result carries the same keys as the saved Bundle: card-number, cvv, name,
        // expiry-month and expiry-year.
        resultIntent.putExtras(cardDetails);
        setResult(Activity.RESULT_OK, resultIntent);
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        dumpSharedPrefs();
    }

    private void dumpSharedPrefs() {
        Calendar calendar = Calendar.getInstance();
        // The picker starts on today's date, and setMinDate blocks earlier dates using the value
        // from DateUtils2.shiftDate with an offset of -1.
        CustomDatePickerDialog datePicker = new CustomDatePickerDialog(this, new PayByDebitDateSetListener(this),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.getDatePicker().setMinDate(DateUtils2.shiftDate(calendar.getTime(), -1).getTime());
        datePicker.setTitle(R.string.txt_card_expiry);
        datePicker.setUpdateTitleOnChange(false);
        // With the day column hidden, only the month and year chosen here matter for the expiry.
        datePicker.getDatePicker().hideDayPicker();
        datePicker.getDatePicker().setMonthNames(new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"});
        datePicker.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        formatCardNumber(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    // groups the digits in blocks of four separated by spaces
    private void formatCardNumber(CharSequence s) {
        StringBuffer buffer = new StringBuffer();
        // Every non-digit, including the spaces added by an earlier pass, is removed before
        // regrouping.
        String source = s.toString().replaceAll("[^0-9]+", "");

        if (source.length() <= 4) {
            buffer.append(source);
        } else {
            buffer.append(source.substring(0, 4)).append(" ");
            if (source.length() > 8) {
                buffer.append(source.substring(4, 8)).append(" ");
                if (source.length() > 12) {
                    // Digits past the twelfth stay in a single last group, so "12345678901234567"
                    // becomes "1234 5678 9012 34567".
                    buffer.append(source.substring(8, 12)).append(" ").append(source.substring(12));
                } else {
                    buffer.append(source.substring(8));
                }
            } else {
                // With five to eight digits, "123456" becomes "1234 56".
                buffer.append(source.substring(4));
            }
        }

        // setText fires onTextChanged again, and this comparison stops the loop: the second pass
        // rebuilds the same string and makes no further change.
        if (!buffer.toString().equalsIgnoreCase(s.toString()) && cardNumberInput != null) {
            cardNumberInput.setText(buffer.toString());
            // Puts the cursor at the end, because setText would otherwise leave it at an arbitrary
            // position.
            cardNumberInput.setSelection(buffer.length());
            cardNumberInput.setCursorVisible(true);
        }
    }

    private void showIfscDialog() {
        DebitCardAdapter adapter =  new DebitCardAdapter( this, 0, debitCards);
        // The chooser opens only when there are saved debit cards; otherwise the user types the
        // card details directly.
        if(adapter.getCount() != 0) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setAdapter(adapter, new BankSelectListener(this, adapter))
                    .setTitle(R.string.select_debit_card)
                    .setCancelable(false)
                    .setPositiveButton(R.string.add_new_card, new PayByDebitDismissListener(this))
                    .create();
            alertDialog.show();
        }
    }
}
