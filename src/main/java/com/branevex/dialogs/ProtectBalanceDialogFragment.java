/*
 * Dialog with three switches: show balance, show income, and balance and income protection.
 * onCreateDialog builds the alert with Save and Cancel listeners and remembers whether this is a
 * fresh creation. onStart looks up the switches, loads their stored values only on that fresh
 * creation, and attaches change listeners each time it runs.
 */
package com.branevex.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;

import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;

public class ProtectBalanceDialogFragment extends DialogFragment {

  private static final String TAG = ProtectBalanceDialogFragment.class.getSimpleName();
  Switch balanceSwitch;
  Switch incomeSwitch;
  Switch securitySwitch;
  String source;
  private boolean loadStoredValues;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    // Arguments must be non-null; the "source" value may still be null if the key is absent.
    source = bundle.getString("source");
    // Stored values are loaded only when there is no saved state, so after recreation the switches
    // keep their restored checked state.
    loadStoredValues = savedInstanceState == null;
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    LayoutInflater inflater = getActivity().getLayoutInflater();
    View dialogView = inflater.inflate(LayoutRes.dialog_protect_bank_balance, null);
    builder.setView(dialogView).setPositiveButton(StringIds.save, new SaveSettingsListener(this)).setNegativeButton(StringIds.cancel, new DismissDialogListener(this));
    return builder.create();
  }

  @Override
  public void onStart() {
    super.onStart();
    // The views are looked up after super.onStart, which shows the dialog, so the AlertDialog has
    // installed its content view.
    balanceSwitch = (Switch) getDialog().findViewById(ViewIds.switch_show_balance);
    incomeSwitch = (Switch) getDialog().findViewById(ViewIds.switch_show_income);
    securitySwitch = (Switch) getDialog().findViewById(ViewIds.switch_enable_security);
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    if (loadStoredValues) {
      loadStoredValues = false;
      // Defaults when nothing is stored: balance shown, income hidden, protection off.
      balanceSwitch.setChecked(sharedPreferences.getBoolean("show_balance", true));
      incomeSwitch.setChecked(sharedPreferences.getBoolean("show_income", false));
      securitySwitch.setChecked(sharedPreferences.getBoolean("protect_balance_income", false));
    }
    // The listeners are attached after the stored values are applied, so loading those values does
    // not fire them.
    balanceSwitch.setOnCheckedChangeListener(new ShowBalanceCheckListener(this));
    incomeSwitch.setOnCheckedChangeListener(new ShowIncomeCheckListener(this));
    securitySwitch.setOnCheckedChangeListener(new ProtectBalanceCheckListener(this));

  }
}
