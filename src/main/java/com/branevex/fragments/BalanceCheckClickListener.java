/*
 * Handles the confirm button of the SMS banking dialog, reading and writing that dialog's
 * package-visible fields directly. If loading failed, it only closes the dialog. In SMS mode it
 * validates the two parameter fields, builds the command text, records the press time and logs an
 * analytics event. It then either starts a BalanceTimeoutRunnable with an optional progress dialog
 * or broadcasts that no-data registration is done, and sends the SMS. In call mode it opens the
 * dialer on the bank's enquiry number. Every path past the load check, except a validation error,
 * ends by setting the balance-requested preference.
 */
package com.branevex.fragments;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Toast;

import com.branevex.AppResources;
import com.branevex.AppUtils;
import com.branevex.activities.AllAccountDetailsActivity;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.SmsCommandPattern;
import com.branevex.managers.SimInfo;
import com.branevex.managers.SimManager;

import java.util.List;

class BalanceCheckClickListener
  implements android.view.View.OnClickListener
{

    /**
     * Owning dialog; BalanceTimeoutRunnable also reaches the dialog's context through this field.
     */
    final SmsBankingDialog dialog;

    BalanceCheckClickListener(SmsBankingDialog smsbankingdialog)
    {
        dialog = smsbankingdialog;
    }

    public void onClick(View view)
    {
        // Stays null when validation is skipped because the SMS pattern is missing, so the message
        // is then sent unchecked.
        String errorMessage = null;
        if(dialog.loadFailed)
        {
            dialog.dismiss();
        } else
        {
            if(dialog.smsMode && dialog.template != null)
            {
                String phoneNumber = dialog.smsTo.getText().toString();
                StringBuilder messageBuilder = new StringBuilder(dialog.smsCommand.getText().toString().trim());
                String firstParam = dialog.smsTextFirst.getText().toString().trim();
                String secondParam = dialog.smsTextSecond.getText().toString().trim();
                if(!dialog.smsPatternMissing)
                    errorMessage = dialog.validateInputs(firstParam, secondParam);
                if(errorMessage != null)
                {
                    dialog.showErrorMessage(errorMessage);
                    return;
                }
                List<SmsCommandPattern> patterns = dialog.template.getSmsCommandPatterns();
                try
                {
                    // The number of parameters appended follows the pattern count. With command
                    // BAL and parameters 1234 and 5678, no patterns (or a null list) gives "BAL",
                    // one gives "BAL 1234", and two or more give "BAL 1234 5678".
                    if(patterns != null && patterns.size() > 0)
                        messageBuilder.append(" ").append(firstParam);
                    if(patterns != null && patterns.size() > 1)
                        messageBuilder.append(" ").append(secondParam);
                    // The dialog closes before the send, so a later failure is reported only by
                    // the toast in the catch block.
                    dialog.dismiss();
                    // Broadcast fired when the SMS is sent, tagged as a balance-check send; the
                    // account id extra is an empty string when no account is set.
                    Intent intent = new Intent("com.branevex.SENT_SMS_BAL_REFRESH");
                    intent.putExtra("action_type", "INTENT_ACTION_TYPE_UPDATE_USER_ACCOUNT");
                    intent.putExtra("action_sub_type", "INTENT_ACTION_SUBTYPE_BALANCE_CHECK_SMS_SENT");
                    if(dialog.account != null)
                        intent.putExtra("account_id", dialog.account.getId());
                    else
                        intent.putExtra("account_id", "");
                    intent.putExtra("on_complete_intent_tag", "on_complete_intent_balance_check_sms_sent");
                    // Only the direct SmsManager send below receives this PendingIntent.
                    PendingIntent sentIntent = PendingIntent.getBroadcast(dialog.getActivity(), 0, intent, 0x8000000);
                    long now = System.currentTimeMillis();
                    if(dialog.account != null)
                        AppUtils.putLongPref(dialog.getActivity(), (new StringBuilder()).append("SBC_").append(dialog.account.getDisplayAccountId()).append("_OK_PRESSED").toString(), now);
                    if(dialog.getActivity() instanceof AllAccountDetailsActivity)
                        ((AllAccountDetailsActivity)dialog.getActivity()).onLoadFailed();
                    Bundle bundle = new Bundle();
                    bundle.putString("Type", "SMS");
                    bundle.putString("Bank", dialog.bank.getName());
                    bundle.putString("Action", "Done");
                    if(dialog.noDataFlow)
                        ((BaseActivity)dialog.getActivity()).logEvent("No Data - SMS Banking", bundle);
                    else
                        ((BaseActivity)dialog.getActivity()).logEvent("SMS Banking", bundle);
                    // In the no-data registration case, no timeout thread or progress dialog is
                    // started. Otherwise a background thread waits and broadcasts if no balance
                    // arrived.
                    if(!dialog.smsRegistrationNoData)
                    {
                        (new Thread(new BalanceTimeoutRunnable(this))).start();
                        if(dialog.noDataFlow)
                        {
                            // Kept in the dialog's field so it can be reached after this handler
                            // returns; it is cancelable so the user can close it while waiting.
                            dialog.progressDialog = new ProgressDialog(dialog.context);
                            dialog.progressDialog.setIndeterminate(true);
                            dialog.progressDialog.setMessage(dialog.context.getString(AppResources.StringIds.waiting_for_response));
                            dialog.progressDialog.setCancelable(true);
                            dialog.progressDialog.setProgressNumberFormat(null);
                            dialog.progressDialog.show();
                        }
                    } else
                    {
                        Intent intent1 = new Intent("ACTION_NODATAFLOW_SMS_REGISTRATION_DONE");
                        dialog.context.sendBroadcast(intent1);
                    }
                    List<SimInfo> sims = SimManager.getSims(dialog.getActivity());
                    // With zero or one SIM the default SmsManager sends and sentIntent reports the
                    // result. With several SIMs, the messaging app sends (launchSms), which is not
                    // handed sentIntent.
                    if(sims.isEmpty() || sims.size() <= 1)
                        SmsManager.getDefault().sendTextMessage(phoneNumber, null, messageBuilder.toString(), sentIntent, null);
                    else
                        dialog.launchSms(phoneNumber, messageBuilder.toString());
                }
                catch(Exception exception)
                {
                    // Any exception from message building through sending lands here as a short
                    // toast; the balance-requested flag below is still set.
                    Toast.makeText(dialog.getActivity(), AppResources.StringIds.sms_failed, Toast.LENGTH_SHORT).show();
                }
            } else
            if(dialog.callMode)
            {
                String enquiryNumber;
                // A case-insensitive check picks the credit-card enquiry number for a CC_BALANCE
                // template and the general balance number otherwise.
                if("CC_BALANCE".equalsIgnoreCase(dialog.templateType))
                    enquiryNumber = dialog.bank.getCcBalEnquiryNumber();
                else
                    enquiryNumber = dialog.bank.getBalanceEnquiryNumber();
                // An empty number shows an error and leaves the dialog open.
                if(!enquiryNumber.isEmpty())
                {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("Type", "Call");
                    bundle1.putString("Bank", dialog.bank.getName());
                    bundle1.putString("Action", "Done");
                    if(dialog.noDataFlow)
                        ((BaseActivity)dialog.getActivity()).logEvent("No Data - SMS Banking", bundle1);
                    else
                        ((BaseActivity)dialog.getActivity()).logEvent("SMS Banking", bundle1);
                    // ACTION_DIAL opens the dialer with the number filled in as a tel: URI, so the
                    // user still has to place the call.
                    Intent intent2 = new Intent(Intent.ACTION_DIAL);
                    intent2.setData(Uri.parse((new StringBuilder()).append("tel:").append(enquiryNumber).toString()));
                    dialog.startActivity(intent2);
                    dialog.dismiss();
                    // Recorded only after the dialer was started.
                    AppUtils.putBoolPref(dialog.context, "PROPERTY_NODATA_FLOW_BANK_ENQUIRY_CALL_DONE", true);
                } else
                {
                    dialog.showErrorMessage("Not able to do a missed call");
                }
            }
            // Reached in SMS and call mode alike, and also when neither mode applies, but skipped
            // by the validation-error return.
            AppUtils.putBoolPref(dialog.context, "PROPERTY_NODATAFLOW_BALANCE_REQUESTED", true);
        }
    }
}
