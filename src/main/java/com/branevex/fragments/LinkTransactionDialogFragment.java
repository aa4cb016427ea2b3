/*
 * A dialog for choosing one of the user's transactions to link to a split or loan. onCreateDialog
 * reads the arguments, builds an AlertDialog with link, add-new and cancel buttons, and starts a
 * SplitLinkTask that fills a shared list. SplitTransactionLoadCallback stores the loaded split
 * transaction and calls showTransactions, which binds a copy of that list. Item clicks set
 * selectedTransaction, which both the adapter and the positive button's handler read.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.branevex.AppResources;
import com.branevex.activities.BaseActivity;
import com.branevex.db.model.SplitTransaction;
import com.branevex.db.model.UserTransaction;
import com.branevex.tasks.SplitLinkTask;

import java.util.ArrayList;
import java.util.List;

public class LinkTransactionDialogFragment extends DialogFragment {

    private String               splitTxnId;
    private String               splitTxnDataId;
    private ListView             transactionList;
    private TransactionListAdapter adapter;
    private ProgressBar          progressBar;
    /**
     * These fields are package-private because the listeners and the adapter in this package read
     * or write them. selectedTransaction stays null until a row is checked.
     */
    UserTransaction selectedTransaction = null;
    SplitTransaction splitTransaction;
    String source;

    /**
     * -1 marks an unknown amount. onCreateDialog overwrites both fields with argument values, and
     * Bundle.getDouble gives 0 when a key is absent.
     */
    double amountOwedSynced = -1;
    double amountOwedNotSynced = -1;
    String otherPhoneNumber;

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        splitTxnDataId = getArguments().getString("split_txn_data_id");
        splitTxnId = getArguments().getString("split_txn_id");
        source = getArguments().getString("source");

        amountOwedSynced = getArguments().getDouble("PROPERTY_CURRENT_AMOUNT_OWED_SYNCED");
        amountOwedNotSynced = getArguments().getDouble("PROPERTY_CURRENT_AMOUNT_OWED_NOT_SYNCED");
        otherPhoneNumber = getArguments().getString("PROPERTY_OTHER_PHONE_NUMBER");
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getBaseActivity().getLayoutInflater();

        // Pass null as the parent view because its going in the dialog layout
        View layout = inflater.inflate(AppResources.LayoutRes.dialog_split_link_txn, null);
        transactionList = (ListView) layout.findViewById(AppResources.ViewIds.transaction_list);
        progressBar = (ProgressBar) layout.findViewById(AppResources.ViewIds.progress_bar);
        // Set the layout for the dialog
        builder.setView(layout)
        // Add action buttons
        .setPositiveButton(AppResources.StringIds.text_link, new NoOpClickListener(this))
        .setNeutralButton(AppResources.StringIds.text_add_new, new AddTransactionClickListener(this))
        .setNegativeButton(AppResources.StringIds.cancel, new CancelClickListener4(this));

        final AlertDialog dialog = builder.create();

        final ArrayList<UserTransaction> transactions = new ArrayList<>();
        SplitLinkTask splitLinkTask;
        // With a split transaction id, the task loads by id. Otherwise it uses the total owed: for
        // example, 150 synced plus 50 not synced gives 200.
        if (splitTxnId != null) {
            splitLinkTask = new SplitLinkTask(getBaseActivity(), splitTxnId, transactions);
        } else {
            splitLinkTask = new SplitLinkTask(getBaseActivity(), amountOwedSynced + amountOwedNotSynced, transactions);
        }
        // The task and the callback share the same transactions list; the callback reads it once
        // the task reports its result.
        splitLinkTask.setResultListener(new SplitTransactionLoadCallback(this, transactions));
        // The thread pool executor lets this load run without waiting behind other AsyncTasks on
        // the default serial executor.
        splitLinkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's buttons can be fetched here, so the positive button gets
        // SaveLinkClickListener in place of the placeholder.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new SaveLinkClickListener(this, dialog));
        }
    }

    public void showTransactions(List<UserTransaction> transactions) {
        // Ignored once the fragment is detached. The adapter and item listener share one copy, so
        // row positions match the items clicked; a null list gives an empty one.
        if (getBaseActivity() != null) {
            List<UserTransaction> transactionsCopy=new ArrayList<>();

            if(transactions!=null) {
                transactionsCopy.addAll(transactions);
            }
            adapter = new TransactionListAdapter(this, getActivity(), transactionsCopy);
            transactionList.setAdapter(adapter);
            transactionList.setOnItemClickListener(new TransactionItemClickListener2(this, transactionsCopy));
            progressBar.setVisibility(View.GONE);
        }
    }
}
