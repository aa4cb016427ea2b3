/*
 * Handles a biller type update broadcast for the summary fragment. It reads the bill, biller,
 * biller type and user biller ids and saves the new type on the matching biller. It then looks up
 * that biller's payment templates, and on the first template with the chosen payment type it logs
 * a bill pay event and opens the payment screen for the bill.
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

class SummaryBillerTypeReceiver extends BroadcastReceiver {

  final UserBillSummaryFragment owner;

  SummaryBillerTypeReceiver(UserBillSummaryFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      int billId     = bundle.getInt("bill_id");
      String billerId    = bundle.getString("biller_id");
      int billerTypeId = bundle.getInt("biller_type_id");
      int userBillerId = bundle.getInt("user_biller_id");
      // All three ids must be positive. A missing int extra reads as 0, so an incomplete broadcast
      // is ignored.
      if (( billerTypeId > 0) && (userBillerId >0) && (billId > 0)) {
        try {
          for(UserBiller userBiller: owner.billers) {
            if (userBiller.getId() == userBillerId) {
              userBiller.setBillerTypeId(billerTypeId);
              userBiller.setDateModified(new Date());
              owner.billerDao.update(userBiller);
              break;
            }
          }
        } catch (SQLException e) {
          // A failed save is only logged; the template lookup and the payment launch still go
          // ahead.
          Log.e("UBSummaryFragment", "Failed to update the BillerType selection");
        }
        // Templates are keyed by the string biller id, while the biller list above is matched by
        // the int user biller id.
        List<PaymentTemplate> templateList
          = owner.templatesByBillerId.get(billerId);
        if ((templateList!=null) && (templateList.size()>0)) {
          for (PaymentTemplate paymentTemplate: templateList) {
            if (paymentTemplate.getPaymentTypeId().equalsIgnoreCase(
              String.valueOf(billerTypeId))) {
              // The event is logged only when the host is a BaseActivity, but the payment screen
              // opens either way.
              if (owner.getActivity() instanceof BaseActivity) {
                final Bundle bundle2 = new Bundle();
                bundle2.putString("source", "Summary-View");
                bundle2.putString("Mode", "WhizPay");
                bundle2.putString("Biller",
                  paymentTemplate.getBillerName());
                ((BaseActivity) owner.getActivity()).logEvent(
                  "Bill Pay",
                  bundle2);
              }

              Intent intent2 = new Intent(owner.getActivity(),
                PaymentActivity.class);
              intent2.putExtra("bill_id", String.valueOf(billId));
              owner.getActivity().startActivityForResult(intent2,
                20001);
              break;
            }
          }
        }
      }
    }
  }
}
