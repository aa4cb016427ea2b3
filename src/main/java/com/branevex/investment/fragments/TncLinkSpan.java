/*
 * Makes one bracketed run of the terms text clickable. For a PURCHASE_NEW operation, a link whose
 * text contains the last ten characters of tncText opens the FATCA page; any other link opens the
 * terms page.
 */
package com.branevex.investment.fragments;

import android.text.style.ClickableSpan;
import android.view.View;

class TncLinkSpan extends ClickableSpan {

  private final PaymentModeFragment fragment;
  final String linkText;

  TncLinkSpan(PaymentModeFragment paymentModeFragment, String linkText) {
    this.fragment = paymentModeFragment;
    this.linkText = linkText;
  }

  @Override
  public void onClick(View widget) {
    if ("PURCHASE_NEW".equalsIgnoreCase(this.fragment.investmentActivity.dumpSmsAndEmail())) {
      // tncText must be at least ten characters long for this substring.
      if (this.linkText.contains(this.fragment.tncText.substring(this.fragment.tncText.length() - 10, this.fragment.tncText.length()))) {
        this.fragment.openFatcaDeclaration();
        return;
      }
    }
    this.fragment.openTermsPage();
  }
}
