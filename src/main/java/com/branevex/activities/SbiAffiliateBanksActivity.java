/*
 * Lets the user pick one bank from the affiliates of the bank whose id arrives in the intent.
 * onCreate reads the extras. loadData fetches and sorts the affiliates. initializeView either
 * closes the screen when none were found or adds one row per bank, each with a checkbox whose id
 * equals its row position. saveItem maps the checked box back to that position and asks for
 * confirmation before handing it to the dialog's positive-button listener.
 */
package com.branevex.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;

import com.branevex.db.BankDao;
import com.branevex.db.model.Bank;
import com.branevex.resources.Colors;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.AppUtils;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SbiAffiliateBanksActivity extends BaseActivity {
    private static final String TAG = SbiAffiliateBanksActivity.class.getSimpleName();
	LinearLayout bankContainer;
	/**
	 * Maps each checkbox id to its checked flag; each row registers false when it is built.
	 */
	Map<Integer, Boolean> checkedStates = new HashMap<>();
	String accountId = "";
	String bankType = "";
	private String bankId = "";
	/**
	 * Checkbox ids are handed out from zero in the order rows are added, so id n belongs to the
	 * nth bank in the sorted list.
	 */
	private int nextCheckId = 0;
	List<Bank> banks = new ArrayList<Bank>();
	/**
	 * Called when the activity is first created. 
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Reads account_id, bank_type and bank_id and binds the row container, so bankId is set
        // before loadData queries with it.
        onLoadFailed();
    }

	@Override
	protected void setUpViews() {
		setContentView(LayoutRes.sbi_affiliate_bank_view);
	}
	private void onLoadFailed() {
		accountId = getIntent().getStringExtra("account_id");
		bankType = getIntent().getStringExtra("bank_type");
		bankId = getIntent().getStringExtra("bank_id");
		bankContainer = (LinearLayout)findViewById(ViewIds.bank_name_container);
		setTitle(getString(StringIds.select_a_bank));
	}

	private CompoundButton.OnCheckedChangeListener checkListener = new BankCheckedChangeListener(this);

	@Override
	protected void loadData() {
		super.loadData();
		ConnectionSource connectionSource = getConnection();
		if (connectionSource  != null) {
			try {
				BankDao dao = DaoFactory.getBankDao(connectionSource);
				// With an empty bankId no query runs and banks keeps its earlier value, which
				// initializeView treats as nothing found.
				if (StringUtils.isNotEmpty(this.bankId)) {
					this.banks = dao.getAffiliateBanks(this.bankId);
					// Sorting is skipped for zero or one result.
					if(this.banks != null && this.banks.size() > 1) {

						Collections.sort(this.banks, new BankNameComparator3(this));
					}
				}
			} catch (Exception e) {
				// A failure is only logged; if it happens before banks is assigned, the list stays
				// empty and initializeView closes the screen.
				Log.e(TAG, "error while getting affiliated banks", e);
			}
		}
	}

	@Override
	public void initializeView() {
		super.initializeView();
		// A null or empty list shows a toast and ends the activity before any row is built.
		if(this.banks == null || this.banks.size() == 0) {
			Log.w(TAG, "Couldn't get any affiliated banks");
			AppUtils.showToast(context, "Couldn't get any affiliated banks");
			finish();
			return;
		}
		dumpSharedPrefs();
	}

	private void dumpSharedPrefs() {
		for(Bank bank : this.banks) {
			RelativeLayout bankRow = new RelativeLayout(context);
			TextView bankNameText = new TextView(context);
			bankNameText.setText(bank.getName() + " Bank");
			styleTitle(bankNameText);
			// 16 dp is converted to pixels and used as padding on every side of both the label and
			// the checkbox.
			int paddingSize = (int) com.branevex.AppUtils.dpToPxFloat(context, 16);
			bankNameText.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
			CheckBox bankRowCheck = new CheckBox(context);
			// The checkbox takes the next sequential id and is registered as unchecked before the
			// counter moves on.
			bankRowCheck.setId(this.nextCheckId);
			bankRowCheck.setOnCheckedChangeListener(checkListener);
			checkedStates.put(bankRowCheck.getId(), false);
			this.nextCheckId ++;
			bankRowCheck.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
			RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			bankRow.addView(bankNameText, nameParams);

			RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			checkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			bankRow.addView(bankRowCheck, checkParams);

			RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			bankContainer.addView(bankRow, rowParams);
		}
	}

	private void styleTitle(TextView card) {
		card.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		card.setTextColor(getResources().getColor(Colors.card_title_text));
		card.setSingleLine();
	}

	@Override
	public boolean isSaveEnabled() {
		return true;
	}

	@Override
	protected boolean saveItem() {
		int selectedId = -1;
		// Keeps a checked id only when it matches an existing row index, that is 0 to
		// childCount-1. With three rows and box 1 checked, the inner loop matches at i == 1 and
		// selectedId becomes 1. If several boxes are checked, the last one met in the map's
		// iteration order wins.
		for(Integer id : checkedStates.keySet()) {
			if(checkedStates.get(id)) {
				if(bankContainer != null) {
					for(int i=0; i<bankContainer.getChildCount(); i++) {
						if(id == i) {
							selectedId = id;
						}
					}
				}
			}
		}
		// With no matching checked box the value stays -1, and the select-a-bank prompt is shown
		// again.
		if(selectedId == -1) {
			AppUtils.showToast(this, getString(StringIds.select_a_bank));
		} else {
			confirmBankSelection(selectedId);
		}
		// true is returned whether or not a bank was chosen.
		return true;
	}

	private void confirmBankSelection(int selectedId) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(StringIds.confirmation);
		alertDialog.setMessage(StringIds.confirm_affiliate_bank_msg);
		// The chosen row index goes to the positive-button listener, so nothing is acted on until
		// Yes is pressed.
		alertDialog.setPositiveButton(StringIds.yes, new SbiBankSelectedDialogListener(this, selectedId));

		alertDialog.setNegativeButton(StringIds.no, new SbiDismissDialogListener(this));
		alertDialog.create().show();
	}

}
