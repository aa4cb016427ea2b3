package com.branevex.investment.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.branevex.AppUtils;
import com.branevex.utils.StringUtils;

/**
 * Reformats the amount field after every edit with the app's secondary number format.
 */
class AmountFormatWatcher implements TextWatcher {

  private final PaymentModeFragment fragment;

  /**
   * setText re-enters afterTextChanged. This flag turns that nested call into a no-op and resets
   * itself, so the next user edit is formatted.
   */
  boolean reformatting = false;

  AmountFormatWatcher(PaymentModeFragment paymentModeFragment) {
    this.fragment = paymentModeFragment;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    String value = "";
    // skip the change caused by our own setText below
    if (reformatting) {
      reformatting = false;
    } else {
      reformatting = true;
      value = s.toString();
      //strip existing formatting
      value = value.replaceAll("[^0-9\\.]+", "");
      if (StringUtils.isNotEmpty(value)) {
        try {
          value = AppUtils.getSecondaryNumberFormat().format(Double.valueOf(value));
        } catch (NumberFormatException e) {
          // not a number yet (for example a lone or second decimal point), keep the stripped text
        }
      } else {
        // Empty input shows the rupee sign and a space. The next pass strips it again, so it does
        // not accumulate.
        value = "\u20B9 ";
      }
      this.fragment.amountEdit.setText(value);
      // setText moves the cursor, so it is put back at the end of the text.
      this.fragment.amountEdit.setSelection(value.length());
    }
  }
}
