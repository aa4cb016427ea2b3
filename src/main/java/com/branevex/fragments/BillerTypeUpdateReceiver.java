/*
 * Reacts to a biller-type choice broadcast to the summary screen. It stores the new type on the
 * matching in-memory biller and saves it through the fragment's DAO. Then, if one of that biller's
 * payment templates has the same payment type, it logs a "Bill Pay" event and starts payment for
 * the bill.
 */
package com.branevex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.branevex.activities.BaseActivity;
import com.branevex.activities.PaymentActivity;
import com.branevex.db.model.PaymentTemplate;
import com.branevex.db.model.UserBiller;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

class BillerTypeUpdateReceiver extends BroadcastReceiver {

  private final BillsSummaryFragment fragment ;

  BillerTypeUpdateReceiver(BillsSummaryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle == null) return;
    int billId = bundle.getInt("bill_id");
    String billerId = bundle.getString("biller_id");
    int billerTypeId = bundle.getInt("biller_type_id");
    int userBillerId = bundle.getInt("user_biller_id");
    // All three ids must be positive; getInt returns 0 for a missing key, so an incomplete
    // broadcast is ignored.
    if (!(billerTypeId > 0 && userBillerId > 0 && billId > 0)) return;

    try {
      // Only the first biller with that id is updated; a failed save is logged and the payment
      // lookup below still runs.
      for (UserBiller biller : fragment.billers) {
        if (biller.getId() == userBillerId) {
          biller.setBillerTypeId(billerTypeId);
          biller.setDateModified(new Date());
          fragment.billerDao.update(biller);
          break;
        }
      }
    } catch (SQLException e) {
      Log.e("UBSummaryFragment", "Failed to update the BillerType selection");
    }

    List<PaymentTemplate> templates = fragment.templatesByBillerId.get(billerId);
    if (templates != null && templates.size() > 0) {
      for (PaymentTemplate template : templates) {
        // Payment type ids are strings, so the int type id is compared as text, ignoring case.
        if (template.getPaymentTypeId().equalsIgnoreCase(String.valueOf(billerTypeId))) {
          if (fragment.getActivity() instanceof BaseActivity) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("source", "Summary-View");
            bundle1.putString("Mode", "WhizPay");
            bundle1.putString("Biller", template.getBillerName());
            ((BaseActivity) fragment.getActivity()).logEvent("Bill Pay", bundle1);
          }
          Intent intent1 = new Intent(fragment.getActivity(), PaymentActivity.class);
          intent1.putExtra("bill_id", String.valueOf(billId));
          // Request code 20001 is the same one PayBillClickListener2 uses, so both payment paths
          // report back under one code.
          fragment.getActivity().startActivityForResult(intent1, 20001);
          break;
        }
      }
    }
  }

}
