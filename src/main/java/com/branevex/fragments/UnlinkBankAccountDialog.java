/*
 * Dialog that lists each stored AutoLinkBank with a switch for its auto-link setting.
 * loadInBackground reads the rows, and onLoadFinished builds one row view per bank. Pressing save
 * collects the switches through SaveClickListener2 and writes them with SaveAutoLinkTask, which
 * dismisses the dialog when done. Its package-private fields are shared with those helper classes.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.db.AutoLinkBankDao;
import com.branevex.db.model.AutoLinkBank;
import com.branevex.dialogs.BaseHelperDialogFragment;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnlinkBankAccountDialog extends BaseHelperDialogFragment {
    View loadingBar;
    LinearLayout unlinkAccountLayout;
    private List<AutoLinkBank> autoLinkBanks = new ArrayList<>();
    private View noDataLayout;
    /**
     * Switch states by account id, filled from the rows when save is pressed and read by
     * SaveAutoLinkTask.
     */
    Map<String, Boolean> accountSwitchStates = new HashMap<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because AlertDialog supplies its own container through setView.
        View view = inflater.inflate(LayoutRes.dialog_unlink_bank_account, null);
        noDataLayout = view.findViewById(ViewIds.no_data_layout);
        loadingBar = (ProgressBar) view.findViewById(ViewIds.loading_bar);
        unlinkAccountLayout = (LinearLayout) view.findViewById(ViewIds.unlink_acc_layout);
        builder.setView(view);
        // This listener applies only until onStart replaces the button's click handler.
        builder.setPositiveButton(StringIds.save, new DismissClickListener3(this));

        builder.setNegativeButton(StringIds.cancel, new CancelClickListener7(this));

        return builder.create();
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so its buttons exist afterwards; setting the positive
        // button's listener directly stops a click from closing the dialog by itself, which leaves
        // the dismiss to SaveAutoLinkTask.
        super.onStart();
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SaveClickListener2(this));
    }

    final void saveChanges() {
        // THREAD_POOL_EXECUTOR runs the save in parallel instead of queueing it behind other
        // AsyncTasks on the default serial executor.
        new SaveAutoLinkTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected boolean shouldLoad() {
        return true;
    }

    @Override
    protected void loadInBackground() {
            try {
                AutoLinkBankDao autoLinkBankDao = DaoFactory.getAutoLinkBankDao(getConnectionSource());
                // On failure the previous list is kept, which is empty at first, so the no-data
                // layout is shown.
                autoLinkBanks = autoLinkBankDao.queryForAll();
            } catch (Exception e) {
                Log.e("BaseDialogFragment", "Error while auto linking bank accounts", e);
            }
    }

    @Override
    public void onLoadFinished() {
        loadingBar.setVisibility(View.GONE);
        // Existing rows are removed first so that a repeated load does not duplicate them.
        unlinkAccountLayout.removeAllViews();
        if (autoLinkBanks.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams;
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (AutoLinkBank autoLinkBank : autoLinkBanks) {
                // Inflated without a parent, so the layout params are supplied when the row is
                // added below.
                View unlinkRow = inflater.inflate(LayoutRes.row_unlink_bank_account, null, false);
                TextView accountName = (TextView) unlinkRow.findViewById(ViewIds.account_name);
                TextView accountId = (TextView) unlinkRow.findViewById(ViewIds.account_id);
                Switch unlinkAccountSwitch = (Switch) unlinkRow.findViewById(ViewIds.switch_unlink_account);
                accountName.setText(autoLinkBank.getBankName());
                accountId.setText(autoLinkBank.getAccountId());
                unlinkAccountSwitch.setChecked(autoLinkBank.isAutoLinkEnabled());
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // 12 dp converted to pixels becomes the margin on all four sides of each row.
                int padding_6 = AppUtils.dpToPx(getActivity(), 12.0F);
                layoutParams.setMargins(padding_6, padding_6, padding_6, padding_6);
                unlinkAccountLayout.addView(unlinkRow, layoutParams);
            }
            noDataLayout.setVisibility(View.GONE);
        }
    }
}
