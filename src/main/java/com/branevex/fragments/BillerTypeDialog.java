/*
 * Shows a grid of biller types and lets the user pick one. Arguments set the action and ids. The
 * list is the biller's own comma-separated type ids resolved through DataCache, or every cached
 * type when none resolve, minus types not visible to the user. The adapter and
 * BillerTypeItemClickListener get the same list, so grid positions match. The item listener stores
 * the pick in selectedType and selectedView and enables OK, which onStart disables;
 * ConfirmClickListener then acts on the pick according to action.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;

import com.branevex.AppResources;
import com.branevex.activities.BaseActivity;
import com.branevex.cache.DataCache;
import com.branevex.db.model.Biller;
import com.branevex.db.model.BillerType;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BillerTypeDialog extends DialogFragment
{

    private Biller biller;
    int txnId;
    int billId;
    String billerId;
    int userBillerId;
    View selectedView;
    BillerType selectedType;
    String source;
    /**
     * This default is used only when no arguments are passed. With arguments, a missing action key
     * gives null, which ConfirmClickListener handles the same way as add_new_biller.
     */
    String action;

    public BillerTypeDialog()
    {
        action = "add_new_biller";
    }

    public BaseActivity getBaseActivity()
    {
        return (BaseActivity)getActivity();
    }

    public Dialog onCreateDialog(Bundle bundle)
    {
        BaseActivity baseactivity = getBaseActivity();
        Bundle arguments = getArguments();
        if(arguments != null)
        {
            action = arguments.getString("action");
            billerId = arguments.getString("biller_id");
            // Bundle.getInt returns 0 for absent keys, so unset ids arrive as 0.
            billId = arguments.getInt("bill_id");
            userBillerId = arguments.getInt("user_biller_id");
            txnId = arguments.getInt("txnId");
            source = arguments.getString("source");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getBaseActivity().getLayoutInflater().inflate(AppResources.LayoutRes.dialog_select_biller_category, null);
        if(StringUtils.isNotEmpty(billerId))
            biller = DataCache.getInstance(baseactivity).getBillersById().get(billerId);
        boolean found;
        List<BillerType> list;
        if(biller != null && StringUtils.isNotEmpty(biller.getBillTypeIds()))
        {
            list = new ArrayList<BillerType>();
            String billTypeIds = biller.getBillTypeIds();
            if(StringUtils.isNotEmpty(billTypeIds))
            {
                // Example: "3,,5,3" splits into 3, empty, 5 and 3. The empty part is skipped and
                // the repeated 3 is dropped by the contains check, giving types 3 and 5 if both
                // are cached.
                String parts[] = billTypeIds.split(",");
                found = false;
                for(String part : parts)
                {
                    if(StringUtils.isNotEmpty(part))
                    {
                        BillerType billertype = DataCache.getInstance(baseactivity).getBillerType(part);
                        if(billertype != null && !list.contains(billertype))
                        {
                            found = true;
                            list.add(billertype);
                        }
                    }
                }
            } else
            {
                found = false;
            }
        } else
        {
            list = null;
            found = false;
        }
        // Also covers the cases of no biller and of ids that match no cached type.
        if(!found)
            list = DataCache.getInstance(baseactivity).getBillerTypes();
        Iterator<BillerType> iterator = list.iterator();
        while(iterator.hasNext()) 
            if(!iterator.next().isVisibleToUser())
                iterator.remove();
        GridView gridview = (GridView)view.findViewById(AppResources.ViewIds.bill_type_grid);
        gridview.setAdapter(new BillerTypeAdapter(this, baseactivity, list));
        gridview.setOnItemClickListener(new BillerTypeItemClickListener(this, list));
        builder.setView(view).setPositiveButton(AppResources.StringIds.ok, new ConfirmClickListener(this, baseactivity)).setNegativeButton(AppResources.StringIds.cancel, new CancelClickListener(this));
        Dialog dialog = builder.create();
        // Neither a touch outside nor back cancels, so only the buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }


	@Override
	public void onStart() {
		super.onStart();
        AlertDialog alertdialog = (AlertDialog)getDialog();
        if(alertdialog != null)
            alertdialog.getButton(-1).setEnabled(false);
	}

}
