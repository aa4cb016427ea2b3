/*
 * Handles a biller-type change broadcast for BillDetailsFragment. It saves the new type on the
 * matching loaded biller, then, if one of that biller's payment templates has the same payment
 * type, logs a bill-pay event and opens PaymentActivity for the bill. It reads the fragment's
 * billers, billerDao and templatesByBillerId, so it relies on a completed load.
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

class BillerTypeReceiver extends BroadcastReceiver {
        final BillDetailsFragment billDetailsFragment;
        BillerTypeReceiver(BillDetailsFragment billDetailsFragment) {this.billDetailsFragment = billDetailsFragment;}
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract data included in the Intent
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                PaymentTemplate template;
                // Bundle.getInt yields 0 for a missing key, so a broadcast lacking any of the
                // three ids fails the check below and is ignored.
                int billId = bundle.getInt("bill_id");
                String billerId = bundle.getString("biller_id");
                int paymentTypeId = bundle.getInt("biller_type_id");
                int userBillerId = bundle.getInt("user_biller_id");
                if (paymentTypeId > 0 && userBillerId > 0 && billId > 0) {
                    try {
                        // Only the first biller with the given id is updated; if none matches,
                        // nothing is saved but the template search still runs.
                        for (UserBiller ul : billDetailsFragment.billers) {
                            if (ul.getId() == userBillerId) {
                                ul.setBillerTypeId(paymentTypeId);
                                ul.setDateModified(new Date());
                                billDetailsFragment.billerDao.update(ul);
                                break;
                            }
                        }
                    } catch (SQLException e) {
                        // The exception itself is not logged, and the template lookup continues
                        // after a failed update.
                        Log.e("UserBillDetailsFragment", "Failed to update the BillerType selection");
                    }
                    List<PaymentTemplate> templates = billDetailsFragment.templatesByBillerId.get(billerId);
                    if (templates != null && templates.size() > 0) {
                        for (PaymentTemplate p: templates) {
                            // Template payment type ids are strings, so the int is turned into
                            // text first: type 3 matches "3".
                            if (p.getPaymentTypeId().equalsIgnoreCase(String.valueOf(paymentTypeId))) {
                                template = p;
                                if (billDetailsFragment.getActivity() instanceof BaseActivity) {
                                    Bundle payLogBundle = new Bundle();
                                    payLogBundle.putString("source", "Bills-and-Emi");
                                    payLogBundle.putString("Mode", "WhizPay");
                                    payLogBundle.putString("Biller", template.getBillerName());
                                    ((BaseActivity) billDetailsFragment.getActivity()).logEvent("Bill Pay", payLogBundle);
                                }
                                // bill_id is sent on as a String although it arrived as an int;
                                // only the first matching template opens a payment, with request
                                // code 20001 on the activity.
                                Intent intentPay = new Intent(billDetailsFragment.getActivity(), PaymentActivity.class);
                                intentPay.putExtra("bill_id", String.valueOf(billId));
                                billDetailsFragment.getActivity().startActivityForResult(intentPay, 20001);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
