/*
 * Shows a picker of banks affiliated with the bank whose id arrives in the "bank_id" argument. The
 * dialog starts as an empty AlertDialog. The base class's load task then queries the affiliates on
 * a worker thread into banks. onLoadFinished either dismisses the dialog when nothing came back or
 * fills it with one clickable row per bank. Each row's tag is its index in banks, which
 * BankClickListener uses to hand the chosen Bank to the host activity.
 */
package com.branevex.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppResources;
import com.branevex.db.model.Bank;
import com.branevex.utils.StringUtils;
import com.branevex.views.SingleLineItemModel;
import com.branevex.views.SingleLineListItem;

import java.util.ArrayList;
import java.util.List;

public class AffiliateBankDialog extends BaseHelperDialogFragment {

    private String bankId;
    /**
     * Package-visible so BankClickListener can read the chosen bank by index. It starts empty, so
     * a skipped or failed load ends in a dismissal rather than an empty list.
     */
    List<Bank> banks = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle != null) {
            bankId = bundle.getString("bank_id");
        }

        return new AlertDialog.Builder(getActivity()).create();
    }

    @Override
    protected void loadInBackground() {
        super.loadInBackground();

        // With no bank id nothing is queried, and the dialog closes once loading ends.
        if(StringUtils.isNotEmpty(bankId)) {
            ConnectionSource connectionSource = getConnectionSource();
            if (connectionSource != null) {
                try {
                    banks = DaoFactory.getBankDao(connectionSource).getAffiliateBanks(bankId);
                } catch (Exception e) {
                    Log.e("BaseDialogFragment", "error in getting affiliated bank list", e);
                }
            }
        }
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        if(banks.isEmpty()) {
            getDialog().dismiss();
        } else {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            LinearLayout banksLayout = (LinearLayout)inflater.inflate(AppResources.LayoutRes.group_bank_layout, null);

            int i = 0;
            for(Bank bank : banks) {
                SingleLineListItem bankViewItem = new SingleLineListItem(getActivity(), 2);
                SingleLineItemModel bankItemModel = bankViewItem.getItem();
                // Avoids doubling the word: "North" becomes "North Bank", while "Harbor Bank"
                // stays as it is, since the check ignores case.
                if (bank.getName().toLowerCase().contains("bank")) {
                    bankItemModel.setTitle(bank.getName());
                } else {
                    bankItemModel.setTitle(bank.getName() + " Bank");
                }
                Drawable bankDrawable = ContextCompat.getDrawable(getActivity(), AppResources.DrawableRes.ic_mat_bank);
                bankItemModel.setIcon(bankDrawable);
                // The tag is the row's position in banks, so rows must be added in list order for
                // the click lookup to pick the right bank.
                bankViewItem.setTag(i);
                bankViewItem.setOnClickListener(new BankClickListener(this));
                banksLayout.addView(bankViewItem);
                i++;
            }
            // Replaces the empty dialog's content with the finished list.
            getDialog().setContentView(banksLayout);
        }
    }

}
