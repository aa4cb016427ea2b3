package com.branevex.fragments;

import android.widget.AutoCompleteTextView;

import com.branevex.transactions.SplitContactAdapter;
import com.branevex.transactions.SplitContactsAdapter;
import com.branevex.db.model.SplitGroupMember;
import com.branevex.db.model.UserTransaction;

/**
 *  Base fragment holding a transaction and its split contact adapters.
 *
 */
public abstract class TransactionDetailFragment extends PeriodFragment
        implements ContactTypeCallback {
    SplitContactAdapter account;

    SplitContactsAdapter accountData;

    AutoCompleteTextView autoCompleteField;

    /**
     * List index of this transaction, as set by the caller. It is stored without a range check.
     */
    private int position;
    private UserTransaction transaction;

    /**
     * Enabled by default, until setEnabled changes it.
     */
    protected boolean enabled = true;

    public SplitContactsAdapter getAccountData() {
        return accountData;
    }

    public AutoCompleteTextView getAutoCompleteField() {
        return autoCompleteField;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int pos) {
        position = pos;
    }

    public UserTransaction getTransaction() {
        return transaction;
    }

    public void setTransaction(UserTransaction transaction) {
        this.transaction = transaction;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean val) {
        enabled = val;
    }

    /**
     * Subclasses decide whether the transaction is split and how the two amounts are applied.
     */
    public abstract boolean isSplitTransaction();
    public abstract void updateAmounts(double first, double second);

    /**
     * Empty default for the callback told that the member at this position was removed from the
     * split. Subclasses override it to react.
     */
    public void onMemberRemoved(int position) {
    }

    public void selectSplitMember(SplitGroupMember member) {
        // do nothing by default
    }

}
