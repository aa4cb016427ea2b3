/*
 * Builds each row of the link dialog's transaction list: counterparty name, amount, a bank and
 * account line, the date, and a checkbox that reflects the fragment's selectedTransaction. Each
 * call inflates a fresh row view. The name is chosen by message type through a chain of fallbacks
 * and then transliterated for display.
 */
package com.branevex.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.branevex.AppResources;
import com.branevex.db.model.UserTransaction;
import com.branevex.format2.Transliterator;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;
import com.branevex.AppUtils;

import java.util.List;

public class TransactionListAdapter extends ArrayAdapter<UserTransaction> {

    final LinkTransactionDialogFragment fragment;
    private final Context                       context;
    private final List<UserTransaction>         transactions;

    public TransactionListAdapter(LinkTransactionDialogFragment fragment,
                                  Context context,
                                  List transactions) {
        // The list given to super is the same one getView indexes, so the item count and the rows
        // always agree.
        super(context, AppResources.LayoutRes.transaction, transactions);
        this.fragment = fragment;
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(AppResources.LayoutRes.transaction_bill_pay, parent, false);
        CheckBox checkBox = (CheckBox) itemView.findViewById(AppResources.ViewIds.txn_select_checkbox);
        TextView txnDatePart = (TextView) itemView.findViewById(AppResources.ViewIds.txn_date);
        TextView txnMerchantPart = (TextView) itemView.findViewById(AppResources.ViewIds.txn_merchant_name);
        TextView txnSubMerchantPart = (TextView) itemView.findViewById(AppResources.ViewIds.txn_account_name);
        TextView txnAmountPart = (TextView) itemView.findViewById(AppResources.ViewIds.txn_amount);

        UserTransaction transaction = transactions.get(position);
        String textToSet = null;
        // For a refund reversal, the row shows the sender, or "Unknown Sender" if the sender is
        // empty. Other debits try the merchant, then the receiver, then "Unknown Receiver". Null,
        // empty or "unknown" in any letter case counts as missing. Example: merchant "Unknown" and
        // receiver "Corner Store" show "Corner Store".
        if ("debit-transaction".equalsIgnoreCase(transaction.getMsgType())) {
            if ("refund-reversal".equalsIgnoreCase(transaction.getTxnType())) {
                if (StringUtils.isEmpty(transaction.getSenderName())) {
                    textToSet = "Unknown Sender";
                } else {
                    textToSet = transaction.getSenderName();
                }
            } else {
                textToSet = transaction.getMerchantName();
                if (textToSet == null || textToSet.length() == 0 || textToSet.equalsIgnoreCase("unknown")) {
                    textToSet = transaction.getReceiverName();
                }
                if (textToSet == null || textToSet.length() == 0 || textToSet.equalsIgnoreCase("unknown")) {
                    textToSet = "Unknown Receiver";
                }
            }
        } else if ("credit-transaction".equalsIgnoreCase(transaction.getMsgType())) {
            textToSet = transaction.getSenderName();
            if (textToSet == null || textToSet.length() == 0 || textToSet.equalsIgnoreCase("unknown")) {
                textToSet = transaction.getMerchantName();
            }
            if (textToSet == null || textToSet.length() == 0 || textToSet.equalsIgnoreCase("unknown")) {
                textToSet = "Unknown Sender";
            }
        }
        // A null or empty name becomes an empty string. Anything else is trimmed and
        // transliterated before display.
        textToSet = StringUtils.isNotEmpty(textToSet) ? Transliterator.transliterate(context, textToSet.trim()) : "";

        txnMerchantPart.setText(textToSet);

        double amount = transaction.getAmount();
        // Amounts of zero or below hide the amount view rather than showing a number.
        if (amount > 0) {
            txnAmountPart.setVisibility(View.VISIBLE);

            txnAmountPart.setText(AppUtils.getPrimaryNumberFormat().format(amount));
        } else {
            txnAmountPart.setVisibility(View.GONE);
        }

        // The line is built from the bank name, then the display account id if it is not empty,
        // then the capitalized payment type, separated by spaces and trimmed before
        // transliteration.
        StringBuilder fromAccountBuilder = new StringBuilder();
        fromAccountBuilder.append(transaction.getBankName());
        if (StringUtils.isNotEmpty(transaction.getDisplayAccountId())) {
            fromAccountBuilder.append(" ").append(transaction.getDisplayAccountId());
        }
        fromAccountBuilder.append(" ").append(AppUtils.capitalizeWords(transaction.getPaymentType(), ""));
        if (fromAccountBuilder.length() == 0) {
            txnSubMerchantPart.setVisibility(View.GONE);
        } else {
            txnSubMerchantPart.setVisibility(View.VISIBLE);
            txnSubMerchantPart.setText(
            Transliterator.transliterate(context, fromAccountBuilder.toString().trim()));
        }

        // A missing date hides the date view; otherwise the date is formatted as "dd MMM yyyy".
        if (transaction.getTxnDate() != null) {
            txnDatePart.setVisibility(View.VISIBLE);
            textToSet = DateUtils2.formatDate(transaction.getTxnDate(), "dd MMM yyyy");
            txnDatePart.setText(textToSet);
        } else {
            txnDatePart.setVisibility(View.GONE);
        }

        // The checked state is recomputed on every draw by comparing getId() values. This keeps
        // redrawn rows consistent with the selection made in TransactionItemClickListener2.
        if (fragment.selectedTransaction != null && fragment.selectedTransaction.getId() == transaction.getId()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        return itemView;
    }
}
