/*
 * Finishes the set-biller-type flow started from the bill history fragment. When a broadcast
 * carries a positive biller type id, it saves that type on the biller of the fragment's lastBill.
 * Then, if one of the fragment's payment templates has that payment type, it logs a bill pay event
 * and opens the payment screen for lastBill. lastBill is cleared after handling, including when
 * the save fails.
 */
package com.branevex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.branevex.activities.PaymentActivity;
import com.branevex.db.model.PaymentTemplate;
import com.branevex.db.model.UserBiller;

import java.sql.SQLException;
import java.util.Date;

class HistoryBillerTypeReceiver extends BroadcastReceiver {

  final UserBillHistoryFragment owner;

  HistoryBillerTypeReceiver(UserBillHistoryFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      int billerTypeId = bundle.getInt("biller_type_id");
      if (billerTypeId > 0) {
        try {
          // lastBill is set by SetBillerTypeClickListener when it opens the type dialog, and it
          // must be non-null here.
          UserBiller userBiller = owner.lastBill.getUserBiller();
          userBiller.setBillerTypeId(billerTypeId);
          userBiller.setDateModified(new Date());
          owner.billerDao2.update(userBiller);
        } catch (SQLException e) {
          Log.e("UserBillsHistoryFragment",
            "Failed to update the BillerType selection", e);
          owner.lastBill = null;
          return;
        }
        for (PaymentTemplate paymentTemplate:
          owner.paymentTemplates2) {
          // Template payment type ids are strings, so the int is compared as text, ignoring case;
          // for example, 3 matches "3".
          if (paymentTemplate.getPaymentTypeId().equalsIgnoreCase(
            String.valueOf(billerTypeId)
          )) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("source", "Bill-History");
            bundle2.putString("Mode", "WhizPay");
            bundle2.putString("Biller", owner.selectedBill.getUserBiller().getBillerName());
            owner.baseActivity.logEvent("Bill Pay",bundle2);

            Intent intent2 = new Intent(owner.getActivity(), PaymentActivity.class);
            intent2.putExtra("bill_id", String.valueOf(owner.lastBill.getId()));
            owner.getActivity().startActivityForResult(intent2, 20001);
            break;
          }
        }
      }
    }
    owner.lastBill = null;
  }
}
