/*
 * Acts on the OK button of BillerTypeDialog once a type is chosen. The dialog's action, compared
 * without case, picks one path. It can broadcast a selected type or a type update with biller and
 * bill ids. Otherwise it opens AddUserBillerActivity, for a result or, for any other or null
 * action, plainly.
 */
package com.branevex.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.branevex.AppResources;
import com.branevex.activities.AddUserBillerActivity;
import com.branevex.activities.BaseActivity;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener
{
	final BillerTypeDialog fragment;
	final BaseActivity activity;
		
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Guard for no selection; the toast is shown and nothing is dispatched.
        if(fragment.selectedType == null)
        {
            Toast.makeText(activity, AppResources.StringIds.select_bill_type, Toast.LENGTH_LONG).show();
            return;
        }
        dialoginterface.dismiss();
        Intent intent;
        if("select_biller_type".equalsIgnoreCase(fragment.action))
        {
            // Receivers get the chosen type id and the user biller id.
            Intent intent1 = new Intent("biller_type_select");
            intent1.putExtra("biller_type_id", fragment.selectedType.getId());
            intent1.putExtra("user_biller_id", fragment.userBillerId);
            fragment.getActivity().sendBroadcast(intent1);
            return;
        }
        if("set_new_biller".equalsIgnoreCase(fragment.action))
        {
            // Same as the select path, plus the biller id and bill id passed in the arguments.
            Intent intent2 = new Intent("biller_type_update");
            intent2.putExtra("biller_type_id", fragment.selectedType.getId());
            intent2.putExtra("user_biller_id", fragment.userBillerId);
            intent2.putExtra("biller_id", fragment.billerId);
            intent2.putExtra("bill_id", fragment.billId);
            fragment.getActivity().sendBroadcast(intent2);
            return;
        }
        if("add_new_biller_for_result".equalsIgnoreCase(fragment.action))
        {
            intent = new Intent(activity, AddUserBillerActivity.class);
            intent.putExtra("source", fragment.source);
            intent.putExtra("biller_type_id", fragment.selectedType.getId());
            intent.putExtra("biller_id", fragment.billerId);
            intent.putExtra("txnId", fragment.txnId);
            // The result returns to the activity's onActivityResult under request code 5050.
            activity.startActivityForResult(intent, 5050);
            return;
        } else
        {
            // Default path, also taken by add_new_biller; it carries only the type id and source.
            intent = new Intent(activity, AddUserBillerActivity.class);
            intent.putExtra("biller_type_id", fragment.selectedType.getId());
            intent.putExtra("source", fragment.source);
            activity.startActivity(intent);
            return;
        }
    }

    ConfirmClickListener(BillerTypeDialog fragment, BaseActivity app)
    {
        this.fragment = fragment;
        activity = app;
    }
}
