/*
 * Holds the data for one account-summary row: an amount, remarks, the user and the KYC record,
 * each filled in through its setter after the empty constructor.
 */
package com.branevex.transactions;

import com.branevex.db.interfaces.ViewType;
import com.branevex.db.model.InvestorDetailsRemarks;
import com.branevex.db.model.KycUser;
import com.branevex.db.model.User;

import java.util.List;

public class AccountSummaryItem implements ViewType {

    double amount;
    /**
     * Package-private, like the other fields, so ContactDetailsClickListener reads user and
     * kycUser directly.
     */
    List<InvestorDetailsRemarks> remarks;
    User user;
    KycUser kycUser;

    public AccountSummaryItem() {
    }

    public void setRemarks(List<InvestorDetailsRemarks> remarks) {
        this.remarks = remarks;
    }

    public void setKycUser(KycUser kycUser) {
        this.kycUser = kycUser;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public int getViewType() {
        // Constant 1 tells this row type apart from StatusItem, which reports 2.
        return 1;
    }

}
