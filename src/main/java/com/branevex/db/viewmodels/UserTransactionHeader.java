/*
 * Holds a month label and credit and debit amounts as strings, set only in the constructor and
 * read through getters. It reports view type 241 through ViewType. equals and hashCode both cover
 * all three fields with null-safe checks, so equal headers hash alike.
 */
package com.branevex.db.viewmodels;

import com.branevex.db.interfaces.ViewType;
import com.branevex.db.model.BaseObject;

public class UserTransactionHeader extends BaseObject implements ViewType {
    private String monthInfo;
    private String creditAmount;
    private String debitAmount;

    public UserTransactionHeader(String monthInfo, String creditAmount, String debitAmount) {
        this.monthInfo = monthInfo;
        this.creditAmount = creditAmount;
        this.debitAmount = debitAmount;
    }

    public String getMonthInfo() {
        return monthInfo;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public String getDebitAmount() {
        return debitAmount;
    }

    @Override
    public int getViewType() {
        return 241;
    }

    @Override
    public String toString() {
        return "UserTransactionHeader{" +
                "monthInfo='" + monthInfo + '\'' +
                ", creditAmount='" + creditAmount + '\'' +
                ", debitAmount='" + debitAmount + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The comparison uses getClass rather than instanceof, so a subclass instance does not
        // equal a plain header.
        if (o == null || getClass() != o.getClass()) return false;

        UserTransactionHeader that = (UserTransactionHeader) o;

        if (monthInfo != null ? !monthInfo.equals(that.monthInfo) : that.monthInfo != null)
            return false;
        if (creditAmount != null ? !creditAmount.equals(that.creditAmount) : that.creditAmount != null)
            return false;
        // Two null fields count as equal, the same as two equal strings.
        return debitAmount != null ? debitAmount.equals(that.debitAmount) : that.debitAmount == null;
    }

    @Override
    public int hashCode() {
        // Combines the fields with a 31 multiplier and counts null as 0. For example, with only
        // monthInfo set and hash h, the result is 31*31*h = 961*h.
        int result = monthInfo != null ? monthInfo.hashCode() : 0;
        result = 31 * result + (creditAmount != null ? creditAmount.hashCode() : 0);
        result = 31 * result + (debitAmount != null ? debitAmount.hashCode() : 0);
        return result;
    }
}
